/*
 * Keeps the signed-in state in the app's default SharedPreferences: login, menu and user profile
 * are stored as Gson JSON under fixed keys and parsed back on every read, with null returned when
 * a key is missing or empty. A static in-memory map of profile tag to value, plus a derived JOB
 * title, serves quick lookups. insertProfile rebuilds that map, getProfileValue refills it lazily
 * from storage when it is empty, and logout clears it together with the session entries.
 */
package com.selnenia.kabbani.Utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.profile.Model.ChoiceDetails;
import com.selnenia.kabbani.profile.Model.ChoiceValue;
import com.selnenia.kabbani.profile.Model.Login;
import com.selnenia.kabbani.profile.Model.ProfileTemplate;
import com.selnenia.kabbani.profile.Model.User;
import com.selnenia.kabbani.profile.networkLayer.models.MenuResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class DataPersistence {

    /**
     * These are static and are assigned only in the private constructor, so every method depends
     * on getInstance having run first.
     */
    private static SharedPreferences preferences;
    private static DataPersistence instance;
    private static final String PREF_LOGIN = "pref_login";
    private static final String PREF_LANG = "pref_lang";
    private static final String PREF_LOGIN_ANONYMOUS = "pref_login_anonymous";
    private static final String PREF_MENU = "pref_menu";
    private static final String PREF_USER = "pref_user";

    private static Gson gson;
    /**
     * Cache of profile tag to value plus the derived JOB entry; it is empty until first filled and
     * again after insertProfile starts a rebuild or logout runs.
     */
    private static HashMap<String, String> profileMap = new HashMap<>();

    public static final String FIRST_NAME = CustomViewGenerator.TAG_FIRST_NAME;
    public static final String LAST_NAME = CustomViewGenerator.TAG_LAST_NAME;
    public static final String FATHER_NAME = "FATHERNAME";
    public static final String BIRTH_DATE = "BIRTHDATE";
    public static final String MOBILE = "MOBILE";
    public static final String EMAIL_PERSONAL = "EMAIL_PERSONAL";
    public static final String PICTURE = "PICTURE";
    public static final String HOME = "HOME";
    public static final String AREAS = "AREAS";
    public static final String JOB = "JOB";
    public static final String REGISTRY_NUMBER = "REGISTRYNUMBER";

    /**
     * Numeric account status codes, from 1 for pending to 5 for rejected.
     */
    public static final int ACCOUNT_STATUS_PENDING = 1;
    public static final int ACCOUNT_STATUS_VERIFIED = 2;
    public static final int ACCOUNT_STATUS_APPROVED = 3;
    public static final int ACCOUNT_STATUS_SUSPENDED = 4;
    public static final int ACCOUNT_STATUS_REJECTED = 5;


    private DataPersistence() {
        preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getContext());
        gson = new Gson();
    }

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static DataPersistence getInstance() {

        if (instance == null)
            instance = new DataPersistence();
        return instance;
    }

    public void insertLogin(Login login) {
        String json = gson.toJson(login);
        preferences.edit().putString(PREF_LOGIN, json).apply();
    }

    /**
     * Returns null when no login is stored or logout removed it; otherwise every call parses a
     * fresh Login from the JSON.
     */
    public Login getLogin() {
        String json = preferences.getString(PREF_LOGIN, "");
        if (!TextUtils.isEmpty(json)) {
            Login login = (Login) gson.fromJson(json, Login.class);
            return login;
        }
        return null;
    }


    /**
     * isLoggedIn is checked first, so getLogin() is only dereferenced when a login exists; a
     * logged-out user is never anonymous.
     */
    public boolean isAnonymous() {
        return isLoggedIn() && getLogin().isAnonymous();
    }

    public boolean isLoggedIn() {
        Login login = getLogin();
        return login != null;
    }

    public enum LoggedInStatus {
        NOT_LOGGED_IN,
        LOGGED_IN,
        LOGGED_IN_ANONYMOUS
    }


    public void insertMenu(MenuResponse menu) {
        String json = gson.toJson(menu);
        preferences.edit().putString(PREF_MENU, json).apply();
    }

    public MenuResponse getMenu() {
        String json = preferences.getString(PREF_MENU, "");
        if (!TextUtils.isEmpty(json)) {
            MenuResponse login = (MenuResponse) gson.fromJson(json, MenuResponse.class);
            return login;
        }
        return null;
    }

    /**
     * Stores the user JSON, then rebuilds the cache from this same object so later getProfileValue
     * calls see the new values without re-reading preferences.
     */
    public void insertProfile(User user) {
        String json = gson.toJson(user);
        preferences.edit().putString(PREF_USER, json).apply();
        profileMap.clear();
        fillProfileMap(user);
    }

    public User getProfile() {
        String json = preferences.getString(PREF_USER, "");
        if (!TextUtils.isEmpty(json)) {
            User user = gson.fromJson(json, User.class);
            return user;
        }
        return null;
    }


    /**
     * Returns false only for a null user; template entries are put in order, so a repeated tag
     * keeps its last value.
     */
    private boolean fillProfileMap(User user) {
        if (user == null)
            return false;
        for (ProfileTemplate p : user.getProfileTemplate()) {
            profileMap.put(p.getTag(), p.getValue());
        }

        // JOB comes from the first selected profession tag: the values list is scanned
        // case-insensitively, the last match wins and the name of its first detail becomes the
        // title, while no match stores an empty string.
        if (user.getChoices().getProfessions() != null && user.getChoices().getProfessions().getSelectedValues() != null && user.getChoices().getProfessions().getSelectedValues().size() > 0) {

            String jobTag = user.getChoices().getProfessions().getSelectedValues().get(0);
            String jobTitle = "";
            ArrayList<ChoiceValue> choiceValues = (ArrayList<ChoiceValue>) user.getChoices().getProfessions().getValues();
            for (ChoiceValue choiceValue : choiceValues) {

                if (choiceValue.getTag().equalsIgnoreCase(jobTag)) {


                    jobTitle = choiceValue.getDetails().get(0).getName();
                }

            }
            profileMap.put(JOB, jobTitle);
        }


        return true;
    }

    /**
     * An empty cache is refilled from the stored profile; this returns "" when no profile is
     * stored, and null for a key the map does not contain.
     */
    public String getProfileValue(String key) {
        if (profileMap.isEmpty() && !fillProfileMap(getProfile()))
            return "";

        return profileMap.get(key);
    }

    /**
     * Removes the login, user and anonymous entries and the cache; the stored menu and language
     * are kept.
     */
    public void logout() {
        profileMap.clear();
        preferences.edit().remove(PREF_LOGIN).apply();
        preferences.edit().remove(PREF_USER).apply();
        preferences.edit().remove(PREF_LOGIN_ANONYMOUS).apply();
    }

    /**
     * commit writes synchronously before returning, unlike the apply calls elsewhere, which write
     * in the background.
     */
    public void setLanguage(String lanCode) {
        preferences.edit().putString(PREF_LANG, lanCode).commit();
    }


}
