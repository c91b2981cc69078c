/*
 * Runs turn-by-turn guidance from the current position in Tools to the single destination
 * AppConstants.other_endPoint, drawing the route and a rotating car marker on the map. Location
 * broadcasts reach refreshLocation_address/refreshLocation_position through LocationReceiver and
 * are handed to _handler. The handler feeds GPS fixes to the route kit, and the kit's own
 * callbacks (route result, car move, guidance data, off-route, arrival) come back as messages on
 * that same handler. onCreate must create the kit before anything uses _instance, and the first
 * route request is posted two seconds later. onDestroy stops and releases the kit, and the static
 * isNavi flag is true only while this screen is alive.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlavik.tingshuo.android.core.tts.utils.SSTTSPlayer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.landetia.model.Model_location;
import com.landetia.receiver.Interface_location;
import com.landetia.receiver.LocationReceiver;
import com.calnevan.Location.LocationListenerProxy;
import com.calnevan.Location.Tools;
import com.calnevan.Tools.TBTUtils;
import com.tools.AppConstants;
import com.tools.MyLog;

import java.util.ArrayList;

import rsk.RSKCallback;
import rsk.TSDGNaviInfo;
import rsk.TSGeoPoint;
import rsk.TSRouteInfo;
import rsk.TSRouteStateKit;

/*
 * 功能： 导航页面
 */
public class b_ActivityNavigation extends Activity implements Interface_location,LocationSource,View.OnClickListener,AMap.OnMapLoadedListener, AMap.OnMapClickListener{

	/**
	 * Copied into ActivitySearchCar.address when the dialog's OK button is tapped.
	 */
	public static String address;
	/**
	 * Set true in onCreate and back to false in onDestroy, so other code can tell whether guidance
	 * is on screen.
	 */
	public static boolean isNavi = false;
	/**
	 * The three strings below are rebuilt from TSDGNaviInfo on each guidance update and shown in
	 * the text views.
	 */
	String remainDistance;
	String routeRemainDistance;
	String routeRemainTime;
	
	final static int MYSTOP  = 10;
	
	/**
	 * Handler codes posted by the two location callbacks; msg_address reaches the handler but has
	 * no effect there.
	 */
	private static final int msg_address = 3;
	private static final int msg_position = 4;

//关于Receiver
	private LocationReceiver mLocationReceiver;
	Model_location model_address;
	/**
	 * Seeded from Tools in onCreate and replaced by every position broadcast; the off-route case
	 * uses it as the new start point.
	 */
	Model_location model_postion;

 private LocationListenerProxy mLocationListenerProxy;
	boolean isCarInMapCenter;
	/**
	 * Set by the stop button so that onStop skips its spoken prompt while the page is closing.
	 */
	boolean isback;
	/**
	 * While true, drawTrace neither clears the map nor redraws the markers nor starts guidance;
	 * the route-failure case resets it to false.
	 */
	boolean isTaRoute = false; //表示是否是TA路线，否则是正常导航路线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b_ActivityNavigation.isNavi = true;
		registerMessageReceiver();
		// Model对象
		model_postion = new Model_location();
		model_postion.lon = Tools.lon;
		model_postion.lat = Tools.lat;
		model_postion.speed = (int) Tools.speed;
		model_postion.bearing = Tools.degree;
		//初始化导航引擎
		TBTUtils.createInstance(this, _handler);
		_instance = TBTUtils.getInstance();
		// Gives the kit a GPS fix and a car position before any route is requested.
		_instance.setGpsInfo(Tools.lon, Tools.lat, Tools.speed, Tools.degree);
		_instance.setCarLocation(Tools.lon, Tools.lat);	//设置车辆位置
		// The layout must be set before initView and init look up their views, and init must run
		// before mMapview.onCreate.
		setContentView(R.layout.activity_navigation);
		initView();	//初始化VIEW
		init(); // 初始化地图
		mMapview.onCreate(savedInstanceState);
		// The options are kept in a field so deleteRoute and drawTrace can re-add the car marker
		// after mAMap.clear() removes it.
		carMarkerOption = new MarkerOptions();
		carMarkerOption.perspective(false);
		carMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
		carMarker = mAMap.addMarker(carMarkerOption);
		// Centre anchor keeps the car icon on its coordinate, so the rotation in
		// msg_carLocationChange pivots around that point.
		carMarker.setAnchor(0.5f, 0.5f);
		carMatrix = new Matrix();
		
		//为了布局加载
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				firstNavi();
			}
		}, 2000);

	}

	/**
	 * 开始第一次导航，延迟2000毫秒调用，是为了把布局完全加载出来
	 */
	public void firstNavi(){
		mStartNav = 0;
		// The start is the latest position held in Tools, not model_postion.
		TSGeoPoint _startPoint = new TSGeoPoint();
		_startPoint.setLat(Tools.lat);
		_startPoint.setLon(Tools.lon);
		ArrayList<TSGeoPoint> _endPoint = new ArrayList<TSGeoPoint>();
		_endPoint.add(AppConstants.other_endPoint); // 终点
		calNaviRoute(_startPoint, _endPoint, "正在规划导航路线");
	}

	private void initView() {
		mImgNaviStop = (ImageView) findViewById(R.id.img_navi_stop);
		mTvNextDistance = (TextView) findViewById(R.id.tv_navi_nextdistance);
		mTvRouteDistance = (TextView) findViewById(R.id.tv_navi_distance);
		mTvTime = (TextView) findViewById(R.id.tv_navi_time);
		mTvReminder = (TextView) findViewById(R.id.tv_reminder); //显示正在走的路线

		mImgNaviStop.setOnClickListener(this);
	}
	private TextView mMTv_dialog_Content;
	private ImageView mImgNaviStop;
	private TextView mTvNextDistance;
	private TextView mTvRouteDistance;
	private TextView mTvTime;
	private TextView mTvReminder;

	private Dialog mDialog;
	private TextView mTv_bg_color_show;

	/**
	 * 显示提示Dialog
	 * 
	 * @param context
	 * @param text 提示内容
	 */
	private void ShowMyDialog(Context context, String text) {
		mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 使用无标题样式，需在setContentView之前调用

		mDialog.setContentView(R.layout.mydialog);
		mTv_bg_color_show = (TextView) mDialog.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(this);

		mMTv_dialog_Content = (TextView) mDialog.findViewById(R.id.tv_dialog_conetext);
		mMTv_dialog_Content.setText(text);

		Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(this);
		btn_Cancle.setOnClickListener(this);

		mDialog.show();
	}

	/**
	 * Route kit obtained from TBTUtils; lifecycle methods, the handler, drawTrace and deleteRoute
	 * all call into this one instance.
	 */
	private TSRouteStateKit _instance;
	
	private Marker carMarker;
	private MarkerOptions carMarkerOption; // 车标
	/**
	 * Reset and rotated to Tools.degree on every car move to produce the turned icon.
	 */
	private Matrix carMatrix;
	private int mStartNav;

	private AMap mAMap;
	private UiSettings mUiSettings;
	private MapView mMapview;

	/**
	 * Registering this activity as the location source makes the map call activate once the
	 * location layer is enabled.
	 */
	private void init() {
		mMapview = (MapView) findViewById(R.id.navimap);
		mAMap = mMapview.getMap();
		mUiSettings = mAMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setCompassEnabled(true);
		//设置定位监听
		mAMap.setLocationSource(this);
		mAMap.setOnMapLoadedListener(this);
		// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mAMap.setMyLocationEnabled(true);
		mAMap.setOnMapClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapview.onResume();
		// Rebinds the kit's callbacks to this handler on every resume.
		_instance.getRSKCallback().setHandler(this, _handler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapview.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared before anything else so callers stop treating guidance as active during
		// teardown.
		b_ActivityNavigation.isNavi = false;
		super.onDestroy();
		mMapview.onDestroy();
		unregisterMessageReceiver();
		// Drops queued messages and the pending firstNavi post before the kit is stopped, its
		// route deleted and the kit released.
		_handler.removeCallbacksAndMessages(null);
		_instance.stopNavi(); // 可以停止导航
		_instance.deleteRoute();
		TBTUtils.releaseTSRouteStateKit(this);
		ActivityHome.openGps();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapview.onSaveInstanceState(outState);
	}

	/**
	 * 处理收到到的广播
	 * 
	 * @param model
	 */
	@Override
	public void refreshLocation_address(Model_location model) {
		MyLog.b("Acni", "modeladdress" + model);
		// Stored only; the msg_address case does nothing with it.
		model_address = model;
		_handler.sendEmptyMessage(msg_address);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Speaks a prompt whenever the page leaves the foreground, unless the stop button started
		// the exit.
		if (!isback) {
			SSTTSPlayer.getInstance(this).playText("玩转停车，持续喂您导航", "1");
		}
	}

	@Override
	public void refreshLocation_position(Model_location model) {
		model_postion = model;
		// The kit is updated on the handler's thread, not in this callback.
		_handler.sendEmptyMessage(msg_position);
	}

	private void unregisterMessageReceiver() {
		// 取消注册
		unregisterReceiver(mLocationReceiver);
	}

	private void registerMessageReceiver() {
		// One receiver handles both the address and the position broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction("msg_action_location_address");
		filter.addAction("msg_action_location_position");
		mLocationReceiver = new LocationReceiver(this);
		registerReceiver(mLocationReceiver, filter);
	}


	private ProgressDialog progDialog = null;
	/**
	 * 显示进度条对话框
	 * @param content
	 */
	protected void showProgressDialog(String content) {
		// A single dialog is reused: each call updates the message, and show() runs only when it
		// is not already visible.
		if(progDialog == null) {
			progDialog = new ProgressDialog(this);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (progDialog.isShowing() == false) {
			progDialog.show();
		}
	}
	/**
	 * 隐藏进度条对话框
	 */
	protected void dissmissProgressDialog() {
		// Safe to call before any dialog was created.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}


	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map's listener is not kept; only the kit is told the car position from Tools.
		_instance.setCarLocation(Tools.lon, Tools.lat);		
	}

	@Override
	public void deactivate() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			mDialog.dismiss();
			break;
		case R.id.img_navi_stop: //监听页面退出事件
			// Guidance stops at once, but finish runs 4.5 s later through a new Handler, which
			// onDestroy's cleanup of _handler does not cancel.
			_instance.stopNavi();
			isback = true;

			//延迟 4.5秒 再  finish页面
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 4500);
			break;
		
		case R.id.btn_ok: //点击确定 才去 寻车页
					// Passes the stored address on, then closes this page.
					ActivitySearchCar.address = address;
					Intent intent = new Intent(this, ActivitySearchCar.class);
					startActivity(intent);
					finish();
					break;
		}
	}
	
	@Override
	public void onMapClick(LatLng latlng) {
	}
	
	public LatLng getContentPosition() {
		return mAMap.getCameraPosition().target;
	}

	public boolean isInMapContent(){
		return false;
	}
	
	/**
	 * Compares both coordinates exactly, so it returns true only when latlng equals the camera
	 * target to the last bit.
	 */
	public boolean isCarContent(LatLng latlng){
		boolean isInit = false;
		LatLng target = getContentPosition();
		if(latlng.latitude == target.latitude && latlng.longitude == target.longitude) {
			isInit = true;
		}
		return isInit;
	}


	/**
	 * Requests a route only when Tools reports a connection; the handler dismisses the progress
	 * dialog on msg_requestTmcRouteSuccess or msg_requestTmcRouteFailed.
	 */
	void calNaviRoute(TSGeoPoint _startPoint, ArrayList<TSGeoPoint> _endPoint, String tip) {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean flag = Tools.getConnectNetState(connectivityManager);
		if (flag) { //可以连接网络的时候才能进行导航
			this.showProgressDialog(tip);
			// Tools.calPathModel picks the routing mode: 1 traffic-aware, 2 high-speed, 3 shortest
			// distance; any other value sends no request.
			switch (Tools.calPathModel) {
				case 1:
					_instance.requestTmcRoute(_startPoint, _endPoint);
					break;
				case 2:
					_instance.requestHighSpeedRoute(_startPoint, _endPoint);
					break;
				case 3:
					_instance.requestShortDistanceRoute(_startPoint, _endPoint);
					break;
			}
		} else {
			Toast.makeText(this, AppConstants.net_connect_tip, 300).show();;
		}
	}
	ArrayList<Marker> markerList;
	
	/**
	 * Redraws the map from the kit's current route and then starts guidance; when isTaRoute is
	 * true, only the polyline is added on top of what is already drawn.
	 */
	private void drawTrace(){
		if(!isTaRoute) {
			// clear() also removes the car marker, so a new one is added at the current Tools
			// position.
			mAMap.clear();
			LatLng latLng = new LatLng(Tools.lat, Tools.lon);
			carMarker.setPosition(latLng);
			carMatrix.reset();
			carMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
			carMarkerOption.position(latLng);
			carMarker = mAMap.addMarker(carMarkerOption);
			carMarker.setAnchor(0.5f, 0.5f);

			//把起点终点图片加载出来 ------------------------------开始-----------------------------
			if(markerList == null) {
				markerList = new ArrayList<Marker>();
			}
			// Start and end markers are rebuilt on each draw, so the list holds only the current
			// pair.
			markerList.clear();
			int marker_Ta_s_index = R.drawable.start_ta_small_2x;
			int marker_Ta_e_index = R.drawable.annotation_end_2x;
			Marker marker =  mAMap.addMarker(new MarkerOptions()
					.position(new LatLng(Tools.lat, Tools.lon))
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(marker_Ta_s_index))
					.perspective(false).draggable(false));
			markerList.add(marker);

			marker =  mAMap.addMarker(new MarkerOptions()
					.position(new LatLng(AppConstants.other_endPoint.getLat(), AppConstants.other_endPoint.getLon()))
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(marker_Ta_e_index))
					.perspective(false).draggable(false));
			markerList.add(marker);
			//把起点终点图片加载出来 ------------------------------结束-----------------------------
		}


		TSRouteInfo routeInfo = _instance.getCurrentRouteInfo();
		// The route comes as a list of segments; they are flattened in order into one list so a
		// single polyline covers the whole route.
		ArrayList<ArrayList<TSGeoPoint>> geoPoints  = routeInfo.getGeoPoints(); 
		ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
		 for (ArrayList<TSGeoPoint> arrayTSGeoPoint : geoPoints) {
		    for (TSGeoPoint geoPoint : arrayTSGeoPoint) {
		    	geoPoint.getDegree(); 
		    	LatLng latlng = new LatLng(geoPoint.getLat(), geoPoint.getLon());
		    	latLngList.add(latlng);
		    }
		  }
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(latLngList);
		polylineOptions.width(9);
		polylineOptions.color(Color.BLUE);
		mAMap.addPolyline(polylineOptions);
		if(!isTaRoute) {
			_instance.startNavi();
		}
	}

	Handler _handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_address:
				break;
			case msg_position: // 更新位置
				_instance.setGpsInfo(model_postion.lon, model_postion.lat, model_postion.speed, model_postion.bearing);
				_instance.setCarLocation(model_postion.lon, model_postion.lat); // 设置车辆位置
				break;
			case RSKCallback.msg_requestTmcRouteSuccess: // 导航路径获取成功
				// Guards against a callback arriving when no kit instance is held.
				if(_instance == null) return;
				// Refreshes the kit with the latest Tools fix before guidance starts in drawTrace.
				_instance.setCarLocation(Tools.lon,Tools.lat);
				_instance.setGpsInfo(Tools.lon,Tools.lat,Tools.speed,Tools.degree);
				drawTrace();
				dissmissProgressDialog();
				break;
			case RSKCallback.msg_carLocationChange:
				CameraUpdate cameraUpdate  = CameraUpdateFactory.changeLatLng(new LatLng(Tools.lat, Tools.lon));
				mAMap.moveCamera(cameraUpdate); // 跟着移动
				carMatrix.reset();
				// Example: a degree of 90 turns the car icon a quarter turn clockwise; rotation
				// can enlarge the bitmap, and the centre anchor keeps it on the coordinate.
				carMatrix.postRotate(Tools.degree);
				Bitmap curBMP = BitmapFactory.decodeResource(b_ActivityNavigation.this.getResources(), R.drawable.ico_car_2x);
				Bitmap Bitmap_temp = Bitmap.createBitmap(curBMP, 0, 0, curBMP.getWidth(), curBMP.getHeight(), carMatrix, false);
				carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap_temp));
				carMarker.setPosition(new LatLng(Tools.lat, Tools.lon));
			// With no break above, msg_carLocationChange continues into this case, so a car move
			// also moves the camera and refreshes the distance and time readouts.
			case RSKCallback.msg_updateNaviInfo:
				final TSDGNaviInfo naviInfo = _instance.getCurrentDgNaviInfo(); // 导航数据
				if(naviInfo != null) {
					mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Tools.lat, Tools.lon))); //地图沿着车标移动
					// Distances above 1000 m are shown in km with one decimal, e.g. 2345 becomes
					// "2.3 km", while 1000 stays "1000 m".
					if (naviInfo.m_RouteRemainDis > 1000) { // 路线剩余距离
						routeRemainDistance = String.format("%1$.1f km",naviInfo.m_RouteRemainDis / 1000f);
					} else {
						routeRemainDistance = String.format("%1$d m",naviInfo.m_RouteRemainDis);
					}
					if (naviInfo.m_SegRemainDis > 1000) { // 剩余距离
						remainDistance = String.format("%1$.1f km", naviInfo.m_SegRemainDis / 1000f);
					} else {
						remainDistance = String.format("%1$d m", naviInfo.m_SegRemainDis);
					}

					MyLog.b("剩余距离：", "remainDistance："+remainDistance);

					// Seconds are split into hours and leftover minutes, e.g. 5400 gives 1 h 30
					// min.
					int minute = naviInfo.m_RouteRemainTime / 60 % 60; // 剩余时间 one
					int hour = naviInfo.m_RouteRemainTime / 3600; // 剩余时间 two

					// Example: 1500 s gives "25min", 3600 s gives "01h", 5400 s gives "01h 30min",
					// and under 60 s gives "00min".
					if (hour == 0) { // 路线剩余时间
						routeRemainTime = String.format("%02dmin",minute);
					} else if (minute == 0) {
						routeRemainTime = String.format("%02dh", hour);
					} else {
						routeRemainTime = String.format("%02dh %02dmin", hour, minute);
					}
					String m_NextRoadName = naviInfo.m_NextRoadName; // 下一条道路指示
					String CurRoadName = naviInfo.m_CurRoadName;
					//显示ui界面
					mTvRouteDistance.setText(routeRemainDistance);
					mTvNextDistance.setText(remainDistance);
					mTvTime.setText(routeRemainTime);
					// The reminder line shows the road currently being driven.
					mTvReminder.setText(CurRoadName);
				}
				break;
			
			// Recalculates from the last broadcast position in model_postion, announcing the
			// recalculation by speech first.
			case RSKCallback.msg_offRoute://触发路线偏离，需要重新计算路线
				TSGeoPoint _startPoint = new TSGeoPoint();
				_startPoint.setLat(model_postion.lat);
				_startPoint.setLon(model_postion.lon);
				ArrayList<TSGeoPoint> _endPoint = new ArrayList<TSGeoPoint>();
				_endPoint.add(AppConstants.other_endPoint);
				SSTTSPlayer.getInstance(b_ActivityNavigation.this).playText("路线偏离，路径重新计算中", "");
				b_ActivityNavigation.this.calNaviRoute(_startPoint, _endPoint, "正在重新规划路线");
				
				break;
		    case RSKCallback.msg_requestTmcRouteFailed:
		    {
		    	// A failed request leaves no route drawn; the user is told and the spinner is
		    	// closed.
		    	isTaRoute = false;
		    	Toast.makeText(b_ActivityNavigation.this, "获取路径失败", 300).show();
		    	dissmissProgressDialog();
		    }
		    	break;
			// On arrival the route is removed, guidance stopped, and a dialog asks whether to go
			// on to the car-search page.
			case RSKCallback.msg_arriveWay: // 开启反向寻车
			{
				b_ActivityNavigation.this.deleteRoute();
				ShowMyDialog(b_ActivityNavigation.this, "是否开启反向寻车！");
				SSTTSPlayer.getInstance(b_ActivityNavigation.this).playText("欢迎下次继续使用", "1");
				_instance.stopNavi();
			}
				break;
			// Same dialog as on arrival, without the speech or the stopNavi call.
			case RSKCallback.msg_endEmulatorNavi:
				b_ActivityNavigation.this.deleteRoute();
				ShowMyDialog(b_ActivityNavigation.this, "是否进入反向寻车！");
				break;
			}
		};
	};
	
	/**
	 * Clears all map overlays, re-adds the car marker from the saved options at their last set
	 * position, then drops the kit's route.
	 */
	void deleteRoute() {
		mAMap.clear();
		carMarker = mAMap.addMarker(carMarkerOption);
		carMarker.setAnchor(0.5f, 0.5f);
		_instance.deleteRoute();
	}
	
	// 地图加载成功的时候
	@Override
	public void onMapLoaded() {
		// Runs once the map has loaded, centring on the Tools position at zoom level 16.
		CameraUpdate cameraUpdate  = CameraUpdateFactory.newLatLngZoom(new LatLng(Tools.lat, Tools.lon), 16); //zomm 越大就越清楚
		mAMap.moveCamera(cameraUpdate); // 跟着移动
	}
	
}
