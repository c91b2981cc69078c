/*
 * Lists the cities of R.array.cities, each entry a name and a letter split by "|", and on a tap
 * stores the name in Tools.city and closes. A row shows its letter header only where the letter
 * differs from the previous entry, so the array must already be grouped by letter.
 */
package com.select_city;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevan.Location.Tools;
import com.example.parking.R;

/**
 * 切换城市: 按拼音首字母分组的城市列表, 选中的城市成为当前城市。
 */
public class City_select_Activity extends Activity {
	private String[] cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		cities = getResources().getStringArray(R.array.cities);
		findViewById(R.id.city_backto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list_view);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return cities.length;
			}

			@Override
			public Object getItem(int position) {
				return cities[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.citylist_item, parent, false);
				}
				String[] city = cities[position].split("\\|");
				// endsWith tests the tail of the previous raw entry, so with X|a followed by Y|a
				// only the first of the two rows shows a.
				String letter = position == 0 || !cities[position - 1].endsWith(city[1]) ? city[1] : "";
				TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
				alpha.setText(letter);
				// GONE rather than blank, so rows without a header take no space.
				alpha.setVisibility(letter.length() > 0 ? View.VISIBLE : View.GONE);
				((TextView) convertView.findViewById(R.id.name)).setText(city[0]);
				return convertView;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the name part is kept, and it goes back through the static field rather
				// than an activity result.
				Tools.city = cities[position].split("\\|")[0];
				finish();
			}
		});
	}
}
