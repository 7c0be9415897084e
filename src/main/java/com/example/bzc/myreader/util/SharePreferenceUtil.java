/*
 * Wraps one private preferences file: typed getters and setters per key, an auth flag with its own
 * default, and a logout-style clear of the user info and token. All methods share one cached
 * SharedPreferences, created on first use from whichever Context arrives first. Every write calls
 * commit(), so it completes synchronously before the method returns.
 */
package com.example.bzc.myreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.bzc.myreader.SoftApplication;

public class SharePreferenceUtil {

    /**
     * Private, so the class is used only through its static members.
     */
    private SharePreferenceUtil(){

    }

    /**
     * Name of the private preferences file that holds every key listed below.
     */
    private static final String FILE_NAME = "yueban_teacher";

    public static final String USER_INFO = "user_info";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String GIFT_BOOK = "teacher_service_center";
    public static final String CREATE_CLASS_GUIDE = "create_class_guide";
    public static final String HAS_CLASSES = "has_classes";
    public static final String CLASS_DETAIL_GUIDE = "class_detail_guide";
    public static final String REALESE_GUIDE = "release_guide";
    public static final String HOME_GUIDE = "home_guide";
    public static final String PRIVATY_CONFIRM = "privaty_confirm";
    public static final String HISTORY_SEARCH_WORD = "history_search_word";
    public static final String KEY_WORDS = "key_words";
    public static final String SETTING_PASSWORD = "setting_password";
    public static final String PERFECTION = "perfection";
    public static final String USER_AUTH = "user_auth";
    public static final String EXAMPLE_TEACHER = "teacher_home";
    public static final String TEACHER_GUIDANCE = "teacher_guidance";
    public static final String TEAHCER_TOGETHER_MORE = "teacher_together_more";


    /**
     * Lazily set once and never reset. After the first call, the Context passed to later calls is
     * ignored.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // completes.
        editor.commit();
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // A missing key yields "", which matches the value clearUserInfo writes, so a cleared key
        // and an absent key look the same.
        return sharedPreferences.getString(key, "");
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // A missing key yields false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setAuth(Context context, boolean auth) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(USER_AUTH, auth);
        editor.commit();
    }

    public static boolean getAuth(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // The default is true, unlike getBooleanValue. Reading USER_AUTH through getBooleanValue
        // on an empty file would return false, while this returns true.
        return sharedPreferences.getBoolean(USER_AUTH, true);
    }

    /**
     * Takes no Context and uses the application instance instead. It overwrites USER_INFO and
     * ACCESS_TOKEN with "" rather than removing them, and leaves every other key untouched.
     */
    public static void clearUserInfo(){
        SharedPreferences sharedPreferences = getSharedPreferences(SoftApplication.getInstance());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_INFO,"");
        editor.putString(ACCESS_TOKEN,"");
        editor.commit();
    }


}
