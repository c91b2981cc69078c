// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here.
package com.amap.api.services.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
