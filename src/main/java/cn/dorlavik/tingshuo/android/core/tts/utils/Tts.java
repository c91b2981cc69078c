/*
 * Static front end to a native speech engine loaded from the Aisound library, plus the shared
 * state its reader threads use. startReadThread queues text and starts a TtsRunThread, which takes
 * the text and calls JniSpeak while holding the queue lock. stop sets the stopped flag, stops and
 * destroys the engine, and clears the queue. isPlaying combines the reader-thread count with the
 * engine's own report.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.media.AudioTrack;

import com.tools.MyLog;

import java.util.LinkedList;
import java.util.Queue;

public final class Tts {

	private static final String TAG = "TtsService(Tts)";
	/**
	 * AudioTrack's maximum gain, used as the volume until setVolume is called.
	 */
	private static final float TTS_NORMAL_VOLUME = AudioTrack.getMaxVolume();
	/**
	 * A value of -1 means no volume has been set; getVolume then returns TTS_NORMAL_VOLUME.
	 */
	private static float tts_volume = -1;
	private static boolean stopped = false;
	private static TtsOnUtteranceStartingListener callback = null;
	/**
	 * Each TtsRunThread polls this queue when it is constructed and uses the queue as its lock, so
	 * only one speak runs at a time.
	 */
	static Queue<String>queue = new LinkedList<String>();
	
	public static int GetQueueSize(){
		return queue.size();
	}
	public static boolean isStopped(){
		return Tts.stopped;
	}
	
	public native static int JniGetVersion();
	public native static int JniGetParam(int args);
	public native static int JniSetParam(int args, int id);
	public native static int JniCreate(String str);
	public native static int JniSpeak(String t);
	public native static int JniStop();
	public static void pause(){
		JniStop();
	}
	public native static boolean JniIsCreated();
	public native static int JniIsPlaying();
	/**
	 * Returns true while any reader thread is counted, even before the engine starts, or while the
	 * engine returns 1.
	 */
	public static boolean isPlaying(){
		return TtsRunThread.runningThreads() > 0 || JniIsPlaying() == 1;
	}
	public native static int JniDestory();
	
	static{
		try{
			MyLog.e("Tts", "System.loadLibrary");
			System.loadLibrary("Aisound");
			queue = new LinkedList<String>();
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
    
    /**
     * The value is stored for getVolume and applied to the current track if one exists, as the
     * same gain on both channels.
     */
    public static void setVolume(float vol){
    	tts_volume = vol;
    	if(AudioData.getAudio() != null){
    		AudioData.getAudio().setStereoVolume(
    				vol, vol);
    	}
    }
    
    public static float getVolume(){
    	return (tts_volume == -1) ? TTS_NORMAL_VOLUME : tts_volume;
    }
    
    public static float getMaxVolume(){
    	return AudioTrack.getMaxVolume();
    }
    
    public static float getMinVolume(){
    	return AudioTrack.getMinVolume();
    }
    
    public static void setOnUtteranceStartingListener(TtsOnUtteranceStartingListener cb){
    	callback = cb;
    }
    
    /**
     * The text must be offered before the TtsRunThread is constructed, because its field
     * initializer polls the queue. The starting listener runs on the caller's thread before the
     * new thread starts.
     */
    public static synchronized void startReadThread(String txt){
    	queue.offer(txt);
    	stopped = false;
    	MyLog.e("jingjing", "callback = " + callback);
    	if( callback != null){
    		callback.onUtteranceStarting();
    	}
    	Thread ttsRun = new Thread(new TtsRunThread());
    	ttsRun.setPriority(Thread.MAX_PRIORITY);
    	ttsRun.start();
    }
    
    /**
     * Setting stopped first makes any reader thread that has not yet taken the lock return without
     * speaking.
     */
    public static void stop(){
    	stopped = true;
    	JniStop();
    	JniDestory();
    	queue.clear();
    }
}
