/*
 * List adapter for messages that shows a title, a creation time and content in each row. The one
 * image view has two jobs: in selection mode it is a checkbox drawn from the position-keyed choice
 * map, and otherwise it is an unread marker. setContent and setArray must be called before rows
 * are drawn.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptMyMessageList extends BaseAdapter {
	private ArrayList<ModelMessage>mArray;
	private Activity mActivity;
	/**
	 * Maps row position to whether that message is chosen; it is read only in selection mode.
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
	 * 保存数据
	 * */
	public void setArray(ArrayList<ModelMessage>mArray){
		this.mArray = mArray;
	}
	
	/*
	 * 保存视图
	 * */
	public void setContent(Activity activity){
		this.mActivity = activity;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return mArray == null?0:mArray.size();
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
	 * Rows are recycled through the CellHolder tag, so each branch below must set both the
	 * visibility and the background, or stale state from another row remains.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_message, null);
			_cellholder.imgIsRead = (ImageView) convertView.findViewById(R.id.img_message_isread);
			_cellholder.tvtitle = (TextView)convertView.findViewById(R.id.tv_message_title);
			_cellholder.tvcreatetime = (TextView)convertView.findViewById(R.id.tv_message_createtime);
			_cellholder.tvcontent = (TextView) convertView.findViewById(R.id.tv_message_content);
			_cellholder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(_cellholder);
		}else {
			_cellholder = (CellHolder)convertView.getTag();
		}
		
		ModelMessage modelMessage = mArray.get(position);
		String isread = modelMessage.getIsread();
		// In selection mode the map must hold an entry for every shown position, because the
		// Boolean is unboxed, and the arrow stays INVISIBLE.
		if (mIsallselext) {
			_cellholder.imgIsRead.setVisibility(View.VISIBLE);
			_cellholder.iv_right.setVisibility(View.INVISIBLE);
			Boolean choose = mChWhatMap.get(position);
			if (choose) {
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_more_select_green);
			}else {
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_changetype_default);
			}
		}else {
			_cellholder.iv_right.setVisibility(View.VISIBLE);
			// A read flag of "0" shows the marker; any other value, or null, hides it while
			// keeping its space. Both branches set the same background, so only visibility
			// differs.
			if ("0".equals(isread)) {
				_cellholder.imgIsRead.setVisibility(View.VISIBLE);
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_message_isread);
			}else {
				_cellholder.imgIsRead.setVisibility(View.INVISIBLE);
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_message_isread);
			}
		}

		_cellholder.tvtitle.setText(modelMessage.getTitle());
		_cellholder.tvcreatetime.setText(modelMessage.getCreate_time());
		_cellholder.tvcontent.setText(modelMessage.getContent());
		return convertView;
	}
	
	/**
	 * Caches a row's child views for reuse.
	 */
	class CellHolder{
		ImageView imgIsRead,iv_right;
		TextView tvtitle,tvcreatetime,tvcontent;
	}
}
