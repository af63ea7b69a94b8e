/*
 * Settings screen offering Arabic and English through two buttons, with the current language's
 * button drawn as filled. Tapping the other button opens a confirmation dialog; on OK the activity
 * calls setLanguage, returns RESULT_OK and finishes, and on Cancel nothing changes. Each check
 * asks getCurrentLanguage again, so it does not depend on the language field stored in onCreate.
 */
package com.selnenia.kabbani;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.selnenia.kabbani.apiService.ApiResultReceiver;

public class LanguageActivity extends BaseActivity {

    Button btnArabic, btnEnglish;
    String language;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.ic_header_lang);
        setTitleText(R.string.language);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();

        // Any language other than "en" highlights the Arabic button.
        language = getCurrentLanguage().getLanguage();
        if (language.equalsIgnoreCase("en"))
            setButton(R.id.btnEnglish);
        else setButton(R.id.btnArabic);
    }

    private void initViews() {
        btnArabic = (Button) findViewById(R.id.btnArabic);
        btnEnglish = (Button) findViewById(R.id.btnEnglish);
        btnEnglish.setOnClickListener(v -> {
            // The change is prompted for only when the current language is not already the one
            // tapped.
            if (!getCurrentLanguage().getLanguage().equalsIgnoreCase("en"))
                changeLanguage();
        });

        btnArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the English button: tapping Arabic while Arabic is current does nothing.
                if (!getCurrentLanguage().getLanguage().equalsIgnoreCase("ar"))
                    changeLanguage();
            }
        });
    }

    /**
     * Draws the button with this id as selected (round background, white text) and the other as
     * unselected (blue outline, blue text); any other id leaves both unchanged.
     */
    private void setButton(int id) {

        switch (id) {
            case R.id.btnArabic:
                btnArabic.setBackground(getResources().getDrawable(R.drawable.button_round));
                btnArabic.setTextColor(getResources().getColor(R.color.white));
                btnEnglish.setBackground(getResources().getDrawable(R.drawable.button_blue_stroke));
                btnEnglish.setTextColor(getResources().getColor(R.color.blue));
                break;
            case R.id.btnEnglish:
                btnEnglish.setBackground(getResources().getDrawable(R.drawable.button_round));
                btnEnglish.setTextColor(getResources().getColor(R.color.white));
                btnArabic.setBackground(getResources().getDrawable(R.drawable.button_blue_stroke));
                btnArabic.setTextColor(getResources().getColor(R.color.blue));
                break;
        }


    }

    private void changeLanguage() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.change_language_prompt)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // Toggles based on the current language: "ar" switches to English, anything else to
                    // Arabic.
                    if (getCurrentLanguage().getLanguage().equalsIgnoreCase("ar"))
                        setLanguage("en");
                    else
                        setLanguage("ar");
                    // RESULT_OK tells the activity that opened this screen that the language was
                    // changed.
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
        dialog.show();
    }

    /**
     * This screen makes no API calls here, so it gives the base class no receiver.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }
}
