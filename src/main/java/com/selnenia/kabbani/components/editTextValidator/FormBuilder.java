/*
 * Builds a vertical form of validating text fields at runtime and checks them together. Each
 * addEditText call inflates a field, gives it an id equal to its child index and chains keyboard
 * focus from the previous field, so fields must be added in display order. isValid then asks every
 * field to validate itself.
 */
package com.selnenia.kabbani.components.editTextValidator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selnenia.kabbani.R;

public class FormBuilder extends LinearLayoutCompat {


    /**
     * Zero means keep the inflated layout's own background; setEditTextBackground only affects
     * fields added after it.
     */
    int backgroundResource =0;

    public FormBuilder(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FormBuilder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormBuilder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        setOrientation(VERTICAL);


    }

    public void setEditTextBackground(int drawable) {
        backgroundResource = drawable;
    }

    public void addEditText(String type) {
        // The inflated layout's root must be an EditTextValidator or this cast throws.
        EditTextValidator child = (EditTextValidator) LayoutInflater.from(getContext()).inflate(R.layout.test_row_form_builder, null);
        if (backgroundResource != 0) {
            child.setBackgroundResource(backgroundResource);
        }
        child.setType(type);
        addView(child);
        // Ids follow child order: the third field added gets id 2, and field 1's next-focus-down
        // is then pointed at it.
        child.setId(getChildCount() - 1);
        child.setSingleLine(true);
        if (getChildCount() > 1) {
            getEditText(getChildCount() - 2).setNextFocusDownId(getChildCount() - 1);
        }
    }

    public EditTextValidator getEditText(int position) {
        EditTextValidator edt = (EditTextValidator) getChildAt(position);
        return edt;
    }


    private View getViewByPosition(int pos) {
        EditTextValidator edt = (EditTextValidator) getChildAt(pos);
        return edt;
    }

    public boolean isValid(){
        boolean valid = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (this.getViewByPosition(i) instanceof EditTextValidator) {
                // There is no early exit, so isValid runs on every field even after one has
                // failed.
                if(!getEditText(i).isValid()){
                    valid = false;
                }
            }
        }
        return valid;
    }

}
