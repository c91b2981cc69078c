/*
 * Service that turns the command intents into engine calls. It loads the engine and registers both
 * listeners on create, and stops the engine and releases the track on destroy. Command 1010 queues
 * text for speaking and 1011 stops. The completion listener broadcasts the service's action string
 * so other components learn when playback ends.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tools.MyLog;

public class TtsPlayerService extends Service {
	public final static String TAG = "TtsPlayerService";

	@Override
	public void onCreate() {
		super.onCreate();
		this.initTTS();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopTTS();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent, and intents without extras carry no command;
		// both are ignored.
		if(intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			int command = bundle.getInt("command");
			if(1010 == command) {
				String text = bundle.getString("text");
				String type = bundle.getString("type");
				MyLog.d(TAG, "tts play text:" + text);
				// Because of short-circuiting, type is only read while speech is running. For
				// example, if something is playing, type "replay" drops the text and "new" queues
				// it.
				if(!Tts.isPlaying() || !type.equals("replay")) {
					// A stop command destroys the engine; it is made again for the next text.
					if (!Tts.JniIsCreated()) {
						initTTS();
					}
					Tts.startReadThread(text);
				}
			} else if(1011 == command){
				Tts.stop();
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * If the resource file is absent, the method returns before creating the engine or registering
	 * either listener.
	 */
	private void initTTS() {
		final String file_path = "/data/data/com.example.parking/tts/Resource.irf";
		if( !FileUtil.isExist(file_path)) {
			MyLog.e(TAG, "tts resource is not exist!");
			return;
		}
		
		Tts.JniCreate(file_path);
		Tts.JniSetParam(256, 1);
		Tts.JniSetParam(1280, 20);
		AudioData.setOnUtteranceCompletedListener(new TtsOnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted() {
				// The returned value is not used.
				Tts.isPlaying();
				Intent intent = new Intent();
				intent.setAction("com.landetia.service.TTSPlayer");
				sendBroadcast(intent);
				MyLog.d(TAG, "tts play finished!!!");
			}
		});
		Tts.setOnUtteranceStartingListener(new TtsOnUtteranceStartingListener() {
			@Override
			public void onUtteranceStarting() {
				// When nothing is playing, the one-second sleep runs on the thread that called
				// startReadThread, before the reader thread starts.
				if (!Tts.isPlaying()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The engine is stopped before the track is released.
	 */
	private void stopTTS() {
		Tts.stop();
		AudioData.destroy();
	}
}
