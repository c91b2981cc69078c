// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: a keyword search in a city,
// by pages; when the city has none, the cities that have such places are suggested. Answered on the main thread
// with code 0.
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.SuggestionCity;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public String getQueryString() {
			return keyword;
		}

		public String getCategory() {
			return category;
		}

		public String getCity() {
			return city;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final PoiResult result = new PoiResult(query);
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<String> otherCities = new ArrayList<String>();
		for (JSONObject p : Places.all()) {
			// The query's category is never used to match places here, unlike AMap, which also
			// searches by that category.
			boolean match = p.optString("name").contains(query.keyword) || p.optString("address").contains(query.keyword);
			if (match && Places.inCity(p, query.city)) {
				found.add(p);
			} else if (match && !otherCities.contains(p.optString("city"))) {
				otherCities.add(p.optString("city"));
				result.cities.add(new SuggestionCity(p.optString("city"), p.optString("citycode")));
			}
		}
		for (int i = query.pageNum * query.pageSize; i < found.size() && i < (query.pageNum + 1) * query.pageSize; i++) {
			result.pois.add(Places.item(found.get(i)));
		}
		if (!found.isEmpty()) {
			result.cities.clear();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPoiSearched(result, 0);
			}
		});
	}
}
