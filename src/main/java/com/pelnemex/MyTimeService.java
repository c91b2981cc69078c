/*
 * Counts elapsed seconds for bound clients. The Runnable r re-posts itself on _handler every 1000
 * ms and increments i unless isStop is set. startTime zeroes i and posts r, stopTime freezes
 * counting and returns the count, and resetTime removes pending runs and zeroes it. MyBinder
 * exposes these to clients, and isStart is only stored and read back for them.
 */
package com.pelnemex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.tools.MyLog;

public class MyTimeService extends Service {
	int i = 0;
	boolean isStop = false;
	boolean isStart = false;
	/**
	 * Created along with the service, so it uses the looper of the thread that constructs the
	 * service; r always runs there, even when posted from another thread.
	 */
	Handler _handler = new Handler() {
	};
	Runnable r = new Runnable() {

		@Override
		public void run() {
			if(!isStop)
			{i++;}
			// Rescheduling continues while stopped, so clearing isStop through setStopStatus
			// resumes counting without a new post; only resetTime's removeCallbacks ends the loop.
			_handler.postDelayed(r, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.e("onCreate", "onCreate");
	}
	@Override
	public void onDestroy() {
		MyLog.e("onDestroy", "onDestroy");
		super.onDestroy();
	}

	private void setStopStatus(boolean is) {
		isStop = is;
	}
	private void setStartStatus(boolean is) {
		isStart = is;
	}
	private boolean getStopStatus() {
		return isStop;
	}
	private boolean getStartStatus() {
		return isStart;
	}

	public void startTime() {
		i = 0;
		Thread thread = new Thread() {
			

			@Override
			public void run() {
				_handler.post(r);
			}

		};
		thread.start();
	}

	private String getTime() {
		return MyTime.GetTime(i);
	}

	private int stopTime() {
		isStop = true;
		return i;
	}

	private void resetTime() {
		_handler.removeCallbacks(r);
		isStop = false;
		i = 0;
	}

	public class MyBinder extends Binder {

		public String getTime() {
			return MyTimeService.this.getTime();

		}

		public int stopTime() {

			return MyTimeService.this.stopTime();
		}

		public void resetTime() {

			MyTimeService.this.resetTime();
		}

		public void startTime() {
			MyTimeService.this.startTime();
		}
		public void setStopStatus(boolean is){
			MyTimeService.this.setStopStatus(is);
			 
		}
		public void setStartStatus(boolean is) {
			MyTimeService.this.setStartStatus(is);
		}

		public boolean getStopStatus() {
			return MyTimeService.this.getStopStatus();
		}
		public boolean getStartStatus() {
			return MyTimeService.this.getStartStatus();
		}
	

	}

	@Override
	public IBinder onBind(Intent intent) {
		MyLog.e("onBind", "onBind");
		return new MyBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		MyLog.e("onUnbind", "onUnbind");
		return super.onUnbind(intent);
	}
}
