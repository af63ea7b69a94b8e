/*
 * Screen where the current user changes their password. A tap on confirm runs checks on the three
 * inputs. Only when they pass does it build a request carrying the current user ID and hand it to
 * the use case, with a loader shown until a callback arrives. Success shows a toast and closes the
 * screen; any failure shows a generic error and leaves the user on the form.
 */
package com.selnenia.kabbani.Settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.google.gson.Gson;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    Button btnConfrirm;
    EditText etNewPassword, etConfirmNewPassword, etOldPassword;
    private ChangePasswordUseCase changePasswordUseCase;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.settings);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // A fresh Gson is handed to the use case, which uses it to parse the server's replies.
        changePasswordUseCase = new ChangePasswordUseCase(new Gson());
        initViews();
    }

    private void initViews() {
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmNewPassword = findViewById(R.id.etConfirm);
        etOldPassword = findViewById(R.id.etOldPassword);
        btnConfrirm = findViewById(R.id.btnConfirm);
        btnConfrirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                validateFields();

        }


    }

    /**
     * Checks run in this order: old, new, confirm, then equality. The first failure puts an error
     * on that field and stops, so only one error shows per tap. For example, an empty old password
     * with mismatched new ones flags only the old field.
     */
    private void validateFields() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmNewPassword = etConfirmNewPassword.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            etOldPassword.setError(getString(R.string.filed_Required));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            etNewPassword.setError(getString(R.string.filed_Required));
            return;
        }
        if (TextUtils.isEmpty(confirmNewPassword)) {
            etConfirmNewPassword.setError(getString(R.string.filed_Required));
            return;
        }
        // The comparison is exact and case-sensitive, and the old password is not compared with
        // the new one.
        if (!newPassword.equals(confirmNewPassword)) {
            etConfirmNewPassword.setError(getString(R.string.password_mismatch));
            return;
        }

        changePassword(oldPassword, newPassword);

    }

    /**
     * The request's guid is the current user ID from GlobalMethods, and both passwords go in
     * exactly as typed, without trimming.
     */
    private void changePassword(String oldPassword, String newPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setGuid(GlobalMethods.getUserID());
        changePasswordRequest.setOldPassword(oldPassword);
        changePasswordRequest.setNewPassword(newPassword);

        // Each callback below dismisses this loader, so both success and failure clear it.
        showLoader(getString(R.string.loading));
        changePasswordUseCase.changePassword(changePasswordRequest, new ChangePasswordUseCase.Listener() {
            @Override
            public void onChangePasswordSuccess() {
                dismissLoader();
                Toast.makeText(ChangePasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_SHORT).show();
                finish();

            }

            @Override
            public void onChangePasswordFail(ChangePasswordUseCase.FailReason r) {
                dismissLoader();
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
