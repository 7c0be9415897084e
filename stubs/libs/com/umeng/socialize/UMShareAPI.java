/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share service no registry here
 * serves. The real SDK takes the platform apps' answers through onActivityResult; the stand-in's
 * share reports at once, so there is nothing to take.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
