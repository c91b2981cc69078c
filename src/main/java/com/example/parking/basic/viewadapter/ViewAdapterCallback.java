/*
 * Declares a single no-argument callback, onUpdate, for implementers.
 */
package com.example.parking.basic.viewadapter;

public interface ViewAdapterCallback {
	void onUpdate();
}
