/*
 * Binds the profile views into fields of the target activity. The image, the name, the block text
 * and the chat and block layouts are plain fields. chatCancel, chatBlock, chatIcon and
 * removeLayout are also clickable, and all four send their clicks to the one onViewClicked, which
 * tells them apart by the view passed in. The clickable views are kept in private fields so unbind
 * can remove their listeners. unbind clears the target's fields, then the listeners, then runs the
 * base unbind; a second call throws.
 */
package com.selnenia.kabbani.chat.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for ProfileActivty. A missing or mistyped view throws.
 */
public class ProfileActivty_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileActivty target;

  private View viewChatCancel;

  private View viewChatBlock;

  private View viewChatIcon;

  private View viewRemoveLayout;

  @UiThread
  public ProfileActivty_ViewBinding(ProfileActivty target) {
    // Uses the activity's window decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivty_ViewBinding(final ProfileActivty target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, throwing if the id is absent or the
    // view has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // A clickable view is found first, then cast into the field, and the same view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.chat_cancel, "field 'chatCancel' and method 'onViewClicked'");
    target.chatCancel = Utils.castView(view, R.id.chat_cancel, "field 'chatCancel'", ImageView.class);
    viewChatCancel = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_block, "field 'chatBlock' and method 'onViewClicked'");
    target.chatBlock = Utils.castView(view, R.id.chat_block, "field 'chatBlock'", ImageView.class);
    viewChatBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the chat icon reach the same onViewClicked as the other buttons.
    view = Utils.findRequiredView(source, R.id.chat_icon, "field 'chatIcon' and method 'onViewClicked'");
    target.chatIcon = Utils.castView(view, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    viewChatIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three have no click handler, so no view is kept for them.
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", TextView.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", RelativeLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", RelativeLayout.class);
    // removeLayout is a RelativeLayout here that also takes clicks.
    view = Utils.findRequiredView(source, R.id.remove_layout, "field 'removeLayout' and method 'onViewClicked'");
    target.removeLayout = Utils.castView(view, R.id.remove_layout, "field 'removeLayout'", RelativeLayout.class);
    viewRemoveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivty target = this.target;
    // Nulling target first makes any second unbind fail here, before the view fields, already
    // null, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.chatCancel = null;
    target.chatBlock = null;
    target.chatIcon = null;
    target.block = null;
    target.chatLayout = null;
    target.blockLayout = null;
    target.removeLayout = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewChatCancel.setOnClickListener(null);
    viewChatCancel = null;
    viewChatBlock.setOnClickListener(null);
    viewChatBlock = null;
    viewChatIcon.setOnClickListener(null);
    viewChatIcon = null;
    viewRemoveLayout.setOnClickListener(null);
    viewRemoveLayout = null;

    // The base binding clears its own views last.
    super.unbind();
  }
}
