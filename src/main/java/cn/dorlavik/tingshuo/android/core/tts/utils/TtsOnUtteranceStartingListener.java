/*
 * Callback that Tts.startReadThread runs on the caller's thread before each reader thread starts.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

public interface TtsOnUtteranceStartingListener {
	 public void onUtteranceStarting();
}
