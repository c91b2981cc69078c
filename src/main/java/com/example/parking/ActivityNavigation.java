/*
 * Shows a map-based drive to a fixed destination and guides the user there. The destination is
 * AppConstants.other_endPoint and the start is the static position in Tools. onCreate sets up the
 * map and a route kit that reports to _handler, and two seconds later firstNavi asks the kit for a
 * route. On success _handler draws the route with drawTrace, and tapping the start panel begins
 * guidance. Location broadcasts and kit events then drive the car marker, the distance and time
 * panel, rerouting when off route, and on arrival a dialog that can open ActivitySearchCar.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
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
import rsk.TSRouteStateKit;

public class ActivityNavigation extends Activity implements Interface_location, LocationSource, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener {

    private AMap mAMap;
    private MapView mMapview;
    private Marker carMarker;
    private MarkerOptions carMarkerOption;
    private Matrix carMatrix;
    private LocationListenerProxy mLocationListenerProxy;

    private LocationReceiver mLocationReceiver;
    private static final int msg_address = 3;
    private static final int msg_position = 4;
    static final int MYSTOP = 10;
    /**
     * Set to true in onCreate and to false in onDestroy, so it tells other code whether this
     * screen is alive.
     */
    public static boolean isNavi;
    /**
     * Static and never assigned here; the OK button copies it into ActivitySearchCar.address
     * before opening that screen.
     */
    public static String address;
    private TSRouteStateKit _instance;
    private ImageView mImgNaviStop;
    private TextView mTvRouteDistance;
    private TextView mTvNextDistance;
    private TextView mTvTime;
    private TextView mTvReminder;
    /**
     * Set to 0 by firstNavi and read nowhere in this class.
     */
    private int mStartNav;
    /**
     * Holds the start and end markers added by drawTrace; it is cleared there before they are
     * re-added.
     */
    ArrayList<Marker> markerList;
    /**
     * The latest position from refreshLocation_position; it gives the start point when rerouting
     * and the GPS input for msg_position.
     */
    Model_location model_postion;
    /**
     * Keeps the latest address broadcast from refreshLocation_address; nothing in this class reads
     * it.
     */
    Model_location model_address;
    private UiSettings mUiSettings;
    private ProgressDialog progDialog;
    private Dialog mDialog;
    private TextView mTv_bg_color_show;
    private TextView mMTv_dialog_Content;
    String remainDistance;
    String routeRemainDistance;
    String routeRemainTime;
    ImageView iv_back;
    RelativeLayout rl_start;
    LinearLayout ll_stop,ll_bottom;

    /**
     * Runs on the main thread. It receives route-kit events (the kit is created with this handler)
     * and the position messages posted by refreshLocation_position.
     */
    Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RSKCallback.msg_requestTmcRouteSuccess:
                    // Every later use of the kit in this handler assumes it exists; this guard
                    // covers only the route-success case.
                    if (_instance == null) { 
                        //初始化失败
                        return;
                    }

                    // The order matters: the kit gets the car position before the prompt is
                    // spoken, and drawTrace then reads the new route from it. Dismissing the
                    // spinner last keeps it up until the route is drawn.
                    _instance.setCarLocation(Tools.lon, Tools.lat);
                    SSTTSPlayer.getInstance(ActivityNavigation.this).playText("路径计算完毕，您可以开始导航", "1");
                    _instance.setGpsInfo(Tools.lon, Tools.lat, Tools.speed, Tools.degree);
                    drawTrace();
                    dissmissProgressDialog();
                    break;
                // After moving and rotating the car marker this case deliberately has no break, so
                // every position update also refreshes the distance, time and road-name panel in
                // case msg_updateNaviInfo.
                case RSKCallback.msg_carLocationChange:
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Tools.lat,Tools.lon)));
                    // Resetting first keeps rotations from adding up: a heading of 30 and then 45
                    // gives an icon turned 45 degrees, not 75.
                    carMatrix.reset(); // 初始化旋转矩阵
                    carMatrix.postRotate(Tools.degree);
                    // The icon is decoded and rotated again on every position change, because the
                    // marker takes a new bitmap rather than a rotation angle.
                    Bitmap bitmapc = BitmapFactory.decodeResource(getResources(), R.drawable.ico_car_2x);
                    Bitmap bitmapT = Bitmap.createBitmap(bitmapc, 0, 0, bitmapc.getWidth(), bitmapc.getHeight(),
                            carMatrix, false);
                    carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapT));
                    carMarker.setPosition(new LatLng(Tools.lat, Tools.lon));
                    // 继续刷新导航信息
                case RSKCallback.msg_updateNaviInfo:
                    TSDGNaviInfo naviInfo = _instance.getCurrentDgNaviInfo();
                    if (naviInfo != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(Tools.lat,Tools.lon));
                        mAMap.moveCamera(cameraUpdate);
                        /**
                         * m_RouteRemainDis 为导航过程中的 “剩余路径长度”，即当前位置到终点的距离。
                         */
                        if (naviInfo.m_RouteRemainDis > 1000){
                            routeRemainDistance = String.format("%1$.1f km", naviInfo.m_RouteRemainDis / 1000.0f);
                        } else {
                            routeRemainDistance = String.format("%1$d m", naviInfo.m_RouteRemainDis);
                        }

                        /**
                         * m_SegRemainDis 为导航过程中当前位置到最近路口的距离。
                         */
                        if (naviInfo.m_SegRemainDis > 1000) {
                            remainDistance = String.format("%1$.1f km", naviInfo.m_SegRemainDis / 1000.0f);
                        } else  {
                            remainDistance = String.format("%1$d m", naviInfo.m_SegRemainDis);
                        }
                        MyLog.b("剩余距离：", "remainDistance："+remainDistance);
                        /**
                         * m_RouteRemainTime 为 导航过程中的 剩余时间，单位：秒
                         */
                        int routeRemainTimeMin = naviInfo.m_RouteRemainTime / 60 % 60; // 分
                        int routeRemainTimeHour  =  naviInfo.m_RouteRemainTime / 3600; //时

                        if (routeRemainTimeHour == 0 ){
                            routeRemainTime = String.format("%02dmin", routeRemainTimeMin);
                        } else if(routeRemainTimeMin == 0) {
                            routeRemainTime = String.format("%02dh", routeRemainTimeHour);
                        } else {
                            routeRemainTime = String.format("%02dh %02dmin", routeRemainTimeHour, routeRemainTimeMin);
                        }

                        /**
                         * m_CurRoadName 当前行车路段（路名）
                         */
                        String nextRoadName = naviInfo.m_NextRoadName;
                        String curRoadName = naviInfo.m_CurRoadName;

                        mTvRouteDistance.setText(routeRemainDistance);
                        mTvNextDistance.setText(remainDistance);
                        mTvTime.setText(routeRemainTime);
                        mTvReminder.setText(curRoadName);
                    }
                    break;
                case RSKCallback.msg_offRoute:
                    // The reroute starts from the last broadcast position, not from Tools, and
                    // keeps the same destination as the first route.
                    TSGeoPoint _startPoint = new TSGeoPoint();
                    _startPoint.setLat(model_postion.lat);
                    _startPoint.setLon(model_postion.lon);

                    ArrayList<TSGeoPoint> _endPoint = new ArrayList<TSGeoPoint>();
                    _endPoint.add(AppConstants.other_endPoint);
                    SSTTSPlayer.getInstance(ActivityNavigation.this).playText("路线偏离，路径重新计算中","");
                    calNaviRoute(_startPoint, _endPoint, "正在重新规划路线");
                    break;
                case RSKCallback.msg_requestTmcRouteFailed:
                    Toast.makeText(ActivityNavigation.this, "获取路径失败", 300).show();
                    dissmissProgressDialog();
                    break;
                case RSKCallback.msg_arriveWay:
                    // Arrival and the end of emulated driving both clear the route and ask about
                    // finding the car. Only real arrival also speaks a farewell and stops the kit.
                    deleteRoute();
                    ShowMyDialog( ActivityNavigation.this,"是否开启反向寻车！");
                    SSTTSPlayer.getInstance(ActivityNavigation.this).playText("欢迎下次继续使用", "1");
					_instance.stopNavi();
                    break;
                case RSKCallback.msg_endEmulatorNavi:
                    deleteRoute();
                    ShowMyDialog(ActivityNavigation.this,"是否进入反向寻车！");
                    break;
                case msg_position:
                    /**
                     * 赋值本地坐标
                     */
                    _instance.setGpsInfo(model_postion.lon, model_postion.lat , model_postion.speed, model_postion.bearing);
                    _instance.setCarLocation(model_postion.lon, model_postion.lat);
                    break;

                default:
                    break;
            }
        }
    };

    void deleteRoute(){
        // Clearing the map also removes the car marker, so a new one is added from the saved
        // options before the kit drops its route.
        mAMap.clear();
        carMarker = mAMap.addMarker(carMarkerOption);
        carMarker.setAnchor(0.5f,0.5f);
        _instance.deleteRoute();
    }

    /**
     * Always returns false.
     */
    public boolean isInMapContent() {
        return false;
    }

    /**
     * 显示进度框
     */
    protected void showProgressDialog(String sting) {
        // One dialog is reused. When it is already showing, only its message changes, so a reroute
        // while the spinner is up just swaps the text.
        if (null == progDialog) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage(sting);
        if(!progDialog.isShowing())
            progDialog.show();

    }
    /**
     * 隐藏进度框
     */
    protected void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Nothing is requested without a connection; a toast is shown instead. On success the progress
     * dialog stays until msg_requestTmcRouteSuccess or msg_requestTmcRouteFailed dismisses it.
     */
    void calNaviRoute(TSGeoPoint _startPoint, ArrayList<TSGeoPoint> _endPoint, String tip) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = Tools.getConnectNetState(connectivityManager);
        if (flag){
            showProgressDialog(tip);
            // 1 requests a traffic-aware route, 2 a highway route and 3 a shortest-distance route;
            // any other value sends no request.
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

                default:
                    break;
            }
        }else {
            Toast.makeText(this, AppConstants.net_connect_tip, 300).show();
        }
    }

    private void drawTrace() {
        // Clearing the map removes every marker and line, so the car marker is re-added from
        // carMarkerOption at the current Tools position, with its icon back to the unrotated
        // image.
        mAMap.clear();
        LatLng latLng = new LatLng( Tools.lat, Tools.lon );
        carMarker.setPosition(latLng);
        carMatrix.reset();
        carMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
        carMarkerOption.position(latLng);
        carMarker = mAMap.addMarker(carMarkerOption);
        carMarker.setAnchor(0.5f,0.5f);

        if(markerList == null){
            markerList = new ArrayList<Marker>();
        }
        markerList.clear();
        int marker_Ta_s_index = R.drawable.start_ta_small_2x;
        int marker_Ta_e_index = R.drawable.annotation_end_2x;
        Marker marker = mAMap.addMarker(new MarkerOptions().
                position(new LatLng(Tools.lat, Tools.lon)).
                anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(marker_Ta_s_index)).
                perspective(false).draggable(false));

        markerList.add(marker);
        marker = mAMap.addMarker(new MarkerOptions().position(new LatLng(AppConstants.other_endPoint.getLat(),AppConstants.other_endPoint.getLon())).
                anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(marker_Ta_e_index)).
                perspective(false).draggable(false));

        markerList.add(marker);
        // Minimums start at 200 and maximums at 0, so the first route point replaces them wherever
        // its coordinates fall in that range. The four corners added below then form the box
        // around every route point.
        double _maxLon = 0, _minLon = 200, _maxLat = 0, _minLat = 200;
        // Only called after route success, when the kit holds a route. The route comes back as a
        // list of point lists, and all of them are flattened into one polyline.
        ArrayList<ArrayList<TSGeoPoint>> geoPoints = _instance.getCurrentRouteInfo().getGeoPoints();
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        for(ArrayList<TSGeoPoint> geoPointList : geoPoints) {
            for (TSGeoPoint geoPoint : geoPointList) {
                geoPoint.getDegree();
                LatLng latlng = new LatLng(geoPoint.getLat(), geoPoint.getLon());
                latLngList.add(latlng);
                if (geoPoint.getLon() < _minLon)
                    _minLon = geoPoint.getLon();
                if (geoPoint.getLon() > _maxLon)
                    _maxLon = geoPoint.getLon();
                if (geoPoint.getLat() < _minLat)
                    _minLat = geoPoint.getLat();
                if (geoPoint.getLat() > _maxLat)
                    _maxLat = geoPoint.getLat();

            }
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngList);
        polylineOptions.width(9);
        polylineOptions.color(Color.BLUE);
        mAMap.addPolyline(polylineOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(_minLat, _minLon));
        builder.include(new LatLng(_maxLat, _minLon));
        builder.include(new LatLng(_minLat, _maxLon));
        builder.include(new LatLng(_maxLat, _maxLon));
        // Fits the camera to the route box with a padding of 4 pixels.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 4);
        mAMap.moveCamera(mCameraUpdate);
    }

    private void registerMessageReceiver() {
        // Both actions reach the LocationReceiver, which gets this activity as its
        // Interface_location; the two refreshLocation methods below are that interface's
        // callbacks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg_action_location_address");
        filter.addAction("msg_action_location_position");
        mLocationReceiver = new LocationReceiver(this);
        registerReceiver(mLocationReceiver, filter);
    }

    private void unregisterMessageReceiver() {
        unregisterReceiver(mLocationReceiver);
    }

    public boolean isCarContent(LatLng latlng) {
        LatLng target = getContentPosition();
        // Exact double comparison: only a point identical to the current camera target counts as
        // the centre.
        if (latlng.latitude ==target.latitude && latlng.longitude ==target.longitude) {
            return true;
        }
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNavi = true;
        registerMessageReceiver();
        // Seeded from Tools so a reroute (msg_offRoute) has a start point even before any position
        // broadcast has arrived.
        model_postion = new Model_location();
        model_postion.lon = Tools.lon;
        model_postion.lat = Tools.lat;
        model_postion.speed = (int)Tools.speed;
        model_postion.bearing = Tools.degree;

        // The kit is created with _handler before the layout exists, so its results always reach
        // this activity's handler. initView and init must run before mMapview.onCreate and before
        // the car marker is added, because mAMap is only set in init.
        TBTUtils.createInstance(this, _handler);
        _instance = TBTUtils.getInstance();
        _instance.setGpsInfo(Tools.lon, Tools.lat, Tools.speed, Tools.degree);
        _instance.setCarLocation(Tools.lon, Tools.lat);

        setContentView(R.layout.activity_navigation);
        initView();
        init();
        mMapview.onCreate(savedInstanceState);

        carMarkerOption = new MarkerOptions();
        carMarkerOption.perspective(false);
        carMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
        carMarker = mAMap.addMarker(carMarkerOption);
        carMarker.setAnchor(0.5f,0.5f);

        // Created here because msg_carLocationChange rotates the car icon with it on every
        // position update.
        carMatrix = new Matrix();

        // Posted on the same handler, so onDestroy's removeCallbacksAndMessages cancels it if the
        // screen closes within the two seconds.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 进入地图则进行第一次导航
                 */
                firstNavi();
            }
        },2000);
    }
    /**
     * Starts from the static Tools position, unlike the reroute in msg_offRoute, which uses the
     * last broadcast position.
     */
    public void firstNavi() {
        mStartNav = 0;
        TSGeoPoint _startPoint = new TSGeoPoint();
        _startPoint.setLat(Tools.lat);
        _startPoint.setLon(Tools.lon);
        ArrayList<TSGeoPoint> _endPoint = new ArrayList<TSGeoPoint>();
        _endPoint.add(AppConstants.other_endPoint);
        calNaviRoute(_startPoint, _endPoint, "正在规划导航路线");
    }

    private void initView() {
        mImgNaviStop = (ImageView) findViewById(R.id.img_navi_stop);
        mTvNextDistance= (TextView) findViewById(R.id.tv_navi_nextdistance);
        mTvRouteDistance=(TextView) findViewById(R.id.tv_navi_distance);
        mTvTime= (TextView) findViewById(R.id.tv_navi_time);
        mTvReminder= (TextView) findViewById(R.id.tv_reminder);
        mImgNaviStop.setOnClickListener(this);

        iv_back= (ImageView) findViewById(R.id.iv_back);
        rl_start= (RelativeLayout) findViewById(R.id.rl_start);
        ll_stop= (LinearLayout) findViewById(R.id.ll_stop);
        ll_bottom=(LinearLayout) findViewById(R.id.ll_bottom);
        // Before guidance starts only the start panel is visible; the rl_start click swaps in the
        // stop and bottom panels.
        rl_start.setVisibility(View.VISIBLE);
        ll_stop.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        rl_start.setOnClickListener(this);
    }


    boolean isback;

    private void ShowMyDialog(Context context,String text) {

        // A new dialog is built on each call and replaces mDialog, so the cancel button dismisses
        // only the latest one. Its OK and cancel buttons are routed to this activity's onClick.
        mDialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.mydialog);

        mTv_bg_color_show = (TextView) mDialog.findViewById(R.id.tv_bg_color_show);
        // onClick has no case for this view's id, so its clicks fall through to the default
        // branch.
        mTv_bg_color_show.setOnClickListener(this);
        mMTv_dialog_Content= (TextView) mDialog.findViewById(R.id.tv_dialog_conetext);
        mMTv_dialog_Content.setText(text);
        Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
        Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
        btn_OK.setOnClickListener(this);
        btn_Cancle.setOnClickListener(this);

        mDialog.show();
    }



    /**
     * 初始化AMap对象
     */
    private void init() {
        mMapview = (MapView) findViewById(R.id.navimap);
        mAMap = mMapview.getMap();
        mUiSettings=mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//去掉地图上的缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//去掉地图上的定位按钮
        mUiSettings.setCompassEnabled(true);

        // Registering this activity as the location source makes the map call activate, which only
        // pushes the Tools position into the kit.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setOnMapLoadedListener(this);
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMapClickListener(this);
    }



    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapview.onResume();
        // The kit's callback is pointed at _handler again on every resume, so events keep reaching
        // this activity after it returns to the front.
        _instance.getRSKCallback().setHandler(this, _handler);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapview.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The flag is cleared first, then the map is destroyed, the receiver is unregistered and
        // pending messages, including the delayed firstNavi, are dropped. Only after that is the
        // kit stopped, cleared and released, so no kit event arrives after release.
        isNavi = false;
        super.onDestroy();
        mMapview.onDestroy();
        unregisterMessageReceiver();
        _handler.removeCallbacksAndMessages(null);
        _instance.stopNavi();
        _instance.deleteRoute();
        TBTUtils.releaseTSRouteStateKit(this);
        ActivityHome.openGps();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapview.onSaveInstanceState(outState);
    }

    @Override
    public void refreshLocation_address(Model_location model) {
        MyLog.b("Acni","modeladdress"+model);
        model_address = model;
        // The address is stored before the message is sent, so a handler reading the field on the
        // main thread sees this model.
        _handler.sendEmptyMessage(msg_address);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isback is set only by the back and stop buttons, so leaving by any other path, including
        // the dialog's OK button, speaks the keep-navigating prompt.
        if(isback==false){
            SSTTSPlayer sstts = SSTTSPlayer.getInstance(this);
            sstts.playText("玩转停车，持续喂您导航", "1");
        }
    }

    @Override
    public void refreshLocation_position(Model_location model) {
        // The model is stored before posting so the handler reads this position on the main thread.
        model_postion = model;
        _handler.sendEmptyMessage(msg_position);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's own listener is ignored; the car position comes from the route kit's events,
        // not from the map's location layer.
        _instance.setCarLocation(Tools.lon, Tools.lat);

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // Back and stop share one path: stop guidance and set isback so onStop stays silent,
            // then finish.
            case R.id.img_navi_stop:
                _instance.stopNavi();
                isback = true;
                finish();
                break;
            case R.id.btn_cancle:
                mDialog.dismiss();
                break;
            case R.id.btn_ok:
                // The static address is handed to ActivitySearchCar through its static field
                // before that screen starts, and this screen then finishes.
                ActivitySearchCar.address=address;
                Intent intent=new Intent(this,ActivitySearchCar.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_start:
                // Shows the guidance panels, starts the kit's guidance and centres the map on the
                // car at zoom 16.
                rl_start.setVisibility(View.GONE);
                ll_stop.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                _instance.startNavi();
                CameraUpdate startCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Tools.lat, Tools.lon), 16);
                mAMap.moveCamera(startCameraUpdate);
                break;
            default:
                break;
        }
    }
    /**
     * 获取当前地图的中心点坐标
     * @return
     */
    public LatLng getContentPosition() {
        CameraPosition cameraPosition=mAMap.getCameraPosition();
        LatLng target=cameraPosition.target;
        return target;
    }
    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, it centres on the Tools position at zoom 16, the same view the
        // start button uses; drawTrace later refits it to the route.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Tools.lat, Tools.lon), 16);
        mAMap.moveCamera(mCameraUpdate);
    }
}
