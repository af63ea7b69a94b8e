/*
 * Wires the group editing screen after the base binding has run. It stores the member count, name,
 * image views and member list in the activity's fields. Taps on add, camera, edit-image and avatar
 * all go to one onViewClicked, which receives the tapped view. Each clickable view is also kept in
 * its own field so unbind can remove its listener. unbind clears the fields first, then the
 * listeners, then calls the parent's unbind.
 */
package com.selnenia.kabbani.chat.editGroup;

import android.view.View;
import android.widget.ImageView;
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
 * ButterKnife binding for EditGroupActivity. A missing or mistyped view throws.
 */
public class EditGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditGroupActivity target;

  /**
   * The four view fields hold the clickable views only for unbind. They are set in the constructor
   * and nulled once their listeners are removed.
   */
  private View viewAddBtn;

  private View viewCamera;

  private View viewEditImage;

  private View viewUserImage;

  @UiThread
  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    // Binds against the window's decor view, so the lookups cover the entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.numberOfMembersTv = Utils.findRequiredViewAsType(source, R.id.number_of_members_tv, "field 'numberOfMembersTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    viewAddBtn = view;
    // Every listener passes the tapped view to onViewClicked, so the activity has to tell the four
    // clickable views apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "field 'camera' and method 'onViewClicked'");
    target.camera = Utils.castView(view, R.id.camera, "field 'camera'", ImageView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nameTV is stored but gets no click listener, unlike the views on either side of it.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_image, "field 'editImage' and method 'onViewClicked'");
    target.editImage = Utils.castView(view, R.id.edit_image, "field 'editImage'", ImageView.class);
    viewEditImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    viewUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the androidx RecyclerView, not the RecyclerView class the list fragments in this
    // package family bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.numberOfMembersTv = null;
    target.addBtn = null;
    target.camera = null;
    target.nameTV = null;
    target.editImage = null;
    target.userImage = null;
    target.recyclerView = null;

    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewEditImage.setOnClickListener(null);
    viewEditImage = null;
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;

    super.unbind();
  }
}
