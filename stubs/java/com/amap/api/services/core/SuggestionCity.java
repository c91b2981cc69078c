// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: a city where the keyword has places.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;
	private final String cityCode;

	public SuggestionCity(String cityName, String cityCode) {
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}
}
