/*
 * Builds a labelled profile field that pairs a free-text box with a spinner of choices, an icon
 * and a public checkbox. setMap fills the spinner from a LinkedHashMap: its values are shown and
 * its keys are reported. setField wires the label, the privacy state and the listeners, and
 * implementUserData installs the callback. Each text edit, spinner pick or checkbox toggle pushes
 * the text, the selected key, the checked state and the label to that callback. Callers should run
 * implementUserData and setMap before setField if the initial state is to be reported.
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
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.UserDetailInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomRecordView extends LinearLayout implements CustomView {

    private TextView tvLabel;
    private TextView tvCheckBoxTitle;
    private TextView tvRequired;
    private ImageView ivIcon;
    private EditText etField;
    private Spinner spinner;
    private CheckBox cbPublic;
    private boolean fieldRequired;
    /**
     * Mirrors the public checkbox; it is updated only by the checkbox listener and is forwarded
     * with every callback.
     */
    private boolean fieldChecked = false;
    private CustomViewData customViewData;
    private LinkedHashMap<String, String> map;
    private ArrayAdapter<String> arrayAdapter;
    private String tag;
    private String fielLabel = "";
    /**
     * Key of the last spinner item chosen; it stays empty until onItemSelected runs.
     */
    private String selectedValue = "";


    public CustomRecordView(Context context) {
        super(context);
        init();
    }

    public CustomRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout into this LinearLayout and caches its children; every constructor calls
     * it, so the views exist before any setter runs.
     */
    private void init() {
        inflate(getContext(), R.layout.custom_record_view, this);
        tvLabel = findViewById(R.id.tvLabel);
        tvCheckBoxTitle = findViewById(R.id.tvCheckboxTitle);
        tvRequired = findViewById(R.id.tvRequired);
        ivIcon = findViewById(R.id.ivIcon);
        spinner = findViewById(R.id.spinner);
        cbPublic = findViewById(R.id.cbPublic);
        etField = findViewById(R.id.etField);
        etField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback is unset until implementUserData, so any exception thrown here,
                // including that null access, is swallowed. This path sends the untrimmed text,
                // whereas the spinner and checkbox paths trim it.
                try {
                    customViewData.getData(etField.getText().toString(), selectedValue, fieldChecked, fielLabel);

                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows the map's values in insertion order, so spinner position i lines up with the i-th key;
     * with no map the spinner is disabled instead.
     */
    private void initSpinner() {
        if (map != null) {
            List<String> list = new ArrayList<>();
            for (String key : map.keySet()) {
                list.add(map.get(key));
            }
            arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, list);
            spinner.setAdapter(arrayAdapter);
        } else {
            spinner.setEnabled(false);
        }
    }

    public CustomRecordView setField(String name, Drawable drawable, ProfileTemplate template) {
        tvLabel.setText(name);
        fielLabel = name;
        ivIcon.setImageDrawable(drawable);
        // Set before setChecked below, so an initial privacy state that differs from unchecked is
        // reported through this listener.
        cbPublic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            fieldChecked = isChecked;
            if (customViewData != null) {
                int position = spinner.getSelectedItemPosition();
                // Resolves the key at the current spinner position, falling back to the last
                // picked key when there is no map or no valid selection.
                String key = (map != null && position >= 0 && position < map.size())
                        ? new ArrayList<>(map.keySet()).get(position) : selectedValue;
                customViewData.getData(
                        etField.getText().toString().trim(), key, fieldChecked, name
                );
            }
        });
        // Template privacy is inverted: a private field starts unchecked.
        cbPublic.setChecked(!template.isPrivate());
        showCheckBox(template.isEnablePrivacy());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (customViewData != null) {
                    // Position indexes a key list built from the same map, so item 1 of {a=Apple,
                    // b=Banana} yields key b.
                    List<String> list = new ArrayList<>(map.keySet());
                    selectedValue = list.get(position);
                    customViewData.getData(etField.getText().toString().trim(),
                            selectedValue, fieldChecked, name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return this;
    }


    /**
     * Selects the first key that equals selection ignoring case, so "B" selects position 1 in the
     * map above; no match or missing state leaves the spinner unchanged.
     */
    public void setSelection(String selection) {
        if (selection == null || arrayAdapter == null || spinner == null || map == null) {
            return;
        }
        List<String> list = new ArrayList<>(map.keySet());
        int count = 0;
        for (String item : list) {
            if (item.equalsIgnoreCase(selection)) {
                spinner.setSelection(count);
                break;
            }
            count++;
        }
    }

    public void showCheckBox(boolean isShow) {
        cbPublic.setVisibility(isShow ? VISIBLE : GONE);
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

    /**
     * Ignores the detail and returns this view unchanged.
     */
    @Override
    public CustomView setData(UserDetailInterface userDetailInterface) {
        return this;
    }

    public CustomRecordView setInputType(int type) {
        etField.setInputType(type);
        return this;
    }

    /**
     * Only the text box is checked, and the spinner choice never affects validity; blank or
     * whitespace-only text gets the required-field error.
     */
    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(etField.getText().toString().trim())) {
            etField.setError(getResources().getString(R.string.filed_Required));
            return false;
        }
        return true;
    }

    @Override
    public void checkBoxTitleVisible(int visiblity) {
        tvCheckBoxTitle.setVisibility(visiblity);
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
     * Returns the key, not the displayed value, for the spinner's current position, or an empty
     * string when no map was set.
     */
    @Override
    public String getValue() {
        if (map != null) {
            return new ArrayList<>(map.keySet()).get(spinner.getSelectedItemPosition());
        }
        return "";
    }

    /**
     * Sets only the text box; setText also triggers the watcher, so the callback receives the new
     * text.
     */
    @Override
    public void setValue(String value) {
        etField.setText(value);
    }
}
