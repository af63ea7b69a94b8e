/*
 * Stores app values in one private SharedPreferences file as strings: primitives go through
 * String.valueOf, and objects and lists go through Gson JSON. Each put goes through savePre or
 * savePrefObject, which encrypt non-empty strings with the configured key and commit
 * synchronously. Each get goes through getPref, getPrefInt, getPrefObject or a getPrefArraylist
 * overload, which decrypt, parse back and turn most failures into a fallback value. Encryption is
 * off until setEncryptionKey accepts a key, and that flag and key live only in this instance, so
 * reads must use the key the writes used.
 */
package com.welletra.HappyDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welletra.HappyDB.encryption.Encryptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;

public class HappyDB {
    Context mContext;
    private final SharedPreferences mSharedPreferences;
    /**
     * Changed only by setEncryptionKey; every read and write checks it to decide whether to call
     * Encryptor.
     */
    private boolean isEncryptionEnabled = false;
    /**
     * Handed to Encryptor through getEncryptionSP; null while encryption is disabled.
     */
    private String encryptionKey;
    private String PREFS_NAME;
    /**
     * Shared instance filled by init; getInstance returns null until init has run.
     */
    static HappyDB happyDB;

    /**
     * Public constructor
     * @param PREFS_NAME
     * @param context
     */
    public HappyDB(String PREFS_NAME, Context context) {
        this.PREFS_NAME = PREFS_NAME;
        this.mContext = context;
        // All reads and writes below use this one preferences object, and MODE_PRIVATE keeps the
        // file to this app.
        this.mSharedPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Initialize the library
     * @param context
     * @param PREFS_NAME
     */
    public static void init(Context context, String PREFS_NAME) {
        // Each call replaces the shared instance, so an encryption key set on the previous
        // instance no longer applies.
        happyDB = new HappyDB(PREFS_NAME, context);
    }

    public static HappyDB getInstance() {
        return happyDB;
    }

    /**
     * Register shared preference changed listener
     * @param onSharedPreferenceChangeListener
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Unregister SharedPreferenceChangeListener
     * @param onSharedPreferenceChangeListener
     */
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Get SharedPreference object directly from library
     * @return
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Return arraylist with type safety
     * @param key
     * @param typeToken
     * @param <T>
     * @return
     */
    public <T> T getArrayList(final String key, TypeToken<T> typeToken) {
        // The type token lets callers ask for generic types such as a list of a model, which a
        // plain Class cannot express.
        return getPrefArraylist(key, mContext, typeToken);
    }

    /**
     * Return arraylist with type safety
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> ArrayList<T> getArrayList(final String key, Class<T> clazz) {
        return getPrefArraylist(key, mContext, clazz);
    }

    /**
     * Save integers
     * @param value
     * @param key
     * @return
     */
    public boolean putInt(int value, final String key) {
        // Integers are stored as decimal text, for example 42 becomes "42", and getPrefInt parses
        // that text back.
        return this.savePre(mContext, String.valueOf(value), key);
    }

    /**
     * Return integers
     * @param key
     * @return
     */
    public int getInt(final String key) {
        // Returns -1 when the stored text cannot be decrypted or parsed; without encryption, a
        // missing key reads as "" and also gives -1.
        return this.getPrefInt(mContext, key);
    }

    /**
     * Save boolean
     * @param value
     * @param key
     * @return
     */
    public boolean putBoolean(boolean value, final String key) {
        return this.savePre(mContext, String.valueOf(value), key);
    }

    /**
     * Return boolean
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        // parseBoolean is true only for "true" in any letter case, so a missing or undecryptable
        // value reads as false.
        return Boolean.parseBoolean(this.getPref(mContext, key));
    }

    /**
     * Save String
     * @param value
     * @param key
     * @return
     */
    public boolean putString(String value, final String key) {
        return this.savePre(mContext, value, key);
    }

    /**
     * Return String
     * @param key
     * @return
     */
    public String getString(String key) {
        return this.getPref(mContext, key);
    }

    /**
     * Save float
     * @param value
     * @param key
     * @return
     */
    public boolean putFloat(float value, final String key) {
        return this.savePre(mContext, String.valueOf(value), key);
    }

    /**
     * Returns float
     * @param key
     * @return
     */
    public float getFloat(String key) {
        // Unlike getLong, this does not catch bad input: parseFloat throws NumberFormatException
        // on the "" returned for a missing key.
        return Float.parseFloat(this.getPref(mContext, key));
    }

    /**
     * Save long
     * @param value
     * @param key
     * @return
     */
    public boolean putLong(Long value, final String key) {
        return this.savePre(mContext, String.valueOf(value), key);
    }

    /**
     * Return Long
     * @param key
     * @return
     */
    public Long getLong(String key) {
        try {
            // Any parse failure, including a missing key read as "", returns null rather than a
            // default number.
            return Long.parseLong(this.getPref(mContext, key));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Save Object
     * @param object
     * @param key
     * @return
     */
    public boolean putObject(Object object, final String key) {
        // A null object is not stored and gives false.
        return savePrefObject(object, key, mContext);
    }

    /**
     * Return Object model
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getObject(final String key, Class<T> clazz) {
        return getPrefObject(key, mContext, clazz);
    }

    /**
     * Store array of objects
     * @param objectArrayList
     * @param key
     * @return
     */
    public boolean putArrayOfObject(ArrayList<?> objectArrayList, final String key) {
        // The list is written as one JSON array, which either getArrayList overload can read back.
        return savePrefObject(objectArrayList, key, mContext);
    }

    /**
     * Clear all stored values
     * @return
     */
    public boolean destroy() {
        // clear removes every key in this preferences file, not only keys written through this
        // class, and commit writes before returning.
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
        return true;
    }

    /**
     * To enable encryption you should provide encryptionKey
     * @param encryptionKey
     */
    public void setEncryptionKey(String encryptionKey) {
        // Keys shorter than 16 characters are refused with a toast and leave the current
        // encryption flag and key unchanged; keys of 16 or more characters are accepted as given.
        if (encryptionKey != null && encryptionKey.length() < 16) {
            Toast.makeText(mContext,"EncryptionKey must be 16 characters",Toast.LENGTH_LONG).show();
            return;
        }

        // A null key turns encryption off, so later reads return the stored text without
        // decrypting it.
        if (encryptionKey != null) {
            this.isEncryptionEnabled = true;
        } else {
            this.isEncryptionEnabled = false;
        }

        this.encryptionKey = encryptionKey;
    }

    private <T> T getPrefObject(final String key, Context context, Class<T> clazz) {
        T readedObject = null;

        // Any decrypt or JSON failure is swallowed, and the method returns null.
        try {
            Gson gson = new Gson();
            // A missing key reads as "", which skips parsing and returns null; with encryption on,
            // that empty string still goes to decrypt first.
            String pref = mSharedPreferences.getString(key, "");
            if (this.isEncryptionEnabled) {
                pref = Encryptor.decrypt(getEncryptionSP(), pref);
            }
            if (pref.length() > 0) {
                readedObject = gson.fromJson(pref, clazz);
            }
        } catch (Exception exc) {

        }
        return readedObject;
    }

    private <T> T getPrefArraylist(final String key, Context context, TypeToken typeToken) {
        T readedObject = null;

        try {
            Gson gson = new Gson();
            // A missing key returns null directly, and an empty stored string skips decryption
            // before Gson parses it.
            String pref = mSharedPreferences.getString(key, null);
            if (pref != null) {
                if (this.isEncryptionEnabled && pref.length() > 0) {
                    pref = Encryptor.decrypt(getEncryptionSP(), pref);
                }
                readedObject = gson.fromJson(pref, typeToken.getType());
            }
        } catch (Exception exc) {

        }
        return readedObject;
    }

    private <T> ArrayList<T> getPrefArraylist(final String key, Context context, Class<T> clazz) {
        // This Gson fills only fields marked @Expose, while savePrefObject writes with a default
        // Gson, so unannotated fields of each element come back at their default values.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
        String arrayString = null;
        ArrayList<T> pref = new ArrayList<>();
        JSONArray array;
        try {
            arrayString = mSharedPreferences.getString(key, null);
            if (arrayString == null) {
                return null;
            }
            if (this.isEncryptionEnabled && arrayString.length() > 0) {
                arrayString = Encryptor.decrypt(getEncryptionSP(), arrayString);
            }
            // A missing key, a failed decryption or text that is not a JSON array all return null.
            array = new JSONArray(arrayString);
        } catch (Exception e) {
            return null;
        }
        // Items parsed before a failing element are still returned
        try {
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into JSON text and parsed on its own into clazz.
                T listObj = gson.fromJson(array.get(i).toString(), clazz);
                pref.add(listObj);
            }
        } catch (Exception e) {
        }
        return pref;
    }

    private boolean savePrefObject(Object object, final String key, Context context) {
        if (object == null) {
            return false;
        }
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        Gson gson = new Gson();

        // A default Gson writes every field except transient ones.
        String myObjectInString = gson.toJson(object);
        if (isEncryptionEnabled) {
            try {
                // If encryption throws, the stack trace is printed and the plain JSON is stored
                // instead.
                if (myObjectInString.length() > 0)
                    myObjectInString = Encryptor.encrypt(getEncryptionSP(), myObjectInString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        editor.putString(key, myObjectInString);
        editor.commit();
        return true;
    }

    private boolean savePre(Context context, String value, final String key) {

        // A null value is refused with false, while an empty string is saved without encryption.
        if (value == null) {
            return false;
        }
        if (isEncryptionEnabled) {
            try {
                // If encryption fails, the exception is printed and the unencrypted value is
                // written, so a later read with encryption on passes plain text to decrypt.
                if (value.length() > 0)
                    value = Encryptor.encrypt(getEncryptionSP(), value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        return true;
    }

    private String getEncryptionSP() {
        String a = "";
        try {
            a = encryptionKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }

    private String getPref(Context context, String key) {
        String pref = "";
        try {
            pref = mSharedPreferences.getString(key, "");
            // Empty values are never decrypted, which matches savePre storing "" without
            // encryption.
            if (pref.length() > 0 && this.isEncryptionEnabled) {
                pref = Encryptor.decrypt(getEncryptionSP(), pref);
            }
        } catch (Exception e) {

        }
        return pref;
    }

    private int getPrefInt(Context context, String key) {
        // -1 is the fallback returned when the lookup, the decryption or the parse throws.
        int pref = -1;
        try {
            String intString = mSharedPreferences.getString(key, "");
            if (this.isEncryptionEnabled) {
                intString = Encryptor.decrypt(getEncryptionSP(), intString);
            }
            pref = Integer.parseInt(intString);
        } catch (Exception e) {

        }
        return pref;
    }

}
