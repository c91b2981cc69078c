/*
 * Holds a trajectory name and a selected flag, each with a plain getter and setter.
 */
package com.landetia.model;

public class ModelTrajectory {
	private String trajectoryName;
	private boolean isSelect;
	public String getTrajectoryName() {
		return trajectoryName;
	}
	public void setTrajectoryName(String trajectoryName) {
		this.trajectoryName = trajectoryName;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
}
