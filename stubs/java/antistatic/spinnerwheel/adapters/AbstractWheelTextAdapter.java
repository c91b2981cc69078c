// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: an adapter whose items
// are TextViews showing getItemText.
package antistatic.spinnerwheel.adapters;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	private int textSize = 24;
	private int textColor = Color.BLACK;
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Every index reaches getItemText here, unlike the library's adapter, which returns null
		// for an index outside its item count.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setText(getItemText(index));
		tv.setTextSize(textSize);
		tv.setTextColor(textColor);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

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
