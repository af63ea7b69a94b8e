/*
 * Connects the audio row holder to its views: each view field is looked up by id in the item view
 * and cast to its type, and the play, pause and upload views get click listeners that call
 * playAudio, pauseAudio and upload on the holder. The three clickable views are kept so unbind can
 * detach their listeners, and unbind also nulls every view field and may run only once.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;

public class ViewHolderAudioRight_ViewBinding implements Unbinder {
  private ViewHolderAudioRight target;

  private View view2131427598;

  private View view2131427587;

  private View view2131427732;

  public ViewHolderAudioRight_ViewBinding(final ViewHolderAudioRight target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so a missing or wrongly typed view
    // produces a readable error.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'playAudio'");
    target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", ImageView.class);
    // view2131427598 keeps the play view so unbind can remove its listener.
    view2131427598 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // playAudio once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPauseButton' and method 'pauseAudio'");
    target.mPauseButton = Utils.castView(view, R.id.pause, "field 'mPauseButton'", ImageView.class);
    view2131427587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseAudio();
      }
    });
    // Views with no click handler are found and cast in a single step.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mRunTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'mRunTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uploading_image, "field 'uploadBtn' and method 'upload'");
    target.uploadBtn = Utils.castView(view, R.id.uploading_image, "field 'uploadBtn'", ImageView.class);
    view2131427732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolderAudioRight target = this.target;
    // A second unbind throws; target is cleared right away so this check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayButton = null;
    target.mPauseButton = null;
    target.date = null;
    target.statusImage = null;
    target.mSeekBar = null;
    target.mRunTime = null;
    target.mTotalTime = null;
    target.uploadBtn = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Listeners are removed from the kept views so those views no longer reference the holder.
    view2131427598.setOnClickListener(null);
    view2131427598 = null;
    view2131427587.setOnClickListener(null);
    view2131427587 = null;
    view2131427732.setOnClickListener(null);
    view2131427732 = null;
  }
}
