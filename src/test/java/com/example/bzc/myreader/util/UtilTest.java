/*
 * Robolectric tests of the util helpers against the test application. They cover the app's version
 * and package name, whether another package is installed, the manufacturer check, transient audio
 * focus requests, and saved preference values with their defaults.
 */
package com.example.bzc.myreader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;

import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.SoftApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class UtilTest extends AppTest {

    @Test
    public void appUtilReadsThisAppAndOtherPackages() {
        Context app = SoftApplication.getInstance();
        assertEquals("1.0", AppUtil.getVersionName());
        assertEquals("com.example.bzc.myreader", AppUtil.getPackageName());
        // checkPackage becomes true only after the shadow package manager installs a PackageInfo
        // with that name.
        assertFalse(AppUtil.checkPackage(app, "com.taobao.taobao"));
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        assertTrue(AppUtil.checkPackage(app, "com.taobao.taobao"));
        assertFalse(AppUtil.isMIUI());
        // isMIUI follows the manufacturer set through ShadowBuild, given here in upper case.
        ShadowBuild.setManufacturer("XIAOMI");
        assertTrue(AppUtil.isMIUI());
    }

    @Test
    public void audioFocusIsRequestedTransientlyAndAbandoned() {
        Context app = SoftApplication.getInstance();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Passing true requests AUDIOFOCUS_GAIN_TRANSIENT and passing false abandons focus. Both
        // return true. When the next request gets AUDIOFOCUS_REQUEST_FAILED, the call returns
        // false.
        assertTrue(MediaUtils.muteAudioFocus(app, true));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        assertTrue(MediaUtils.muteAudioFocus(app, false));
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertFalse(MediaUtils.muteAudioFocus(app, true));
    }

    @Test
    public void savedSettingsAndTheirDefaults() {
        Context app = SoftApplication.getInstance();
        // Unset values read as an empty string and false, while getAuth defaults to true.
        assertEquals("", SharePreferenceUtil.getStringValue(app, "user_info"));
        assertFalse(SharePreferenceUtil.getBooleanValue(app, "home_guide"));
        assertTrue(SharePreferenceUtil.getAuth(app));
        SharePreferenceUtil.setAuth(app, false);
        assertFalse(SharePreferenceUtil.getAuth(app));
        SharePreferenceUtil.setStringValue(app, "user_info", "{\"gradeId\":3}");
        SharePreferenceUtil.setStringValue(app, "access_token", "tk1");
        SharePreferenceUtil.setBooleanValue(app, "home_guide", true);
        // clearUserInfo empties user_info and access_token but leaves the home_guide flag set.
        SharePreferenceUtil.clearUserInfo();
        assertEquals("", SharePreferenceUtil.getStringValue(app, "user_info"));
        assertEquals("", SharePreferenceUtil.getStringValue(app, "access_token"));
        assertTrue(SharePreferenceUtil.getBooleanValue(app, "home_guide"));
    }
}
