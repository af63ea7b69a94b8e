/*
 * Gives activities a shared screen shell: it wraps the context for per-activity locale and
 * Calligraphy fonts, puts the subclass layout inside a common frame with a locked drawer and a
 * toolbar, and sends API requests to a service as Intents. onCreate must run before the toolbar,
 * title or receiver members are used, because it binds the views and builds the ApiResultReceiver.
 * The notification and search flags, icon and badge count are stored by setters and read when
 * onCreateOptionsMenu runs; setupBadge applies the count again once the badge view exists. The
 * makeHit methods differ only in the HIT_TYPE number and the upload extras they put on the Intent.
 */
package com.selnenia.kabbani;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.google.android.material.appbar.AppBarLayout;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseActivity extends com.selnenia.core.common_resources.BaseActivity implements OnLocaleChangedListener {
    public Toolbar toolbar;
    TextView titleTV;
    public ApiResultReceiver apiResultReceiver;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.drawerRecyclerView)
    public RecyclerView mRecyclerView;
    ProgressDialog progress;
    TextView textCartItemCount;
    ImageView notificationImage;
    Handler uiHandler;
    /**
     * Attach delegate to Activity.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    public FrameLayout frameLayout;
    ImageView titleIV;
    /**
     * Badge count. It is shown capped at 99 and hidden when it is 0.
     */
    int mCartItemCount = 0;
    /**
     * Drawable resource id that onCreateOptionsMenu puts into the notification image. Setting it
     * after the menu is built does not change the image already shown.
     */
    int notificationIcon;
    /**
     * Read only in onCreateOptionsMenu, so set these before the menu is created.
     */
    boolean isNotificationVisible = false, isSearchVisible = false;
    /**
     * Holds the return of inflate(layout, frameLayout). Because a root is passed, this is
     * frameLayout itself, not the subclass layout's own root view.
     */
    View view;
    MenuItem menuItem;
    MenuItem searchItem;
    Menu menu;

    protected abstract int getLayoutResource();

    @Override
    public boolean isLauncherActivity() {
        return false;
    }

    /**
     * Shows the dialog_msg layout as a centred, full-width dialog with no title. Its continue
     * button dismisses the dialog and, when isFinish is true, also finishes the activity.
     */
    protected void showMessageDialog(String error, boolean isFinish) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own drawing shows, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_msg);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(error);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button buttonSocial = (Button) dialog.findViewById(R.id.btnContinue);
        buttonSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFinish)
                    finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("CurrentActivity", getClass().getSimpleName());
        // The delegate's onResume runs first so it can act on a language change made while the
        // activity was away. onAfterLocaleChanged then rebuilds ViewPump and stores the language
        // code on every resume.
        localizationDelegate.onResume(this);
        onAfterLocaleChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied first and ViewPump wraps it, so views are inflated with
        // localized resources and also pass through the font interceptor.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(localizationDelegate.attachBaseContext(newBase)));
    }

    @Override
    public Context getApplicationContext() {
        // Routed through the delegate so the application context also reflects the chosen locale.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        // Returns resources for the delegate's current locale, which is why getString calls
        // elsewhere are localized.
        return localizationDelegate.getResources(super.getResources());
    }

    public final void setLanguage(String language) {
        localizationDelegate.setLanguage(this, language);
        // Only this String overload also posts a ChatApisModels payload to ApisChat's change
        // language action; the Locale overload does not.
        makeHitPost(new ChatApisModels().getObjectSent(), ApisChat.ACTION_CHANGE_LANGUAGE, ApisChat.class);
    }

    public final void setLanguage(Locale language) {
        localizationDelegate.setLanguage(this, language);
    }

    public final void setDefaultLanguage(String language) {
        localizationDelegate.setDefaultLanguage(language);
    }

    public final void setDefaultLanguage(Locale language) {
        localizationDelegate.setDefaultLanguage(language);
    }

    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }

    @Override
    public void onBeforeLocaleChanged() {

    }

    @Override
    public void onAfterLocaleChanged() {
        initCalligraphy();
        // Stores only the language code, for example "ar" from an Arabic locale, not the full
        // locale.
        DataPersistence.getInstance().setLanguage(getCurrentLanguage().getLanguage());
    }

    /**
     * Replaces the global ViewPump config. The default font path is read from a string resource in
     * the current locale's resources, so the font can differ by language.
     */
    private void initCalligraphy() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.font_path_default))
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /*
         * Add OnLocaleChangedListener to listen when locale is changed!
         */
        localizationDelegate.addOnLocaleChangedListener(this);
        // The delegate is set up and the listener registered before super.onCreate and any
        // inflation, so locale state is in place when the layouts are built.
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_base_activity);
        frameLayout = (FrameLayout) findViewById(R.id.main_frame_layout);
        // The subclass layout is inflated into main_frame_layout inside the shared
        // chat_base_activity shell.
        view = getLayoutInflater().inflate(getLayoutResource(), frameLayout);
        // Binding happens after both layouts are inflated so the @BindView ids in the shell are
        // found.
        ButterKnife.bind(this);
        // The drawer starts locked closed, so it cannot be swiped open unless a subclass unlocks
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        uiHandler = new Handler();
        // The receiver is created only when the subclass supplies one. Otherwise apiResultReceiver
        // stays null, and the makeHit Intents carry a null "receiver" extra.
        if (getApiResultReceiver() != null) {
            apiResultReceiver = new ApiResultReceiver(uiHandler);
            apiResultReceiver.setReceiver(getApiResultReceiver());
        }
        configureToolbar();
        titleIV = (ImageView) findViewById(R.id.image_title);
        titleTV = (TextView) findViewById(R.id.title);
    }

    public abstract ApiResultReceiver.Receiver getApiResultReceiver();

    /**
     * Stores the count and updates the badge at once if the menu is already built. If not,
     * onCreateOptionsMenu applies it later.
     */
    public void setNumberOfNotifications(int number) {

        mCartItemCount = number;
        setupBadge();
    }

    public int getNumberOfNotifications() {
        return mCartItemCount;
    }

    public void setIconOfNotifications(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public void setMenuNotificationsVisible(boolean visible) {
        // A request to show the item takes effect only for a logged-in user. For example, visible
        // true with no login stores false, and false always stays false.
        this.isNotificationVisible = visible ? DataPersistence.getInstance().isLoggedIn() : visible;
    }

    public void setMenuSearchVisible(boolean visible) {
        this.isSearchVisible = visible;
    }

    /**
     * Does nothing until onCreateOptionsMenu has found the badge view. A count of 0 hides the
     * badge; otherwise it shows min(count, 99), so 150 shows "99". Visibility is changed only when
     * it differs from the current state.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main_menu and caches the menu and both items. Visibility comes from the stored
        // flags and the image from notificationIcon.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        this.menu = menu;
        menuItem = menu.findItem(R.id.notification);
        menuItem.setVisible(isNotificationVisible);

        // Taps on a custom action view do not fire the menu item's own click, so the listener
        // below forwards them to onOptionsItemSelected with the notification item.
        final View menu_hotlist = MenuItemCompat.getActionView(menuItem);

        textCartItemCount = (TextView) menu_hotlist.findViewById(R.id.notification_badge);
        notificationImage = (ImageView) menu_hotlist.findViewById(R.id.notification_image);
        notificationImage.setImageResource(notificationIcon);

        searchItem = menu.findItem(R.id.wall_search);
        searchItem.setVisible(isSearchVisible);
        setupBadge();

        menu_hotlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    public void configureToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // On every toolbar layout pass, title_layout is moved to x = (toolbarWidth - titleWidth) /
        // 2 using integer division. For example, 1080 and 400 give 340, which keeps the title
        // centred whatever the navigation icon or menu items take up.
        toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
                titleLayout.setX((toolbar.getWidth() - titleLayout.getWidth()) / 2);
            }
        });
        setSupportActionBar(toolbar);
        // The screen's title is the centred title_layout; the action bar's own (the app label) is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Turns on the Up affordance with the given icon. Taps on it reach onOptionsItemSelected as
     * android.R.id.home and become onBackPressed.
     */
    public void setHomeAsUpIndicator(int resourceID) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(resourceID);
    }

    public void setTitleText(int resourceID) {
        titleTV.setText(resourceID);
    }

    public void setTitleText(String string) {
        titleTV.setText(string);
    }

    @Override
    public void setTitleColor(int colorResId) {
        // Takes a color resource id, not a color value, and resolves it through the localized
        // resources before applying it to the custom title.
        titleTV.setTextColor(getResources().getColor(colorResId));
    }

    public void setTitleImage(int resourceID) {
        // An id of 0 hides the image view. setImageResource(0) then also clears the drawable.
        if (resourceID == 0)
            titleIV.setVisibility(View.GONE);

        titleIV.setImageResource(resourceID);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any loader already showing is dismissed first, so only one is up at a time. Nothing is shown
     * while the activity is finishing. Outside taps do not cancel the loader, but the back key
     * still does, because the dialog stays cancelable by default.
     */
    public void showLoader(String messageEnglish) {
        if (!isFinishing()) {
            if (progress != null && progress.isShowing())
                progress.dismiss();
            progress = null;
            progress = new ProgressDialog(this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage(messageEnglish);
            progress.show();
        }

    }

    /**
     * Here cansel controls both outside-touch and back-key cancelling.
     */
    public void showLoader(String messageEnglish, boolean cansel) {
        if (!isFinishing()) {
            if (progress != null && progress.isShowing())
                progress.dismiss();
            progress = null;
            progress = new ProgressDialog(this);
            progress.setCanceledOnTouchOutside(cansel);
            progress.setCancelable(cansel);
            progress.setMessage(messageEnglish);
            progress.show();
        }

    }

    public void dismissLoader() {
        // The dialog is dismissed but the field is not cleared, so isShowingLoader relies on
        // isShowing to report false afterwards.
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    public boolean isShowingLoader() {
        return !(isFinishing()) && progress != null && progress.isShowing();
    }

    /**
     * Starts the service class cls with an explicit Intent whose action is the given action. The
     * request body goes in "data_sent", the receiver for results in "receiver", and "HIT_TYPE"
     * gives the request kind: 0 here, 1 for post, 2 for multipart and 3 for PUT multipart.
     */
    public void makeHitGet(Parcelable object, String action,Class<?> cls) {
        Intent msgIntent = new Intent(this, cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 0);
        startService(msgIntent);
    }


    public void makeHitPost(Parcelable object, String action,Class<?> cls) {
        Intent msgIntent = new Intent(this, cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 1);
        startService(msgIntent);
    }

    public void makeHitMultipart(Parcelable object, String action, ArrayList<String> linkToUpload, ArrayList<String> linkToUploadKey,Class<?> cls) {
        Intent msgIntent = new Intent(this,cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 2);
        // Both lists are put even when null or empty, unlike makeHitPUTMultipart.
        msgIntent.putStringArrayListExtra("linkToUpload", linkToUpload);
        msgIntent.putStringArrayListExtra("linkToUploadKey", linkToUploadKey);
        startService(msgIntent);
    }

    public void makeHitPUTMultipart(Parcelable object,  String action, ArrayList<String> linkToUpload, ArrayList<String> linkToUploadKey,Class<?> cls) {
        Intent msgIntent = new Intent(this, cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 3);
        // Null or empty lists are left out, so the service sees those extras as absent rather than
        // empty.
        if (linkToUpload != null && linkToUpload.size() > 0)
            msgIntent.putStringArrayListExtra("linkToUpload", linkToUpload);
        if (linkToUploadKey != null && linkToUploadKey.size() > 0)
            msgIntent.putStringArrayListExtra("linkToUploadKey", linkToUploadKey);
        startService(msgIntent);
    }

    @Override
    public String getLanguage() {
        // Maps the current language to the code this app sends: "ar" gives "1", and any other
        // language, for example "en", gives "2".
        return getCurrentLanguage().getLanguage().equals("ar") ? "1" : "2";
    }

    /**
     * show dialog for alert
     *
     * @param title:title of alert dialog
     * @param message:body of alert dialog
     * @param onPositive:action on positive button click
     * @param onNegative:Action on Negative button click
     */
    protected void showMessage(String title, String message, DialogInterface.OnClickListener onPositive,
                               DialogInterface.OnClickListener onNegative) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The buttons use the platform's localized OK and Cancel labels. A null listener still
        // closes the dialog when its button is tapped.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), onPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), onNegative);
        alertDialog.show();
    }
}
