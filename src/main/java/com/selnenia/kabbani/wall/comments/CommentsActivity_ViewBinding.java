/*
 * Extends the base activity binding: the base class binds first, then each view is found in the
 * source tree and stored on the activity. Six views also get a click listener, and the binding
 * keeps a reference to each so that unbind can remove it. unbind nulls every field it set,
 * detaches the six listeners and then calls the base unbind, and a second call throws.
 */
package com.selnenia.kabbani.wall.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.ExpandableTextView;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the post header, the comment list and the compose row; taps on the header and the
 * compose buttons go to onViewClicked.
 */
public class CommentsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentsActivity target;

  /**
   * These are kept only so unbind can detach their listeners, while the activity's own fields are
   * cleared separately.
   */
  private View viewImage;
  private View viewProfileImage;
  private View viewSendBtn;
  private View viewTextDescription;
  private View viewAttachBtn;
  private View viewPlay;

  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // With no source view, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    // The base class binds its fields before this class touches the target.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the tree or the view is of a different
    // class, so a layout without one of these views fails here, at creation.
    target.super_design = Utils.findRequiredViewAsType(source, R.id.super_design, "field 'super_design'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.colored_layout = Utils.findRequiredViewAsType(source, R.id.colored_layout, "field 'colored_layout'", RelativeLayout.class);
    target.textInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", AppCompatEditText.class);
    // The lookup and the cast are split so that the untyped view can be kept for unbinding while
    // the typed one goes to the field.
    view = Utils.findRequiredView(source, R.id.attach_btn, "field 'attachBtn' and method 'onViewClicked'");
    target.attachBtn = Utils.castView(view, R.id.attach_btn, "field 'attachBtn'", ImageView.class);
    viewAttachBtn = view;
    // All six listeners pass the tapped view to the one onViewClicked method, and debouncing drops
    // a tap that follows another before the main thread moves on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", ImageView.class);
    viewSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", SimpleDraweeView.class);
    viewProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The description text is clickable too; its field is named description, while its id is
    // text_description.
    view = Utils.findRequiredView(source, R.id.text_description, "field 'description' and method 'onViewClicked'");
    target.description = Utils.castView(view, R.id.text_description, "field 'description'", ExpandableTextView.class);
    viewTextDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    // Guards against a second unbind, since target is nulled next and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.super_design = null;
    target.recyclerView = null;
    target.colored_layout = null;
    target.textInput = null;
    target.attachBtn = null;
    target.sendBtn = null;
    target.profileImage = null;
    target.imageRl = null;
    target.image = null;
    target.play = null;
    target.date = null;
    target.name = null;
    target.description = null;

    // The listeners capture the activity, so they are cleared along with the kept views.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewTextDescription.setOnClickListener(null);
    viewTextDescription = null;
    viewAttachBtn.setOnClickListener(null);
    viewAttachBtn = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;

    // The base part is cleared last, after this class's own fields.
    super.unbind();
  }
}
