/*
 * Static audio-focus helper: it requests transient music-stream focus when mute is true and
 * abandons focus otherwise, reporting true only when AudioManager answers
 * AUDIOFOCUS_REQUEST_GRANTED.
 */
package com.example.bzc.myreader.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 声音控制管理
 * 控制应用程序音频播放
 *
 */
public class MediaUtils {

    /**
     * Throwing here stops instantiation even when the constructor is reached through reflection.
     */
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 音频焦点控制
     *
     * @param context 上下文
     * @param mute true 请求音频焦点，false 释放音频焦点
     * @return 操作是否成功
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean mute) {
        // Both calls pass a null listener, so abandoning with null matches the request made with
        // null, and no focus-change callbacks are delivered.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mute)
            return am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        else
            return am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
