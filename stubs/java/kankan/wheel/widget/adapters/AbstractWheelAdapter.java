// Stand-in for android-wheel (kankan.wheel.widget), which no registry serves: keeps the data observers.
package kankan.wheel.widget.adapters;

import java.util.ArrayList;
import java.util.List;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	/**
	 * Observers are stored but never notified, unlike the library's notify methods.
	 */
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
