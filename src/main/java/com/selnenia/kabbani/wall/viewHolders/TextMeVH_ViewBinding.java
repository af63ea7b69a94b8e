/*
 * Binds one TextMeVH row to its layout with Butter Knife. The constructor looks up each view by id
 * and stores it in the holder's matching field. Eight of those views also get a debounced click
 * listener, and each listener passes the tapped view to the holder's single onViewClicked. unbind
 * reverses this: it nulls the holder's fields, removes the listeners and can run only once per
 * binding.
 */
package com.selnenia.kabbani.wall.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Sets the row's view fields from its layout and sends taps on the listed views to
 * onViewClicked.
 */
public class TextMeVH_ViewBinding implements Unbinder {
  /**
   * The bound holder. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private TextMeVH target;

  /**
   * These are private references to every view that got a listener. unbind uses them to detach the
   * listeners after it has already nulled the holder's fields.
   */
  private View viewImage;
  private View viewReply;
  private View viewMore;
  private View viewDelete;
  private View viewDescription;
  private View viewName;
  private View viewDate;
  private View viewParentLayout;

  public TextMeVH_ViewBinding(final TextMeVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this field and method, when the layout
    // lacks the id. A missing view therefore fails here at bind time instead of as a null later.
    view = Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout' and method 'onViewClicked'");
    // castView also throws if the view it finds is not a RelativeLayout.
    target.parentLayout = Utils.castView(view, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    viewParentLayout = view;
    // Every listener calls the same onViewClicked with the tapped view, so the holder has to tell
    // the targets apart from that argument alone. Butter Knife's debouncing listener drops a tap
    // that arrives while an earlier tap is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bubble is only looked up and cast, with no listener. It therefore has no private
    // reference here, and unbind only nulls the holder's field for it.
    target.bubbleLayout = Utils.findRequiredViewAsType(source, R.id.buble_layout, "field 'bubbleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onViewClicked'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description, "field 'description' and method 'onViewClicked'");
    target.description = Utils.castView(view, R.id.description, "field 'description'", ExpandableTextView.class);
    viewDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete icon is bound like the other tappable views and, like them, reports through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the rest of the method can still
    // reach the holder's views.
    TextMeVH target = this.target;
    // A repeated call finds target already null and throws here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.bubbleLayout = null;
    target.date = null;
    target.name = null;
    target.reply = null;
    target.image = null;
    target.description = null;
    target.delete = null;
    target.more = null;

    // Listeners are removed through the private references, because the holder's fields no longer
    // point at the views. The same eight views that got a listener lose it.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDescription.setOnClickListener(null);
    viewDescription = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewParentLayout.setOnClickListener(null);
    viewParentLayout = null;
  }
}
