package com.welletra.happychat.recorderSlide;

/**
 * Events of one press on the record button.
 */
public interface OnRecordListener {
    void onPermissionNeeded();

    void onpressed();

    void onStart();

    void onCancel();

    void onFinish(long recordTime);

    void onLessThanSecond();
}
