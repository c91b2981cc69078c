/*
 * Reference-counts a single TSRouteStateKit engine. Each createInstance creates the engine only if
 * none exists yet, points its callback at the caller's handler and adds one use. Each
 * releaseTSRouteStateKit removes one use, and the last release destroys the TTS player and the
 * engine, so the two calls must be paired.
 */
package com.calnevan.Tools;

import android.content.Context;
import android.os.Handler;

import cn.dorlavik.tingshuo.android.core.tts.utils.SSTTSPlayer;

import com.tools.MyLog;

import rsk.RSKCallback;
import rsk.TSRSKConstant;
import rsk.TSRouteStateKit;

/**
 * 
 * 对应TSRouteStateKit类的单例封装
 * 
 */
public class TBTUtils {

	private static TSRouteStateKit _instance = null;
	private static int used_count = 0;

	/**
	 * 
	 * 新建一个 TSRouteStateKIt 实例，并没有对引擎启动。<br/>
	 * 注意这是一个单例类，每个程序中有且只有一个实例。<br/>
	 * 
	 * @param context
	 * 
	 * @param handler
	 */
	public static void createInstance(Context context, Handler handler) {
		if (TSRouteStateKit.getInstance() == null) {
			int rst = TSRouteStateKit
					.createInstance(new RSKCallback(context, handler),
							"/sdcard/tsRouteStateKitDemo/", "BJ_FSCPLC", "0",
							"123456567");
			if (rst == TSRSKConstant.TSRSK_FAILED) {
				MyLog.b("TSRSKConstant.TSRSK_FAILED", "TSRSKConstant.TSRSK_FAILED");
			}else{
				MyLog.b("TSRSKConstant.TSRSK_SUCCESS", "TSRSKConstant.TSRSK_SUCCESS");
			}
		} 
		_instance = TSRouteStateKit.getInstance();
		// Runs on every call, so the handler of the most recent caller receives engine callbacks.
		_instance.getRSKCallback().setHandler(context, handler);
		used_count++;//使用计数+1
	}

	public static TSRouteStateKit getInstance() {

		return _instance;
	}

	/**
	 * 
	 * 释放资源。<br/>
	 * 当不在使用引擎时，调用该方法<br/>
	 */
	public static void releaseTSRouteStateKit(Context context) {
		used_count--;
		// Testing for zero or below means an extra release still tears the engine down.
		if (used_count <= 0) {
			SSTTSPlayer.getInstance(context).destroy();
			TSRouteStateKit.releaseInstance();
		}
	}
	
	
}
