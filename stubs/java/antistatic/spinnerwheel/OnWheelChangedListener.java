// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
