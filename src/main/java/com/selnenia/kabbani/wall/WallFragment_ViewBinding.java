/*
 * The constructor finds each required view in the source view and stores it on the fragment. It
 * also keeps the two clickable views so that unbind can detach their listeners. unbind may run
 * only once, because target is already null on a second call and that call throws.
 */
package com.selnenia.kabbani.wall;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * Binds the feed list and the compose row; send and attach taps go to onViewClicked.
 */
public class WallFragment_ViewBinding implements Unbinder {
  private WallFragment target;

  private View viewSendBtn;
  private View viewAttachBtn;

  public WallFragment_ViewBinding(final WallFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so a layout
    // change fails here at bind time rather than as a null later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", ImageView.class);
    viewSendBtn = view;
    // The debouncing listener ignores a tap that follows another before the main thread has moved
    // on, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attach_btn, "field 'attachBtn' and method 'onViewClicked'");
    target.attachBtn = Utils.castView(view, R.id.attach_btn, "field 'attachBtn'", ImageView.class);
    viewAttachBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textInput = null;
    target.sendBtn = null;
    target.attachBtn = null;

    // Listeners are removed from the kept views so they no longer reach the fragment after unbind.
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewAttachBtn.setOnClickListener(null);
    viewAttachBtn = null;
  }
}
