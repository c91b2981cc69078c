/*
 * The callback BannerItemView invokes when a banner image has finished loading.
 */
package com.example.parking.home.view;

public interface OnBannerItemListener {
	
	public abstract void onImageLoaded();
}
