/*
 * Provides one lazily created TTSUtils instance and the path of the voice resource package.
 */
package com.calnevan.Tools;

/**
 * TTS(语音导航 相关）
 */
public class TTSUtils {
    private static TTSUtils mTTtsUtils = null;
    /** 语音资源包路径 */
    public static final String TTS_RES_PATH = "/autonavi/Resource.irf";
    public static TTSUtils getInstance() {
        if (mTTtsUtils == null) {
            mTTtsUtils = new TTSUtils();
        }
        return mTTtsUtils;
    }

    public boolean initTTS() {
        return false;
    }
}
