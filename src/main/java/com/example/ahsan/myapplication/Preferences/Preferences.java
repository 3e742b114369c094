/*
 * Saves and reads a thumbnail URL and a category as strings in shared preferences via the static
 * EasyPrefs Prefs API; construct this once first, since that initializes Prefs.
 */
package com.example.ahsan.myapplication.Preferences;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

public class Preferences {
    public Preferences(Context context){
        // Initializes the global Prefs instance that the static calls below depend on.
        new Prefs.Builder()
                .setContext(context)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(context.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

    public void setThumbNail(String url){
        Prefs.putString("thumb_nail", url);
    }
    public String getThumbNail(){
        // Returns an empty string when no thumbnail has been stored.
        return  Prefs.getString("thumb_nail","");
    }
    public void setCategory(String cat){
        Prefs.putString("category", cat);
    }
    public  String getCategory(){
        // Returns an empty string when no category has been stored.
        return  Prefs.getString("category","");
    }
}
