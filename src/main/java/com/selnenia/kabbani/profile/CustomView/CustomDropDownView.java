/*
 * Shows one profile choice field as a Spinner filled from a map of tags to display names, with a
 * privacy checkbox and a free-text input used for an OTHER choice. setMap fills the spinner in the
 * map's order, so a spinner position indexes the map's key list. setField then attaches listeners
 * that turn a position back into its tag and send it, the other text, the privacy state and the
 * label to the CustomViewData callback. Choosing OTHER under the job label shows the text input
 * and leaves reporting to its watcher, and isValid then demands non-blank text.
 */
package com.selnenia.kabbani.profile.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.JobTitleOther;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.UserDetailInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomDropDownView extends LinearLayout implements CustomView {


    private TextView tvLabel, tvCheckBoxTitle, tvRequired;
    private Spinner spinner;
    private CheckBox cbPublic;
    private ImageView ivIcon;
    private CustomViewData customViewData;
    private boolean fieldRequired;
    private boolean fieldChecked = false;
    /**
     * Insertion-ordered pairs of tag and display name. Position i in the spinner corresponds to
     * the i-th key.
     */
    private LinkedHashMap<String, String> map;
    private ArrayAdapter<String> arrayAdapter;
    private LinearLayout lnrOther;
    private EditText etOther;
    /**
     * True only while OTHER is chosen for the job label, which makes the other text required in
     * isValid.
     */
    private boolean isOtherSelected = false;
    /**
     * Tag reported by the text watcher. It stays empty until OTHER is chosen for the job label.
     */
    private String selectedValue = "";
    private String fielLabel = "";
    private String tag;


    public CustomDropDownView(Context context) {
        super(context);

        init();
    }

    public CustomDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomDropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public CustomDropDownView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_dropdown_view, this);
        tvLabel = findViewById(R.id.tvLabel);
        tvCheckBoxTitle = findViewById(R.id.tvCheckboxTitle);
        tvRequired = findViewById(R.id.tvRequired);
        ivIcon = findViewById(R.id.ivIcon);
        spinner = findViewById(R.id.spinner);
        cbPublic = findViewById(R.id.cbPublic);
        lnrOther = findViewById(R.id.lnrOther);
        etOther = findViewById(R.id.etOther);
        // Reports on every edit of the other text, pairing it with selectedValue. customViewData
        // is not null-checked, so implementUserData must run before any text is entered, including
        // text that setField loads.
        etOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null || s.toString().length() != 0) {
                    customViewData.getData(selectedValue, s.toString(), fieldChecked, fielLabel);
                }
            }
        });
    }

    private void initSpinner() {

        // Without a map the spinner is disabled and gets no adapter, and getValue then returns an
        // empty string.
        if (map == null) {
            spinner.setEnabled(false);
            return;
        }

        // Only display names go to the adapter. Tags are recovered later by position from
        // map.keySet().
        List<String> list = new ArrayList();
        for (String key : map.keySet()) {
            list.add(map.get(key));
        }
        arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, list);
        spinner.setAdapter(arrayAdapter);

    }

    public CustomDropDownView setField(final String label, Drawable img, ProfileTemplate template, JobTitleOther jobTitleOther) {
        tvLabel.setText(label);
        fielLabel = label;
        ivIcon.setImageDrawable(img);

        // Loads the saved other text whenever it is non-null.
        if (jobTitleOther.getJobTitleOtherText() != null || !TextUtils.isEmpty(jobTitleOther.getJobTitleOtherText()))
            etOther.setText(jobTitleOther.getJobTitleOtherText());


        // Fires for the setChecked below as well, but reports only once implementUserData has run.
        // At that point it needs map to be set, and it reads the tag at the current spinner
        // position.
        cbPublic.setOnCheckedChangeListener((compoundButton, b) -> {
            fieldChecked = b;
            if (customViewData != null) {
                List<String> list = new ArrayList(map.keySet());
                customViewData.getData(list.get(spinner.getSelectedItemPosition()), jobTitleOther.getJobTitleOtherText(), fieldChecked, label);
            }
        });
        // The box starts checked exactly when the template does not mark the field private.
        cbPublic.setChecked(!template.isPrivate());

        showCheckBox(template.isEnablePrivacy());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (customViewData != null) {
                    List<String> list = new ArrayList(map.keySet());
                    // The tag is compared, not its display name. For the job label the report
                    // waits for the text watcher. For any other label it is sent at once with the
                    // current other text, and the input stays hidden.
                    if (list.get(i).equals("OTHER")) {
                        if (label.equals(getContext().getString(R.string.job))) {
                            isOtherSelected = true;
                            lnrOther.setVisibility(VISIBLE);
                            selectedValue = "" + list.get(i);
                        } else {
                            customViewData.getData(list.get(i), etOther.getText().toString().trim(), fieldChecked, label);
                            lnrOther.setVisibility(GONE);

                        }
                    } else {
                        // Leaving OTHER clears the requirement and hides the input but keeps any
                        // typed text, which is still sent as the second value.
                        isOtherSelected = false;
                        lnrOther.setVisibility(GONE);
                        customViewData.getData(list.get(i), etOther.getText().toString().trim(), fieldChecked, label);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return this;
    }

    /**
     * Matches tags without regard to case and selects the first hit. With no match, or before
     * setMap, the selection is left as it is. For example, with keys A and OTHER, the value
     * "other" selects position 1.
     */
    public void setSelection(String value) {
        if (value == null || arrayAdapter == null || spinner == null || map == null)
            return;

        List<String> list = new ArrayList(map.keySet());
        int index = 0;
        for (String key : list) {
            if (key.equalsIgnoreCase(value)) {
                spinner.setSelection(index);
                break;
            }
            index++;

        }
    }

    public void showCheckBox(boolean show) {
        cbPublic.setVisibility(show ? VISIBLE : GONE);
    }

    public CustomView setMap(LinkedHashMap<String, String> map) {
        this.map = map;
        initSpinner();
        return this;
    }

    @Override
    public CustomView implementUserData(CustomViewData customViewData) {
        this.customViewData = customViewData;
        return this;
    }

    @Override
    public CustomView setData(UserDetailInterface userInterface) {
        return this;
    }

    @Override
    public boolean isValid() {
        if (isOtherSelected) {
            if (TextUtils.isEmpty(etOther.getText().toString().trim())) {
                etOther.setError(getResources().getString(R.string.filed_Required));
                return false;
            }

            return true;

        }
        return true;
    }

    @Override
    public void checkBoxTitleVisible(int visibility) {
        tvCheckBoxTitle.setVisibility(visibility);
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
        // Maps the selected position back to its tag, not to the displayed name.
        if (map != null) {
            List<String> list = new ArrayList<>(map.keySet());
            return list.get(spinner.getSelectedItemPosition());
        }
        return "";
    }

    @Override
    public void setValue(String value) {

    }
}
