/*
 * Shows a full-screen splash and then decides where the app goes after launch. onCreate starts a
 * request for all ads, and either outcome of that request calls startSplash. startSplash waits one
 * second, then goes to the main page on a restart, to the token check when a user is logged in,
 * and to login otherwise. The token check goes to main if the access token is still valid,
 * refreshes it if only the refresh token is still valid, and sends the user to login when both
 * have expired. The delayed step runs on splashHandler, whose pending callbacks are cleared in
 * onDestroy.
 */
package com.selnenia.kabbani;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.Utils.SessionManagement;
import com.selnenia.kabbani.ads.mockObjects.AdsResponse;
import com.selnenia.kabbani.ads.networkLayer.callbacks.OnRequestAllAdsPost;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.profile.Model.Login;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestRefreshToken;
import com.selnenia.kabbani.profile.networkLayer.models.RefreshTokenRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lib.apps2you.push_notification.PushNotificationController;

public class SplashActivity extends BaseActivity {

    /**
     * Read by getIsRestart. An intent built with newIntent(context, true) skips the login and
     * token checks and goes straight to the main page.
     */
    public static final String EXTRA_IS_RESTART = "extra_is_restart";
    private final SessionManagement sessionManagement = new SessionManagement();
    /**
     * Created with no looper argument while the activity is built, so it binds to the main thread,
     * and the delayed navigation runs on the UI thread.
     */
    private final Handler splashHandler = new Handler();

    public static Intent newIntent(Context context, boolean restart) {
        return new Intent(context, SplashActivity.class)
                .putExtra(EXTRA_IS_RESTART, restart);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //makes the splash full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ads request runs before the timer starts. The splash therefore lasts as long as that
        // request plus the one-second delay in startSplash.
        getAllAds();
        hideToolbar();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending one-second navigation, so a splash that is destroyed early does not
        // start another screen afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns no result receiver; this screen's requests report through the callbacks passed to
     * the API handlers instead.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * A missing intent or a missing extra both count as a normal start (false).
     */
    private boolean getIsRestart(){
        if (getIntent() != null) {
            return getIntent().getBooleanExtra(EXTRA_IS_RESTART, false);
        }

        return false;
    }

    private void startSplash() {
        // After 1000 ms, the restart flag takes priority over the login state.
        splashHandler.postDelayed(() -> {
            if (getIsRestart()) {
                goToMain();
            }else if (DataPersistence.getInstance().isLoggedIn()) {
                    checkTokens();}

            else {
                goToLogin();
            }
        }, 1000);
    }

    private void checkTokens(){
        // A refresh is tried only when the access token has expired and the refresh token has not.
        if(sessionManagement.isAccessTokenExpired()){
            if(!sessionManagement.isRefreshTokenExpired()){
                refreshToken();
            }else{
                goToLogin();
            }
        }else{
            goToMain();
        }
    }


    private void goToMain() {
        // Navigates only while BaseActivity reports the splash as the current activity. Otherwise
        // nothing starts and the splash stays unfinished.
        if (BaseActivity.getCurrentActivity() instanceof SplashActivity) {
            startActivity(new Intent(this, MainPageActivity.class));
            finish();
        }
    }

    private void goToLogin(){
        LauncherActivity.openLoginActivity(this);
        finish();
    }

    /**
     * Sends the persisted refresh token. On success the app opens the main page, and on failure
     * the login screen; both paths finish the splash.
     */
    private void refreshToken(){
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest();
        refreshTokenRequest.setRefreshToken(DataPersistence.getInstance().getLogin().getRefreshToken());
        defaultApiHandler.requestRefreshToken(refreshTokenRequest, new OnRequestRefreshToken() {
            @Override
            public void onSuccess(Login loginObj) {
                Log.i("splash","refresh success");
                LauncherActivity.openMainPageActvity(SplashActivity.this);
                SplashActivity.this.finish();
            }

            @Override
            public void onFail(Exception exception) {
                Log.i("splash","refresh fail");
                LauncherActivity.openLoginActivity(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    public boolean isLauncherActivity() {
        return true;
    }

    /**
     * The ads response itself is not used here; success and failure alike continue to startSplash.
     */
    public void getAllAds(){
        com.selnenia.kabbani.ads.networkLayer.DefaultApiHandler defaultApiHandler = new com.selnenia.kabbani.ads.networkLayer.DefaultApiHandler();

        try {
            defaultApiHandler.getAllAds(new OnRequestAllAdsPost() {
                @Override
                public void onRequestAllAdsSuccess(AdsResponse getPostsRsp) {
                    startSplash();
                }

                @Override
                public void onRequestAllAdsFailed(Exception ex) {
                    startSplash();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printPushLogs() {

        try{
            System.out.println("PushNotificationLogsApp Guid >>>"+ PushNotificationController.getInstance().getAppGuid());
            System.out.println("PushNotificationLogsFirebase ID >>>"+FirebaseInstanceId.getInstance().getToken());
            System.out.println("PushNotificationLogsSubscriber ID >>>"+PushNotificationController.getInstance().getSubscriberID());

        }catch (Exception e){
            Log.d("PushNotificationLogs","Failed to retrieve Push Info \n"+e.getMessage());
        }
    }
}
