/*
 * Callback that AudioData runs when a playing utterance finishes.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

public interface TtsOnUtteranceCompletedListener {
	 public void onUtteranceCompleted();
}
