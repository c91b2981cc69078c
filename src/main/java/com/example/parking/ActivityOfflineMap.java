/*
 * Runs a two-page offline map screen: a ViewPager whose FragmentPagerAdapter builds one fragment
 * for all offline maps and one for downloaded maps. A tap on either title only moves the pager,
 * and swipes go through the same page-change listener, so tab styling is updated in one place.
 * That listener swaps the two indicator backgrounds and title colours, using current_index to find
 * the title to reset. onCreate relies on the injected view fields already being set once
 * super.onCreate returns.
 */
package com.example.parking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.basic.fragment.BaseFragment;
import com.example.parking.fragment.AllOfflineMapFragment;
import com.example.parking.fragment.DownloadOfflineMapFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**离线地图*/
public class ActivityOfflineMap extends TitleBaseActivity implements View.OnClickListener {
    /**
     * Page count reported to the pager; getItem only handles positions 0 and 1, so this must stay
     * in step with that switch.
     */
    private static final int TAB_COUNT = 2;
    @ViewInject(R.id.text1)
    private TextView text1;
    @ViewInject(R.id.text2)
    private TextView text2;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;

    /**
     * Static, so shared by every instance of this activity; it is read once, when the page-change
     * listener is created.
     */
    private static int offset = 0;// 动画图片偏移量

    private static int lineWidth = 0;// 动画图片宽度
    /**
     * Page that is highlighted now; it starts at 0 to match the pager's first page.
     */
    private int current_index = 0;// 当前页卡编号

    @Override
    public int setContentContainer() {
        return R.layout.activity_offlinemap;
    }

    @Override
    public void setInject() {
        ViewUtils.inject(this);
    }

    @Override
    public boolean initTitleBar() {
        this.setTitleText("离线地图");
        this.setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
        this.setLeftButton(backResource, backOnClick);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);

        initImageView();

        // Indexed by page position, so titles[0] is text1 and titles[1] is text2.
        final TextView[] titles = new TextView[]{text1, text2};
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public Fragment getItem(int position) {
                // Stays null for any position other than 0 or 1; getCount keeps requests inside
                // that range.
                BaseFragment fragment = null;

                switch (position) {
                    case 0:
                        fragment = new AllOfflineMapFragment();
                        break;
                    case 1:
                        fragment = new DownloadOfflineMapFragment();
                        break;
                }

                return fragment;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Computed once, from the static fields' values at the moment the listener is built.
            int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onPageSelected(int index) {
                // Index 0 highlights iv1; any other index (only 1 with two pages) highlights iv2.
                if (index == 0) {
                    iv1.setBackgroundResource(R.color.home_parking_query);
                    iv2.setBackgroundResource(R.color.white);
                } else {
                    iv1.setBackgroundResource(R.color.white);
                    iv2.setBackgroundResource(R.color.home_parking_query);
                }
                // The old title is reset before the new one is coloured, so if index equals
                // current_index the second call wins and the title stays highlighted.
                titles[current_index].setTextColor(getResources().getColor(R.color.gray));
                titles[index].setTextColor(getResources().getColor(R.color.home_parking_query));
                current_index = index;
            }
        });
    }

    private void initImageView() {
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem fires onPageSelected when the page changes, so colours are updated there
        // rather than here.
        switch (v.getId()) {
            case R.id.text1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.text2:
                viewpager.setCurrentItem(1);
                break;
        }
    }
}
