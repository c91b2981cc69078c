/*
 * List adapter for collected parking entries. Each row shows a name, an address, a count, an icon
 * chosen by type, and a type tag. When setIsAllSelect turns on selection mode, each row shows a
 * checkbox image drawn from the position-keyed choice map in place of the right arrow. Callers
 * must set the parent activity and the list before rows are drawn.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelCollectPark;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptCollectList extends BaseAdapter {
	Activity activity;
	ArrayList<ModelCollectPark>arraycollect;
	/**
	 * Maps row position to whether that row is chosen; it is read only in selection mode.
	 */
	private HashMap<Integer,Boolean>mChWhatMap;
	/**
	 * Turns selection mode on or off; it does not itself mark rows as chosen.
	 */
	private boolean mIsallselext;
	
	/*
	 * 保存是否选中
	 * */
	public void setchWhatMap(HashMap<Integer,Boolean>chWhatMap){
		mChWhatMap = chWhatMap;
	}
	
	/*
	 * 保存是否全选
	 * */
	public void setIsAllSelect(boolean isallselext){
		mIsallselext = isallselext;
	}
	
	/*
	 * @fun：保存数据到全局变量
	 * */
	public void setArrayCollect(ArrayList<ModelCollectPark>arraycollect){
		this.arraycollect = arraycollect;
		// The log line calls toString, so the list passed here must be non-null, even though
		// getCount accepts null.
		MyLog.b("collectlist", "collectlist"+arraycollect.toString());
	}
	
	public AdaptCollectList setParent(Activity activity){
		this.activity = activity;
		return this;
	}
	
	@Override
	public int getCount() {
		// With no list set, the adapter reports zero rows, so getView is never asked for a row.
		return arraycollect == null?0:arraycollect.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item objects and id 0 for every row, so callers must index the list
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row is inflated only when no recycled view is offered. Its child views are cached in a
	 * CellHolder tag, so a reused row skips the findViewById lookups.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_collectlist, null);
			_cellholder.isselect = (ImageView) convertView.findViewById(R.id.img_collect_isslect);
			_cellholder.type = convertView.findViewById(R.id.layout_whattype);
			_cellholder.imgHead = (ImageView) convertView.findViewById(R.id.item_collectpark_img);
			_cellholder.tvname = (TextView) convertView.findViewById(R.id.item_collectpark_name);
			_cellholder.tvaddress = (TextView)convertView.findViewById(R.id.item_collectpark_address);
			_cellholder.tvcount = (TextView)convertView.findViewById(R.id.item_collectpark_count);
			_cellholder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(_cellholder);
		}else {
			_cellholder = (CellHolder)convertView.getTag();
		}
		
		//设置是否全选的状态
		if (mIsallselext) {
			_cellholder.isselect.setVisibility(View.VISIBLE);
			_cellholder.iv_right.setVisibility(View.INVISIBLE);
			Boolean choose = mChWhatMap.get(position);
			if (choose) {
				_cellholder.isselect.setBackgroundResource(R.drawable.img_more_select_green);
			}else {
				_cellholder.isselect.setBackgroundResource(R.drawable.img_changetype_default);
			}
		}else {
			_cellholder.isselect.setVisibility(View.GONE);
			_cellholder.iv_right.setVisibility(View.VISIBLE);
		}

		ModelCollectPark _collectPark = arraycollect.get(position);
		String type = _collectPark.getType();
		// Type "1" shows the indoor icon and "2" the outdoor icon; any other value, including an
		// empty one, shows the community icon. This check calls equals on the type itself, so the
		// type must be non-null.
		if(type.equals("1")){
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_indoor);
		}else if(type.equals("2")){
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_outdoor);
		}else{
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_community);
		}
		
		// 判断是否显示类型
		String parktype = _collectPark.getType();
		// Only type "1" shows the tag. INVISIBLE rather than GONE keeps the row width the same.
		if ("1".equals(parktype)) {
			_cellholder.type.setVisibility(View.VISIBLE);
		} else {
			_cellholder.type.setVisibility(View.INVISIBLE);
		}
		
		_cellholder.tvname.setText(_collectPark.getPark_name());
		// The empty-string prefix turns the value into text; for the count this keeps setText from
		// taking an int as a resource id.
		_cellholder.tvaddress.setText(""+_collectPark.getAddress());
		_cellholder.tvcount.setText(""+_collectPark.getCount());
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	class CellHolder{
		ImageView isselect,imgHead,iv_right;
		TextView tvname,tvaddress,tvcount;
		View type; 
	}

}
