/*
 * Shows one profile text field with a label, icon and privacy checkbox. Its typed text is sent to
 * the CustomViewData callback on every edit and every checkbox change, together with the privacy
 * state and label. setField must run before edits are reported, since it attaches both listeners
 * and loads the required and privacy flags from a ProfileTemplate. isValid checks only required
 * fields, and getEtField exposes the input itself.
 */
package com.selnenia.kabbani.profile.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.UserDetailInterface;

public class CustomNumerView extends LinearLayout implements CustomView {


    TextView tvLabel, tvRequired;
    TextView tvCheckBoxTitle;
    EditText etField;
    CheckBox cbPublic;
    ImageView ivIcon;
    CustomViewData customViewData;
    String fieldLabel = "";
    boolean fieldChecked = false;
    boolean fieldRequired;
    private String tag;

    public CustomNumerView(Context context) {
        super(context);
        init(context);
    }

    public CustomNumerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNumerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomNumerView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only inflates the layout and finds its views; no listeners exist until setField runs.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.custom_number_layout, this);
        tvLabel = findViewById(R.id.tvLabel);
        tvRequired = findViewById(R.id.tvRequired);
        tvCheckBoxTitle = findViewById(R.id.tvCheckboxTitle);
        etField = findViewById(R.id.etField);
        cbPublic = findViewById(R.id.cbPublic);
        ivIcon = findViewById(R.id.ivIcon);
    }

    public void showCheckBox(boolean show) {
        cbPublic.setVisibility(show ? VISIBLE : GONE);
    }

    public CustomNumerView setField(final String label, Drawable img, ProfileTemplate profileTemplate) {
        tvLabel.setText(label);
        ivIcon.setImageDrawable(img);
        fieldLabel = label;

        fieldRequired = profileTemplate.isRequired();

        // Attached before setChecked below, so a change made there is reported with the current
        // text.
        cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fieldChecked = isChecked;
                try {
                    // Any exception, such as when implementUserData has not run yet, is swallowed
                    // and that report is dropped.
                    customViewData.getData(etField.getText().toString(), "", fieldChecked, label);
                } catch (Exception e) {

                }

            }
        });
        // Public is set as the inverse of the template's private flag.
        cbPublic.setChecked(!profileTemplate.isPrivate());
        showCheckBox(profileTemplate.isEnablePrivacy());


        etField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reports the whole current text on each change, not only the changed range. The
            // second value is always empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    customViewData.getData(etField.getText().toString(), "", fieldChecked, label);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return this;
    }

    public CustomNumerView setData() {

        return this;
    }

    @Override
    public CustomView implementUserData(CustomViewData customViewData) {
        this.customViewData = customViewData;
        return this;
    }

    @Override
    public CustomView setData(UserDetailInterface userInterface) {
        return null;
    }

    @Override
    public boolean isValid() {
        // Blank or whitespace-only text fails only when the template marked the field required.
        // The error is shown on the input.
        if (fieldRequired) {
            if (etField.getText().toString().trim().equals("")) {
                etField.setError(getResources().getString(R.string.filed_Required));
                return false;
            }
            return true;
        }
        return true;
    }


    @Override
    public void checkBoxTitleVisible(int isVisible) {
        tvCheckBoxTitle.setVisibility(isVisible);
    }

    @Override
    public String getCustomTag() {
        return tag;
    }

    @Override
    public void setCustomTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getValue() {
        // Returns the raw, untrimmed text, exactly as the callback receives it.
        return etField.getText().toString();
    }

    @Override
    public void setValue(String value) {
        // setText also triggers the watcher once setField has run, so the new value is reported.
        etField.setText(value);
    }

    /**
     * Returns the live input, so changes made through it reach the watcher just like typed text.
     */
    public EditText getEtField() {
        return etField;
    }


}
