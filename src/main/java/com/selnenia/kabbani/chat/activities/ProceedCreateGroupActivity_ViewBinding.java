/*
 * Binds the screen's views into fields of the target activity and routes clicks on cancel, create
 * and the user image to its single onViewClicked, where the clicked view tells them apart. The two
 * constructors differ only in the root view that is searched. Each clickable view is also kept in
 * a private field so unbind can remove its listener. unbind clears the target's fields, then the
 * listeners, then runs the base unbind; a second call throws.
 */
package com.selnenia.kabbani.chat.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for ProceedCreateGroupActivity. A missing or mistyped view throws.
 */
public class ProceedCreateGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProceedCreateGroupActivity target;

  private View viewCancelTv;

  private View viewCreateTv;

  private View viewUserImage;

  @UiThread
  public ProceedCreateGroupActivity_ViewBinding(ProceedCreateGroupActivity target) {
    // Uses the activity's window decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProceedCreateGroupActivity_ViewBinding(final ProceedCreateGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    viewCancelTv = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_tv, "field 'createTv' and method 'onViewClicked'");
    target.createTv = Utils.castView(view, R.id.create_tv, "field 'createTv'", TextView.class);
    viewCreateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, with nothing kept for unbind.
    target.groupNameEt = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'groupNameEt'", EditText.class);
    target.numberOfMembersTv = Utils.findRequiredViewAsType(source, R.id.number_of_members_tv, "field 'numberOfMembersTv'", TextView.class);
    target.horizantalRecycler = Utils.findRequiredViewAsType(source, R.id.horizantal_recycler, "field 'horizantalRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    viewUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProceedCreateGroupActivity target = this.target;
    // Nulling target first makes any second unbind fail here, before the view fields, already
    // null, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.createTv = null;
    target.groupNameEt = null;
    target.numberOfMembersTv = null;
    target.horizantalRecycler = null;
    target.userImage = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewCreateTv.setOnClickListener(null);
    viewCreateTv = null;
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;

    // The base binding clears its own views last.
    super.unbind();
  }
}
