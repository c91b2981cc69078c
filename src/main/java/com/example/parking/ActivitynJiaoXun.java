/*
 * Image walkthrough in which six pages are inflated from one item layout. Each page gets its
 * picture as its background when the pager creates it. Tapping the image moves to the next page,
 * and a tap on the last page opens MainActivity and closes this screen.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/***
 * 教育页面
 * 
 * */
public class ActivitynJiaoXun extends Activity implements View.OnClickListener {

	int i = 0;
	private ArrayList<View> mAllLayout;

	private ViewPager mPager;
	private ImageView mImg;
	private int mPosition;
	/**
	 * One page per entry; both the page count and the last-page test follow this array's length.
	 */
	private int[] mImgBgRes = { R.drawable.img_jiaoxun1,
			R.drawable.img_jiaoxun2, R.drawable.img_jiaoxun3,
			R.drawable.img_jiaoxun4, R.drawable.img_jiaoxun5,
			R.drawable.img_jiaoxun6 };
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoxun);
		mAllLayout = new ArrayList<View>();

		View layout;
		for (i = 0; i < mImgBgRes.length; i++)
		{
			layout = getLayoutInflater().inflate(R.layout.item_jiaoyun, null);
			mImg = (ImageView) layout.findViewById(R.id.img_jiaoxun);
			mImg.setOnClickListener(this);
			mAllLayout.add(layout);
		}
		mPager = (ViewPager) findViewById(R.id.pager1);
		mPager.setOnClickListener(this);

		mPager.setAdapter(new PagerAdapter() {
			@Override
			public Object instantiateItem(View container, int position) {
				// Records the most recently created page, which the pager may build ahead of the
				// visible one.
				mPosition = position;
				View layout = mAllLayout.get(position);
				layout.setBackgroundResource(mImgBgRes[position]);
				mPager.addView(layout);
				return layout;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				View layout = mAllLayout.get(position);
				mPager.removeView(layout);
			}

			public boolean isViewFromObject(View arg0, Object arg1) {
				// Comparing by identity works because instantiateItem returns the page view itself
				// as its key.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mAllLayout.size();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.img_jiaoxun:
				int currentItem = mPager.getCurrentItem();
				// With six images the last index is 5, so a tap on page 4 moves to page 5 and a
				// tap on page 5 leaves.
				if (currentItem < mImgBgRes.length - 1)
				{
					mPager.setCurrentItem(currentItem + 1);
				} else
				{
					for (int i = 0; i < mAllLayout.size(); i++)
					{
						mAllLayout.remove(i);
					}
					Intent intent = new Intent(ActivitynJiaoXun.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}

		}
	}


}
