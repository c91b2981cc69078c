// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;
	private final String city;
	private final String province;

	RegeocodeAddress(String formatAddress, String city, String province) {
		this.formatAddress = formatAddress;
		this.city = city;
		this.province = province;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
