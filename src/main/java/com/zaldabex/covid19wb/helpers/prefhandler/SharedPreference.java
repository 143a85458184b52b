/*
 * Stores strings, booleans and Gson-serialized objects in one private preferences file named
 * "Cache", which every method opens again on each call. Writes use apply, so the in-memory copy
 * updates at once and the disk write happens in the background. Missing keys read back as an empty
 * string, false, null for objects, or a default the caller supplies.
 */
package com.zaldabex.covid19wb.helpers.prefhandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreference {

    public Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    public SharedPreference(Context context) {
        this.context = context;

    }


    public void putKey(String key, String value) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public void putBoolean(String key, boolean value) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Any object Gson can serialize is stored as a JSON string under the key, replacing any
     * earlier value; reading it back needs getSavedObjectFromPreference with the same key and
     * class.
     */
    public void saveObjectToSharedPreference(String serializedObjectKey, Object object) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        final Gson gson = new Gson();
        String serializedObject = gson.toJson(object);
        sharedPreferenceEditor.putString(serializedObjectKey, serializedObject);
        sharedPreferenceEditor.apply();
    }


    public <GenericClass> GenericClass getSavedObjectFromPreference(String preferenceKey, Class<GenericClass> classType) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // An absent key skips Gson entirely and returns null.
        if (sharedPreferences.contains(preferenceKey)) {
            final Gson gson = new Gson();
            return gson.fromJson(sharedPreferences.getString(preferenceKey, ""), classType);
        }
        return null;
    }


    /**
     * This overload falls back to the empty string; the next one lets the caller choose the
     * fallback.
     */
    public String getKey(String key) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public String getKey(String key, String defaultValue) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }


}
