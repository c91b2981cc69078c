/*
 * A home-screen banner carousel built once inflation finishes. It injects the pager and page
 * indicator, gives the pager an adapter over a list of banners, links the indicator and starts
 * delayed page scrolling. The inner adapter inflates one BannerItemView per position on demand,
 * adds it to the pager's container and binds its BannerItem. Pages the pager discards are removed
 * from the container again.
 */
package com.example.parking.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.parking.R;
import com.example.parking.basic.viewpager.ContainableViewPager;
import com.example.parking.basic.viewpager.PageIndicator;
import com.example.parking.test.BannerItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/** 首页，Banner图 */
public class HomeBannersView extends RelativeLayout {

	/**
	 * Both views are filled by ViewUtils.inject in onFinishInflate and are null before then.
	 */
	@ViewInject(R.id.viewPager)
	private ContainableViewPager containableViewPager;
	@ViewInject(R.id.page_indicator)
	private PageIndicator pageIndicator;

	private ContainableAdapter containableAdapter;

	public HomeBannersView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ViewUtils.inject(this);
		// This keeps up to 10 pages on each side alive, so all four banners below stay attached
		// and are not rebuilt while swiping.
		containableViewPager.setOffscreenPageLimit(10);

		// Four blank BannerItem entries fill the pager, so getCount returns 4.
		List<BannerItem> banners = new ArrayList<BannerItem>();
		banners.add(new BannerItem());
		banners.add(new BannerItem());
		banners.add(new BannerItem());
		banners.add(new BannerItem());

		containableAdapter = new ContainableAdapter(this, banners);
		containableViewPager.setAdapter(containableAdapter);
		pageIndicator.setVisibility(View.VISIBLE);
		pageIndicator.setViewPager(containableViewPager);
		containableViewPager.delayedScrollPage();
	}

	class ContainableAdapter extends PagerAdapter {

		private List<BannerItem> banners;
		private HomeBannersView homeBannersView;

		public ContainableAdapter(HomeBannersView homeBannersView,
				List<BannerItem> banners) {
			this.homeBannersView = homeBannersView;
			this.banners = banners;
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing identity
			// matches a view to its page.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The object is the view that instantiateItem returned for this position.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			BannerItem banner = banners.get(position);
			// attachToRoot is false, so the view comes back unattached and is added explicitly
			// below. The layout root must be a BannerItemView or the cast throws.
			BannerItemView bannerItemView = (BannerItemView) LayoutInflater
					.from(homeBannersView.getContext()).inflate(
							R.layout.banner_item_view, container, false);

			container.addView(bannerItemView);
			bannerItemView.setData(banner);

			return bannerItemView;
		}
	}

}
