/*
 * Guide shown as full-screen images in a ViewPager. Every page shares one click handler, which
 * moves to the next page or, on the last page, opens the home screen and closes the guide.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页: 首次启动和"用户指南"时显示; 点图翻到下一页, 最后一页进入首页。
 */
public class ActivityGuide extends Activity implements View.OnClickListener {

	private int[] mImgBgRes = { R.drawable.img_jiaoxun1, R.drawable.img_jiaoxun2, R.drawable.img_jiaoxun3,
			R.drawable.img_jiaoxun4, R.drawable.img_jiaoxun5, R.drawable.img_jiaoxun6 };
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(ActivityGuide.this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				// position runs from 0 to 5, one page for each entry in mImgBgRes.
				page.setImageResource(mImgBgRes[position]);
				page.setOnClickListener(ActivityGuide.this);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key is the ImageView itself, so the view and the key from
				// instantiateItem are compared directly.
				return view == object;
			}

			@Override
			public int getCount() {
				return mImgBgRes.length;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int currentItem = mPager.getCurrentItem();
		// With six images, clicks on pages 0 to 4 advance and a click on page 5 leaves.
		if (currentItem < mImgBgRes.length - 1) {
			mPager.setCurrentItem(currentItem + 1);
		} else {
			startActivity(new Intent(this, ActivityHome.class));
			// Finishing removes the guide from the back stack, so back from the home screen does
			// not return to it.
			finish();
		}
	}
}
