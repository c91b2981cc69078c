/*
 * Main screen of the parking app. It hosts HomeFragment in main_fragment, runs a parking timer
 * held by the bound MyTimeService, and offers a sliding bottom panel that flips between a park
 * chooser and a time chooser. A right-hand popup edits the map filters kept in SettingSP. onCreate
 * sets things up in a fixed order: inject views, attach listeners, add the fragment, start and
 * bind the service, then build the popup. The mBinder that onServiceConnected stores is the shared
 * state that the one-second _handler loops read to refresh mTvParkTime.
 */
package com.example.parking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.parking.fragment.HomeFragment;
import com.example.parking.sharedpreferences.SettingSP;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelVersion;
import com.models.ModelGoods;
import com.models.ModelParkCount;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.renvatec.ProtocolGetParkCountList;
import com.renvatec.ProtocolGetParkIntegral;
import com.renvatec.ProtocolGetParkUserBinding;
import com.calnevan.Location.Tools;
import com.pelnemex.MyTimeService;
import com.tools.MyLog;

import java.util.ArrayList;

/**
 * Implements the protocol delegate interfaces. Of those callbacks, only getParkIntegralFail acts,
 * and it only logs the message.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		ProtocolGetParkIntegral.ProtocolGetParkIntegralDelegate,
		ProtocolGetParkCountList.ProtocolGetParkCountListDelegate,
		ProtocolGetParkUserBinding.ProtocolGetParkUserBindingDelete {
	boolean downOrUp;
	@ViewInject(R.id.layout_down)
	private View mLyDownLayout;
	@ViewInject(R.id.layout_downtitle)
	private View mLyDownTitle;
	@ViewInject(R.id.layout_chooce_time)
	private View mLyChooceTime;
	@ViewInject(R.id.layout_choocepark)
	private View mLyChoocePark;
	@ViewInject(R.id.img_searchpark)
	private ImageView mImgSearch;
	@ViewInject(R.id.img_refresh)
	private ImageView mImgFresh;
	
	/**
	 * These views belong to the inflated rightmenu layout, not the activity layout, so injection
	 * never fills them. initPopUpWindowView assigns them by findViewById on right.
	 */
	private ImageView img_shownum, img_indoor, img_outdoor, img_community;
	/**
	 * Marks for the four search ranges. The range setters and initPWSearchRange give
	 * img_one_select to exactly one of them and check_default to the other three.
	 */
	private ImageView img_s, img_m, img_b, img_bb;

	@ViewInject(R.id.move)
	private View mLyMove;
	
	@ViewInject(R.id.layout1)
	private View mMLayout;
	@ViewInject(R.id.img_gocontent)
	private ImageView mImgGoContent;

	@ViewInject(R.id.img_movemy)
	private ImageView mImgMoveMy;

	@ViewInject(R.id.layout_up_down_ani)
	private View mLyUpOrDown;
	@ViewInject(R.id.img_stop)
	private ImageView mImgStop;
	@ViewInject(R.id.img_begin)
	private ImageView mImgBegin;
	@ViewInject(R.id.layout_begin)
	private View mLyBegin;
	@ViewInject(R.id.layout_stop)
	private View mLyStop;
	@ViewInject(R.id.tv_begin)
	private TextView mTvBegin;
	@ViewInject(R.id.tv_stop)
	private TextView mTvStop;
	@ViewInject(R.id.tv_parktime)
	private TextView mTvParkTime;
	@ViewInject(R.id.layout_animotion_down)
	private View mLyDown;

	@ViewInject(R.id.imageView6)
	private ImageView mImgFX;

	/**
	 * Holds the service's start status, read fresh on each stop tap.
	 */
	private boolean mStartStatus;
	private Intent mService;
	/**
	 * Null until onServiceConnected runs. The delayed runnables in Bind and showTimeRunnable check
	 * it before use.
	 */
	public MyTimeService.MyBinder mBinder;
	/**
	 * Built lazily on the first rightOnClick and reused after that.
	 */
	private PopupWindow menuPW;
	private View right;
	/**
	 * Incremented once per accepted refresh tap; its parity picks which flip animation runs.
	 */
	int showWhatAni;
	/**
	 * Cleared when a flip animation starts and set back when it ends, so refresh taps during a
	 * flip are dropped.
	 */
	boolean isAnimationShow = true;
	/**
	 * Compared against the result code, not the request code, in onActivityResult.
	 */
	public final int SEARCHOK = 11;

	static final int GETVERSIONFIALED = 10;
	static final int GETVERSIONSUCCRSS = 9;
	static final int GETSHOWINTGRALFAILED = 7;

	/**
	 * True while mLyDownLayout is at translationY 0, i.e. fully shown; DownAndUpAnimation flips it
	 * after each slide.
	 */
	boolean isTabShown = true;
	/**
	 * Mirrors the service's started flag; the begin button toggles it and pushes it back through
	 * setStartStatus.
	 */
	boolean isStart, isStop;
	/**
	 * Main-thread handler for every delayed and repeating UI update; onDestroy removes all of its
	 * callbacks at once.
	 */
	Handler _handler = new Handler();
	private HomeFragment mTargetFragment;

	private SharedPreferences mSp;
	private boolean isCheckClick;
	public ModelVersion moderversion;
	private Runnable mR;
	private boolean hasPressedBack;
	boolean rotateAnimation;
	private final String TAG = "MainActivity";
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the IBinder is a MyTimeService.MyBinder; any other binder type
			// would throw ClassCastException here.
			mBinder = (MyTimeService.MyBinder) service;
			// Seeds isStart from the service, so the next begin tap toggles from the service's
			// real state rather than from false.
			isStart = mBinder.getStartStatus();
			String time = mBinder.getTime();
			mTvParkTime.setText("" + time);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the content view first is required: initUI's injection searches this layout.
		setContentView(R.layout.activity_main);
		initUI();
		initListener();
		initFragment();
		Bind(conn);
		initPopUpWindowView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The my-position button is hidden while automatic parking search is on, and re-evaluated
		// on every resume so a settings change shows up on return.
		if (SettingSP.isAutoSearchParking(this)) {
			mImgMoveMy.setVisibility(View.GONE);
		} else {
			mImgMoveMy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks first stops the repeating time loops before the binding goes
		// away. stopService then ends the service started in Bind.
		_handler.removeCallbacksAndMessages(null);
		unbindService(conn);
		stopService(mService);
	}

	/**
	 * Starting the service as well as binding it keeps the service running independently of the
	 * binding until onDestroy calls stopService.
	 */
	public void Bind(ServiceConnection conn) {
		mService = new Intent(MainActivity.this, MyTimeService.class);
		startService(mService);
		bindService(mService, conn, Context.BIND_AUTO_CREATE);
		// Starts the self-reposting one-second label refresh. It does nothing until mBinder is
		// set.
		_handler.postDelayed(showTimeRunnable, 1000);
		// A one-shot check 100 ms later sets the begin label from the service's status. If the
		// connection has not arrived by then, the label is left as it is, because
		// onServiceConnected does not call setTimingStatus.
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != mBinder) {
					boolean startStatus = mBinder.getStartStatus();
					setTimingStatus(startStatus);

				}
			}
		}, 100);

	}

	/**
	 * Reposts itself every 1000 ms until onDestroy removes it, copying the service's time string
	 * into mTvParkTime whenever mBinder exists.
	 */
	Runnable showTimeRunnable = new Runnable() {

		@Override
		public void run() {

			if (null != mBinder) {
				String time = mBinder.getTime();
				mTvParkTime.setText(time);
			}
			_handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Starts another self-reposting one-second loop. It reads mBinder without a null check, so it
	 * relies on the service already being connected.
	 */
	public void showTime() {

		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				String time = mBinder.getTime();
				mTvParkTime.setText(time);
				_handler.postDelayed(this, 1000);
			}
		}, 1000);

	}

	private void initListener() {
		mImgMoveMy.setOnClickListener(MainActivity.this);
		mImgSearch.setOnClickListener(MainActivity.this);
		mImgFresh.setOnClickListener(MainActivity.this);
		mLyUpOrDown.setOnClickListener(this);
		mLyBegin.setOnClickListener(this);
		mLyStop.setOnClickListener(this);
		mImgGoContent.setOnClickListener(this);
		
	}

	private void initFragment() {
		mTargetFragment = new HomeFragment();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// replace, not add, so the container holds only this fragment, under the tag
		// "homeFragment".
		ft.replace(R.id.main_fragment, mTargetFragment, "homeFragment");
		ft.commit();
	}

	private void initUI() {
		ViewUtils.inject(this);
		// Asks the title's parent not to intercept touch events, so touches on the panel reach its
		// own views.
		mLyDownTitle.getParent().requestDisallowInterceptTouchEvent(true);
		// Pre-flips the time panel 180° on X and hides it. The first rotateInAnimation adds
		// another 180°, bringing it to 360°, facing the right way, while the park panel turns
		// away.
		ViewPropertyAnimator.animate(mLyChooceTime).rotationXBy(180);
		mLyChooceTime.setVisibility(View.INVISIBLE);
		ViewPropertyAnimator.animate(mLyChooceTime).alpha(0);
	}

	/**
	 * Only tells the refresh icon's parent to stop intercepting touches; it starts no refresh.
	 */
	public void refresh(View v) {
		mImgFresh.getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void initPWSearchRange() {
		// The stored range picks the marked image: 250 → img_s, 500 → img_m, 1000 → img_b, 5000 →
		// img_bb. Any other value leaves all four backgrounds unchanged.
		int range = SettingSP.getSearchRange(this);
		switch (range) {
		case 250:
			img_s.setBackgroundResource(R.drawable.img_one_select);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
			break;
		case 500:
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.img_one_select);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
			break;
		case 1000:
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.img_one_select);
			img_bb.setBackgroundResource(R.drawable.check_default);
			break;
		case 5000:
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.img_one_select);
			break;
		}
	}

	@OnClick(R.id.iv_right)
	public void rightOnClick(View v) {

		// The first tap builds the popup. Later taps only re-show it when it is not already
		// visible, so repeated taps never stack windows.
		if (null == menuPW) {
			menuPW = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			menuPW.setContentView(right);
			menuPW.setOutsideTouchable(true);
			menuPW.setFocusable(true);
			// Setting a background drawable, together with outside-touchable and focusable, lets a
			// touch outside the popup or the back key dismiss it.
			menuPW.setBackgroundDrawable(new PaintDrawable());

			menuPW.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Redraws the map on dismiss so any filter or range changed in the menu takes
					// effect.
					mTargetFragment.freshMap();
				}
			});

			menuPW.showAsDropDown(findViewById(R.id.iv_right));
		} else if (!menuPW.isShowing()) {
			menuPW.showAsDropDown(findViewById(R.id.iv_right));
		}
	}

	@OnClick(R.id.iv_left)
	public void leftOnClick(View v) {
		this.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_searchpark:
			Intent intent = new Intent(this, ActivityPoiSearch.class);
			// Request code 0 is never checked; onActivityResult branches on the result code alone.
			startActivityForResult(intent, 0);
			break;
		case R.id.img_movemy:
			mTargetFragment.getContentParks();
			break;
		case R.id.img_gocontent:
			// Static call on HomeFragment, not on the mTargetFragment instance.
			HomeFragment.MoveMyposition();
			
			break;

		case R.id.layout_up_down_ani:
			DownAndUpAnimation();
			break;
		case R.id.img_refresh:
			// The counter's parity picks the direction: odd runs rotateInAnimation toward the time
			// panel, even runs rotateBackAnimation back. A tap while a flip is still running is ignored.
			if (isAnimationShow) {
				showWhatAni++;
				if (showWhatAni % 2 == 0) {
					rotateBackAnimation();
				} else {
					rotateInAnimation();
				}
			}
			break;
		case R.id.layout_begin:
			// Both buttons get the same highlight on every tap. Only the isStart branch below
			// re-highlights the stop button.
			mImgBegin.setBackgroundResource(R.drawable.img_btn_time_press);
			mImgStop.setBackgroundResource(R.drawable.img_btn_time_default);
			mTvBegin.setTextColor(getResources().getColor(
					R.color.timebtnselect));
			mTvStop.setTextColor(getResources().getColor(
					R.color.timebtndefault));
			// Toggles isStart: tapping while stopped starts the timer, and tapping while started
			// resets it.
			if (!isStart) {
				isStart = true;
			} else {
				isStart = false;
			}
			showTime();

			// On start, the service begins counting and its flag is set. One second later a
			// further time loop and another showTimeRunnable are posted to keep the label moving.
			if (isStart) {
				mBinder.startTime();
				mBinder.setStartStatus(isStart);
				mImgStop.setBackgroundResource(R.drawable.img_btn_time_press);
				mTvStop.setTextColor(getResources().getColor(
						R.color.timebtnselect));
				_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showTime();
						_handler.postDelayed(showTimeRunnable, 1000);
					}
				}, 1000);

			} else {
				// On reset, the service clears its count and the label at once shows the time the
				// service now reports.
				mBinder.resetTime();
				mBinder.setStartStatus(isStart);
				mTvParkTime.setText(mBinder.getTime());
			}
			// Relabels the begin button for the new state: true shows the reset caption, false the
			// timing caption.
			setTimingStatus(isStart);
			break;
		case R.id.layout_stop:
			mImgBegin.setBackgroundResource(R.drawable.img_btn_time_press);
			mImgStop.setBackgroundResource(R.drawable.img_btn_time_default);
			mTvBegin.setTextColor(getResources().getColor(
					R.color.timebtnselect));
			mTvStop.setTextColor(getResources().getColor(
					R.color.timebtndefault));
			// Stops the service timer only if the service says it is running. The getTime result
			// is discarded, and the label keeps following the running refresh loop.
			mStartStatus = mBinder.getStartStatus();
			if (mStartStatus) {
				mBinder.stopTime();
				mBinder.getTime();
			}
			break;
		default:
			break;
		}
	}

	void DownAndUpAnimation() {
		// Turns the arrow image 180° on X each call, so it points the other way after every slide.
		ViewPropertyAnimator.animate(mImgFX).rotationXBy(180);
		if (isTabShown) {
			// Slides the panel down by the title's height. For example, with a 120 px title it
			// animates translationY from 0 to 120 over 500 ms, and the reverse branch runs from
			// 120 back to 0.
			int hiddenY = mLyDownTitle.getHeight();
			ObjectAnimator oa = ObjectAnimator.ofFloat(mLyDownLayout,
					"translationY", 0, hiddenY);
			oa.setDuration(500);
			oa.start();
		} else {
			mLyDownLayout.setVisibility(View.VISIBLE);
			int shownY = mLyDownTitle.getHeight();
			ObjectAnimator oa = ObjectAnimator.ofFloat(mLyDownLayout,
					"translationY", shownY, 0);
			oa.setDuration(500);
			oa.start();
		}
		isTabShown = !isTabShown;
	}

	private void rotateInAnimation() {
		// mLyDownTitle's animator is used only as a 300 ms carrier. Its start and end callbacks
		// drive the park and time panels. Setting a listener replaces the one left by
		// rotateBackAnimation.
		ViewPropertyAnimator.animate(mLyDownTitle).setDuration(300);
		ViewPropertyAnimator.animate(mLyDownTitle).setListener(
				new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						isAnimationShow = false;
						// Both panels turn a further 180° while their opacity is crossfaded: park
						// to 0, time to 1.
						ViewPropertyAnimator.animate(mLyChoocePark).rotationXBy(180);
						ViewPropertyAnimator.animate(mLyChooceTime).rotationXBy(180);
						ViewPropertyAnimator.animate(mLyChoocePark).alpha(0);
						ViewPropertyAnimator.animate(mLyChooceTime).alpha(1);
						try {
							// Pauses the main thread 150 ms before making the time panel visible,
							// so the switch happens after the rotation has begun.
							Thread.sleep(150);
							mLyChooceTime.setVisibility(View.VISIBLE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Hides the park panel once hidden, and re-enables refresh taps only now,
						// at the end.
						mLyChoocePark.setVisibility(View.INVISIBLE);
						isAnimationShow = true;

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
		ViewPropertyAnimator.animate(mLyDownTitle).start();
	}

	private void rotateBackAnimation() {
		ViewPropertyAnimator.animate(mLyDownTitle).setDuration(300);
		ViewPropertyAnimator.animate(mLyDownTitle).setListener(
				new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						// Mirror of rotateInAnimation: the time panel fades and turns away, the
						// park panel returns and becomes visible after the same 150 ms pause, and
						// the time panel is hidden at the end.
						isAnimationShow = false;
						try {
							ViewPropertyAnimator.animate(mLyChoocePark).rotationXBy(
									180);
							ViewPropertyAnimator.animate(mLyChooceTime).rotationXBy(
									180);
							ViewPropertyAnimator.animate(mLyChooceTime).alpha(0);
							ViewPropertyAnimator.animate(mLyChoocePark).alpha(1);
							Thread.sleep(150);
							mLyChoocePark.setVisibility(View.VISIBLE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						isAnimationShow = true;
						mLyChooceTime.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
		ViewPropertyAnimator.animate(mLyDownTitle).start();
	}

	public void shownum(View v) {
		// Flips the stored free-seat-count flag and swaps the icon to match the new value.
		boolean isShowFreeSeatCount = SettingSP
				.isShowParkingFreeSeatCount(this);
		if (isShowFreeSeatCount) {

			img_shownum.setImageResource(R.drawable.img_shownum_closed);
			SettingSP.setShowParkingFreeSeatCount(this, false);

		} else {

			img_shownum.setImageResource(R.drawable.img_shownum_open);
			SettingSP.setShowParkingFreeSeatCount(this, true);

		}
	}

	public void indoorOnClick(View v) {
		// Each filter is toggled on its own. Markers are cleared so the map can be redrawn under
		// the new filter, and the three checkmarks are then re-read from settings.
		SettingSP.setIndoor(this, !SettingSP.isIndoor(this));
		mTargetFragment.cleanMarker();
		initPWParkingType();
	}

	public void outdoorOnClick(View v) {
		SettingSP.setOutdoor(this, !SettingSP.isOutdoor(this));
		mTargetFragment.cleanMarker();
		initPWParkingType();
	}

	public void communityOnClick(View v) {
		SettingSP.setCommunity(this, !SettingSP.isCommunity(this));
		mTargetFragment.cleanMarker();
		initPWParkingType();
	}

	/**
	 * Unlike the single-choice range marks, the three parking types are independent checkboxes,
	 * any combination of which can be selected.
	 */
	public void initPWParkingType() {
		if (SettingSP.isIndoor(this)) {
			img_indoor.setBackgroundResource(R.drawable.img_more_select);
		} else {
			img_indoor.setBackgroundResource(R.drawable.check_default);
		}
		if (SettingSP.isOutdoor(this)) {
			img_outdoor.setBackgroundResource(R.drawable.img_more_select);
		} else {
			img_outdoor.setBackgroundResource(R.drawable.check_default);
		}
		if (SettingSP.isCommunity(this)) {
			img_community.setBackgroundResource(R.drawable.img_more_select);
		} else {
			img_community.setBackgroundResource(R.drawable.check_default);
		}
	}

	private void initShowParkFreeSeatCount() {
		if (SettingSP.isShowParkingFreeSeatCount(this)) {
			img_shownum.setImageResource(R.drawable.img_shownum_open);
		} else {
			img_shownum.setImageResource(R.drawable.img_shownum_closed);
		}
	}

	public void select200(View v) {
		// Stores 250, the value initPWSearchRange maps to img_s, and updates the four marks
		// directly without re-reading the setting.
		SettingSP.setSearchRange(this, 250);
		img_s.setBackgroundResource(R.drawable.img_one_select);
		img_m.setBackgroundResource(R.drawable.check_default);
		img_b.setBackgroundResource(R.drawable.check_default);
		img_bb.setBackgroundResource(R.drawable.check_default);
	}

	public void select500(View v) {

		SettingSP.setSearchRange(this, 500);
		img_s.setBackgroundResource(R.drawable.check_default);
		img_m.setBackgroundResource(R.drawable.img_one_select);
		img_b.setBackgroundResource(R.drawable.check_default);
		img_bb.setBackgroundResource(R.drawable.check_default);
	}

	public void select1000(View v) {

		SettingSP.setSearchRange(this, 1000);
		img_s.setBackgroundResource(R.drawable.check_default);
		img_m.setBackgroundResource(R.drawable.check_default);
		img_b.setBackgroundResource(R.drawable.img_one_select);
		img_bb.setBackgroundResource(R.drawable.check_default);
	}

	public void select5000(View v) {

		SettingSP.setSearchRange(this, 5000);
		img_s.setBackgroundResource(R.drawable.check_default);
		img_m.setBackgroundResource(R.drawable.check_default);
		img_b.setBackgroundResource(R.drawable.check_default);
		img_bb.setBackgroundResource(R.drawable.img_one_select);
	}

	private void initPopUpWindowView() {
		// Inflated with a null parent, so the root's layout params are not applied. This must run
		// before rightOnClick uses right and before any popup setting handler touches the image
		// fields.
		right = getLayoutInflater().inflate(R.layout.rightmenu, null);
		img_shownum = (ImageView) right.findViewById(R.id.img_shownum);
		img_indoor = (ImageView) right.findViewById(R.id.img_right_indoor);
		img_outdoor = (ImageView) right.findViewById(R.id.img_right_outdoor);
		img_community = (ImageView) right
				.findViewById(R.id.img_right_community);

		img_s = (ImageView) right.findViewById(R.id.img_distance_s);
		img_m = (ImageView) right.findViewById(R.id.img_distance_m);
		img_b = (ImageView) right.findViewById(R.id.img_distance_b);
		img_bb = (ImageView) right.findViewById(R.id.img_distance_bb);

		// Syncs all popup marks with the saved settings once, when the menu is built.
		initPWParkingType();
		initShowParkFreeSeatCount();
		initPWSearchRange();
	}

	// 回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On SEARCHOK the picked place is read from static fields on Tools, not from data. The map
		// then moves there, and a Tools.ACTION_NAME broadcast is sent with isshow set to true.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case SEARCHOK:
			MyLog.b(Tools.searchLat + "", Tools.searchlng + "");
			MyLog.b("名字", Tools.searchName + "");
			HomeFragment.moveSearch(Tools.searchLat, Tools.searchlng,
					Tools.searchName);
			Intent broadcast = new Intent(Tools.ACTION_NAME);
			broadcast.putExtra("isshow", true);
			sendBroadcast(broadcast);
			break;
		}
	}

	@Override
	public void getParkIntegralSuccess(ArrayList<ModelGoods> array) {

	}

	@Override
	public void getParkIntegralFail(String errorMessage) {
		// Logs the error message as both of MyLog.b's arguments.
		MyLog.b(errorMessage, errorMessage);
	}

	@Override
	public void getParkListSuccess(ModelParkCount ParkCount) {

	}

	@Override
	public void getParkListFailed(String errorMessage) {

	}

	public void setTimingStatus(boolean isreset) {
		if (isreset) {
			mTvBegin.setText("复位");
		} else {
			mTvBegin.setText("计时");
		}

	}

	@Override
	public void getSuccess(String successMessage) {

	}

	@Override
	public void getFailed(String errorMessage) {

	}

	// 获取当前版本号
	public String getVersion() {
		// Returned unchanged when the package lookup fails, so callers get an empty string instead
		// of a version name.
		String version = "";
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


}
