/*
 * Shows a map of parking lots around the map centre or the device, with a car marker that follows
 * location broadcasts. searchParkList clears the map, builds a request from the saved filter
 * settings and sends ProtocolGetParkList. Its success or failure callback hands off to _handler,
 * which draws one marker per park from hashMarks or shows an error dialog. Each park marker's
 * snippet packs address, park id, count and type joined by "@", and render and onMarkerClick read
 * those fields back by position. The map is held in a static field so static camera helpers can
 * reach it; onDestroy nulls it, and the handler then ignores late messages.
 */
package com.example.parking.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.parking.ActivityAppointmentParkingDetail;
import com.example.parking.ActivityHome;
import com.example.parking.ActivityNavigation;
import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;
import com.example.parking.sharedpreferences.SettingSP;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.landetia.model.Model_location;
import com.landetia.receiver.Interface_location;
import com.landetia.receiver.LocationReceiver;
import com.models.ModelPark;
import com.renvatec.ProtocolGetParkList;
import com.ixranix.MyReceiver;
import com.calnevan.Location.Tools;
import com.tools.AppConstants;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rsk.TSGeoPoint;
import rsk.TSRouteStateKit;

/**停车场搜索
 */
public class HomeFragment extends BaseFragment implements ProtocolGetParkList.ProtocolGetParkListDelegate, AMap.InfoWindowAdapter,
		AMap.OnMarkerClickListener, MyReceiver.MyReceiverGetContent, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, View.OnClickListener, Interface_location {
	/**
	 * Overlay that pops up over the map on a park-marker tap; it is hidden again when its
	 * animation ends, on a map tap, or on a cancel broadcast.
	 */
	@ViewInject(R.id.layout_marker_content)
	private View mAnimationMarkerView;//点击停车场的标示内容
	@ViewInject(R.id.map)
	private MapView mapView;
	@ViewInject(R.id.img_content_marker)
	private ImageView mImgContentMarker;//点击的停车场的Marker的背景图
	@ViewInject(R.id.tv_content_marker_num)
	private TextView mTvContentMarkerNum;//点击的停车场的Marker的停车场数量
	public ImageView mImgSearchContent;//附近停车场的搜索入口
	public TextView mTvSearchContent;//首页搜索提示框

	private UiSettings aMapSetting;
	/**
	 * Static so MoveMyposition and moveSearch can move the camera without an instance; assigned in
	 * initMap and set to null in onDestroy.
	 */
	private static AMap _aMap;
	private Dialog mLogDialog;
	private View mLyMarkview;
	/**
	 * Holds the snippet fields that render split last; the detail button's listener reads the park
	 * id from here when it is clicked.
	 */
	private String[] mSplits;
	private MyReceiver mMy;
	/**
	 * Read once when the view is created; searchParkList reads the range from settings again on
	 * every search.
	 */
	private int mDistinct = 0;
	private Marker mCarMarker;
	/**
	 * Kept so cleanMarker can re-add the car marker after clearing the whole map.
	 */
	private MarkerOptions mCarMarkerOption;
	private TextView mTv_logdialog_context;
	private TSRouteStateKit _instance;
	private boolean canSearch;
	boolean isSearchAround = false;
	boolean isFirstLocation = true;

	private BitmapDescriptor bitmap;
	private LayoutInflater inflater;
	private Marker hasMarks;

	/**
	 * MyReceiver reports show/hide requests through GetMyReceiverGetContentShow; registered in
	 * onCreateView and paired with unRegisterBroad in onDestroy.
	 */
	public void registerBroad() {//注册广播
		mMy = new MyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Tools.ACTION_NAME);
		getActivity().registerReceiver(mMy, filter);
	}

	public void unRegisterBroad() {//销毁广播
		// Guards against onDestroy running when onCreateView never registered the receiver.
		if (mMy != null) {
			getActivity().unregisterReceiver(mMy);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDistinct = SettingSP.getSearchRange(getActivity());//搜索停车场的范围
		registerBroad();
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.frag_home, container, false);
		initView(view);
		// The MapView must get onCreate before initMap asks it for its map.
		mapView.onCreate(savedInstanceState);
		initMap();
		return view;
	}


	public void initView(View v) {
		ViewUtils.inject(this, v);//注解View

	}

	/**
	 * Centres on the last known Tools position at zoom 16; does nothing once onDestroy has cleared
	 * the map.
	 */
	public static void MoveMyposition() {//定位到我的位置
		if (_aMap != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Tools.lat, Tools.lon), 16);
			_aMap.moveCamera(cameraUpdate);
		}
	}


	/**
	 * Message codes for the two handlers below; 4 and 12 have no case in either handler.
	 */
	static final int GET_PARKLIST_SUCCESS = 0;
	static final int GET_PARKLIST_FAILED = 1;
	static final int SHOWCONTENT_OK = 4;
	static final int SHOWCONTENT_CANCL = 5;
	static final int ANINATION_END=11;
	static final int SEARCHOK=12;
	static Handler staticHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PARKLIST_SUCCESS:

				break;
			case GET_PARKLIST_FAILED:
				
				break;
			}
		}
	};
	/**
	 * Runs UI work for network callbacks, broadcasts and animation ends. SHOWCONTENT_OK has no
	 * case, so it does nothing. Once onDestroy has dropped the map, a late reply finds nothing to draw on.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (_aMap == null) {
				return;
			}
			switch (msg.what) {
			// getParkListSuccess has already filled hashMarks, so drawing here runs on the thread
			// whose looper this handler was created on.
			case GET_PARKLIST_SUCCESS:
				dissmissProgress();
				initMarks();
				break;
				
			case GET_PARKLIST_FAILED:
				dissmissProgress();
				// Concatenating with "" turns a null error message into the text "null" instead of
				// failing.
				ShowMyLogDialog(getActivity(), "" + msg.obj);
				break;
			// Falls through: both the end of the tap animation and a cancel request hide the
			// overlay.
			case ANINATION_END:
			case SHOWCONTENT_CANCL:
				mAnimationMarkerView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};
	/**
	 * 初始化打点
	 * **/
	void initMarks() {
		// Draws every park in hashMarks. Example: address "A", id 7, count 12, type "2" gives the
		// outdoor icon labelled "12" and the snippet "A@7@12@2".
		for (Map.Entry<Integer, ModelPark> entry : hashMarks.entrySet()) {//遍历集合添加Marker
			ModelPark _modelPark = entry.getValue();//得到ModelPark
			String pCount = initParkCount(_modelPark.getCount(),
					_modelPark.getIs_act());//解析ModelPark中的容积率
			ModelPark modelPark = entry.getValue();//获取ModelPark
			MarkerOptions markerOptions = new MarkerOptions();
			String type = modelPark.getType();//获取停车场的类型
			BitmapDescriptorFactory.fromView(null);//获取View获Bitmap的工厂
			if (type.equals("1")) {
				markerOptions.icon(getBitMap(R.drawable.img_indoor, pCount));//给markerOptions设置Icon
			} else if (type.equals("2")) {
				markerOptions.icon(getBitMap(R.drawable.img_outdoor, pCount));
			} else if (type.equals("3")) {
				markerOptions.icon(getBitMap(R.drawable.img_community, pCount));
			} else {
				markerOptions.icon(getBitMap(R.drawable.img_map_marker_order, pCount));
			}
			// The snippet field order here is what render and onMarkerClick index into, so the
			// three must change together.
			hasMarks = _aMap.addMarker(markerOptions
					.anchor(0.5F, 0.5F)//设置锚点，设置其旋转，位移参考点
					.position(new LatLng(_modelPark.getLatitute(),//Maker的位置
							_modelPark.getLongitute())).draggable(true)//是否可以拖动
					.title(_modelPark.getName())//点击在Marker上显示的标题
					.snippet(
							_modelPark.getAddress() + "@"
									+ _modelPark.getParkId() + "@" + pCount
									+ "@" + _modelPark.getType()));//点击在Marker上显示的内容
		}

	}

	/**
	 * Centres on the given point at the same zoom 16 that MoveMyposition uses.
	 */
	public static void moveSearch(double lat,double lng,String address){
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 16);
		_aMap.moveCamera(cameraUpdate);
	}
	/**
	 * Written by initParkCount on each call and returned from it.
	 */
	String parkCount;

	/**
	 * 生成Marker上显示的文字：显示剩余车位时，营业中的停车场显示剩余数量，否则为空；不显示剩余车位时为"P"
	 * **/
	private String initParkCount(int count, String is_act) {
		
		// Example: with counts shown, count 12 and is_act "1" give "12", and is_act "0" gives "";
		// with counts hidden every park gets "P".
		if (SettingSP.isShowParkingFreeSeatCount(getActivity())) {//如果显示剩余容积率
			if ("1".equals(is_act)) {//如果有营业
					parkCount = count + "";
			}else{
				parkCount="";
			}
		} else {
			parkCount = "P";
		}
		return parkCount;
	}


	/**
	 * 创建日志窗口
	 * 
	 * @param context
	 */
	private void ShowMyLogDialog(Context context, String content) {
		// A new dialog is built per failure; mLogDialog keeps the latest so onClick can dismiss
		// it.
		mLogDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		mLogDialog.setContentView(R.layout.mylogdialog);

		mTv_logdialog_context = (TextView) mLogDialog
				.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(content);

		Button btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
		// The fragment's onClick recognises this button by its id.
		btn_Log_OK.setOnClickListener(this);

		mLogDialog.show();
	}

	/**
	 * Searches around the camera target, or around the last known device position when the map has
	 * no camera position yet.
	 */
	public void freshMap() {
		CameraPosition position = _aMap.getCameraPosition();
		if (position == null) {
			// A zero coordinate is taken as no fix yet, so no search is made.
			if (Tools.lon != 0 && Tools.lat != 0) {
				searchParkList(Tools.lon, Tools.lat);
			}
		} else {

			searchParkList(position.target.longitude, position.target.latitude);
		}
	}

	private void initMap() {
		
		// Listeners and UI settings are applied when the static map is not this view's map: at
		// first, and when the view is made again before onDestroy.
		if (_aMap != mapView.getMap()) {
			_aMap = mapView.getMap();
			aMapSetting = _aMap.getUiSettings();
			aMapSetting.setZoomControlsEnabled(false);
			aMapSetting.setMyLocationButtonEnabled(false);
			aMapSetting.setCompassEnabled(true);
			_aMap.setOnMarkerClickListener(this);
			_aMap.setInfoWindowAdapter(this);
			_aMap.setOnMapClickListener(this);
			_aMap.setOnMapLoadedListener(this);
			_aMap.setOnCameraChangeListener(this);
		}
		// The car marker is created on each initMap at the last known position; cleanMarker reuses
		// these options.
		mCarMarkerOption= new MarkerOptions();
		mCarMarkerOption.perspective(false);
		mCarMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
		mCarMarker = _aMap.addMarker(mCarMarkerOption);
		mCarMarker.setAnchor(0.5F, 0.5F);
		mCarMarker.setPosition(new LatLng(Tools.lat, Tools.lon));
		// Created here but registered only in onResume, which the fragment lifecycle runs after
		// onCreateView.
		locationReceiver = new LocationReceiver(this);
		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The MapView is told of each lifecycle step here and in onPause, onSaveInstanceState and
		// onDestroy.
		mapView.onResume();
		// Location updates move the car marker only while the fragment is resumed; onPause
		// unregisters.
		registerMessageReceiver();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		unregisterMessageReceiver();
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (_aMap != null) {
			_aMap.clear();
		}
		// After this, MoveMyposition and _handler leave the map alone.
		_aMap = null;//销毁地图
		mapView.onDestroy();//销毁MapView
		// Pairs with registerBroad from onCreateView.
		unRegisterBroad();//销毁广播
	}

	/**
	 * 获取地图中心点坐标
	 * **/
	public void getContentParks() {
		// Uses the camera target, the point at the centre of the screen.
		CameraPosition cameraPosition = _aMap.getCameraPosition();
		LatLng contextposition = cameraPosition.target;
		hasMarks = _aMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.check_one_select1))
				.position(
						new LatLng(contextposition.latitude,
								contextposition.longitude)));
		// searchParkList takes longitude first, then latitude.
		searchParkList(contextposition.longitude, contextposition.latitude);
		MyLog.b("中心点：lat" + contextposition.latitude, "中心点：lng"
						+ contextposition.longitude);
	}
	/**
	 * 检索停车场
	 * **/
	public void searchParkList(double lon, double lat) {
		// Old parks and markers are removed first, even when the coordinates below cause the
		// search to be skipped.
		cleanMarker();
		if (lon != 0 && lat != 0) {
			
			showProgressDialog("正在搜索当前位置"+SettingSP.getSearchRange(getActivity())+"米范围内停车场");
			ProtocolGetParkList _protocol = new ProtocolGetParkList().setDelegate(this);
			_protocol.setlng(lon);
			_protocol.setLat(lat);
			StringBuffer type=new StringBuffer();
			if(SettingSP.isIndoor(getActivity()))
				type.append("1");
			if(SettingSP.isOutdoor(getActivity()))
				type.append("2");
			if(SettingSP.isCommunity(getActivity()))
				type.append("3");
			_protocol.setType(type.toString());
			_protocol.setSearchRadius(SettingSP.getSearchRange(getActivity()));
			// The request result arrives through getParkListSuccess or getParkListFail.
			new Network().send(_protocol, 1, true, false);
		}
	}
	/**停车场检索成功的回调
	 * **/
	@Override
	public void getParkListSuccess(ArrayList<ModelPark> array) {
		// Keyed by park id, so a repeated id keeps the later park; the map was emptied by
		// cleanMarker before the search.
		for (int i = 0; i < array.size(); i++) {
			ModelPark modelPark = array.get(i);
			int parkId = modelPark.getParkId();
			hashMarks.put(parkId, modelPark);
		}
		// Markers are not drawn here; the handler does that.
		_handler.sendEmptyMessage(GET_PARKLIST_SUCCESS);
	}

	/**停车场检索失败的回调
	 * **/
	@Override
	public void getParkListFail(String errorMessage) {
		// The error text travels in obj for the dialog.
		Message _msg = new Message();
		_msg.what = GET_PARKLIST_FAILED;
		_msg.obj = errorMessage;
		_handler.sendMessage(_msg);
	}

	/**
	 * getInfoWindow supplies the whole window, so no inner contents are given.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 自定义View转图片
	 * 
	 * @param drawRec
	 * @param num
	 * @return
	 */
	public BitmapDescriptor getBitMap(int drawRec, String num) {
		// A fresh layout is inflated per marker so each icon gets its own background and number
		// before being turned into a bitmap.
		View view = inflater.inflate(R.layout.item_marker_context, null);
		mLyMarkview = view.findViewById(R.id.layout_marker_view);
		ImageView _imgmarker = (ImageView) view
				.findViewById(R.id.img_marker);
		TextView _tvmarker_num = (TextView) view
				.findViewById(R.id.tv_marker_num);

		_imgmarker.setBackgroundResource(drawRec);
		_tvmarker_num.setText(num + "");
		return BitmapDescriptorFactory.fromView(view);
	}

	LatLng _endPosition;// 准备导航的终点

	@Override
	public View getInfoWindow(final Marker marker) {
		View view = inflater.inflate(R.layout.item_marker, null);
		LatLng position = marker.getPosition();
		// Remembers the tapped marker's position as the navigation end point.
		_endPosition = position;
		render(marker, view);
		return view;
	}

	private void render(final Marker marker, View view) {
		final TextView title = (TextView) view
				.findViewById(R.id.tv_item_marker_title);
		final TextView adress = (TextView) view
				.findViewById(R.id.tv_item_marker_adress);
		final ImageView imgContext = (ImageView) view
				.findViewById(R.id.img_context);
		ImageView imgGo = (ImageView) view.findViewById(R.id.img_go);
		title.setText(marker.getTitle());
		// Index 0 is the address, per the snippet order built in initMarks.
		mSplits = marker.getSnippet().split("@");
		adress.setText(mSplits[0]);
		imgContext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is parsed with Long.valueOf; a non-numeric field would throw
				// NumberFormatException.
				String parkId = mSplits[1];
				LatLng position = marker.getPosition();
				TSGeoPoint _endPoint = new TSGeoPoint();
				_endPoint.setLat(position.latitude);
				_endPoint.setLon(position.longitude);
				// The destination is passed through the static AppConstants.other_endPoint, not
				// through the intent.
				AppConstants.other_endPoint.setLat(position.latitude);
				AppConstants.other_endPoint.setLon(position.longitude);
				Intent intent = new Intent(getActivity(),
						ActivityAppointmentParkingDetail.class);
				Bundle bundle = new Bundle();
				// The detail screen gets type 0 and the park id as extras.
				bundle.putInt("type", 0);
				bundle.putLong("parkId", Long.valueOf(parkId));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		imgGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LatLng position = marker.getPosition();
				TSGeoPoint _endPoint = new TSGeoPoint();
				_endPoint.setLat(position.latitude);
				_endPoint.setLon(position.longitude);
				AppConstants.other_endPoint.setLat(position.latitude);
				AppConstants.other_endPoint.setLon(position.longitude);
				// ActivityNavigation reads the title from a static field, so it is set before the
				// activity starts.
				ActivityNavigation.address = marker.getTitle();
				ActivityHome.openGps();
				Intent intent = new Intent(getActivity(),
						ActivityNavigation.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Clearing the map also removes the car marker, so it is added again from the saved options at
	 * the last known position; with no map only the park list is emptied.
	 */
	public void cleanMarker() {
		hashMarks.clear();
		if(_aMap!=null){
		_aMap.clear();
		mCarMarker=_aMap.addMarker(mCarMarkerOption);
		mCarMarker.setPosition(new LatLng(Tools.lat, Tools.lon));
		mCarMarker.setAnchor(0.5F, 0.5F);
		}
	}

	/**
	 * Park id to park for the current search; filled by getParkListSuccess, drawn by initMarks,
	 * emptied by cleanMarker.
	 */
	HashMap<Integer, ModelPark> hashMarks = new HashMap<Integer, ModelPark>();
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		MyLog.e("onMarkerClick", "onMarkerClick");
		// The car and map-centre markers carry no park, so there is nothing to show for them.
		if (marker.getSnippet() == null) {
			return true;
		}
		// Makes the next onCameraChangeFinish skip its automatic search.
		bClickMarker=true;
		// Example: snippet "A@7@12@2" gives count "12" and type "2", the outdoor background.
		String[] split = marker.getSnippet().split("@");// 按照@分割成数组
		String type = split[3];// 获取停车场类型
		String Showcount = split[2];// 显示剩余容积率
		if (type.equals("1")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_indoor);
		} else if (type.equals("2")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_outdoor);
		} else if (type.equals("3")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_community);
		} else {
			mImgContentMarker.setBackgroundResource(R.drawable.img_map_marker_order);
		}

		mTvContentMarkerNum.setText(Showcount);
		mAnimationMarkerView.setVisibility(View.VISIBLE);
		animation(mAnimationMarkerView);
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		}
		// False leaves the tap to the map's default marker handling.
		return false;
	}

	@Override
	public void GetMyReceiverGetContentShow(boolean isShow) {
		// SHOWCONTENT_OK has no case in _handler; only the false branch hides the overlay.
		if (isShow) {
			_handler.sendEmptyMessage(SHOWCONTENT_OK);
		} else {
			_handler.sendEmptyMessage(SHOWCONTENT_CANCL);
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		MyLog.e("onMapClick", "onMapClick");
		// Any tap on empty map hides the overlay.
		_handler.sendEmptyMessage(SHOWCONTENT_CANCL);

	}

	@SuppressLint("NewApi")
	public void animation(final View v) {
		// Scale-down duration in milliseconds: 303.
		long time=302+1;
		// scaleX: enlarge the width,
		// scaleY: enlarge the height
		v.setPivotY(v.getHeight() / 2);// v.getHeight()为附加动画的View的高度
		v.setPivotX(v.getWidth() / 2);
		// 25 keyframes make five swings of 0, 20, 0, -20, 0 degrees over 500 ms.
		final ObjectAnimator animator_rotation = ObjectAnimator
				.ofFloat(
						v,
						"rotation",
						0,  20, 0,  -20, 0,  0,  20, 0,  -20, 0,  0,  20, 0,
						-20, 0,  0, 20, 0,  -20, 0,  0, 20, 0,  -20, 0)
				.setDuration(500);
		// 设置动画间隔时间
		final ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(v, "scaleX",
				1.0f, 2.0f).setDuration(100);
		final ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(v, "scaleY",
				1.0f, 2.0f).setDuration(100);
		scaleUpX.setRepeatCount(0);
		scaleUpY.setRepeatCount(0);
		final ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX",
				2.0f, 1.0f).setDuration(time);
		final ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY",
				2.0f, 1.0f).setDuration(time);
		// Only scaleUpX drives the chain; scaleUpY runs beside it with the same 100 ms duration.
		scaleUpX.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animator_rotation.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// After the wobble, both axes shrink back from 2x to 1x together.
		animator_rotation.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				scaleDownX.start();
				scaleDownY.start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		scaleDownX.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Ending the chain hides the overlay through _handler, which does nothing once the
				// map is gone.
				_handler.sendEmptyMessage(ANINATION_END);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		scaleUpX.start();
		scaleUpY.start();
	}

	@Override
	public void onClick(View v) {
		// Only the log dialog's OK button is handled; other ids fall to default.
		switch (v.getId()) {
		case R.id.btn_log_ok:// 日志窗口的按钮
			
			mLogDialog.dismiss();
			break;
		default:
			break;

		}
	}
	

	@Override
	public void onMapLoaded() {
		// The first view of a loaded map is the device's last known position.
		MoveMyposition();
	}
	boolean bClickMarker=false;
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if(cameraPosition!=null){
			MyLog.e("onCameraChangeFinish", "onCameraChangeFinish");
			// Auto search runs only when enabled in settings; after a marker tap one camera stop
			// is skipped and the flag is reset, so later moves search again.
			if(SettingSP.isAutoSearchParking(getActivity())){
				if(bClickMarker){
					bClickMarker=false;
				}else{
					searchParkList(cameraPosition.target.longitude, cameraPosition.target.latitude);
				}
			}
		}
	}

	/**
	 * 获取广播
	 */
	LocationReceiver locationReceiver;
	/**
	 * LocationReceiver forwards position updates on this action to refreshLocation_position.
	 */
	private void registerMessageReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("msg_action_location_position");
		getActivity().registerReceiver(locationReceiver, filter);

	}

	@Override
	public void refreshLocation_address(Model_location model) {
	}

	Model_location model_postion;// 实时定位的模型
	Model_location model_address;// 界面显示的定位地址的模型
	@Override
	public void refreshLocation_position(Model_location model) {
		// mCarMarker always points at the current car marker, since cleanMarker replaces it after
		// each map clear; the bearing rotates the icon.
		mCarMarker.setPosition(new LatLng(model.lat, model.lon));
		mCarMarker.setRotateAngle(model.bearing);  
	}

	private	void unregisterMessageReceiver() {
		getActivity().unregisterReceiver(locationReceiver);
	}

	

}
