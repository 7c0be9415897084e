package com.example.bzc.myreader.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;

import java.io.File;

public class Util {

    /**
     * Opens the dialler with the service phone number.
     */
    public static void takePhone() {
        Context context = SoftApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A content URI of the file, through the app's FileProvider.
     */
    public static Uri getUriByPath(Context context, String path) {
        return FileProvider.getUriForFile(context, AppUtil.getPackageName() + ".fileProvider", new File(path));
    }
}
