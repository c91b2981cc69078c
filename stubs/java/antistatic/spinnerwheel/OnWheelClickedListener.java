// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
