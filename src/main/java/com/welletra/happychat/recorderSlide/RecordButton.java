/*
 * An image button whose touch events drive a RecordView. A down starts the gesture, a move slides
 * it, and an up or cancel ends it. Each event is forwarded together with the button itself, so the
 * view can move it and reset it. Until setRecordView is called, touches go unconsumed. An optional
 * click listener fires after every up or cancel.
 */
package com.welletra.happychat.recorderSlide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Hold to record: the touch is passed to its RecordView, which starts, cancels (slide away) or
 * finishes (release) the recording.
 */
public class RecordButton extends AppCompatImageView implements View.OnTouchListener {
    private RecordView recordView;
    private OnRecordClickListener onRecordClickListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to a system microphone icon when the layout supplies no drawable.
        if (getDrawable() == null)
            setImageResource(android.R.drawable.ic_btn_speak_now);
        setOnTouchListener(this);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without a RecordView leaves the touch to the view's normal handling.
        if (recordView == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordView.onActionDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onActionMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so a recording started on this gesture is
            // stopped when the gesture is lost.
            case MotionEvent.ACTION_CANCEL:
                recordView.onActionUp(this);
                // Fires after onActionUp whatever its outcome, including when no recording was
                // running.
                if (onRecordClickListener != null)
                    onRecordClickListener.onClick(v);
                break;
        }
        // Every event is consumed so that the down is followed by move and up events for this
        // view.
        return true;
    }
}
