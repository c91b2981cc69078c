/*
 * Pairs a device name with a selected flag, read through getSelect and set through setSelect.
 */
package com.landetia.model;

public class ModelDevice {
	private String deviceName;
	private boolean isSelect;
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public boolean getSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
}
