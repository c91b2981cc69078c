/*
 * Shows a two-page pager of search modes, with a cursor image that slides under the selected tab
 * title. onCreate first measures the cursor and the screen in initImageView, storing offset and
 * lineWidth, and only then builds the pager. The pager's page-change listener reads those two
 * values once, when it is created, to compute how far the cursor moves per page. Each page change
 * animates the cursor from the old page's position to the new one and recolours the titles, with
 * current_index holding the page last selected.
 */
package com.example.parking;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.basic.fragment.BaseFragment;
import com.example.parking.fragment.HardWareModeFragment;
import com.example.parking.fragment.SoftWareCameraModeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 找车地图
 * 
 */
public class ActivitySearchCarMap extends TitleBaseActivity {


	private final String TAG = ActivitySearchCarMap.class.getSimpleName();
	
	@Override
	public int setContentContainer() {
		return R.layout.activity_search_car_map;
	}
	
	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}
	
	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.search_car);
		setTitleBgColorResource(getResources().getColor(R.color.home_search_car));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@ViewInject(R.id.iv_cursor)
	private ImageView ivCursor;
	
	/** 移动条移动位移 */
	private static int offset = 0;
	/** 移动条的宽度 */
	private static int lineWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initImageView must run before initViewPager because the listener's field initializer
		// reads offset and lineWidth when the listener is constructed.
		initImageView();
		
		initViewPager();
	}
	
	/** 初始化 移动 条在翻页 器上方
	 */
	private void initImageView() {
		lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ic_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		Matrix matrix = new Matrix();
		// Left margin that centres the line within one half of the screen; for a 1080 px wide
		// display and a 200 px line, offset = (540 - 200) / 2 = 170.
		offset = (int) (((width / 2.0f) - lineWidth) / 2.0f);
		matrix.postTranslate(offset, 0);
		ivCursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	private static final int TAB_COUNT = 2;
	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.text1)
	private TextView text1;
	@ViewInject(R.id.text2)
	private TextView text2;
	
	private int current_index = 0;

	/** 初始化 翻页 器和 下面的 按钮
	 */
	private void initViewPager() {
		final TextView[] titles = new TextView[]{text1, text2};
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return TAB_COUNT;
			}
			@Override
			public Fragment getItem(int position) {
				
				BaseFragment fragment = null;
				
				// Positions follow TAB_COUNT; only 0 and 1 produce a fragment.
				switch(position){
				case 0:
					fragment = new HardWareModeFragment();
					break;
				case 1:
					fragment = new SoftWareCameraModeFragment();
					break;
				}
				
				return fragment;
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// One page step equals half the screen width: with the numbers above, 170 * 2 + 200 =
			// 540, so page 1 sits 540 px right of page 0.
			int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量
			
			@Override
			public void onPageSelected(int position) {
				
				// Animates from the previously selected page to the new one; setFillAfter keeps
				// the cursor where it lands, since the image matrix itself is never moved after
				// initImageView.
				Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
				
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivCursor.startAnimation(animation);
				// Resets the old title to black before highlighting the new one; when position
				// equals current_index the second call wins, so the title stays highlighted.
				titles[current_index].setTextColor(Color.BLACK);
				titles[position].setTextColor(getResources().getColor(R.color.home_search_car));
				current_index = position;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	
}
