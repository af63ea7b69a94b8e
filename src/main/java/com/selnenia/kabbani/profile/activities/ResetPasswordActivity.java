/*
 * Lets a user finish a password reset with a code, or ask for a new code. The account identifier
 * comes from the launching intent under EXTRA_IDENTIFIER and is sent by both requests. Clicks go
 * through onClick: the confirm button runs validateFields, which stops at the first failing field
 * and otherwise calls changePasswordWithCode, and the underlined resend link calls resendCode.
 * Each request shows the loader, then hands a request model and a callback to a new
 * DefaultApiHandler. The callbacks dismiss the loader and then either open LoginActivity or show a
 * toast.
 */
package com.selnenia.kabbani.profile.activities;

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
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnChangePasswordByCode;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnForgotPasswordListener;
import com.selnenia.kabbani.profile.networkLayer.models.ChangePasswordByCodeRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ForgotPasswordRequest;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that launchers must set to the account identifier; it is read again on each
     * request rather than cached in a field.
     */
    public static final String EXTRA_IDENTIFIER = "extra_identifier";
    private TextView tvResendCode;
    private EditText etActivationCode;
    private EditText etNewPassword;
    private EditText etConfirmNewPassword;
    private Button btnConfrirm;

    /**
     * Returns null when the extra is missing, as Intent.getStringExtra does, and the request then
     * carries a null identifier.
     */
    private String getIdentifier() {
        return getIntent().getStringExtra(EXTRA_IDENTIFIER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.ic_settings);
        setTitleText(R.string.resend_code);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // initViews looks views up by id, so it relies on the layout from getLayoutResource
        // already being in place once super.onCreate has run.
        initViews();
    }

    private void initViews() {
        tvResendCode = (TextView) findViewById(R.id.tvResendCode);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmNewPassword = (EditText) findViewById(R.id.etConfirm);
        btnConfrirm = (Button) findViewById(R.id.btnConfirm);
        etActivationCode = (EditText) findViewById(R.id.etActivationCode);

        // Spannable string for the Resend Code TextView
        SpannableString content = new SpannableString(getResources().getString(R.string.resend_code));
        // Underlines the whole text, from index 0 to its length, with flags 0, so the text reads
        // as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        tvResendCode.setText(content);

        // set onclick listeners.
        tvResendCode.setOnClickListener(this);
        // Both views share this activity as their listener, and onClick tells them apart by view
        // id.
        btnConfrirm.setOnClickListener(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_password;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // This screen takes no ApiResultReceiver; its results arrive only through the callbacks
        // passed to DefaultApiHandler.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                validateFields();
                break;
            case R.id.tvResendCode:
                // An exception thrown while starting the request is only printed, so the user sees
                // no message for it.
                try {
                    resendCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and return at the first failure, so only one field shows an error at a
     * time: with both the code and the password empty, only the code field is flagged. The code is
     * checked for emptiness only, not for format. An empty confirm field can match only an empty
     * password, and the earlier check already rejects that case.
     */
    private void validateFields() {

        if (TextUtils.isEmpty(etActivationCode.getText().toString())) {
            etActivationCode.setError("Invalid activation code");
            return;
        }

        if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            etNewPassword.setError(getString(R.string.filed_Required));
            return;
        }

        // Both sides are compared as typed, so "abc " does not match "abc". The request below
        // sends the same untrimmed new-password text.
        if (!etConfirmNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
            etConfirmNewPassword.setError(getResources().getString(R.string.password_mismatch));
            return;
        }

        try {
            changePasswordWithCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changePasswordWithCode() throws Exception {
        // The loader is shown before the request is built, and each callback below dismisses it.
        showLoader(getString(R.string.please_wait));

        ChangePasswordByCodeRequest request = new ChangePasswordByCodeRequest();
        request.setCode(etActivationCode.getText().toString());
        request.setIdentifier(getIdentifier());
        request.setPassword(etNewPassword.getText().toString());

        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestChangePasswordByCode(request, new OnChangePasswordByCode() {
            @Override
            public void onSuccess() {
                dismissLoader();
                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a LoginActivity already in the back stack is
                // brought forward and everything above it, this screen included, is cleared.
                // Otherwise a new LoginActivity is pushed on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onFail() {
                dismissLoader();
                // onFail carries no detail here, so the user sees only a generic message, and the
                // fields keep their text for a retry.
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends only the identifier to the forgot-password request in order to get another code; the
     * typed fields are left untouched.
     */
    private void resendCode() throws Exception {
        showLoader(getString(R.string.please_wait));
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setIdentifier(getIdentifier());

        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestForgotPassword(request, new OnForgotPasswordListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.code_sent), Toast.LENGTH_SHORT).show();
                dismissLoader();
            }

            @Override
            public void onFail(Exception e) {
                // The exception passed in is not shown or logged; the user gets only the generic
                // error toast.
                dismissLoader();
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
