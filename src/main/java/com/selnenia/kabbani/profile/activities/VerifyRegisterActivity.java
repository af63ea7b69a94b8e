/*
 * Verifies a newly registered account by sending the code the user typed together with a GUID.
 * newIntent stores the GUID under EXTRA_GUID. The resend link reads the mobile number from a
 * separate "EXTRA_MOBILE_NUMBER" extra that newIntent does not set, so launchers must add it
 * themselves. The confirm button runs validateRegistration and the underlined link runs
 * resendVerificationCode; each builds a request model and passes it with a callback to a new
 * DefaultApiHandler. A successful verify sets RESULT_OK and opens LoginActivity.
 */
package com.selnenia.kabbani.profile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestVerify;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.VerifyRequest;

public class VerifyRegisterActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_GUID = "verify_extra_guid";
    private TextView tvResendCode;
    private EditText etCode;
    private Button btnConfirm;
    private String mobileNumber;

    /**
     * Builds the launch intent with only the GUID; the mobile-number extra used by the resend link
     * has to be added separately.
     */
    public static Intent newIntent(Context packageContext, String guid) {
        Intent intent = new Intent(packageContext, VerifyRegisterActivity.class);
        intent.putExtra(EXTRA_GUID,guid);
        return intent;
    }

    /**
     * Falls back to "" when the extra is absent, so the verify request gets an empty GUID rather
     * than null.
     */
    private String getGuid() {
        if (getIntent().hasExtra(EXTRA_GUID))
            return getIntent().getStringExtra(EXTRA_GUID);
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify_register;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once at creation; it is null when the extra is missing, and the resend request then
        // carries a null identifier.
        mobileNumber = getIntent().getStringExtra("EXTRA_MOBILE_NUMBER");

        setHomeAsUpIndicator(R.drawable.back);
        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.verify_account);
        setTitleColor(R.color.blue);

        etCode = (EditText) findViewById(R.id.etCode);

        btnConfirm = (android.widget.Button) findViewById(R.id.btnConfirm);

        btnConfirm.setOnClickListener(this);

        tvResendCode = (TextView) findViewById(R.id.tvResendCode);

        SpannableString content = new SpannableString(getString(R.string.resend_code));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        tvResendCode.setText(content);

        tvResendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than these two falls through and is ignored.
        switch (view.getId()) {
            case R.id.btnConfirm:
                validateRegistration();
                break;
            case R.id.tvResendCode:
                resendVerificationCode();
                break;
        }
    }

    private void resendVerificationCode() {
        // The try covers showLoader as well as the request, so any exception thrown while starting
        // is printed and nothing else happens.
        try {
            showLoader(getString(R.string.please_wait));
            ResendMobileRequest request = new ResendMobileRequest();
            // The mobile number serves as the identifier of the resend request.
            request.setIdentifier(mobileNumber);

            DefaultApiHandler apiHandler = new DefaultApiHandler();
            apiHandler.requestResendMobile(request, new OnResendMobileRequest() {
                @Override
                public void onSuccess(ResendMobileRequest request) {
                    // On success the loader is only dismissed: no confirmation is shown and the
                    // returned request is not used.
                    dismissLoader();

                }

                @Override
                public void onFail(Exception e) {
                    dismissLoader();
                    Toast.makeText(VerifyRegisterActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only emptiness of the code is checked. No loader is shown for this request, so neither
     * callback has one to dismiss.
     */
    private void validateRegistration() {
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            etCode.setError(getString(R.string.filed_Required));
            return;
        }
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        VerifyRequest request = new VerifyRequest();
        request.setCode(etCode.getText().toString());
        request.setGuid(getGuid());
        apiHandler.requestVerify(request, new OnRequestVerify() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(VerifyRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                // The result is set before LoginActivity starts, so a caller that launched this
                // screen for a result receives RESULT_OK once it finishes. This screen is not
                // finished here, but FLAG_ACTIVITY_CLEAR_TOP clears it if a LoginActivity sits
                // below it.
                setResult(RESULT_OK);
                Intent intent = new Intent(VerifyRegisterActivity.this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onFail(String e) {
                // The failure text comes from the callback and is shown to the user as it is.
                Toast.makeText(VerifyRegisterActivity.this, e, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
