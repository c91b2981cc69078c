/*
 * Runs a two-page order management screen: a ViewPager shows current orders and order history, and
 * a cursor image slides under the selected title. initImageView works out the cursor's width and
 * the offset that centres it in the first half of the screen. The page-change listener turns those
 * into the step between tabs and animates the cursor by that step. Pages change by swiping; the
 * titles have no click handlers here.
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
import com.example.parking.fragment.CurrentOrderFragment;
import com.example.parking.fragment.HistoryOrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单管理
 */
public class ActivityOrderManage extends TitleBaseActivity {
    /**
     * Must match the cases handled in getItem.
     */
    private static final int TAB_COUNT = 2;
    @ViewInject(R.id.text1)
    private TextView text1;
    @ViewInject(R.id.text2)
    private TextView text2;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.iv_cursor)
    private ImageView ivCursor;

    /**
     * Set by initImageView; static, so shared by every instance of this activity.
     */
    private static int offset = 0;// 动画图片偏移量

    private static int lineWidth = 0;// 动画图片宽度
    private int current_index = 0;// 当前页卡编号

    @Override
    public int setContentContainer() {
        return R.layout.activity_order_manager;
    }

    @Override
    public void setInject() {
        ViewUtils.inject(this);
    }

    @Override
    public boolean initTitleBar() {
        this.setTitleText("订单管理");
        this.setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
        this.setLeftButton(backResource, backOnClick);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the listener is created, because `one` reads offset and lineWidth at
        // that moment.
        initImageView();

        final TextView[] titles = new TextView[]{text1, text2};
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public Fragment getItem(int position) {
                // Stays null for positions other than 0 and 1.
                BaseFragment fragment = null;

                switch (position) {
                    case 0:
                        fragment = new CurrentOrderFragment();
                        break;
                    case 1:
                        fragment = new HistoryOrderFragment();
                        break;
                }

                return fragment;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Distance between the two cursor positions. For example, a 1080 px screen and a 300
            // px line give offset 120 and one = 540, half the screen.
            int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Slides from the old tab's position to the new one. With one = 540, going from
                // page 0 to 1 moves from 0 to 540 px, on top of the matrix offset.
                Animation animation = new TranslateAnimation(one * current_index, one
                        * index, 0, 0);// 平移动画

                animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
                animation.setDuration(300);// 动画持续时间，0.3秒

                ivCursor.startAnimation(animation);// 是用ImageView来显示动画的


                // The old title goes back to black before the new one is highlighted.
                titles[current_index].setTextColor(Color.BLACK);
                titles[index].setTextColor(getResources().getColor(R.color.home_parking_query));
                current_index = index;
            }
        });
    }

    /*
     * 初始化动画
     */
    private void initImageView() {
        // Width in pixels of the decoded line bitmap, used as the cursor width.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ic_line)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 获取分辨率宽度

        Matrix matrix = new Matrix();
        // Half the screen minus the line width, halved: with a 1080 px screen and a 300 px line,
        // (540 - 300) / 2 = 120, which centres the line in the first half.
        offset = (int) ((screenWidth / 2f - lineWidth) / 2f);
        matrix.postTranslate(offset, 0);
        ivCursor.setImageMatrix(matrix);// 设置动画初始位置
    }
}
