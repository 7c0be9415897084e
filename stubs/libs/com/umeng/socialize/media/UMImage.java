/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share service no registry here
 * serves: a picture given by resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resource;

    public UMImage(Context context, int resource) {
        this.resource = resource;
    }
}
