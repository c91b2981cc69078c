// Stand-in for android-wheel (kankan.wheel.widget), which no registry serves.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
