/*
 * Collects a free-text reason for reporting a wall post and passes it to a listener when the user
 * submits. Submit ignores taps while the field is empty; otherwise it hands the text to
 * onConfirmClickedListener and dismisses. Cancel only dismisses. The listener must be set with
 * setOnItemClickedListener before the dialog is shown.
 */
package com.selnenia.kabbani.wall;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnenia.kabbani.R;

/**
 * Asks for a description before reporting a wall post.
 */

public class ReportWallPostDialog extends DialogFragment {

    private TextView mCancel;
    private TextView mSubmit;

    private EditText mReportDescription;
    /**
     * Held only in this field and not in the fragment arguments, so a dialog recreated by the
     * system has no listener.
     */
    onItemClickedListener mOnItemClickedListener;


    public static ReportWallPostDialog newInstance() {
        ReportWallPostDialog reportWallPostDialog = new ReportWallPostDialog();
        return reportWallPostDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report_wall_post, container);
        // Back and outside taps cannot close the dialog, so only the two buttons can dismiss it.
        setCancelable(false);

        mReportDescription = (EditText) view.findViewById(R.id.description);

        mSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check does not trim, so a description made only of spaces is
                // accepted and sent.
                if (TextUtils.isEmpty(mReportDescription.getText().toString()))
                    return;
                // With no listener set, submit still dismisses the dialog and the text is
                // discarded.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onConfirmClickedListener(mReportDescription.getText().toString());
                }
                dismiss();
            }
        });

        mCancel = (TextView) view.findViewById(R.id.btnCancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }


    public void setOnItemClickedListener(onItemClickedListener onItemClickedListener) {
        this.mOnItemClickedListener = onItemClickedListener;

    }


    public interface onItemClickedListener {
        void onConfirmClickedListener(String description);
    }


}
