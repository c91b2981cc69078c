/*
 * List adapter that shows each park's latitude and longitude as text in two views.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelPark;

import java.util.ArrayList;

public class AdaptParkList extends BaseAdapter {
	private Activity activity;
	private ArrayList<ModelPark>arrayParks;
	
	/**
	 * The list is stored as given; getView indexes it directly.
	 */
	public void setArrayParks(ArrayList<ModelPark>arrayParks){
		this.arrayParks = arrayParks;
	}
	
	/**
	 * The activity provides the inflater, so it must be set before the first row is drawn.
	 */
	public AdaptParkList setParent(Activity activity){
		this.activity = activity;
		return this;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return arrayParks == null?0:arrayParks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row is inflated only when no recycled view is offered; otherwise the holder stored in
	 * its tag is reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_park, null);
			_cellholder.tvlat = (TextView) convertView.findViewById(R.id.tv_lat);
			_cellholder.tvlng = (TextView) convertView.findViewById(R.id.tv_lng);
			convertView.setTag(_cellholder);
		}else {
			_cellholder = (CellHolder)convertView.getTag();
		}
		
		ModelPark modelPark = arrayParks.get(position);
		// The empty-string prefix turns each coordinate into text, so setText never takes a number
		// as a resource id.
		_cellholder.tvlat.setText(""+modelPark.getLatitute());
		_cellholder.tvlng.setText(""+modelPark.getLongitute());
		return convertView;
	}
	
	class CellHolder{
		TextView tvlat,tvlng;
	}

}
