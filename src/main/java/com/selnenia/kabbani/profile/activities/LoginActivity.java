/*
 * Login screen that signs a user in with an identity and password, or skips into the app with an
 * anonymous session. onCreate hides the toolbar, wires the views, starts location updates and asks
 * PushNotificationController for registration settings, using a language code chosen from the
 * current locale. Each location fix updates the latitude and longitude fields, and signIn attaches
 * them to the SignInRequest only when both are non-zero. A sign-in result either opens the
 * verification screen or finishes this screen and opens the main page. The anonymous path stores
 * the returned Login through DataPersistence and then does the same.
 */
package com.selnenia.kabbani.profile.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.b_app_repositories.network.FileToUpload;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.location.LocationActivity;
import com.selnenia.kabbani.profile.Model.Login;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestAnonymousLogin;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignIn;
import com.selnenia.kabbani.profile.networkLayer.models.SignInRequest;
import com.lib.apps2you.push_notification.PushNotificationController;
import com.lib.apps2you.push_notification.api.listener.ResponseListener;
import com.lib.apps2you.push_notification.api.model.ApiResponse;
import com.lib.apps2you.push_notification.exception.PushException;
import com.lib.apps2you.push_notification.get_settings.SettingHeader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends LocationActivity implements View.OnClickListener {
    /**
     * Zero means no location fix yet; signIn sends coordinates only when neither value is zero.
     */
    private double latitude = 0, longitude = 0;
    private FileToUpload[] files;

    TextView tvSignUp;
    TextView tvSkip;
    TextView tvForgogtPassword;
    Button btnLogin;
    EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        initViews();
        startLocationService(true, false, false, 1);
        try {
            getRegistrationSettings();
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    private void getRegistrationSettings() throws PushException {
        // The language code for this request comes from getNotificationLanguage.
        PushNotificationController.getInstance().getRegistrationSettings(this, getNotificationLanguage(),
                new ResponseListener<ApiResponse<ArrayList<SettingHeader>>>() {
                    @Override
                    public void Success(ApiResponse<ArrayList<SettingHeader>> arrayListApiResponse) {
                        if (arrayListApiResponse != null) {
                            ArrayList<SettingHeader> lstSettings = new ArrayList<>(arrayListApiResponse.getData());
                        }
                    }

                    @Override
                    public void failure(String s) {
                        // A failed settings fetch only shows a short toast.
                        Toast.makeText(LoginActivity.this, "Push settings error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps the current language to a code string: "ar" gives "2", "en" gives "1", and any other
     * language falls back to "2", e.g. "fr" yields "2".
     */
    private String getNotificationLanguage() {
        switch (getCurrentLanguage().getLanguage()) {
            case "ar":
                return "2";
            case "en":
                return "1";
            default:
                return "2";
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null location leaves the last known coordinates in place.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onLocationTurnedOn() {
        // Restarts updates with the same arguments as onCreate once the user turns location on.
        startLocationService(true, false, false, 1);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    private void initViews() {
        tvSignUp = (TextView) findViewById(R.id.tvSignUp);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvForgogtPassword = (TextView) findViewById(R.id.tvForgetPassword);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        SpannableString registerHereString = new SpannableString(getString(R.string.register_here));
        // The underline covers the whole register-here text, and 0 is passed as the span flags.
        registerHereString.setSpan(new UnderlineSpan(), 0, registerHereString.length(), 0);
        String noAccountString = getString(R.string.no_account);

        // Only the register-here part is underlined; the plain no-account text and a space come
        // before it in the same TextView, so a tap anywhere on the line opens sign-up.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(noAccountString)
                .append(" ")
                .append(registerHereString);

        tvSignUp.setText(ssb);

        SpannableString skip = new SpannableString(getResources().getString(R.string.skip));
        skip.setSpan(new UnderlineSpan(), 0, skip.length(), 0);
        tvSkip.setText(skip);

        SpannableString forgotPassword = new SpannableString(getResources().getString(R.string.forgot_password));
        forgotPassword.setSpan(new UnderlineSpan(), 0, forgotPassword.length(), 0);
        tvForgogtPassword.setText(forgotPassword);

        tvForgogtPassword.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // The error is put on the username field even when only the password is empty.
                if (!validateFields()) {
                    etUserName.setError(getResources().getString(R.string.invalid_phone));
                } else {
                    signIn();
                }

                break;
            case R.id.tvForgetPassword:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tvSignUp:
                LauncherActivity.openSignUpActivity(this);
                break;
            case R.id.tvSkip:
                try {
                    // Exceptions thrown while starting the anonymous request are printed and not
                    // shown to the user.
                    loginAnonymous();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void signIn() {
        SignInRequest request = new SignInRequest();
        // The typed identity passes through GlobalMethods.numberToEnglish before it is sent, while
        // the password is sent exactly as typed.
        request.setIdentity(GlobalMethods.numberToEnglish(etUserName.getText().toString()));
        request.setPrivatekey(etPassword.getText().toString());
        request.setType(1);
        // A fix at exactly 0 on either axis is treated as no fix, so neither coordinate is sent.
        if (latitude != 0.0 && longitude != 0.0) {
            request.setLongitude(longitude);
            request.setLatitude(latitude);
        }
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestSignIn(request, new OnRequestSignIn() {
            @Override
            public void onSuccess(Login login, int code) {
                if (login != null) {
                    // Code 101 sends the user to the verification screen with the returned guid
                    // and the submitted identity instead of the main page.
                    if (code == 101) {
                        LauncherActivity.openVerifyRegisterActivity(LoginActivity.this, login.getGuid(), request.getIdentity() + "");
                        dismissLoader();
                    } else {
                        // This screen is finished before the main page opens, so it is not left in
                        // the back stack.
                        finish();
                        LauncherActivity.openMainPageActvity(LoginActivity.this);
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Error logging in", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onFail(Exception e, int code) {
                Toast.makeText(LoginActivity.this, "Error logging in", Toast.LENGTH_SHORT).show();
                dismissLoader();
            }
        });
    }


    private boolean validateFields() {
        // TextUtils.isEmpty checks only for zero length, so a field holding only spaces counts as
        // filled.
        if (TextUtils.isEmpty(etUserName.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString()))
            return false;
        else
            return true;
    }

    public boolean isValid() {
        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(etUserName.getText().toString().trim());
        return matcher.matches();
    }

    private void loginAnonymous() throws Exception {
        // The loader shown here is dismissed in both the success and failure callbacks.
        showLoader(getString(R.string.loading));
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestAnonymousLogin(new OnRequestAnonymousLogin() {
            @Override
            public void onSuccess(Login login) {
                dismissLoader();
                // The login is marked anonymous before it is stored.
                login.setAnonymous(true);
                // Any stored session is cleared first, so the anonymous login replaces it rather
                // than sitting beside it.
                DataPersistence.getInstance().logout();
                DataPersistence.getInstance().insertLogin(login);
                finish();
                LauncherActivity.openMainPageActvity(LoginActivity.this);
            }

            @Override
            public void onFail(Exception e) {
                // Failure only hides the loader; the user stays on this screen with no message.
                dismissLoader();
            }
        });
    }
}
