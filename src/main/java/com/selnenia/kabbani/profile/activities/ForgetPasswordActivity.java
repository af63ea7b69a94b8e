/*
 * Screen that requests a password reset for the identifier typed into etEmail. A click on the
 * confirm button checks the input length, then requestForgotPassword shows a loader and sends a
 * ForgotPasswordRequest through DefaultApiHandler, and both callbacks hide the loader. Success
 * opens a dialog whose continue button starts ResetPasswordActivity with the same identifier under
 * the "extra_identifier" extra. Failure shows the exception's localized message as a toast. The
 * toolbar image, title, color and back indicator are set in onCreate before the views are looked
 * up.
 */
package com.selnenia.kabbani.profile.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnForgotPasswordListener;
import com.selnenia.kabbani.profile.networkLayer.models.ForgotPasswordRequest;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    Button btnConfirm;
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.forgot_password);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
    }

    private void initViews() {
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        etEmail = (EditText) findViewById(R.id.etEmail);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forget_password;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            // Input that is empty or shorter than 8 characters is rejected with an error on the
            // field, e.g. "1234567" fails while "12345678" is sent.
            if (TextUtils.isEmpty(etEmail.getText().toString()) || etEmail.getText().toString().length() < 8) {
                etEmail.setError(getResources().getString(R.string.invalid_phone_number));
            } else {
                try {
                    // Exceptions thrown while starting the request are only printed; the user sees
                    // no message for them.
                    requestForgotPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_reset_password);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // The width is set to fill the screen after the content view is attached, and the height
        // follows the layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier is read from the field when continue is tapped and handed to the
                // reset screen as an extra.
                Intent i = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class).putExtra("extra_identifier", etEmail.getText().toString());
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestForgotPassword() throws Exception {
        // The loader is shown before the request is sent and is dismissed in both the success and
        // failure callbacks.
        showLoader(getString(R.string.loading));
        ForgotPasswordRequest req = new ForgotPasswordRequest();
        req.setIdentifier(etEmail.getText().toString());
        final DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestForgotPassword(req, new OnForgotPasswordListener() {
            @Override
            public void onSuccess() {
                dismissLoader();
                showDialog();
            }

            @Override
            public void onFail(Exception e) {
                dismissLoader();
                Toast.makeText(ForgetPasswordActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
