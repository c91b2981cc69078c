package cn.dorlavik.tingshuo.android.core.tts.utils;

import com.tools.MyLog;

public class TtsRunThread implements Runnable{
	/**
	 * Filled when the object is constructed, not when run() starts.
	 */
	String str = Tts.queue.poll();
	
	public TtsRunThread() {
		threadNum++;
	}
	
	static private int threadNum = 0;
	static synchronized void playCompleted(){
		threadNum--;
	}
	static synchronized int runningThreads(){
		return threadNum;
	}
	
	@Override
	public void run() {
		// Lets one speak call run at a time. On the stopped path and for no text the count is undone
		// here; otherwise AudioData.onJniWatchFinishCB undoes it.
		synchronized (Tts.queue) {
			if (Tts.isStopped()) {
				playCompleted();
				return;
			}
			if (this.str != null) {
				MyLog.d("TTS", "len: " + this.str.length() + "; " + this.str);
				AudioData.init(this.str.length());
				Tts.JniSpeak(this.str);
			} else {
				playCompleted();
			}
		}
	}
}
