/*
 * Hardware instructions screen with two swipeable pages, each an InstructionsFragment, under two
 * tab titles. A ViewPager supplies the pages. Its page-change listener recolours the two indicator
 * images and the two titles so that only the selected tab is highlighted, with current_index
 * remembering which tab to grey next.
 */
package com.example.parking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.fragment.InstructionsFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActivityHardwareInstructions extends TitleBaseActivity {
	private static final int TAB_COUNT = 2;

	private static int lineWidth = 0;

	private static int offset = 0;
	
	/**
	 * Index of the tab highlighted now; onPageSelected greys this one before switching.
	 */
	private int current_index = 0;

	@ViewInject(R.id.iv1)
	private ImageView iv1;
	@ViewInject(R.id.iv2)
	private ImageView iv2;
	@ViewInject(R.id.text1)
	private TextView text1;
	@ViewInject(R.id.text2)
	private TextView text2;
	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;

	@Override
	public int setContentContainer() {
		return R.layout.activity_hardware_instructions;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		this.setTitleText(R.string.hardware_instructions);
		this.setTitleBgColorResource(getResources().getColor(
				R.color.bg_title_blue));
		this.setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageView();
		// The array holds the TextView references as they stand after super.onCreate; indices 0
		// and 1 match the pager pages.
		final TextView[] titles = { text1, text2 };

		viewpager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// Fixed at two, so getItem is only asked for positions 0 and 1 and its null
				// default is never returned.
				return TAB_COUNT;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				switch (position) {
				case 0:
					fragment = new InstructionsFragment();
					break;
				case 1:
					fragment = new InstructionsFragment();
					break;
				}
				return fragment;
			}
		});

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			private int one = offset * 2 + lineWidth;

			@Override
			public void onPageSelected(int index) {
				// Index 0 highlights iv1 and whitens iv2; any other index does the reverse.
				if (index == 0) {
					iv1.setBackgroundResource(R.color.home_parking_query);
					iv2.setBackgroundResource(R.color.white);
				} else {
					iv1.setBackgroundResource(R.color.white);
					iv2.setBackgroundResource(R.color.home_parking_query);
				}
				// E.g. moving from page 0 to 1 greys text1, colours text2 and sets current_index
				// to 1.
				titles[current_index].setTextColor(getResources().getColor(
						R.color.gray));
				titles[index].setTextColor(getResources().getColor(
						R.color.home_parking_query));
				current_index = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void initImageView() {
	}
}
