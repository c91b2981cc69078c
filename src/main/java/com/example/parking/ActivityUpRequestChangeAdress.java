/*
 * Lets the user pick an address by panning a map. Each time the camera settles, the centre point
 * is stored in ChangeLat/ChangeLng and sent for an asynchronous reverse-geocoding lookup, and the
 * result reaches the address text view through _handler. A LocationReceiver delivers position
 * updates to refreshLocation_position, which moves a car marker and centres the map at zoom 16 on
 * the first fix only. Tapping finish returns the shown address and a {longitude, latitude} array
 * with result code 7. onCreate must find the views before forwarding onCreate to the MapView and
 * reading its map, and onDestroy undoes the receiver registration and the GPS opening.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.landetia.model.Model_location;
import com.landetia.receiver.Interface_location;
import com.landetia.receiver.LocationReceiver;
import com.calnevan.Location.Tools;

public class ActivityUpRequestChangeAdress extends Activity implements View.OnClickListener,
		Interface_location, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener,
		AMap.OnMapTouchListener, AMap.OnCameraChangeListener {
	private ImageView mImgBack;
	private ImageView mImgFinish;
	private TextView mTvAdress;
	private EditText mEtAdress;
	/**
	 * Static, so the last picked centre is shared by every instance and outlives this one. Both
	 * stay 0 until the camera first finishes a move, so finishing before that returns {0, 0}.
	 */
	static double ChangeLat = 0;
	static double ChangeLng = 0;
	/**
	 * msg.what values that _handler switches on; onRegeocodeSearched sends GETADRESSSUCCESS with
	 * the address text as msg.obj.
	 */
	static final int GETADRESSSUCCESS = 1;
	static final int GETADRESSFAILED = 2;
	private MapView mMapView;
	private AMap mMap;
	private UiSettings mUiSettings;
	/**
	 * Result code passed to setResult on finish, so the caller can tell this reply from the other
	 * edit screens' codes 4, 5, 6 and 8.
	 */
	private static final int RUQUEST_ADRESS = 7;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity, and handleMessage runs there.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETADRESSSUCCESS:
				mTvAdress.setText(msg.obj + "");
				break;
			case GETADRESSFAILED:
				break;
			}
		};
	};

	/**
	 * 地址搜索
	 */
	private GeocodeSearch geocoderSearch;

	private LocationReceiver mLocationReceiver;
	private MarkerOptions carMarkerOption;
	/**
	 * Added in onCreate with no position; each position broadcast moves and rotates it.
	 */
	private Marker carMarker;
	private Matrix carMatrix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageReceiver();
		setContentView(R.layout.activity_up_request_change_adress);
		geocoderSearch = new GeocodeSearch(getApplicationContext());
		geocoderSearch.setOnGeocodeSearchListener(this);
		initView();
		// The MapView gets its lifecycle onCreate after initView has found it and before initMAP
		// reads its map; the other lifecycle methods below forward to it the same way.
		mMapView.onCreate(savedInstanceState);
		initMAP();
		// Paired with ActivityHome.closeGps in onDestroy.
		ActivityHome.openGps();
		initListener();
		// 车辆位置图标设置
		carMarkerOption = new MarkerOptions();
		carMarkerOption.perspective(true);
		carMarkerOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.ico_car_2x));
		// Needs mMap from initMAP, so it must stay after that call; the 0.5/0.5 anchor centres the
		// icon on its position so it turns about its middle.
		carMarker = mMap.addMarker(carMarkerOption);
		carMarker.setAnchor(0.5f, 0.5f);
		carMatrix = new Matrix();
	}

	private void initListener() {
		mImgBack.setOnClickListener(this);
		mImgFinish.setOnClickListener(this);
		mImgFinish.setOnClickListener(this);
	}

	private void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_requestchangeadress_back);
		mImgFinish = (ImageView) findViewById(R.id.img_requestchangeadress_finish);
		mMapView = (MapView) findViewById(R.id.adressmap);
		mTvAdress = (TextView) findViewById(R.id.tv_choose_adress);
	}

	public void initMAP() {
		mMap = mMapView.getMap();
		mUiSettings = mMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setCompassEnabled(true);
		mMap.setOnMapClickListener(this);
		mMap.setOnMapTouchListener(this);
		// The camera listener drives address lookup: onCameraChangeFinish reads the new centre and
		// geocodes it.
		mMap.setOnCameraChangeListener(this);
	}

	private void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("msg_action_location_address");
		filter.addAction("msg_action_location_position");
		// The receiver is handed this activity as its Interface_location, and the two refresh
		// methods below take the updates for the registered actions.
		mLocationReceiver = new LocationReceiver(this);
		registerReceiver(mLocationReceiver, filter);
	}

	private void unregisterMessageReceiver() {
		unregisterReceiver(mLocationReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_requestchangeadress_back:
			finish();
			break;
		case R.id.img_requestchangeadress_finish:
			Intent intent2 = new Intent();
			intent2.putExtra("adress", mTvAdress.getText().toString().trim());
			// Longitude comes first and latitude second, so the caller must read index 0 as
			// longitude.
			intent2.putExtra("position", new double[] { ChangeLng, ChangeLat });
			// Only this path sets a result; the back button finishes without one.
			setResult(RUQUEST_ADRESS, intent2);
			finish();
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		unregisterMessageReceiver();
		ActivityHome.closeGps();
	}

	@Override
	public void refreshLocation_address(Model_location model_location) {

	}

	@Override
	public void refreshLocation_position(Model_location model_location) {
		LatLng latLng = new LatLng(model_location.lat, model_location.lon);
		carMarker.setPosition(latLng);
		// The marker is rotated to the camera bearing, so it turns with the map.
		float angle = mMap.getCameraPosition().bearing;
		carMarker.setRotateAngle(angle);
		// Only the first fix moves the camera, so later fixes don't drag the map away from a spot
		// the user has panned to.
		if (isFirstLocation) {
			isFirstLocation = false;
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					new LatLng(model_location.lat, model_location.lon), 16);
			mMap.moveCamera(cameraUpdate);
		}
	}

	boolean isFirstLocation = true;

	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (result != null) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// When the city is an empty string, the province is stored in Tools.city instead.
				if (result.getRegeocodeAddress().getCity().equals("")) {
					Tools.city = result.getRegeocodeAddress().getProvince();
				} else {
					Tools.city = result.getRegeocodeAddress().getCity();
				}
				// Tools.address and the message carry the same text: the formatted address with
				// "附近" ("nearby") appended.
				Tools.address = result.getRegeocodeAddress().getFormatAddress()
						+ "附近";
				Message msg = new Message();
				msg.what = GETADRESSSUCCESS;
				msg.obj = result.getRegeocodeAddress().getFormatAddress()+ "附近" ;
				// The text view is updated through _handler rather than directly from this
				// callback.
				_handler.sendMessage(msg);
			}

		}
	}

	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100,
				"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		// The call returns at once and the answer arrives later in onRegeocodeSearched. Several
		// quick pans can leave several queries in flight, and each reply overwrites the text as it
		// arrives.
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

	}

	@Override
	public void onTouch(MotionEvent arg0) {

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		getContentPosition();// 获取图钉中心点地址
	}

	/**
	 * 获取图钉中心点地址
	 */
	public LatLng getContentPosition() {
		// The camera target is the map centre. ChangeLat/ChangeLng are updated before the lookup,
		// so if the lookup fails the returned position can differ from the address still shown.
		CameraPosition cameraPosition = mMap.getCameraPosition();
		LatLng centerPosition = cameraPosition.target;
		ChangeLat = centerPosition.latitude;
		ChangeLng = centerPosition.longitude;
		getAddress(new LatLonPoint(centerPosition.latitude,
				centerPosition.longitude));
		return centerPosition;
	}
}
