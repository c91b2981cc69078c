/*
 * Callback through which a location source hands each new fix to its owner.
 */
package com.calnevan.Location;

import android.location.Location;

/**
 * 定位回调
 * 
 */
public interface OnLocationListener
{
	void locationChanged(Location location);
}
