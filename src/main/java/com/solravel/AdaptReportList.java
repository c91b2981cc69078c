/*
 * List adapter for report rows, each showing a park name, a creation time, and a review status as
 * coloured text. An optional selection mark per row is driven by an external position-to-Boolean
 * map. A row's background image also depends on where it sits in the list, with separate images
 * for a single row and for the first, middle and last rows. The setters must run before the list
 * draws: setActivity supplies the inflater, resources and pixel sizes, and setArray supplies the
 * data.
 */
package com.solravel;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tools.GetHight;
import com.example.parking.R;
import com.models.ModelReportList;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptReportList extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<ModelReportList> mArray;
	/**
	 * Maps a row position to whether it is checked; it is read only while mIsallselext is true.
	 */
	private HashMap<Integer, Boolean> mChWhatMap;
	/**
	 * When true, every row shows its selection mark; when false, the mark is hidden with GONE.
	 */
	private boolean mIsallselext;
	private int mHeight;
	private int mWight;
	

	public void setchWhatMap(HashMap<Integer, Boolean> chWhatMap) {
		mChWhatMap = chWhatMap;
	}
	
	public void setIsAllSelect(boolean isallselext){
		mIsallselext = isallselext;
	}
	

	public void setArray(ArrayList<ModelReportList> array) {
		mArray = array;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
		// The offsets are converted from dp to pixels once here: 5 dp for the first row's top
		// margin and 10 dp for every row's left margin.
		mHeight = GetHight.dip2px(mActivity,5);
		mWight = GetHight.dip2px(mActivity, 10);

	}

	@Override
	public int getCount() {
		// Needs setArray to have been called first, since mArray is used directly.
		return mArray.size() == 0 ? 0 : mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder;

		// Holder pattern: the child views are looked up once per inflated row and kept in the
		// row's tag for recycled rows.
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_reportlist, null);
			_cellholder.isselect = (ImageView) convertView.findViewById(R.id.img_reprotlist_isslect);
			_cellholder.tvname = (TextView) convertView.findViewById(R.id.tv_reprotlist_name);
			_cellholder.tvtype = (TextView) convertView.findViewById(R.id.tv_reprotlist_type);
			_cellholder.tvcreatedate = (TextView) convertView.findViewById(R.id.tv_reprotlist_createtime);
			_cellholder.imgCheck = (ImageView) convertView
					.findViewById(R.id.img_check);
			convertView.setTag(_cellholder);
		} else {
			_cellholder = (CellHolder) convertView.getTag();
		}
		
		
		
		
		if (mIsallselext) {
			  
			_cellholder.isselect.setVisibility(View.VISIBLE);
			// While selection is shown, the map must hold an entry for every position that is
			// drawn, because the Boolean is unboxed directly.
			Boolean choose = mChWhatMap.get(position);
			if (choose) {
				_cellholder.isselect
				.setBackgroundResource(R.drawable.img_more_select);
			} else {
				_cellholder.isselect
				.setBackgroundResource(R.drawable.img_changetype_default);
			}
		} else {
			_cellholder.isselect.setVisibility(View.GONE);
		}
		
		ModelReportList _report = mArray.get(position);
		// The same status code selects both the label and its colour, so the two helpers must stay
		// in step.
		String checkStatus = inputType(_report.getStatus());
		_cellholder.tvtype.setText(checkStatus);
		ColorStateList inputTypeColor = inputTypeColor(_report.getStatus());
		_cellholder.tvtype.setTextColor(inputTypeColor);
		_cellholder.tvname.setText(""+_report.getPark_name());
		_cellholder.tvcreatedate.setText(""+_report.getCreate_time());
		// The image choice depends on list size and position. With one row it gets the "only"
		// image, centred vertically. With three rows, position 0 gets "first" with a 5 dp top
		// margin, position 2 gets "last" with a 5 px bottom margin, and position 1 gets "content".
		if (mArray.size() == 1) {
			_cellholder.imgCheck.setBackgroundResource(R.drawable.img_message_only);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams.setMargins(mWight, 0, 0, 0);
			_cellholder.imgCheck.setLayoutParams(layoutParams);
		}else if(mArray.size() > 1) {
			// A fresh LayoutParams is set on every bind, so margins left on a recycled row do not
			// carry over.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (position == 0) {
				layoutParams.setMargins(mWight, mHeight, 0, 0);
				_cellholder.imgCheck.setLayoutParams(layoutParams);
				_cellholder.imgCheck.setScaleType(ScaleType.FIT_XY);
				_cellholder.imgCheck.setBackgroundResource(R.drawable.img_message_first);
			}else if(position == mArray.size()-1){
				layoutParams.setMargins(mWight, 0, 0, 5);
				_cellholder.imgCheck.setLayoutParams(layoutParams);
				_cellholder.imgCheck.setScaleType(ScaleType.FIT_XY);
				_cellholder.imgCheck.setBackgroundResource(R.drawable.img_message_last);
			} else {
				layoutParams.setMargins(mWight, 0, 0, 0);
				_cellholder.imgCheck.setLayoutParams(layoutParams);
				_cellholder.imgCheck.setScaleType(ScaleType.FIT_XY);
				_cellholder.imgCheck.setBackgroundResource(R.drawable.img_message_content);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Codes "0", "1" and "2" map to the checking, checkpass and checkfailed colours; any other
	 * code gives null.
	 */
	private ColorStateList inputTypeColor(String status){
		ColorStateList colorStateList = null;
		Resources resources = mActivity.getResources();
		if ("0".equals(status)) {
			colorStateList = resources.getColorStateList(R.color.checking);
		}else if ("1".equals(status)) {
			colorStateList = resources.getColorStateList(R.color.checkpass);
		}else if("2".equals(status)){
			colorStateList = resources.getColorStateList(R.color.checkfailed);
		}
		return colorStateList;
		
	}
	
	/**
	 * Turns the status code into a label: "0" is under review, "1" is passed and "2" is not
	 * passed; any other value gives an empty string.
	 */
	private String inputType(String type){
		String result = "";
		if ("0".equals(type)) {
			result = "审核中";
		}else if("1".equals(type)){
			result = "已通过";
		}else if("2".equals(type)){
			result = "未通过";
		}
		
		return result;
		
	}

	class CellHolder {
		ImageView isselect,imgCheck; TextView tvname,tvtype,tvcreatedate;
	}
}
