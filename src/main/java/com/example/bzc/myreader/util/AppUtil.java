/*
 * Static helpers that read this app's version and package name through the application singleton,
 * check the device manufacturer, and test whether a package is installed. linkTaobao uses
 * checkPackage to pick one of two routes to the same SHOP_URL: the SDK's AppLinkService, or
 * WebViewActivity.
 */
package com.example.bzc.myreader.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.WebViewActivity;

public class AppUtil {

    /**
     * Looks up this app's own package. If that lookup throws NameNotFoundException, the trace is
     * printed and an empty string is returned, so callers never get null from this path.
     */
    public static String getVersionName() {
        PackageManager manager = null;

        try {
            manager = SoftApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(SoftApplication.getInstance().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName() {
        return SoftApplication.getInstance().getPackageName();
    }

    /**
     * Only Build.MANUFACTURER is compared, ignoring case. Any device reporting that manufacturer
     * counts, whatever ROM it runs.
     */
    public static boolean isMIUI() {
        //小米或者红米的标识
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Probes with getPackageInfo and flags 0, turning NameNotFoundException into false. Nothing
     * beyond presence is read.
     */
    public static boolean checkPackage(Context context,String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * If the package is installed, the SDK's AppLinkService opens SHOP_URL. Otherwise
     * WebViewActivity gets SHOP_URL under the "url" extra and a fixed title under "title".
     */
    public static void linkTaobao(Context context){
        if(checkPackage(context,"com.taobao.taobao")){
            AppLinkService appLinkService = BaseAlibabaSDK.getService(AppLinkService.class);
            appLinkService.jumpTBURI(context,Contance.SHOP_URL);
        }else{
           Intent intent = new Intent(context,WebViewActivity.class);
           intent.putExtra("url",Contance.SHOP_URL);
           intent.putExtra("title","商城");
           context.startActivity(intent);
        }
    }
}
