/*
 * Builds a labelled free-text profile field with an icon and a public checkbox, reporting edits
 * through a CustomViewData callback. setField sets the label, the required flag and the privacy
 * from the template and attaches both listeners. Each listener sends the text, an empty value, the
 * checked state and the label. setData fills the text and the checkbox from stored user details.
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

public class CustomRegularView extends LinearLayout implements CustomView {

    TextView tvLabel;
    TextView tvRequired;
    TextView tvCheckBoxTitle;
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

    public CustomRegularView(Context context) {
        super(context);
        init(context);
    }

    public CustomRegularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRegularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomRegularView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the children that every other method reads.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.register_custom_layout, this);
        tvLabel = findViewById(R.id.tvLabel);
        tvRequired = findViewById(R.id.tvRequired);
        tvCheckBoxTitle = findViewById(R.id.tvCheckboxTitle);
        etField = findViewById(R.id.etField);
        cbPublic = findViewById(R.id.cbPublic);
        ivIcon = findViewById(R.id.ivIcon);
    }

    public CustomRegularView setField(String name, Drawable drawable, ProfileTemplate template) {
        tvLabel.setText(name);
        ivIcon.setImageDrawable(drawable);
        fieldLabel = name;
        fieldRequired = template.isRequired();
        // Registered before setChecked, so an initial checked state is reported if a callback is
        // already installed; the value slot is always empty for plain text fields.
        cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fieldChecked = isChecked;
                if (customViewData != null)
                    customViewData.getData(etField.getText().toString(), "", fieldChecked, name);
            }
        });

        cbPublic.setChecked(!template.isPrivate());

        // Tags FIRSTNAME and LASTNAME, in any letter case, disable the checkbox so the user cannot
        // toggle it; code can still change it through setChecked.
        if (template.getTag() != null) {
            if (template.getTag().equalsIgnoreCase("FIRSTNAME")
                    || template.getTag().equalsIgnoreCase("LASTNAME"))
                cbPublic.setEnabled(false);
        }
        showCheckBox(template.isEnablePrivacy());
        // Added here rather than in init, so text changes are reported only after setField has
        // run; calling setField twice adds a second watcher, and each edit then triggers two
        // callbacks.
        etField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (customViewData != null)
                    customViewData.getData(etField.getText().toString(), "", fieldChecked, name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    public CustomRegularView setData() {
        return this;
    }

    public CustomRegularView setInputType(int type) {
        etField.setInputType(type);
        return this;
    }

    public CustomRegularView showCheckBox(boolean isShow) {
        cbPublic.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public CustomView implementUserData(CustomViewData customViewData) {
        this.customViewData = customViewData;
        return this;
    }

    /**
     * setText and setChecked fire the listeners attached in setField, so the callback sees the
     * loaded values when both are installed.
     */
    @Override
    public CustomView setData(UserDetailInterface userDetailInterface) {
        etField.setText(userDetailInterface.getValue());
        cbPublic.setChecked(userDetailInterface.isPublic());
        return this;
    }

    /**
     * Fields not marked required always pass; required ones fail with an error on blank or
     * whitespace-only text.
     */
    @Override
    public boolean isValid() {
        if (fieldRequired) {
            if (etField.getText().toString().trim().equals("")) {
                etField.setError(getResources().getString(R.string.filed_Required));
                return false;
            } else {
                return true;
            }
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
    public void setCustomTag(String key) {
        this.tag = key;
    }

    /**
     * Returns the raw, untrimmed text.
     */
    @Override
    public String getValue() {
        return etField.getText().toString();
    }

    @Override
    public void setValue(String value) {
        etField.setText(value);
    }
}
