/*
 * Declares two callbacks, onOk and onCancel, for implementers to supply.
 */
package com.selnenia.kabbani.components;

public interface MyDialogInterface {

    void onOk();
    void onCancel();
}
