/*
 * Stores a subclass's fields as JSON in a private preferences file, keyed by the runtime class
 * name. load reads the stored JSON into the current instance, and notifyOnChange writes the
 * instance back through the context saved by init, so init must run before notifyOnChange.
 */
package com.example.sharedpreferrencescache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class SharedPreferrencesObject implements Serializable {

    private static Context context;
    private static final String TAG_SHARED_PREFERRENCES = "SharedPreferrencesObject_TAG";

    /**
     * The key is the runtime class name, so each subclass gets its own entry, stored under its
     * fully qualified name.
     */
    private String classType = getSharedPreferrencesTag();

    public static void init(Context context_) {
        context = context_;
    }

    public SharedPreferrencesObject load(Context context) {
        SharedPreferences reader = context.getSharedPreferences(
                TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        // A missing key returns null, Gson decodes that as null, and the check below then leaves
        // this instance unchanged.
        String json = reader.getString(classType, null);
        Gson gson = new Gson();
        SharedPreferrencesObject sharedPreferrencesObject = gson.fromJson(json,
                this.getClass());
        if (sharedPreferrencesObject != null) {
            Copier.copy(sharedPreferrencesObject, this);
        }
        return this;
    }

    private void update(Context context) {
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences(
                TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String json = gson.toJson(this);
        prefsEditor.putString(classType, json);
        // commit writes synchronously before it returns.
        prefsEditor.commit();
    }

    private String getSharedPreferrencesTag() {
        return getClass().getName();
    }

    public void notifyOnChange() {
        update(context);
    }

}
