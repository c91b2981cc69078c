/*
 * Holds one shared AudioTrack that plays 16 kHz mono 16-bit PCM in stream mode, with every member
 * static. TtsRunThread calls init before each speak, and then onJniOutData receives PCM chunks to
 * write and play. When the utterance ends, onJniWatchFinishCB drops the running-thread count and,
 * if the track is playing, calls the registered completion listener and tears the track down.
 * Tts.setVolume reaches the same track through getAudio.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tools.MyLog;

//音频数据回调函数，得到播放的PCM音频数据造型处理
public class AudioData {
	private static final String TAG = "TtsService(audio)";
	private static AudioTrack mAudio = null;
	/**
	 * Buffer size in bytes given to the AudioTrack constructor: 8000 bytes at 16000 samples/s and
	 * 2 bytes per sample is 4000 samples, about 250 ms of audio.
	 */
	private static int mBuffSize = 8000;
	private static int mSampleRate = 16000;
	private static int mStreamType = AudioManager.STREAM_SYSTEM;
    private static TtsOnUtteranceCompletedListener callback = null;
    
    /**
     * Flushes unplayed data, then stops, but keeps the track. It stays initialized, so a later
     * onJniOutData can write and play again without init.
     */
    public static void STOP(){
    	if(mAudio != null){
    		mAudio.flush();
    		mAudio.stop();
    	}
    }
    
    /**
     * After this, mAudio is null and onJniOutData drops every chunk until init builds a new track.
     * The flush and stop come before release because release frees the native track.
     */
    public static void destroy(){
    	if(mAudio != null){
    		mAudio.flush();
    		mAudio.stop();
    		mAudio.release();
    		mAudio = null;
    	}
    }
    
    protected static AudioTrack getAudio(){
    	return mAudio;
    }
    
    /**
     * Builds a new streaming track and stores it in mAudio, replacing whatever reference was
     * there. The size comes from mBuffSize, not from the argument.
     */
    public static void init(int len){
        mAudio = new AudioTrack(mStreamType, mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
        		AudioFormat.ENCODING_PCM_16BIT, mBuffSize, AudioTrack.MODE_STREAM);
        MyLog.d(TAG, " AudioTrack create ok");
    }
    
    /**
     * Writes the first len bytes of data and then calls play on every chunk. Calling play on a
     * track that is already playing keeps it playing. Chunks arriving with no track or an
     * uninitialized track are logged and discarded.
     */
    public static void onJniOutData(int len, byte[] data){
    	if(mAudio == null){
    		MyLog.e(TAG, " mAudio null");
    		return;
    	}
        if (mAudio.getState() != AudioTrack.STATE_INITIALIZED) {
        	MyLog.e(TAG, " mAudio STATE_INITIALIZED");
        	return;
        }
        
        try {
            mAudio.write(data, 0, len);
            mAudio.play();
        } catch (Exception e) {
        	MyLog.e(TAG, e.toString());
        }
    }
    
    public static void onJniWatchCB(int nProcBegin){
    	MyLog.d(TAG, "onJniWatchCB  process begin = " + nProcBegin);
    }
    
    public static void onJniWatchFinishCB(){
    	// The 200 ms pause lets buffered audio play out before destroy() flushes it. The thread
    	// count drops first, also for an utterance that played nothing, so Tts.isPlaying() inside
    	// the listener sees the new count. A completion listener must be registered first.
		TtsRunThread.playCompleted();
    	// The listener fires, and the track is destroyed, only when the track is in the playing
    	// state. Otherwise the count has still been dropped, but no completion is reported and the
    	// track is kept.
    	if( mAudio != null && mAudio.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){	    	
	    	try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
	    	
			MyLog.d(TAG, "onJniWatchFinishCB");
			callback.onUtteranceCompleted();
			destroy();
			MyLog.d(TAG, "onJniWatchFinishCB leaving");
    	}
    }
    
    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public static void setOnUtteranceCompletedListener(TtsOnUtteranceCompletedListener cb){
    	callback = cb;
    }
}
