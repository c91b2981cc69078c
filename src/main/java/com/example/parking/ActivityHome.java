/*
 * Runs the app's home screen. At creation it copies the saved user session into ModelUserInfo and
 * may log in again in the background. It also applies the Bluetooth setting, starts location,
 * reverse geocoding, push and an update check, and requests the advert banner. Location fixes fill
 * the shared Tools coordinates; the first fix loads nearby parks into an auto-scrolling wheel, and
 * the park and message requests are only sent once a nonzero fix exists. Network callbacks reach
 * views either through MyHandler messages or through runOnUiThread. The park-pay flow runs park
 * search, a confirm dialog or manual park choice, a code scan and an order query, passing state
 * between steps in CurrentPark and bill.
 */
package com.example.parking;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.WheelVerticalView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.Utils;
import com.example.parking.adapter.AutoScrollAdapter;
import com.example.parking.basic.activity.BaseActivity;
import com.example.parking.dialogs.CurrentParkDialog;
import com.example.parking.home.view.ElasticScrollView;
import com.example.parking.interfaces.ParkInterfaces;
import com.example.parking.sharedpreferences.SettingSP;
import com.example.parking.util.Util;
import com.example.parking.view.CustomDialog;
import com.finddreams.adbanner.ImagePagerAdapter;
import com.finddreams.bannerview.CircleFlowIndicator;
import com.finddreams.bannerview.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelBill;
import com.models.ModelCurrentOrderDetail;
import com.models.ModelPark;
import com.models.ModelUserInfo;
import com.models.Model_Advert;
import com.renvatec.ProtocolBillGetCurrentOrderDetail;
import com.renvatec.ProtocolBillGetCurrentOrderInfo;
import com.renvatec.ProtocolGetAdvertsImgAndUrl;
import com.renvatec.ProtocolGetIsFirstPay;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkMsgUnRead;
import com.renvatec.ProtocolParkBillGetPayInfoDetailTaian;
import com.renvatec.ProtocolParkGetAroundInfo;
import com.renvatec.ProtocolParkSearch;
import com.calnevan.Location.LocationListenerProxy;
import com.calnevan.Location.OnLocationListener;
import com.calnevan.Location.Tools;
import com.tools.MyLog;
import com.tools.Network;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity implements every protocol's delegate interface itself, so each request below passes
 * this activity as its delegate and gets the answer through the matching Success or Failed method.
 */
public class ActivityHome extends BaseActivity implements OnLocationListener, GeocodeSearch.OnGeocodeSearchListener,
ProtocolGetParkLogin.ProtocolGetParkLoginDelegate,ProtocolParkGetAroundInfo.ProtocolParkGetAroundInfoDelegate,ProtocolGetParkMsgUnRead.ProtocolGetParkMsgUnReadDelegate,
ProtocolBillGetCurrentOrderDetail.ProtocolBillGetCurrentOrderDetailDelegate,ProtocolParkBillGetPayInfoDetailTaian.ProtocolParkBillGetPayInfoDetailTaianDelegate,
ProtocolGetIsFirstPay.ProtocolGetIsFirstPayDelegate,
ProtocolBillGetCurrentOrderInfo.ProtocolBillGetCurrentOrderInfoDelegate,ProtocolGetAdvertsImgAndUrl.ProtocolGetAdvertsImgAndUrlDelegate,ProtocolParkSearch.ProtocolParkSearchDelegate{
	/**
	 * Request code for the manual park picker; the RESULTTYPE values below are also used as
	 * request codes, and 5 is additionally sent as the scanType extra to ActivityScanCode.
	 */
	public static final int RESULTGETCURRENTPARK = 6;
	/**
	 * Value of the "type" extra that onNewIntent answers by opening ActivityMyAppointment.
	 */
	public static final int RESULTTYPEAPPOINTMENTFINISH = 3;
	public static final int RESULTTYPEPARKFINISH = 4;
	public static final int RESULTTYPESCANCODEINGARAGE = 1;
	public static final int RESULTTYPESCANCODEOUTGARAGE = 2;
	public static final int RESULTTYPESCANCODEPAY = 5;
	public static final int SCANCODEINGARAGE = 1;
	public static final int SCANCODENONE = 0;
	public static final int SCANCODEOUTGARAGE = 2;
	/**
	 * Shared flag: initUserSPData seeds it from the saved login state and a successful
	 * unread-count reply clears it, so onResume keeps asking for the count only until one answer
	 * has arrived.
	 */
	public static boolean isUnReadMessage = true;
	public static boolean isGetAppointmentState = true;
	private SharedPreferences mSp;
	private final String TAG = "ActivityHome";
	private Intent intent;
	@ViewInject(R.id.rl_msg)
	private RelativeLayout rlMsg;
	@ViewInject(R.id.rl_integral_exchange)
	private RelativeLayout rlIntegralExchange;
	@ViewInject(R.id.rl_searching_car)
	private RelativeLayout rlSearchCar;
	@ViewInject(R.id.rl_collection)
	private RelativeLayout rlCollection;

	@ViewInject(R.id.rl_park_pay)
	private RelativeLayout rlParkPay;
	@ViewInject(R.id.rl_trunk)
	private RelativeLayout rlTrunk;
	
	@ViewInject(R.id.rl_bdage)
	private RelativeLayout rlBdage;
	@ViewInject(R.id.tv_bdage)
	private TextView tvBdage;
	@ViewInject(R.id.iv_item_parking_query)
	private ImageView ivItemParkingQuery;
	@ViewInject(R.id.iv_item_msg)
	private ImageView ivItemMsg;
	@ViewInject(R.id.iv_item_trunk)
	private ImageView ivItemTrunk;
	@ViewInject(R.id.ll_item)
	private LinearLayout llItem;
	@ViewInject(R.id.ll_park_list)
	private LinearLayout llParkList;
	@ViewInject(R.id.tv_plate_number)
	private TextView tvPlateNumber;
	private ElasticScrollView sc;
	private WheelVerticalView wvv;
	/**
	 * True until the first location fix, which is the only one that triggers the nearby-park
	 * request.
	 */
	private boolean isFirstLocation = true;
	/**
	 * Static so that openGps and closeGps can be static; it is assigned only in initLocation, so
	 * those methods need onCreate to have run first.
	 */
	private static LocationListenerProxy mLocationListenerProxy;
	private ArrayList<ModelPark> parkList;
	private final int MSGGETAROUNDINFOSUCCESS = 1;
	private final int MSGGETAROUNDINFOFAILED = 2;
	private final int MSGGETMSGSUCCESS = 3;
	private final int MSGGETMSGFAILED = 4;
	/**
	 * Created in a field initializer, so on the thread that builds the activity, and bound to that
	 * thread's looper; delegate callbacks post here so that wheel and badge updates run on that
	 * thread.
	 */
	MyHandler handler = new MyHandler();
	
	
    // 定义图片轮播组件
	@ViewInject(R.id.viewflow)
	private ViewFlow mViewFlow;
	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator mFlowIndicator;
	
	private ArrayList<Drawable> drawables = new ArrayList<>();
	
	/**
	 * Banner image addresses, cleared and refilled on each advert success; linkUrlArray holds the
	 * click target for each image at the same index.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<>();

	
	private ArrayList<Model_Advert> advertsList;
	private ArrayList<String> linkUrlArray = new ArrayList<>();
	
	/**
	 * Receives results that arrive from network delegates and applies them to views; what selects
	 * the action and obj carries the payload.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 此处可以更新UI
			switch (msg.what) {
			case MSGGETAROUNDINFOSUCCESS:
				// The wheel is created in code, given the id R.id.wv, added to llParkList, and
				// then looked up again by that id to fill wvv.
				WheelVerticalView www = new WheelVerticalView(ActivityHome.this);
				www.setId(R.id.wv);
				llParkList.addView(www);
				wvv = (WheelVerticalView) findViewById(R.id.wv);
				wvv.setCyclic(true);
				wvv.setVisibleItems(5);
			    // parkList must be set before startAutoScroll, because mRunnable reads its size;
			    // onResume and onPause also use its non-null state to decide whether scrolling
			    // should run.
			    parkList = (ArrayList<ModelPark>) msg.obj;
				AutoScrollAdapter autoScrollAdapter = new AutoScrollAdapter(ActivityHome.this, parkList);
				wvv.setViewAdapter(autoScrollAdapter);
				wvv.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On finger release the park at the wheel's current item opens in the
						// detail screen; returning false leaves the event unconsumed, so the wheel
						// still handles dragging.
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							// Guards against an empty or missing list, so a release never calls
							// get on a list with no items.
							if(null != parkList && !parkList.isEmpty()){
								Intent intent = new Intent(ActivityHome.this, ActivityAppointmentParkingDetail.class);
								Bundle bundle = new Bundle();
								bundle.putLong("parkId", parkList.get(wvv.getCurrentItem()).getParkId());
								intent.putExtras(bundle);
								startActivity(intent);
							}
							break;

						default:
							break;
						}
						return false;
					}
				});
			    startAutoScroll();
				break;
			case MSGGETAROUNDINFOFAILED:
				MyLog.b(TAG, msg.obj.toString());
				
				break;
				
			case MSGGETMSGSUCCESS:
				// obj is the unread count as text; updateMsgBdage decides whether the badge shows.
				updateMsgBdage(msg.obj.toString());
				isUnReadMessage = false;
				break;
			case MSGGETMSGFAILED:
				
				break;
				

			default:
				break;
			}
		}
	}
	
	
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView binds the views that initAnimation and initUserSPData use, and
		// initLocation must create the proxy before ResetGPS and openGps call it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		initAnimation();
		initUserSPData();
		initBluetooth();
		
		// With the Wi-Fi-only setting the update check runs only on Wi-Fi; without it, the check
		// runs on any network.
		if(SettingSP.isOnlyWifiUpdate(this)){
			if(Util.isWifi(this)){
				UmengUpdateAgent.update(this);
			}
		}else{
			UmengUpdateAgent.update(this);
		}
		
		initLocation();
		initGeocoderSearch();
		mLocationListenerProxy.ResetGPS();
		openGps();
		initBaiduPush();
		getAdverts();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the scroll loop that onPause stopped, but only after the park list has loaded;
		// autoScrollHandler is set by a field initializer, so parkList is the real gate here.
		if(parkList!=null&&autoScrollHandler!=null){
			startAutoScroll();
		}
		
		// Logged in with a plate: show it. Logged in without one: INVISIBLE, which keeps its
		// space. Logged out: GONE, which removes it from the layout.
		if(ModelUserInfo.getInstance().isIslogin()){
			if(!(ModelUserInfo.getInstance().getCard()==null)&&!ModelUserInfo.getInstance().getCard().equals("")){
				tvPlateNumber.setVisibility(View.VISIBLE);
				tvPlateNumber.setText(ModelUserInfo.getInstance().getCard());
			}else{
				tvPlateNumber.setVisibility(View.INVISIBLE);
			}
			
		}else{
			tvPlateNumber.setVisibility(View.GONE);
		}
		// Asks again on every resume while the flag is still set, so a resume before the first
		// fix, when nothing is sent, is retried at the next resume.
		if(isUnReadMessage){
			getParkMsgUnRead();
		}
		
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Removes the self-reposting mRunnable so the wheel does not keep scrolling while the
		// screen is hidden.
		if(parkList!=null&&autoScrollHandler!=null){
			autoScrollHandler.removeCallbacks(mRunnable);
		}
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and releases the shared static proxy.
		closeGps();
		mLocationListenerProxy.releaseResource();
	

		
	}





	private void initView() {
		sc = (ElasticScrollView) findViewById(R.id.pullToRefreshScrollView);
		getLayoutInflater();
		// The home item layout is inflated without a parent and inserted into the scroll view at
		// index 1.
		View v = LayoutInflater.from(this).inflate(R.layout.view_home_item, null);
		sc.addChild(v, 1);
		sc.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
			public void onRefresh() {


				// No data is reloaded: a worker thread waits two seconds and then messages
				// testHandler, which ends the refresh animation.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message message = new Message();
						testHandler.sendMessage(message);
					}
				}).start();
			}
		
		});
		// Binding runs after the item layout is attached, so views inside it are already part of
		// the activity's hierarchy when fields and click handlers are bound.
		ViewUtils.inject(this);	
		// Width 0 with weight 1 makes llItem take its share of the row's width; its height is the
		// screen height minus Util.dipTopx(this, 190).
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
				0,Util.getScreenHeight(this) - Util.dipTopx(this, 190), 1.0f);

		llItem.setLayoutParams(rl);
  
	}
	
	/**
	 * Created on the main thread, so onRefreshComplete runs there even though the message comes
	 * from the worker thread.
	 */
	private Handler testHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sc.onRefreshComplete();
			super.handleMessage(msg);
		}
	};
	private void initAnimation(){
		
		// Each icon gets a frame-animation resource; the drawable is cast to AnimationDrawable and
		// started at once, so the resource must be an animation list.
		ivItemParkingQuery.setImageResource(R.anim.parking_query);
		AnimationDrawable parkingQueryAnimation = (AnimationDrawable) ivItemParkingQuery.getDrawable();
		parkingQueryAnimation.start();
		
		ivItemMsg.setImageResource(R.anim.msg);
		AnimationDrawable msgAnimation = (AnimationDrawable) ivItemMsg.getDrawable();
		msgAnimation.start();
		
		ivItemTrunk.setImageResource(R.anim.trunk);
		AnimationDrawable trunkAnimation = (AnimationDrawable) ivItemTrunk.getDrawable();
		trunkAnimation.start();
		
		// Slides the whole scroll view in from 1000 px above its place over two seconds; only the
		// Y offset changes.
		TranslateAnimation itemAnimation = new TranslateAnimation(0, 0,-1000,0);
		itemAnimation.setDuration(2000);
		sc.startAnimation(itemAnimation);
	}
	
	private void initLocation(){
		// The activity is passed as OnLocationListener, so fixes arrive in locationChanged.
		mLocationListenerProxy = new LocationListenerProxy(getApplicationContext(), this);
	}
	
	private GeocodeSearch geocodeSearch ;
	private void initGeocoderSearch(){
		// Reverse-geocode answers come to onRegeocodeSearched; getAddress relies on geocodeSearch
		// being set here before the first fix.
		geocodeSearch = new GeocodeSearch(getApplicationContext());
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	
	
	private void getAdverts(){
		// The progress dialog is closed in both advert callbacks.
		showProgressDialog("获取应用数据...");
		ProtocolGetAdvertsImgAndUrl protocol = new ProtocolGetAdvertsImgAndUrl();
		protocol.setDelegate(this);
		new Network().send(protocol, 1, true, false);
	}
	
	
	private void getCurrentPark(){
    	// While either coordinate is 0 the tap does nothing: no dialog opens and no search is
    	// sent.
    	if (Tools.lat != 0 && Tools.lon != 0) {
    		showProgressDialog("GPS定位中...");
    		
    		ProtocolParkSearch protocol = new ProtocolParkSearch();
    		protocol.setDelegage(this);
    		// Longitude is passed before latitude, in the same order parkGetAroundInfo uses;
    		// results go to ParkSearchSuccess or ParkSearchFailed.
    		protocol.setData(Tools.lon, Tools.lat, "", 5000);
    		new Network().send(protocol, 1, true, false);
    	}
	}
	
	private Bundle bundle;
	private CustomDialog dialog;
	/**
	 * ViewUtils binds this to eight entries. Messages, park payment and collections need a login
	 * and otherwise open ActivityLogin; the rest open their screens directly.
	 */
	@OnClick({ R.id.rl_parking_query, R.id.rl_park, R.id.rl_trunk, R.id.rl_collection,
		R.id.rl_searching_car, R.id.rl_msg, R.id.rl_integral_exchange, R.id.rl_park_pay })
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.rl_parking_query:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.rl_park:
			startActivity(new Intent(this, ActivityAppointmentParkingList.class));
			break;
		case R.id.rl_msg:
			if(ModelUserInfo.getInstance().isIslogin()){
				intent = new Intent(this, ActivityMyMessageList.class);
				startActivity(intent);
			}else{
				switchLogin();
			}
			
			break;
		case R.id.rl_integral_exchange:
			
			intent = new Intent(this, ActivityGoods.class);
			startActivity(intent);
			
			break;
		case R.id.rl_searching_car:
			intent = new Intent(this, ActivitySearchCarMap.class);
			startActivity(intent);
			break;
		case R.id.rl_park_pay:
			if(ModelUserInfo.getInstance().isIslogin()){
				// Starts the park-pay chain: park search, then confirmation or manual choice, then
				// the scanner, then the order query.
				getCurrentPark();
			}else{
				switchLogin();
			}
		
			break;
		case R.id.rl_collection:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityCollectList.class));
			}else{
				switchLogin();
			}
			
			break;
		case R.id.rl_trunk:
			startActivity(new Intent(this, ActivityTrunk.class));
			break;

		default:
			break;
		}
	}
	
	private void switchLogin(){
		Intent intent = new Intent(this,ActivityLogin.class);
		startActivity(intent);
	}
	
	/**
	 * ll_home has no case and falls to default, so tapping the current tab does nothing.
	 */
	@OnClick({ R.id.ll_my, R.id.ll_home, R.id.ll_setting })
	public void bottomItemOnClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my:
			startActivity(new Intent(this, ActivityMy.class));
			break;
		case R.id.ll_setting:
			startActivity(new Intent(this, ActivitySetting.class));
			break;
		

		default:
			break;
		}
	}
	
	/**
	 * Example: "3" shows the badge with the text 3, while null or "0" hides it; any other text,
	 * including "00", is shown as is.
	 */
	public void updateMsgBdage(String unReadNum){
		if(unReadNum==null||"0".equals(unReadNum)){
			hideMsgBdage();
		}else{
			showMsgBdage(unReadNum);
		}
		
	}
	private void showMsgBdage(String number){
		rlBdage.setVisibility(View.VISIBLE);
		tvBdage.setText(number);
	}
	
	private void hideMsgBdage(){
		rlBdage.setVisibility(View.GONE);
	}
	
	
	/**
	 * Copies the saved session from the private "User" preferences into the ModelUserInfo
	 * singleton. Missing keys fall back to empty strings, 0, -1 for the user id and "0" for
	 * customer type.
	 */
	private void initUserSPData(){ 
		
		mSp = getSharedPreferences("User", Context.MODE_PRIVATE);
		boolean isLogin = mSp.getBoolean("islogin", false);
		// Ties the unread-count query to the saved login state, so a logged-out start never asks
		// for it.
		isUnReadMessage = isLogin;
		ModelUserInfo.getInstance().setAccount(mSp.getString("account", ""));
		ModelUserInfo.getInstance().setCard(mSp.getString("card", ""));
		ModelUserInfo.getInstance().setMoney(mSp.getInt("money", 0) );
		ModelUserInfo.getInstance().setToken(mSp.getString("token", ""));
		ModelUserInfo.getInstance().setUid(mSp.getLong("userid", -1));
		ModelUserInfo.getInstance().setUsername(mSp.getString("username", ""));
		ModelUserInfo.getInstance().setIslogin(isLogin);
		ModelUserInfo.getInstance().setIntegral(mSp.getString("integral", ""));
		ModelUserInfo.getInstance().setAge(mSp.getInt("age", 0) );
		ModelUserInfo.getInstance().setSex(mSp.getString("sex", ""));
		ModelUserInfo.getInstance().setHead_image(mSp.getString("head_image", ""));
		ModelUserInfo.getInstance().setCustomer_type(mSp.getString("customer_type", "0"));
		String passwork = mSp.getString("passwork", "");
		ModelUserInfo.getInstance().setPassword(passwork);
		mSp.getString("logintime", "0");
		// The background login is sent only when both an account and the saved "passwork" value
		// are non-empty; getLoginSuccess removes that key, so a later start skips this unless it
		// is stored again.
		if(ModelUserInfo.getInstance().getAccount().length()>0&&passwork.length()>0){
			searchParkLogin(ModelUserInfo.getInstance().getAccount(), passwork);
		}

		MyLog.b("userid", "" + ModelUserInfo.getInstance().getUid());
	}

	// 蓝牙

	private void initBluetooth(){
		// Makes the adapter follow the Bluetooth setting: it enables the adapter when the setting
		// is on and the adapter is off, and disables it when the setting is off and the adapter is
		// on. A device with no adapter gets a toast in either case.
		if (SettingSP.isBluetooth(this)) {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			if (mBluetoothAdapter == null) {
				Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!mBluetoothAdapter.isEnabled()) { // bluetooth is not open.
					mBluetoothAdapter.enable();
				}
			}

		} else {
			// close bluetooth
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			if (mBluetoothAdapter == null) {
				Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
				}
			}

		}
	}
	
	/**
	 * 集成百度推送
	 */
	private void initBaiduPush(){
		// Starts push with the api_key from the app's meta-data, then builds a custom notification
		// whose layout and view ids are looked up by name; getIdentifier returns 0 for a name that
		// does not exist.
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(this, "api_key"));

		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(),
				resource.getIdentifier(
						"notification_custom_builder",
						"layout", pkgName),
				resource.getIdentifier("notification_icon", "id",
						pkgName),
				resource.getIdentifier("notification_title", "id",
						pkgName),
				resource.getIdentifier("notification_text", "id",
						pkgName));
		// Notifications cancel themselves on tap and use the default sound and vibration, joined
		// with a bitwise OR; the builder is then registered under id 1.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	// ======================================
	// =========Networking 网络数据========= 
	
	void searchParkLogin(String account,String password){
		
		// The reply arrives in getLoginSuccess or getLoginFailed.
		ProtocolGetParkLogin _protocol = new ProtocolGetParkLogin().setDelegage(this);
		_protocol.setAccount(account);
		_protocol.setPassword(password);
		new Network().send(_protocol, 1, false, true);
	}


	//自动滚动
	private Handler autoScrollHandler = new Handler();  
	/**
	 * Posts mRunnable at once; from then on it reposts itself every 2000 ms until onPause removes
	 * it.
	 */
	private void startAutoScroll() {
        autoScrollHandler.post(mRunnable);  
    }

    Runnable mRunnable = new Runnable() {  
        @Override  
        public void run() {  
        	// Needs wvv and parkList set. Each tick moves the wheel one item over 500 ms, but an
        	// index equal to parkList.size() scrolls by 0. Example: with 4 parks, an index of 4
        	// stays put and any other index moves on by one.
        	int position = wvv.getCurrentItem();
        	if(position==parkList.size()){
        		wvv.scroll(0,500);
        	}else{
        		wvv.scroll(1,500);
        	}
            autoScrollHandler.postDelayed(mRunnable,2000);  
        }  
    };  
    
    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	super.onActivityResult(requestCode, resultCode, data);   
    	// Handles the two steps of the pay chain that return results: the manual park picker and
    	// the scanner.
    	switch(requestCode){    
    	case RESULTGETCURRENTPARK:
    		if(resultCode == RESULT_OK){
    			// Builds CurrentPark from the picker's parkname, parkid and parkaddress extras,
    			// then opens the scanner the same way the confirm path in ParkSearchSuccess does.
    			CurrentPark = new ModelPark();
    			CurrentPark.setName(data.getExtras().getString("parkname"));
    			CurrentPark.setParkId(data.getExtras().getInt("parkid"));
    			CurrentPark.setAddress(data.getExtras().getString("parkaddress"));
    			intent = new Intent(this, ActivityScanCode.class);
				Bundle bundle = new Bundle();
				bundle.putInt("scanType", RESULTTYPESCANCODEPAY);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESULTTYPESCANCODEPAY);
    		}
    	break;
    	case RESULTTYPESCANCODEPAY:
    		if(resultCode == RESULT_OK){
    			// The scanned text becomes the ticket number and CurrentPark, set earlier in the
    			// chain, supplies the park id; the reply goes to billGetCurrentOrderInfoSuccess or
    			// billGetCurrentOrderInfoFailed.
    			runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						System.out.println("===================准备获取订单信息==========");
						showProgressDialog("获取订单信息...");
			
						ProtocolBillGetCurrentOrderInfo protocol = new ProtocolBillGetCurrentOrderInfo();
						protocol.setDelegage(ActivityHome.this);
						protocol.setTicket_no(data.getExtras().getString("scanCode"));
						protocol.setPark_id(String.valueOf(CurrentPark.getParkId()));
						new Network().send(protocol, 1, true, false);
		
					}
				});
    			
    		}
    	break;
    	
    	};
    }

    
    @Override    
    protected void onNewIntent(Intent intent) { 
    	super.onNewIntent(intent);   
    	// A missing "type" reads as 0 and falls to default; only 3 opens ActivityMyAppointment.
    	if(null!=intent&&null!=intent.getExtras()){
    		Intent intent1;
    		switch (intent.getExtras().getInt("type")) {
			case RESULTTYPEAPPOINTMENTFINISH:
				intent1 = new Intent(this, ActivityMyAppointment.class);
				startActivity(intent1);
				break;
			default:
				break;
			}
    	}
    	
    } 
    /**
     * Park chosen for payment; set by ParkSearchSuccess or by the manual picker result, and read
     * when the scan result arrives.
     */
    private ModelPark CurrentPark;
    /**
     * Uses the static proxy, so it works only after initLocation has run in onCreate.
     */
    public static void openGps(){
		mLocationListenerProxy.ResetGPS();
	}
	
	public static void closeGps(){
		mLocationListenerProxy.RemoveGPS();
	}

	/**
	 * Asynchronous; the answer comes to onRegeocodeSearched, which only updates Tools.city.
	 */
	public void getAddress(double latitude,double longitude){
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 5000,GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void getLoginSuccess(ModelUserInfo userinfo) {
		// Writes the new session back under the same "User" keys that initUserSPData reads and
		// marks islogin true; commit writes synchronously.
		SharedPreferences.Editor edit = mSp.edit();
		edit.putString("username", userinfo.getUsername());
		edit.putLong("userid", userinfo.getUid());
		edit.putString("account", userinfo.getAccount());
		edit.putInt("money", userinfo.getMoney());
		edit.putString("token", userinfo.getToken());
		edit.putString("card", userinfo.getCard());
		edit.putBoolean("islogin", true);
		edit.putString("integral", userinfo.getIntegral());
		edit.putInt("age", userinfo.getAge());
		edit.putString("sex", userinfo.getSex());
		edit.putString("head_image", userinfo.getHead_image());
		edit.putString("customer_type", userinfo.getCustomer_type());
		edit.remove("passwork");
		// logintime holds only the day of the month, for example "07" on the seventh.
		SimpleDateFormat format = new SimpleDateFormat("dd");
		String time = format.format(new Date());
		edit.putString("logintime", time);
		edit.commit();
	}

	@Override
	public void getLoginFailed(String errorMessage) {
		MyLog.e(TAG, errorMessage);
	}





	@Override
	public void locationChanged(Location location) {
		double mLatitude = location.getLatitude();
		double mLongitude = location.getLongitude();
		MyLog.b("mLatitude:"+mLatitude, "mLongitude:" + mLongitude);
		Tools.lat = mLatitude;
		Tools.lon = mLongitude;
		// getSpeed is in metres per second, and times 3.6 gives km/h. For example, 5.5 m/s becomes
		// 19.8 here, and the broadcast below truncates it to 19.
		Tools.speed = location.getSpeed()*3.6f;
		Tools.degree = (int) location.getBearing();
		// Only the first fix loads nearby parks; later fixes just update coordinates and the city.
		if(isFirstLocation){
			isFirstLocation =false;
			parkGetAroundInfo();
		}
		// Outside navigation each fix removes GPS updates, so the home screen works with single
		// fixes; while ActivityNavigation.isNavi is true, updates keep coming.
		if (!ActivityNavigation.isNavi) {
			mLocationListenerProxy.RemoveGPS();
		}
		getAddress(mLatitude, mLongitude);
		// Any receiver registered for this action gets the position; bearing and speed are sent as
		// ints.
		Intent intent = new Intent("msg_action_location_position");
		intent.putExtra("lon", location.getLongitude());
		intent.putExtra("lat", location.getLatitude());
		intent.putExtra("bearing", (int) location.getBearing());
		intent.putExtra("speed", (int) (location.getSpeed() * 3.6f));
		sendBroadcast(intent);
	}


	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

		// A code of 0 counts as success; the city falls back to the province when the city is an
		// empty string.
		if(rCode == 0){
			if(result!=null&& result.getRegeocodeAddress()!=null&&result.getRegeocodeAddress().getFormatAddress()!=null){
				String city = result.getRegeocodeAddress().getCity();
				if("".equals(city)){
					city = result.getRegeocodeAddress().getProvince();
				}
				Tools.city = city;
			} else {
				showToast("反地理编码为空");
				MyLog.e(TAG, "反地理编码为空");
			}
		}else{
			showToast("反地理编码失败");
			MyLog.e(TAG, "反地理编码失败");
		}

	
	
	}
	
	void parkGetAroundInfo(){
		// Needs a nonzero fix; the list reaches parkGetAroundInfoSuccess, which hands it to
		// MyHandler.
		if (Tools.lat != 0 && Tools.lon != 0) {
			
			ProtocolParkGetAroundInfo _protocol = new ProtocolParkGetAroundInfo().setDelegage(this);
			_protocol.setData(Tools.lon, Tools.lat, "123", 5000);
			new Network().send(_protocol, 1, true, false);
		}
	}
	
	private void getCurrentOrderDetail(){
		ProtocolBillGetCurrentOrderDetail protocol = new ProtocolBillGetCurrentOrderDetail();
		protocol.setDelegage(this);
		
		new Network().send(protocol, 1, true, false);
	}
	
	private void getParkMsgUnRead(){
		// Like the park requests, this is skipped while either coordinate is 0, and the flag stays
		// set so the next onResume tries again.
		if (Tools.lat != 0 && Tools.lon != 0) {
			ProtocolGetParkMsgUnRead protocol = new ProtocolGetParkMsgUnRead().setDelegate(this);
			new Network().send(protocol, 1, true, false);
		}
	}


	
	
	@Override
	public void parkGetAroundInfoSuccess(int status, ArrayList<ModelPark> array) {
		// The list goes to MyHandler instead of being used here, so the view work runs on the
		// handler's looper whatever thread calls this method.
		Message msg = new Message();
		msg.what = MSGGETAROUNDINFOSUCCESS;
		msg.obj = array;
		handler.sendMessage(msg);
	}

	@Override
	public void parkGetAroundInfoFailed(String errorMessage) {
		MyLog.e(TAG, errorMessage);
	
	}

	@Override
	public void billGetCurrentOrderDetailSuccess(
			ModelCurrentOrderDetail currentOrderDetail) {
	}

	@Override
	public void billGetCurrentOrderDetailFailed(String errorMessage) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backBoolean;
		// Consumes the back key. The first press shows a toast and records the time; a second
		// press within 2000 ms finishes the activity. Since exitTime starts at 0, the first press
		// always only shows the toast.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(System.currentTimeMillis() - exitTime > 2000){   
		        Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();                                
		        exitTime = System.currentTimeMillis();   
		    } else {
		        finish();
		    }
			backBoolean = true;
		}else{
			backBoolean = super.onKeyDown(keyCode, event);
		}
		return backBoolean;
	}
	
	/**
	 * Time of the last back press that showed the toast, in milliseconds.
	 */
	private long exitTime = 0;


	@Override
	public void getMsgSuccess(String str) {
		// The count is sent through MyHandler for the same reason as the park list: badge changes
		// must run on the handler's looper.
		Message msg = new Message();
		msg.what = MSGGETMSGSUCCESS;
		msg.obj = str;
		handler.sendMessage(msg);
	}


	@Override
	public void getMsgFailed(String errorMessage) {
		
	}
	
	
	@Override
	public void billGetPayInfoDetailTaianSuccess(ModelBill payBill) {
		
	}




	@Override
	public void billGetPayInfoDetailTaianFailed(String errorMessage) {
		// Closes the progress dialog and shows the server message as a toast on the UI thread.
		dissmissProgress();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(ActivityHome.this, errorMessage, Toast.LENGTH_SHORT).show();					
			}
		});
	}
	
	
	
	    public void ifFirst(){
	    	// Asks whether the user is paying at bill's park for the first time; bill must already
	    	// be set by billGetCurrentOrderInfoSuccess, and the answer reaches
	    	// GetIsFirstPaySuccess.
	    	runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					System.out.println("查询是否第一次在此停车场使用");
					showProgressDialog("查询客户状态...");
		
					ProtocolGetIsFirstPay protocol = new ProtocolGetIsFirstPay();
					protocol.setDelegage(ActivityHome.this);					
					protocol.setuser_id(ModelUserInfo.getInstance().getUid());
					protocol.setpark_id(bill.getPark_id());
					new Network().send(protocol, 1, true, false);
	
				}
			});
	    }


	@Override
	public void GetIsFirstPaySuccess(boolean isFirstPay) {
		dissmissProgress();
		// True opens the first-use payment screen and false the normal one; both get the same five
		// extras from bill, with the order under the key "order".
		if(isFirstPay){
			Intent intent = new Intent(this, ActivityParkPayDetailFirstUse.class);
			Bundle bundle = new Bundle();
			System.out.println("Ticket_No = "+bill.getBill_id());
			System.out.println("order = "+bill.get_order());
			System.out.println("Entry_Parking_Time = "+bill.getIn_time());
			System.out.println("Exit_Parking_Time = "+bill.getOut_time());
			System.out.println("Pay_Cash_Value = "+bill.getTotal_fee());
			bundle.putString("Ticket_No", bill.getBill_id());
			bundle.putString("order", bill.get_order());
			bundle.putString("Entry_Parking_Time", bill.getIn_time());
			bundle.putString("Exit_Parking_Time", bill.getOut_time());
			bundle.putDouble("Pay_Cash_Value", bill.getTotal_fee());
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, ActivityParkPayDetail.class);
			Bundle bundle = new Bundle();
			System.out.println("Ticket_No = "+bill.getBill_id());
			System.out.println("order = "+bill.get_order());
			System.out.println("Entry_Parking_Time = "+bill.getIn_time());
			System.out.println("Exit_Parking_Time = "+bill.getOut_time());
			System.out.println("Pay_Cash_Value = "+bill.getTotal_fee());
			bundle.putString("Ticket_No", bill.getBill_id());
			bundle.putString("order", bill.get_order());
			bundle.putString("Entry_Parking_Time", bill.getIn_time());
			bundle.putString("Exit_Parking_Time", bill.getOut_time());
			bundle.putDouble("Pay_Cash_Value", bill.getTotal_fee());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	@Override
	public void GetIsFirstPayFailed(String errorMessage) {
		// Closes the dialog before showing the error, so a failed query does not leave the
		// progress dialog open.
		dissmissProgress();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(ActivityHome.this, errorMessage, Toast.LENGTH_SHORT).show();					
			}
		});
	}


	@Override
	public void billGetCurrentOrderInfoSuccess(ModelBill currentOrderDetail) {
		System.out.println("获取订单成功");
		// Keeps the order in bill for later steps, then routes on its ifFirst flag: exactly 1
		// opens ActivityParkPayDetailFirstUse and any other value opens ActivityParkPayDetail.
		// Both receive ifFirst, the ticket, order_no, entry and exit times and the total fee.
		bill = currentOrderDetail;
		dissmissProgress();
		if(bill.get_ifFirst()==1){
			Intent intent = new Intent(this, ActivityParkPayDetailFirstUse.class);
			Bundle bundle = new Bundle();
			System.out.println("ifFirst = "+bill.get_ifFirst());
			System.out.println("Ticket_No = "+bill.getBill_id());
			System.out.println("order = "+bill.get_order());
			System.out.println("Entry_Parking_Time = "+bill.getIn_time());
			System.out.println("Exit_Parking_Time = "+bill.getOut_time());
			System.out.println("Pay_Cash_Value = "+bill.getTotal_fee());
			bundle.putInt("ifFirst", bill.get_ifFirst());
			bundle.putString("Ticket_No", bill.getBill_id());
			bundle.putString("order_no", bill.get_order());
			bundle.putString("Entry_Parking_Time", bill.getIn_time());
			bundle.putString("Exit_Parking_Time", bill.getOut_time());
			bundle.putDouble("Pay_Cash_Value", bill.getTotal_fee());
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, ActivityParkPayDetail.class);
			Bundle bundle = new Bundle();
			System.out.println("ifFirst = "+bill.get_ifFirst());
			System.out.println("Ticket_No = "+bill.getBill_id());
			System.out.println("order_no = "+bill.get_order());
			System.out.println("Entry_Parking_Time = "+bill.getIn_time());
			System.out.println("Exit_Parking_Time = "+bill.getOut_time());
			System.out.println("Pay_Cash_Value = "+bill.getTotal_fee());
			bundle.putInt("ifFirst", bill.get_ifFirst());
			bundle.putString("Ticket_No", bill.getBill_id());
			bundle.putString("order_no", bill.get_order());
			bundle.putString("Entry_Parking_Time", bill.getIn_time());
			bundle.putString("Exit_Parking_Time", bill.getOut_time());
			bundle.putDouble("Pay_Cash_Value", bill.getTotal_fee());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	@Override
	public void billGetCurrentOrderInfoFailed(String errorMessage) {
		// Closes the dialog and shows the error; the user stays on the home screen and has to
		// start the pay flow again.
		dissmissProgress();
		runOnUiThread(new Runnable() {
					
			@Override
			public void run() {
				Toast.makeText(ActivityHome.this, errorMessage, Toast.LENGTH_SHORT).show();					
			}
		});
	}
	
	/**
	 * Order from the last successful order query; GetIsFirstPaySuccess and ifFirst read it.
	 */
	private ModelBill bill;





	@Override
	public void ParkSearchSuccess(final ArrayList<ModelPark> park) {
		dissmissProgress();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The first result is taken as the park the user is at and shown in a confirm
				// dialog. Result 1 goes to the scanner and any other answer to manual choice; a
				// null or empty list goes straight to manual choice.
				if(park!=null&&!park.isEmpty()){
					CurrentPark = park.get(0);
					final CurrentParkDialog dialog = new CurrentParkDialog(ActivityHome.this);
					dialog.setParkInfo(CurrentPark.getName(), CurrentPark.getAddress());
					dialog.setListener(new ParkInterfaces.OnChoseDialogResultListener() {	
						// 1选择是
						@Override
						public void OnChoseDialogResult(int result) {
							if(result == 1)
							{
								intent = new Intent(ActivityHome.this, ActivityScanCode.class);
								Bundle bundle = new Bundle();
								bundle.putInt("scanType", RESULTTYPESCANCODEPAY);
								intent.putExtras(bundle);
								startActivityForResult(intent, RESULTTYPESCANCODEPAY);
							}
							else
							{
								intent = new Intent(ActivityHome.this, ActivityGetCurrentParkByHand.class);
								startActivityForResult(intent, RESULTGETCURRENTPARK);
							}
						}
					});
				}else{
					intent = new Intent(ActivityHome.this, ActivityGetCurrentParkByHand.class);
					startActivityForResult(intent, RESULTGETCURRENTPARK);
				}
			}
		});
	}

	@Override
	public void ParkSearchFailed(String errorMessage) {
		dissmissProgress();
		runOnUiThread(new Runnable() {
					
			@Override
			public void run() {
				Toast.makeText(ActivityHome.this, errorMessage, Toast.LENGTH_SHORT).show();
				// A failed search still lets the user pick the park by hand after the toast.
				intent = new Intent(ActivityHome.this, ActivityGetCurrentParkByHand.class);
				startActivityForResult(intent, RESULTGETCURRENTPARK);
			}
		});
	}


	@Override
	public void GetAdvertsImgAndUrlSuccess(ArrayList<Model_Advert> adverts) {
		dissmissProgress();
		advertsList = adverts;
		// The image list is cleared and refilled in server order, and each advert's advert_url
		// goes into linkUrlArray at the same index, so the two lists passed to ImagePagerAdapter
		// stay paired.
		imageUrlList.clear();
		for(int i =0;i<advertsList.size();i++){
			System.out.println("==========广告图片地址=======");
			System.out.println(advertsList.get(i).get_URL());
			imageUrlList.add(advertsList.get(i).get_URL());
			linkUrlArray.add(advertsList.get(i).get_advert_url());
		}
		initBanner(imageUrlList);
		
		
	}

	@Override
	public void GetAdvertsImgAndUrlFailed(String errorMessage) {
		// Only the dialog is closed; the banner keeps no adapter.
		dissmissProgress();
		
	}
	
	private void initBanner(ArrayList<String> imageUrlList){
		
		// Posted with runOnUiThread because it is reached from the advert success callback and
		// touches views.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// 初始化图片轮播
				mViewFlow.setAdapter(new ImagePagerAdapter(ActivityHome.this, imageUrlList,linkUrlArray).setInfiniteLoop(true));
				mViewFlow.setmSideBuffer(imageUrlList.size()); // 实际图片张数

				mViewFlow.setFlowIndicator(mFlowIndicator);
				// The banner moves on by itself every 4500 ms.
				mViewFlow.setTimeSpan(4500);
				// For example, with 3 images the start is 3000, a multiple of the image count and
				// far from position 0.
				mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
		
				mViewFlow.startAutoFlowTimer(); // 启动自动播放	
				
			}
		});

	}


}
