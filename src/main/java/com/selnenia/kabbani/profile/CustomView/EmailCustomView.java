/*
 * Builds an email profile field with a label, an icon and a public checkbox, reporting changes to
 * a CustomViewData callback and checking the text as an email address. The text watcher is
 * attached in init and reads the checkbox and the label directly. setField attaches the checkbox
 * listener and applies the template's privacy settings.
 */
package com.selnenia.kabbani.profile.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.UserDetailInterface;

public class EmailCustomView extends LinearLayout implements CustomView {

    TextView tvLabel;
    TextView tvCheckboxTitle;
    EditText etField;
    CheckBox cbPublic;
    ImageView ivIcon;
    boolean fieldRequired;
    String fieldLabel = "";
    boolean fieldChecked = false;
    CustomViewData customViewData;

    /**
     * custom Field Tag
     */
    private String tag;

    public EmailCustomView(Context context) {
        super(context);
        init(context);
    }

    public EmailCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmailCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.custom_email_layout, this);
        tvCheckboxTitle = findViewById(R.id.tvCheckboxTitle);
        tvLabel = findViewById(R.id.tvLabel);
        etField = findViewById(R.id.etField);
        cbPublic = findViewById(R.id.cbPublic);
        ivIcon = findViewById(R.id.ivIcon);
        // Reports after each edit using cbPublic.isChecked() rather than fieldChecked, and takes
        // the label text from tvLabel, so before setField runs the label is whatever the layout
        // holds.
        etField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (customViewData != null)
                    customViewData.getData(s.toString(),
                            "", cbPublic.isChecked(), tvLabel.getText().toString());
            }
        });
    }

    public EmailCustomView setField(String name, Drawable drawable, ProfileTemplate template) {
        tvLabel.setText(name);
        ivIcon.setImageDrawable(drawable);
        // Registered before setChecked, so the template's initial state reaches the callback if
        // one is already installed; the value slot is always empty.
        cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fieldChecked = isChecked;
                if (customViewData != null)
                    customViewData.getData(etField.getText().toString(),
                            "", fieldChecked, name);
            }
        });
        // A private template starts the box unchecked.
        cbPublic.setChecked(!template.isPrivate());
        showCheckBox(template.isEnablePrivacy());
        return this;
    }

    public void showCheckBox(boolean isShow) {
        cbPublic.setVisibility(isShow ? VISIBLE : GONE);
    }

    public EmailCustomView setData() {
        return this;
    }

    @Override
    public CustomView implementUserData(CustomViewData customViewData) {
        this.customViewData = customViewData;
        return this;
    }

    @Override
    public CustomView setData(UserDetailInterface userDetailInterface) {
        return null;
    }

    @Override
    public boolean isValid() {
        if (etField.getText().toString().trim().equals("")) {
            return false;
        } else {
            boolean isValid = Patterns.EMAIL_ADDRESS.matcher(etField.getText().toString().trim()).
                    matches();
            if (!isValid) {
                etField.setError(getResources().getString(R.string.invalid_email));
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void checkBoxTitleVisible(int visiblity) {
        tvCheckboxTitle.setVisibility(visiblity);
    }


    @Override
    public String getCustomTag() {
        return tag;
    }

    @Override
    public void setCustomTag(String Key) {
        this.tag = Key;
    }

    /**
     * Returns the untrimmed text, even when it would fail isValid.
     */
    @Override
    public String getValue() {
        return etField.getText().toString();
    }

    /**
     * setText fires the watcher, so the callback receives the new address.
     */
    @Override
    public void setValue(String value) {
        etField.setText(value);
    }
}
