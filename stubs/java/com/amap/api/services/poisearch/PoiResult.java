// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: one page of places found.
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

public class PoiResult {
	private final PoiSearch.Query query;
	final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
	final List<SuggestionCity> cities = new ArrayList<SuggestionCity>();

	PoiResult(PoiSearch.Query query) {
		this.query = query;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public List<SuggestionCity> getSearchSuggestionCitys() {
		return cities;
	}
}
