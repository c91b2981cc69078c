// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: tips are the places of the city whose names
// begin with the typed text, answered on the main thread with code 0.
package com.amap.api.services.help;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null) {
			throw new AMapException("无效的参数");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		for (JSONObject p : Places.all()) {
			if (keyword.length() > 0 && Places.inCity(p, city) && p.optString("name").startsWith(keyword)) {
				tips.add(new Tip(p.optString("name"), p.optString("address")));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
