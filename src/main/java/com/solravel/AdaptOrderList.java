/*
 * List adapter for orders that shows a goods name and a creation date in each row. In selection
 * mode it also shows a leading checkbox image drawn from the position-keyed choice map. The parent
 * activity and the list must be set before rows are drawn.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelOrder;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptOrderList extends BaseAdapter {
	Activity activity;
	ArrayList<ModelOrder>arrayorder;
	/**
	 * Maps row position to whether that order is chosen; it is read only in selection mode.
	 */
	private HashMap<Integer,Boolean>mChWhatMap;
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
	public void setArray(ArrayList<ModelOrder>arrayorder){
		this.arrayorder = arrayorder;
		// The log line calls toString, so the list passed here must be non-null.
		MyLog.b("setArrayCollect", "setArrayCollect"+arrayorder.toString());
	}
	
	public AdaptOrderList setParent(Activity activity){
		this.activity = activity;
		return this;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return arrayorder == null?0:arrayorder.size();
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
	 * Rows are recycled; the holder keeps the three child views found when the row was first
	 * inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_orderlist, null);
			_cellholder.imgHead = (ImageView) convertView.findViewById(R.id.img_order_isslect);
			_cellholder.tvname = (TextView) convertView.findViewById(R.id.tv_ordername);
			_cellholder.tvcreatedata = (TextView)convertView.findViewById(R.id.tv_ordercreatedata);
			convertView.setTag(_cellholder);
		}else {
			_cellholder = (CellHolder)convertView.getTag();
		}
		
		ModelOrder _order = arrayorder.get(position);
		// In selection mode the map must hold an entry for every shown position. When the mode is
		// off, the checkbox is GONE, so the name moves into its space.
		if (mIsallselext) {
			_cellholder.imgHead.setVisibility(View.VISIBLE);
			Boolean choose = mChWhatMap.get(position);
			if (choose) {
				_cellholder.imgHead.setBackgroundResource(R.drawable.img_more_select);
			}else {
				_cellholder.imgHead.setBackgroundResource(R.drawable.img_changetype_default);
			}
		}else {
			_cellholder.imgHead.setVisibility(View.GONE);
		}
		
		_cellholder.tvname.setText(_order.getGoods_name());
		// The empty-string prefix turns the date value into text before setText.
		_cellholder.tvcreatedata.setText(""+_order.getCreate_date());
		return convertView;
	}
	
	class CellHolder{
		ImageView imgHead;
		TextView tvname,tvcreatedata;
	}

}
