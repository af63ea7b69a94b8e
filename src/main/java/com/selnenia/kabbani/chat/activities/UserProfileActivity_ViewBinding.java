/*
 * Binds the user profile views into fields of the target activity. Eight of them take clicks:
 * chatLayout, sendRequestBtn, blockLayout, canelRequestBtn, unblockLayout, removeLayout,
 * acceptRequest and rejectBtn. All eight send their clicks to the one onViewClicked, which tells
 * them apart by the view passed in. The rest, including chatIcon, chatBlock, chatCancel and the
 * detail text views, are plain fields. Each clickable view is kept in a private field so unbind
 * can remove its listener; unbind clears the fields, then the listeners, then runs the base
 * unbind.
 */
package com.selnenia.kabbani.chat.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for UserProfileActivity. A missing or mistyped view throws.
 */
public class UserProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private UserProfileActivity target;

  private View viewChatLayout;

  private View viewSendRequestBtn;

  private View viewBlockLayout;

  private View viewCancelFriendBtn;

  private View viewUnblockLayout;

  private View viewRemoveLayout;

  private View viewAcceptRequest;

  private View viewRejectBtn;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the activity's window decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, throwing if the id is absent or the
    // view has another type.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", SimpleDraweeView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    // A clickable view is found first, then cast into the field, and the same view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onViewClicked'");
    target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", LinearLayout.class);
    viewChatLayout = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The received-request layout is only bound; its buttons, acceptRequest and rejectBtn, take
    // the clicks.
    target.requestRecievedLayout = Utils.findRequiredViewAsType(source, R.id.request_recieved_layout, "field 'requestRecievedLayout'", LinearLayout.class);
    // Sending a request, blocking, unblocking and removing all reach the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.send_request_btn, "field 'sendRequestBtn' and method 'onViewClicked'");
    target.sendRequestBtn = Utils.castView(view, R.id.send_request_btn, "field 'sendRequestBtn'", Button.class);
    viewSendRequestBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_layout, "field 'blockLayout' and method 'onViewClicked'");
    target.blockLayout = Utils.castView(view, R.id.block_layout, "field 'blockLayout'", LinearLayout.class);
    viewBlockLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id cancel_friend_btn is bound to the field canelRequestBtn, and its listener view is
    // kept in viewCancelFriendBtn.
    view = Utils.findRequiredView(source, R.id.cancel_friend_btn, "field 'canelRequestBtn' and method 'onViewClicked'");
    target.canelRequestBtn = Utils.castView(view, R.id.cancel_friend_btn, "field 'canelRequestBtn'", Button.class);
    viewCancelFriendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unblock_layout, "field 'unblockLayout' and method 'onViewClicked'");
    target.unblockLayout = Utils.castView(view, R.id.unblock_layout, "field 'unblockLayout'", LinearLayout.class);
    viewUnblockLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_layout, "field 'removeLayout' and method 'onViewClicked'");
    target.removeLayout = Utils.castView(view, R.id.remove_layout, "field 'removeLayout'", LinearLayout.class);
    viewRemoveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chatIcon, block and chatBlock are plain here, so clicks land on the layouts that contain
    // them rather than on these views.
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", LinearLayout.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", TextView.class);
    target.chatBlock = Utils.findRequiredViewAsType(source, R.id.chat_block, "field 'chatBlock'", ImageView.class);
    // Accepting and rejecting a received request both go to onViewClicked, which tells them apart
    // by the view.
    view = Utils.findRequiredView(source, R.id.accept_request, "field 'acceptRequest' and method 'onViewClicked'");
    target.acceptRequest = Utils.castView(view, R.id.accept_request, "field 'acceptRequest'", Button.class);
    viewAcceptRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn, "field 'rejectBtn' and method 'onViewClicked'");
    target.rejectBtn = Utils.castView(view, R.id.reject_btn, "field 'rejectBtn'", Button.class);
    viewRejectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chatCancel is a plain field here, with no click handler.
    target.chatCancel = Utils.findRequiredViewAsType(source, R.id.chat_cancel, "field 'chatCancel'", ImageView.class);
    // The detail text views are only bound, with no click handlers and nothing kept for unbind.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSijel = Utils.findRequiredViewAsType(source, R.id.tvSijel, "field 'tvSijel'", TextView.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tvDob, "field 'tvDob'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Nulling target first makes any second unbind fail here, before the view fields, already
    // null, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is cleared, so the activity holds no views after
    // unbinding.
    target.ivProfile = null;
    target.tvFullName = null;
    target.chatLayout = null;
    target.requestRecievedLayout = null;
    target.sendRequestBtn = null;
    target.blockLayout = null;
    target.canelRequestBtn = null;
    target.unblockLayout = null;
    target.removeLayout = null;
    target.friendLayout = null;
    target.chatIcon = null;
    target.block = null;
    target.chatBlock = null;
    target.acceptRequest = null;
    target.rejectBtn = null;
    target.chatCancel = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvSijel = null;
    target.tvDob = null;
    target.tvJob = null;
    target.tvAddress = null;

    // Only the eight clickable views had listeners, so only those are reset.
    viewChatLayout.setOnClickListener(null);
    viewChatLayout = null;
    viewSendRequestBtn.setOnClickListener(null);
    viewSendRequestBtn = null;
    viewBlockLayout.setOnClickListener(null);
    viewBlockLayout = null;
    viewCancelFriendBtn.setOnClickListener(null);
    viewCancelFriendBtn = null;
    viewUnblockLayout.setOnClickListener(null);
    viewUnblockLayout = null;
    viewRemoveLayout.setOnClickListener(null);
    viewRemoveLayout = null;
    viewAcceptRequest.setOnClickListener(null);
    viewAcceptRequest = null;
    viewRejectBtn.setOnClickListener(null);
    viewRejectBtn = null;

    // The base binding clears its own views last.
    super.unbind();
  }
}
