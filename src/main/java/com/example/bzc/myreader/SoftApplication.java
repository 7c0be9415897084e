package com.example.bzc.myreader;

import android.app.Application;

/**
 * The application: keeps its own instance for the code that has no context at hand.
 */
public class SoftApplication extends Application {

    private static SoftApplication instance;

    public static SoftApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
