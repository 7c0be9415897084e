/*
 * Stand-in for the Alibaba app-link SDK (com.alibaba.sdk.android), which no registry here serves:
 * opens a shop link with whatever app handles it.
 */
package com.alibaba.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLinkService {

    public void jumpTBURI(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
