/*
 * Shows one profile date field whose value is picked from a DatePickerDialog and held as epoch
 * milliseconds in time. Tapping the container opens the dialog. A chosen date is written to the
 * text view as dd/MM/yyyy and sent, as epoch seconds, to the CustomViewData callback together with
 * the privacy checkbox state and the field label. setField loads the label, icon, stored date and
 * privacy flags from a ProfileTemplate, implementUserData supplies the callback, and isValid
 * checks a required field against the displayed text.
 */
package com.selnenia.kabbani.profile.CustomView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.UserDetailInterface;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CustomDateView extends LinearLayout implements CustomView {

    TextView tvLabel, tvRequired;
    TextView tvCheckBoxTitle;
    RelativeLayout rvContainer;
    TextView tvField;
    CheckBox cbPublic;
    ImageView ivIcon;
    CustomViewData customViewData;
    String fieldLabel = "";
    boolean fieldChecked = false;
    boolean fieldRequired;
    private String tag;
    /**
     * Epoch milliseconds of the stored or picked date, and 0 until either exists. Every report
     * divides it by 1000, so the callback receives whole seconds.
     */
    private long time;

    public CustomDateView(Context context) {
        super(context);
        init(context);
    }

    public CustomDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomDateView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by all four constructors. The context argument is not read; the view's own
     * getContext() is used to inflate the layout into this LinearLayout before the child views are
     * looked up.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.custom_date_view, this);
        tvLabel = findViewById(R.id.tvLabel);
        tvRequired = findViewById(R.id.tvRequired);
        tvCheckBoxTitle = findViewById(R.id.tvCheckboxTitle);
        rvContainer = findViewById(R.id.rvContainer);
        tvField = findViewById(R.id.tvField);
        cbPublic = findViewById(R.id.cbPublic);
        ivIcon = findViewById(R.id.ivIcon);

        rvContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the device's current date, not on the stored one.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {

                        // DatePicker months are zero-based like GregorianCalendar's, so the month
                        // passes through unchanged. The calendar uses the default time zone and
                        // midnight of that day.
                        Calendar cal = new GregorianCalendar(selectedyear, selectedmonth, selectedday);
                        long hiremilis = cal.getTimeInMillis();

                        // Seconds are what DateTimeUtils is given here and what the callback
                        // receives below.
                        hiremilis /= 1000;


                        String dateFromTimeStamp = DateTimeUtils.getDateFromTimeStamp(String.valueOf(hiremilis), "dd/MM/yyyy", Locale.US);


                        tvField.setText(dateFromTimeStamp);

                        // Kept in milliseconds so the checkbox listener in setField can report
                        // this same date later.
                        time = cal.getTimeInMillis();

                        // There is no null check here, so implementUserData must have run before a
                        // date is picked. The second value is always empty for this view.
                        customViewData.getData("" + time / 1000, "", cbPublic.isChecked(), fieldLabel);

                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                mDatePicker.show();


            }
        });
    }

    public CustomDateView setField(final String label, Drawable img, ProfileTemplate profileTemplate) {
        tvLabel.setText(label);
        ivIcon.setImageDrawable(img);
        fieldLabel = label;

        fieldRequired = profileTemplate.isRequired();
        // The stored date, in epoch seconds, is what the privacy box reports until another is picked.
        try {
            time = Long.parseLong(profileTemplate.getValue()) * 1000;
        } catch (NumberFormatException ignored) {
        }

        // Attached before setChecked below so the initial privacy state is reported too, provided
        // customViewData is already set. With no date stored or picked, time is 0 and "0" is reported.
        cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fieldChecked = isChecked;
                if (customViewData != null)
                    customViewData.getData("" + time / 1000, "", cbPublic.isChecked(), fieldLabel);
            }
        });


        // A field counts as public exactly when the template does not mark it private.
        cbPublic.setChecked(!profileTemplate.isPrivate());

        showCheckBox(profileTemplate.isEnablePrivacy());

        return this;
    }

    public void showCheckBox(boolean show) {
        cbPublic.setVisibility(show ? VISIBLE : GONE);
    }

    public CustomDateView setData() {

        return this;
    }

    @Override
    public CustomView implementUserData(CustomViewData customViewData) {
        this.customViewData = customViewData;
        return this;
    }

    @Override
    public CustomView setData(UserDetailInterface userInterface) {

        tvField.setText(userInterface.getValue());
        cbPublic.setChecked(userInterface.isPublic());

        return this;
    }

    @Override
    public boolean isValid() {
        // Only required fields are checked, and only against the visible text, so whitespace alone
        // fails. The error is shown on the text view itself.
        if (fieldRequired) {
            if (tvField.getText().toString().trim().equals("")) {
                tvField.setError(getResources().getString(R.string.filed_Required));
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
        // Returns the formatted text, not the epoch seconds sent to the callback.
        return tvField.getText().toString();
    }

    @Override
    public void setValue(String value) {
        tvField.setText(value);
    }
}
