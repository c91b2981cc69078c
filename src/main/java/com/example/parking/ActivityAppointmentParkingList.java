/*
 * Loads a list of nearby car parks and lets the user open one for details. On creation the search
 * box is filled with Tools.city, and a search request is sent with the coordinates in Tools.lat
 * and Tools.lon, a radius of 5000 and the box text as keyword, while a progress dialog shows. The
 * result returns through the delegate callbacks getParkListSuccess or getParkListFail, and both
 * close the dialog. A status of 0 with a non-empty list fills the ListView, and tapping a row
 * opens ActivityAppointmentParkingDetail for that park.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.parking.adapter.SearchParkingAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelPark;
import com.renvatec.ProtocolGetParkSearch;
import com.calnevan.Location.Tools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;

public class ActivityAppointmentParkingList extends TitleBaseActivity implements ProtocolGetParkSearch.ProtocolGetParkSearchDelegate {
	
	private final String TAG = "ActivityAppointmentParkingList";
	
	@ViewInject(R.id.et_search)
	private EditText etSearch;
	@ViewInject(R.id.lv_parking)
	private ListView lvParking;
	
	private ArrayList<ModelPark> parkList;
	private SearchParkingAdapter searchParkingAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		// searchParkList reads the keyword from etSearch, so initView must run first; with the
		// order swapped, the request would carry the field's text from before the city is filled
		// in.
		searchParkList();
	}

	@Override 	
    public int setContentContainer() {
    	return R.layout.activity_appointment_parking_list;
    }
	
	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}
	
	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.home_appointment_parking_spaces);
        setTitleTextColorResource(getResources().getColor(R.color.white));
        setTitleBgColorResource(getResources().getColor(R.color.home_appointment_parking_spaces));
        setLeftButton(backResource, backOnClick);		
		return true;
	}
	
	private void initView() {
		ViewUtils.inject(this);
		// The default keyword is the current city held in Tools.city.
		etSearch.setText(Tools.city);

	}

	@OnClick(R.id.tb_left_btn)
	public void backOnClick(View view) {
		onBackPressed();
	}

	private void searchParkList() {
		showProgressDialog("正在加载数据");
		ProtocolGetParkSearch pgps = new ProtocolGetParkSearch().setDelegate(this);
		pgps.setLat(Tools.lat);
		pgps.setLng(Tools.lon);
		pgps.setSearchRadius(5000);
		pgps.setKeyWord(etSearch.getText().toString());
		// This activity is the request's delegate, so the outcome arrives in getParkListSuccess or
		// getParkListFail, which close the dialog opened above.
		new Network().send(pgps, 1, true, false);
	}

	@Override
	public void getParkListSuccess(int status, ArrayList<ModelPark> array) {
		// Status 0 carries results, status 1 is only logged and status 2 shows a toast; any other
		// status just dismisses the dialog.
		switch (status) {
		case 0:
			// A null or empty list under status 0 leaves the list view as it was and shows no
			// message.
			if (array != null && array.size() != 0) {
				// Each successful result builds a new adapter and replaces the previous one.
				searchParkingAdapter = new SearchParkingAdapter(this);
				searchParkingAdapter.addAll(array);
				lvParking.setAdapter(searchParkingAdapter);
				lvParking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ActivityAppointmentParkingList.this, ActivityAppointmentParkingDetail.class);
						Bundle bundle = new Bundle();
						// The park is looked up by the tapped position in the current adapter, and
						// its id goes to the detail screen as a long under the key parkId.
						bundle.putLong("parkId", searchParkingAdapter.getItem(position).getParkId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			break;
		case 1:
			MyLog.e("ActivityAppointmentParkingList", "参数为空");
			break;
		case 2:
			showToast("未搜索到停车场");
			break;
		}
		dissmissProgress();
	}

	@Override
	public void getParkListFail(String errorMessage) {
		MyLog.e("ActivityAppointmentParkingList", errorMessage);
		dissmissProgress();
	}
	
}
