/*
 * Lists a history in a SwipeMenuListView whose rows can be swiped to reveal a single delete item;
 * tapping it removes that row's entry from trajectoryList and refreshes the adapter. The
 * TitleBaseActivity base gets the layout from setContentContainer, view injection from setInject
 * and the title bar from initTitleBar. initSwipeMenuListView runs after super.onCreate and relies
 * on lvTrajectory being injected by then. changeState switches between normal and selection mode
 * by toggling the bottom bar, the adapter's select flag and the right title button's icon.
 */
package com.example.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.parking.adapter.ViewTheHistoryTrackAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.landetia.model.ModelTrajectory;
import com.tools.GetHight;

import java.util.List;

public class ActivityViewTheHistoryTrack extends TitleBaseActivity implements SwipeMenuListView.OnMenuItemClickListener {

	@ViewInject(R.id.lv_trajectory)
	private SwipeMenuListView lvTrajectory;
	private List<ModelTrajectory> trajectoryList;
	private ViewTheHistoryTrackAdapter viewTheHistoryTrackAdapter;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout llBottom;
	@ViewInject(R.id.titlebar_btn_right_first)
	private ImageView btnRightFirst;

	@Override
	public int setContentContainer() {
		// Layout id the base class inflates as this screen's content.
		return R.layout.activity_view_the_history_track;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		this.setTitleText("寻车设备绑定历史记录");
		this.setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		// backResource and backOnClick come from the base class.
		this.setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSwipeMenuListView();
	}

	/**
	 * 初始化SwipeMenuListView
	 */
	private void initSwipeMenuListView() {
		// 创建一个SwipeMenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 创建滑动的选项
				SwipeMenuItem item1 = new SwipeMenuItem(getApplication());
				// 设置item背景
				item1.setBackground(R.drawable.itemdelete);
				// 设置item宽度
				item1.setWidth(GetHight.dip2px(ActivityViewTheHistoryTrack.this, 90));
				// 设置item标题
				item1.setTitle(R.string.delete);
				// 设置item标题字体颜色
				item1.setTitleColor(getResources().getColor(R.color.itemtitle));
				// 设置item标题字体大小
				item1.setTitleSize(GetHight.dip2px(getApplicationContext(), 10));
				// 将item添加至menu
				menu.addMenuItem(item1);
			}
		};
		// 给SwipeMenuListView设置创建器
		lvTrajectory.setMenuCreator(creator);
		// 给SwipeMenuListView设置监听器
		lvTrajectory.setOnMenuItemClickListener(this);
	}

	/**
	 * 点击滑动事件
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// position is the swiped row's index and the menu item index is not used because there is
		// only one item. The list is changed first and then the adapter is notified, so the rows
		// match the list.
		trajectoryList.remove(position);
		viewTheHistoryTrackAdapter.notifyDataSetChanged();
		return false;
	}

	/**
	 * 改变状态
	 */
	private void changeState() {
		// The mode comes from the bar's visibility, so the bar, the adapter flag and the icon
		// always switch together.
		if (llBottom.isShown()) {
			llBottom.setVisibility(View.GONE);
			viewTheHistoryTrackAdapter.setSelect(false);
			btnRightFirst.setImageResource(R.drawable.img_free_rows3);
		} else {
			llBottom.setVisibility(View.VISIBLE);
			viewTheHistoryTrackAdapter.setSelect(true);
			btnRightFirst.setImageResource(R.drawable.img_more_select);
		}
	}

}
