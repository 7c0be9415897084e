/*
 * Stand-in for the banner library com.youth.banner version 1, which no registry here serves:
 * shows one banner image in the view the banner gives.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
