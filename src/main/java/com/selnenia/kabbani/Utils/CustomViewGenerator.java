/*
 * Builds the editable rows of a profile form from server-side ProfileTemplate entries. Each add
 * method first copies the template's tag and value into the caller's ProfileField. It then
 * configures a custom view with a label, an icon and the template, pre-fills the view where there
 * is a value, and registers a callback. From then on the callback writes each user edit back into
 * the ProfileField. The only state the generator holds is the Context, so the ProfileField objects
 * passed in are what the caller reads to collect the form's results.
 */
package com.selnenia.kabbani.Utils;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.CustomView.CustomDateView;
import com.selnenia.kabbani.profile.CustomView.CustomDropDownView;
import com.selnenia.kabbani.profile.CustomView.CustomNumerView;
import com.selnenia.kabbani.profile.CustomView.CustomRecordView;
import com.selnenia.kabbani.profile.CustomView.CustomRegularView;
import com.selnenia.kabbani.profile.CustomView.CustomView;
import com.selnenia.kabbani.profile.CustomView.EmailCustomView;
import com.selnenia.kabbani.profile.Model.FieldProperties;
import com.selnenia.kabbani.profile.Model.JobTitleOther;
import com.selnenia.kabbani.profile.Model.ProfileField;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;

import java.util.LinkedHashMap;
import java.util.Locale;

public class CustomViewGenerator {

    /**
     * These tag strings match ProfileTemplate tags; the two public ones are reused by
     * DataPersistence as keys of its profile map.
     */
    public static final String TAG_FIRST_NAME = "FIRSTNAME";
    public static final String TAG_LAST_NAME = "LASTNAME";
    private static final String TAG_ADDRESS = "HOME";
    private static final String TAG_REGISTRY_NUMBER = "REGISTRYNUMBER";
    private static final String TAG_FATHER_NAME = "FATHERNAME";
    /**
     * This Context constructs every view and resolves every label string and icon drawable for as
     * long as the generator is used.
     */
    private final Context context;

    public CustomViewGenerator(Context context) {
        this.context = context;
    }


    /**
     * Builds the birth-date row; the template's stored value is treated as a timestamp and shown
     * as dd/MM/yyyy, while an empty or null value leaves the view blank.
     */
    public CustomView addDateField(final ProfileTemplate template, final ProfileField profileField) {
        // Seeding the field with the template's tag and value means a row the user never touches
        // is still submitted with its original value.
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        final CustomDateView customDateView = new CustomDateView(this.context);
        // The public/private checkbox title is made visible only when the template asks for it;
        // otherwise the view keeps its default visibility.
        if (template.isShowIsPublicTitle())
            customDateView.checkBoxTitleVisible(View.VISIBLE);
        customDateView.setField(this.context.getString(R.string.dob), this.context.getResources().getDrawable(R.drawable.dob), template);
        customDateView.setCustomTag(template.getTag());
        if (!TextUtils.isEmpty(template.getValue()))
            customDateView.setValue(DateTimeUtils.getDateFromTimeStamp(template.getValue(),"dd/MM/yyyy", Locale.US));


        // Each edit overwrites the field value, and because a checked box means public the privacy
        // flag is stored as its negation, e.g. checked=true gives private=false; the second and
        // fourth callback arguments are ignored here.
        customDateView.implementUserData((value, dropDownListTag, checked, name) -> {
            profileField.setValue(value);
            profileField.setPrivate(!checked);

        });

        return customDateView;
    }


    /**
     * Builds the email row; setRequired mutates the caller's template, so the row is required
     * whatever the template originally said.
     */
    public CustomView addEmailField(final ProfileTemplate template, final ProfileField profileField) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        template.setRequired(true);
        final EmailCustomView customEmailView = new EmailCustomView(this.context);
        if (template.isShowIsPublicTitle())
            customEmailView.checkBoxTitleVisible(View.VISIBLE);
        customEmailView.setField(this.context.getString(R.string.email), this.context.getResources().getDrawable(R.drawable.email), template);
        customEmailView.setCustomTag(template.getTag());
        if (!TextUtils.isEmpty(template.getValue()))
            customEmailView.setValue(template.getValue());
        customEmailView.implementUserData((value, dropDownListTag, checked, name) -> {
            profileField.setValue(value);
            profileField.setPrivate(!checked);


        });
        return customEmailView;
    }

    /**
     * Builds the job drop-down; besides value and privacy, the callback's second argument is
     * stored in the JobTitleOther model, the same model that setField receives.
     */
    public CustomView addJobField(final ProfileTemplate template, LinkedHashMap<String, String> map, final ProfileField profileField, JobTitleOther jobTitleOtherModel) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        final CustomDropDownView customJobView = new CustomDropDownView(this.context);
        if (template.isShowIsPublicTitle())
            customJobView.checkBoxTitleVisible(View.VISIBLE);
        customJobView.setCustomTag(template.getTag());
        customJobView.implementUserData((value, jobTitleOtherText, checked, name) -> {
            profileField.setValue(value);
            profileField.setPrivate(!checked);
            jobTitleOtherModel.setJobTitleOtherText(jobTitleOtherText);

        });


        // The options map and the callback are in place before setField runs and before
        // setSelection is handed the stored template value.
        customJobView.setMap(map);

        customJobView.setField(this.context.getString(R.string.job), this.context.getResources().getDrawable(R.drawable.job), template, jobTitleOtherModel);

        customJobView.setSelection(template.getValue());

        return customJobView;
    }


    /**
     * Builds the phone row in the same order as the email row, but without forcing it to be
     * required.
     */
    public CustomView addMobileField(final ProfileTemplate template, final ProfileField profileField) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        final CustomNumerView numerView = new CustomNumerView(this.context);
        if (template.isShowIsPublicTitle())
            numerView.checkBoxTitleVisible(View.VISIBLE);
        numerView.setField(this.context.getString(R.string.phone), this.context.getResources().getDrawable(R.drawable.mobile), template);
        numerView.setCustomTag(template.getTag());
        if (!TextUtils.isEmpty(template.getValue()))
            numerView.setValue(template.getValue());

        numerView.implementUserData((value, dropDownListTag, checked, name) -> {
            profileField.setValue(value);
            profileField.setPrivate(!checked);

        });
        return numerView;
    }

    /**
     * Generic text row: the label and icon resource id come from FieldProperties, and inputType is
     * an Android InputType flag set that is applied before setField.
     */
    public CustomView addTextField(final ProfileTemplate template, final FieldProperties fieldProperties, final ProfileField profileField, int inputType) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        final CustomRegularView customRegularView = new CustomRegularView(this.context);
        if (template.isShowIsPublicTitle())
            customRegularView.checkBoxTitleVisible(View.VISIBLE);
        customRegularView.setInputType(inputType);
        customRegularView.setField(fieldProperties.getFieldName(), this.context.getResources().getDrawable(fieldProperties.getDrawable()), template);
        customRegularView.setCustomTag(template.getTag());
        if (!TextUtils.isEmpty(template.getValue()))
            customRegularView.setValue(template.getValue());

        customRegularView.implementUserData((value, dropDownListTag, checked, name) -> {
            profileField.setValue(value);
            profileField.setPrivate(!checked);


        });

        return customRegularView;
    }

    /**
     * Password row: unlike the other rows the view is not pre-filled, the privacy checkbox is
     * shown only when the template enables privacy, and the field is stored as private whatever
     * the checkbox says.
     */
    public CustomView addPasswordField(final ProfileTemplate template, final ProfileField profileField) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        template.setRequired(true);
        final CustomRegularView customRegularView = new CustomRegularView(this.context);
        // setField returns the view, so input type, checkbox and callback are chained on it;
        // TYPE_CLASS_TEXT combined with the password variation masks the typed characters.
        customRegularView.setField(this.context.getString(R.string.password), this.context.getResources().getDrawable(R.drawable.ic_login_password), template)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .showCheckBox(template.isEnablePrivacy())
                .implementUserData((value, dropDownListTag, checked, name) -> {
                    profileField.setValue(value);
                    profileField.setPrivate(true);
                });
        return customRegularView;
    }


    /**
     * Built the same way as addPasswordField but with the confirmation label; its field is
     * likewise always stored as private.
     */
    public CustomView addConfirmPasswordField(final ProfileTemplate template, final ProfileField profileField) {
        profileField.setTag(template.getTag());
        profileField.setValue(template.getValue());
        template.setRequired(true);
        final CustomRegularView customRegularView = new CustomRegularView(this.context);
        customRegularView
                .setField(this.context.getString(R.string.confirm_password), this.context.getResources().getDrawable(R.drawable.ic_login_password), template)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .showCheckBox(template.isEnablePrivacy())
                .implementUserData((value, dropDownListTag, checked, name) -> {
                    profileField.setValue(value);
                    profileField.setPrivate(true);
                });
        return customRegularView;
    }


    /**
     * One view edits two fields, the registry number typed as text and the area picked from map.
     * The registry template alone decides the label, icon, checkbox title and input type.
     */
    public CustomRecordView addAreaAndRegistryFiled(final ProfileTemplate registryRecord, final FieldProperties fieldProperties, final ProfileField registryField, int inputType, final ProfileTemplate areaRecord, LinkedHashMap<String, String> map, final ProfileField areaField) {
        final CustomRecordView customRecordView = new CustomRecordView(this.context);
        customRecordView.setMap(map);

        // A single checkbox drives the privacy of both fields, so each call writes them together,
        // e.g. ("123", "north", true) stores both values and marks both fields public.
        customRecordView.implementUserData((registryValue, areaValue, checked, name) -> {
            registryField.setValue(registryValue);
            registryField.setPrivate(!checked);
            areaField.setValue(areaValue);
            areaField.setPrivate(!checked);
        });


        registryField.setTag(registryRecord.getTag());
        registryField.setValue(registryRecord.getValue());
        if (registryRecord.isShowIsPublicTitle())
            customRecordView.checkBoxTitleVisible(View.VISIBLE);
        customRecordView.setInputType(inputType);
        customRecordView.setField(fieldProperties.getFieldName(), this.context.getResources().getDrawable(fieldProperties.getDrawable()), registryRecord);
        customRecordView.setCustomTag(registryRecord.getTag());
        if (!TextUtils.isEmpty(registryRecord.getValue()))
            customRecordView.setValue(registryRecord.getValue());


        // The area template contributes only its tag and value, and that value becomes the
        // drop-down selection.
        areaField.setTag(areaRecord.getTag());
        areaField.setValue(areaRecord.getValue());
        customRecordView.setSelection(areaRecord.getValue());
        return customRecordView;
    }


}
