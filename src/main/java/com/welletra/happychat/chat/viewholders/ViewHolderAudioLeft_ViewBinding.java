/*
 * Connects a ViewHolderAudioLeft to the views of its row and wires its clicks, and unbind undoes
 * both. The constructor looks up each view by id, casts it to the field's type and assigns it into
 * the holder. The play, pause and download images also get click listeners that call playAudio,
 * pauseAudio and upload. The three clickable views are kept in fields so that unbind can clear
 * their listeners.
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

public class ViewHolderAudioLeft_ViewBinding implements Unbinder {
    private ViewHolderAudioLeft target;

    private View view2131427598;

    private View view2131427587;

    private View view2131427732;

    public ViewHolderAudioLeft_ViewBinding(final ViewHolderAudioLeft target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or has another type, and the
        // description given here names the field in the error.
        target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'playAudio'");
        target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", ImageView.class);
        view2131427598 = view;
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a quick double tap calls playAudio once.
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
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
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
        ViewHolderAudioLeft target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so that the holder's null checks, for example in mUpdateProgress
        // and updateRuntime, treat the views as gone.
        target.nickNameTV = null;
        target.mPlayButton = null;
        target.mPauseButton = null;
        target.mDate = null;
        target.mSeekBar = null;
        target.mRunTime = null;
        target.mTotalTime = null;
        target.uploadBtn = null;
        target.progressBar = null;
        target.progressLayout = null;

        // Removes the listeners from the stored views so that they no longer call into the holder.
        view2131427598.setOnClickListener(null);
        view2131427598 = null;
        view2131427587.setOnClickListener(null);
        view2131427587 = null;
        view2131427732.setOnClickListener(null);
        view2131427732 = null;
    }
}
