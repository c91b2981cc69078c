/*
 * Passes fixes from the AMap location manager to a single OnLocationListener. The constructor
 * subscribes this object for updates straight away. RemoveGPS and ResetGPS pause and resume that
 * subscription, and releaseResource ends it for good. Only the AMap callback does any work: it
 * drops null results and hands every other fix, unchanged, to the listener given at construction.
 */
package com.calnevan.Location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 位置接管器
 */
public class LocationListenerProxy implements AMapLocationListener
{
	/**
	 * Must be non-null, because onLocationChanged calls it without a check.
	 */
	private OnLocationListener listener;
	Context context;
	
	/**高德定位管理器**/
	public LocationManagerProxy locationManager = null;
	
	/**
	 * <p>
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            位置监听器
	 * </p>
	 */
	public LocationListenerProxy(Context context, OnLocationListener listener)
	{
		this.context = context;
		this.listener = listener;
		
		/**初始化高德定位**/
		locationManager = LocationManagerProxy.getInstance(context);
		
		locationManager.requestLocationUpdates("lbs", 2000, 10, this);
	}
	
	/**
	 * Only unsubscribes and keeps the manager alive, so ResetGPS can resubscribe. Neither method
	 * works after releaseResource, which sets the manager to null.
	 */
	public void RemoveGPS(){
		
		locationManager.removeUpdates(this);
		
	}
	
	public void ResetGPS(){
		// Uses the same provider and the same 2000 and 10 arguments as the constructor, so
		// resuming restores the original update settings.
		locationManager.requestLocationUpdates("lbs", 2000, 10, this);
	}
	

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if(amapLocation == null){
			//定位不成功
			return;
		}
		
		Double geoLat = amapLocation.getLatitude();
		Double geoLng = amapLocation.getLongitude();
		String desc = "";
			
		desc = "定位成功:(" + geoLng + "," + geoLat + ")" 
				+ "\n精    度    :" + amapLocation.getAccuracy() + "米"
				+ "\n定位方式:" + amapLocation.getProvider() + "\n定位速度:"
				+ amapLocation.getSpeed() + "\n定位旋转角度:"
				+ amapLocation.getBearing() + "\n当前城市:"
				+ amapLocation.getCity() + "\n速度:" + amapLocation.getAccuracy()
				+ "\n省份:" + amapLocation.getProvince();

		// The AMapLocation is passed where a Location is expected, so the listener sees it through
		// the Location type unless it casts.
		listener.locationChanged(amapLocation);
	}
	
	/**
	 * 释放资源
	 */
	public void releaseResource()
	{
		if (locationManager != null)
		{
			// 关闭定位
			locationManager.removeUpdates(this);
			// Destroys the manager only after unsubscribing. Nulling the field afterwards makes a
			// repeated release a no-op.
			locationManager.destory();
		}
		
		// 清空
		locationManager = null;
	}
}
