/*
 * Static constants and helpers shared across the app: server URL pieces, request and media-type
 * codes, broadcast names, and small utilities. The utilities start loaders, create media files
 * under the public Downloads folder, convert digits, format numbers, show blocking alert dialogs,
 * read session values from DataPersistence, query the locale and convert between dp and pixels. No
 * state is kept here, so session values are read again on each call and follow login changes.
 * TEMP_MEDIA_FILE_PATH and folderPath are built when the class is initialized, so
 * ApplicationContext must already hold a context by then.
 */
package com.selnenia.kabbani;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.components.MyDialogInterface;
import com.selnenia.kabbani.profile.Model.Login;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalMethods {
    /**
     * Root of every server address here: getBaseUrl, getBaseUrlWithSlash and DONATION_ENDPOINT all
     * append ENDPOINT to it.
     */
    public static final String BASE_URL = "https://gateway.example:9316";
    public static final String WALL_ENDPOINT = "/api/v1";
    public static final String CHAT_ENDPOINT = "/api/v1/Chat/";
    public static final String ZAKAT_GUID = "37362f2d-be42-4b55-8691-8add63cc0970";
    public static final float IMAGE_RESOLUTION = 512f;
    public static final int REQ_CODE_CROP_IMAGE = 1;
    public static final int REQ_CODE_GET_IMAGE = 2;
    public static final int REQ_CODE_GET_VIDEO = 3;
    public static final int REQ_CODE_PREVIEW_VIDEO = 4;
    public static final int REQ_ON_ADDING_PARTICIPANTS = 5;
    public static final int REQ_ON_FRIENDS_STATUS = 262;
    /**
     * Read from the app_name string resource at class initialization; folderPath adds
     * "files/pictures/", giving a path relative to the public Downloads folder once
     * createMediaFile resolves it.
     */
    public static final String TEMP_MEDIA_FILE_PATH = ApplicationContext.getContext().getString(R.string.app_name) + "/";

    public static final int TYPE_AUDIO = 0x3;
    public static final int TYPE_VIDEO = 0x2;
    public static final int TYPE_IMAGE = 0x1;
    public static final int TYPE_TEXT = 0x0;
    public static final int TYPE_GIF = 0x7;


    public static final int LOADER_TYPE_FRIEND = 0x00;
    public static final int LOADER_TYPE_HISTORY = 0x01;

    public static final String BROADCAST_TYPE_MEMBER_REJECTED = "MEMBER_REJECTED";
    public static final String BROADCAST_TYPE_MEMBER_APPROVED = "MEMBER_APPROVED";
    public static final String BROADCAST_TYPE_CHAT_ACCEPTED = "CHAT_ACCEPTED";
    public static final String BROADCAST_TYPE_CHAT_ADDED = "CHAT_ADDED";
    public static final String BROADCAST_TYPE_CHAT_REMOVED = "CHAT_REMOVED";
    public static final String BROADCAST_TYPE_CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String BROADCAST_TYPE_CHAT_ROOM_MESSAGE = "CHAT_ROOM_MESSAGE";
    public static final String BROADCAST_TYPE_CHAT_ROOM_JOINED = "CHAT_ROOM_JOINED";
    public static final String BROADCAST_TYPE_CHAT_ROOM_LEFT = "CHAT_ROOM_LEFT";

    public static final boolean IS_RETARDED = false;
    public static final boolean IS_NULL_TESTING = true;

    public static final int LANGUAGE_ENGLISH = 0x01;
    public static final int LANGUAGE_ARABIC = 0x02;
    public static final String ENDPOINT = "/api/v1";
    public static final String folderPath = GlobalMethods.TEMP_MEDIA_FILE_PATH + "files/pictures/";
    /**
     * Same text as getBaseUrlWithSlash(); the payment and participation addresses below are built
     * by appending paths to it.
     */
    public static final String DONATION_ENDPOINT = BASE_URL + ENDPOINT + "/";

    public static final String MEMBERSHIP_PAY = DONATION_ENDPOINT + "Purchasing/Membership/Pay";
    public static final String EVENT_PARTICIPATE = DONATION_ENDPOINT + "Event/Participate";
    public static final String USD_CODE = "840";

    /**
     * Starts or reuses the loader with this id: a loader that exists but has been reset is
     * restarted with the new args, otherwise initLoader either creates it or reattaches the
     * callback to the running one.
     */
    public static <T> void initLoader(int id, final Bundle args, LoaderManager.LoaderCallbacks<T> callback, LoaderManager loaderManager) {
        Loader<T> loader = loaderManager.getLoader(id);
        // Without this branch, initLoader would hand back the reset loader, and it would deliver
        // no data.
        if (loader != null && loader.isReset()) {
            loaderManager.restartLoader(id, args, callback);
        } else {
            loaderManager.initLoader(id, args, callback);
        }
    }


    /**
     * Creates an empty, uniquely named file in filePath under the public Downloads folder,
     * creating that folder when it is missing. The name starts with a timestamp of the form
     * yyyyMMdd_HHmmss, so files made in the same second still differ by the random digits
     * createTempFile adds before ext.
     */
    public static File createMediaFile(String filePath, String ext) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        File storageDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filePath);
        if (!storageDir.exists())
            storageDir.mkdirs();
        // The 15-character timestamp satisfies createTempFile's three-character minimum for the
        // prefix; ext such as ".jpg" becomes the suffix.
        File image = File.createTempFile(imageFileName, ext, storageDir);
        if (!image.exists())
            image.mkdirs();
        return image;
    }

    /**
     * Where a resized photo is written: over the camera's own file, or into a new file for a
     * photo picked from the gallery, which stays as it is. Null when no new file can be made.
     */
    public static File resizedPhotoFile(String path, File cameraFile) {
        // The match is on the exact path string, so the same file reached through a different path
        // is treated as a gallery photo and gets a new file; path must not be null.
        if (cameraFile != null && path.equals(cameraFile.getPath()))
            return cameraFile;
        try {
            return createMediaFile(folderPath, ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces Arabic-Indic digits with ASCII digits, for example "-٣٤" becomes "-34". Strings
     * that isInteger rejects, such as "٣.٥", come back unchanged.
     */
    public static String numberToEnglish(String number) {
        // Arabic-Indic digits pass this check because Character.digit reads any Unicode decimal
        // digit, not only 0 to 9.
        if (!GlobalMethods.isInteger(number)) return number;
        StringBuilder newNumber = new StringBuilder();
        for (char ch : number.toCharArray()) {
            switch (ch) {
                case '٠':
                    newNumber.append("0");
                    break;
                case '١':
                    newNumber.append("1");
                    break;
                case '٢':
                    newNumber.append("2");
                    break;
                case '٣':
                    newNumber.append("3");
                    break;
                case '٤':
                    newNumber.append("4");
                    break;
                case '٥':
                    newNumber.append("5");
                    break;
                case '٦':
                    newNumber.append("6");
                    break;
                case '٧':
                    newNumber.append("7");
                    break;
                case '٨':
                    newNumber.append("8");
                    break;
                case '٩':
                    newNumber.append("9");
                    break;
                default:
                    newNumber.append(ch);
            }
        }
        return newNumber.toString();
    }

    public static boolean isInteger(String s) {
        return isInteger(s, 10);
    }

    /**
     * True when s is an optional leading minus followed by at least one digit valid in radix; ""
     * and "-" are false, "-12" is true and "1-2" is false. There is no length limit, so values too
     * large for a long still pass. A null s throws on isEmpty.
     */
    public static boolean isInteger(String s, int radix) {
        if (s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (i == 0 && s.charAt(i) == '-') {
                if (s.length() == 1) return false;
                else continue;
            }
            // Character.digit returns -1 for any character that is not a digit in this radix,
            // which ends the check at once.
            if (Character.digit(s.charAt(i), radix) < 0) return false;
        }
        return true;
    }

    /**
     * Shows a message with one OK button that the user must press; when closeContext is true that
     * press also finishes the activity.
     */
    public static void informUser(final Activity mContext, String messageToDisplay, final boolean closeContext) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(messageToDisplay);
        alertDialogBuilder.setNeutralButton(mContext.getString(R.string.ok),
                (dialog, which) -> {
                    if (closeContext) {
                        mContext.finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // With cancelling turned off, back presses and taps outside do nothing, so only the button
        // closes the dialog and the finish step cannot be skipped.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Like the dialog above, but reports the choice through dialogInterface: OK calls onOk, and
     * Cancel, shown only when isCancel is true, calls onCancel. Neither button finishes the
     * activity.
     */
    public static void informUser(final Activity mContext, String messageToDisplay, final MyDialogInterface dialogInterface, boolean isCancel) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(messageToDisplay);
        alertDialogBuilder.setPositiveButton(mContext.getString(R.string.ok),
                (dialog, which) -> dialogInterface.onOk());
        // Without a Cancel button, and with cancelling off, onOk is the only way this dialog can
        // end.
        if (isCancel)
            alertDialogBuilder.setNegativeButton(mContext.getString(R.string.cancel),
                    (dialog, which) -> dialogInterface.onCancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Formats a time given in whole seconds with the given pattern, in the device's default time
     * zone and locale.
     */
    public static String getDate(String milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Appending "000" multiplies the seconds by 1000, so "90" becomes 90000 ms; a non-numeric
        // argument makes parseLong throw NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(milliSeconds + "000"));
        return formatter.format(calendar.getTime());
    }

    public static String getUserID() {
        return getUSERGUID();
    }

    /**
     * Returns an empty string when no login is stored, so callers always get a non-null token.
     */
    public static String getAccessToken() {
        Login login = DataPersistence.getInstance().getLogin();
        if (login != null)
            return login.getAccessToken();
        return "";
    }

    /**
     * The stored login's GUID when DataPersistence reports a logged-in user, otherwise a constant
     * all-zero GUID.
     */
    public static String getUSERGUID() {
        if (DataPersistence.getInstance().isLoggedIn())
            return DataPersistence.getInstance().getLogin().getGuid();
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * Only "ar" maps to LANGUAGE_ARABIC; "en" and every other language map to LANGUAGE_ENGLISH.
     */
    public static int getAppLanguage() {
        Configuration config = new Configuration(ApplicationContext.getContext().getResources().getConfiguration());
        if (config.locale.getLanguage().equals("ar")) {
            return LANGUAGE_ARABIC;
        } else if (config.locale.getLanguage().equals("en")) {
            return LANGUAGE_ENGLISH;
        } else {
            return LANGUAGE_ENGLISH;
        }
    }

    public static String getLanguageCode() {
        Configuration config = new Configuration(ApplicationContext.getContext().getResources().getConfiguration());
        return config.locale.getLanguage();
    }

    public static Locale getLocale() {
        Configuration config = new Configuration(ApplicationContext.getContext().getResources().getConfiguration());
        return config.locale;
    }

    /**
     * The device's ANDROID_ID from secure settings, or an empty string when the platform check
     * fails.
     */
    public static String getAndroidId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            return Settings.Secure.getString(ApplicationContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return "";
    }

    /**
     * Scales by densityDpi / 160, for example 10 dp at 480 dpi gives 10 × 3 = 30 px; an int
     * argument selects the rounding overload below instead.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static int convertDpToPixel(int padding_in_dp, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px rather than 4.
        int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
        return padding_in_px;
    }

    /**
     * Inverse of the float convertDpToPixel: 30 px at 480 dpi gives 30 / 3 = 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static String getBaseUrl() {
        return BASE_URL + ENDPOINT;
    }

    /**
     * Same text as DONATION_ENDPOINT; use it when a relative path will be appended directly.
     */
    public static String getBaseUrlWithSlash() {
        return BASE_URL + ENDPOINT + "/";
    }

    /**
     * The versionName from the app's own package info, or a fixed fallback string when the package
     * lookup fails.
     */
    public static String getVersionNumber() {
        PackageInfo pinfo;
        try {
            pinfo = ApplicationContext.getContext().getPackageManager().getPackageInfo(ApplicationContext.getContext().getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Version 1.0E";

    }

    /**
     * Unlike informUser, this dialog can be cancelled by back or an outside tap, in which case
     * neither listener runs.
     */
    public static void showLoginPrompt(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.login_prompt));
        builder.setPositiveButton(R.string.login, positiveListener);
        builder.setNegativeButton(android.R.string.cancel, negativeListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    //just pass the money in long format , it will be separated by comma (,)
    public static String moneyFormatter(long number) {
        try {
            new DecimalFormat("#,###");  // the pattern
            // The US locale fixes the comma as the grouping separator whatever the device locale,
            // so 1234567 becomes "1,234,567".
            NumberFormat numberinstance = DecimalFormat.getNumberInstance(Locale.US);  //using the en_US system typical pattern.
            return numberinstance.format(number);
        } catch (Exception e) {
            return String.valueOf(number);
        }
    }

    /**
     * Parses number as a long before grouping it; text that does not parse, such as "12.5" or
     * "abc", is returned exactly as given.
     */
    public static String moneyFormatter(String number) {
        try {
            long amount = Long.parseLong(number);
            new DecimalFormat("#,###");  // the pattern
            NumberFormat numberinstance = DecimalFormat.getNumberInstance(Locale.US);  //using the en_US system typical pattern.
            return numberinstance.format(amount);
        } catch (Exception e) {
            return number;
        }
    }

}
