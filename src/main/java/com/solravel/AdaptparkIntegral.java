/*
 * Binds the goods list to rows of item_integral. setParent must supply the activity before any row
 * is built, setArrayGoods supplies the data, and setFinal is optional: without it no picture is
 * loaded. getView reuses rows through a CellHolder kept in each view's tag.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelGoods;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

/**
 * Goods of the points shop: picture, name and the points they cost.
 */
public class AdaptparkIntegral extends BaseAdapter {
	Activity activity;
	ArrayList<ModelGoods> arraygoods;
	FinalBitmap fb;

	public void setFinal(FinalBitmap fb) {
		this.fb = fb;
	}

	public void setArrayGoods(ArrayList<ModelGoods> arraygoods) {
		this.arraygoods = arraygoods;
	}

	public AdaptparkIntegral setParent(Activity activity) {
		this.activity = activity;
		return this;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return arraygoods == null ? 0 : arraygoods.size();
	}

	@Override
	public Object getItem(int position) {
		return arraygoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_integral, null);
			_cellholder.imggood = (ImageView) convertView.findViewById(R.id.imggood);
			_cellholder.tvtitle = (TextView) convertView.findViewById(R.id.tv_integral_title);
			_cellholder.tvintegral = (TextView) convertView.findViewById(R.id.tv_integral);
			convertView.setTag(_cellholder);
		} else {
			// A recycled row carries its holder in the tag, so the findViewById lookups run once
			// per row view.
			_cellholder = (CellHolder) convertView.getTag();
		}
		ModelGoods goods = arraygoods.get(position);
		_cellholder.tvtitle.setText(goods.getGoods_name());
		// An integral of 200 shows as 200积分.
		_cellholder.tvintegral.setText(goods.getIntegral() + "积分");
		if (fb != null) {
			fb.display(_cellholder.imggood, goods.getPic_url());
		}
		return convertView;
	}

	class CellHolder {
		ImageView imggood;
		TextView tvtitle;
		TextView tvintegral;
	}
}
