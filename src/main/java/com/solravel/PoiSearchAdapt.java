/*
 * List adapter that shows one string per row from the array given to setArray. A new
 * item_poisearch view is inflated for every row and the recycled view is not reused. setContent
 * must be called first, because its Activity supplies the inflater.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.parking.R;

import java.util.ArrayList;

public class PoiSearchAdapt extends BaseAdapter
{
	private ArrayList<String> mArray;

	private Activity mActivity;

	public void setContent(Activity activity)
	{
		 mActivity=activity;
	}

	public void setArray(ArrayList<String> array)
	{
		mArray = array;
	}

	@Override
	public int getCount()
	{
		// Needs setArray to have been called first, since mArray is used directly.
		return mArray.size() == 0 ? 0 : mArray.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{
		
		view=mActivity.getLayoutInflater().inflate(R.layout.item_poisearch, null);
		TextView tv_show=(TextView)view.findViewById(R.id.tv_poisearch);
		
		String string=mArray.get(position);
		
		tv_show.setText(string);
		
		return view;
	}
}
