/*
 * Screen base that places a title bar above a content area and inflates each subclass's own layout
 * into that area. onCreate first sets the shared frame layout and finds the bar and container,
 * then asks the subclass whether to keep the bar, applies an optional background, adds the
 * subclass layout and finally calls setInject. The title methods all forward to a TitleImpl
 * wrapping the bar, so they work only after initView has created it.
 */
package com.example.parking.basic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.parking.R;
import com.example.parking.basic.activity.titlebar.TitleBar;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 标题Activity
 */
public abstract class TitleBaseActivity extends BaseActivity implements TitleInteface {
	@ViewInject(R.id.title_bar_layout)
	private TitleBar titleBar;
	@ViewInject(R.id.content_container)
	private LinearLayout llContentContainer;
	private TitleInteface titleInteface;  
	/**init title bar*/
	public abstract boolean initTitleBar();
	/**middle content container*/
	public abstract int setContentContainer();
	/**inject（注解）*/
	public abstract void setInject();
	
	/**
	 * Order matters: the frame must be set before views are looked up, and setInject runs last so
	 * subclass injection can find views from the inflated content layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = LayoutInflater.from(this);
		initView();
		if(setContentContainerBg() != -1){
			llContentContainer.setBackgroundResource(setContentContainerBg());
		}
		View contentView = mInflater.inflate(setContentContainer(), null);
		// The subclass layout fills the whole container in both directions.
		llContentContainer.addView(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		setInject();
	}
	
	private void initView() {
		setContentView(R.layout.content_container);
		titleBar = (TitleBar) findViewById(R.id.title_bar_layout);
		llContentContainer = (LinearLayout)findViewById(R.id.content_container);
		// The helper is created before initTitleBar runs, so a subclass can already call
		// setTitleText or setLeftButton inside initTitleBar.
		titleInteface = new TitleImpl(titleBar);
		// Returning false from initTitleBar hides the bar but keeps it in the layout.
		if(!initTitleBar()){
			titleBar.hide();
		}
	}
	
	@Override
	public void setTitleText(CharSequence text) {
		titleInteface.setTitleText(text);
	}
	
	@Override
	public void setTitleText(int resId) {
		titleInteface.setTitleText(resId);
	}
	
	@Override
	public void setLeftButton(int resId, OnClickListener listener) {
		titleInteface.setLeftButton(resId, listener);
	}
	
	@Override
	public void setRightButton(int resId, OnClickListener listener) {
		titleInteface.setRightButton(resId, listener);
	}
	
	@Override
	public void setRightButtonSecondTextColor(int color) {
		titleInteface.setRightButtonSecondTextColor(color);
	}
	
	@Override
	public ImageView getRightButtonFirst() {
		return titleInteface.getRightButtonFirst();
	}
	
	@Override
	public void setRightButtonSecond(int resLeftIcon, OnClickListener listener) {
		titleInteface.setRightButtonSecond(resLeftIcon, listener);
	}
	
	@Override
	public void setTitleBgResource(int resId) {
		titleInteface.setTitleBgResource(resId);
	}
	
	@Override
	public void setTitleTextColorResource(int color) {
		titleInteface.setTitleTextColorResource(color);
	}
	
	@Override
	public void setTitleBgColorResource(int color) {
		titleInteface.setTitleBgColorResource(color);
	}
	
	/**设置第一个右按钮的显示与隐藏*/
	public void setRightButtonFirstVisible(boolean visible) {
		// Goes to the bar directly rather than through the title helper.
		titleBar.setRightButtonFirstVisible(visible);
	}
	
	/**设置第二个右按钮的显示与隐藏*/
	public void setRightButtonSecondVisible(boolean visible) {
		titleBar.setRightButtonSecondVisible(visible);
	}

	/**
	 * Default back icon and a click handler that calls onBackPressed, ready for subclasses to pass
	 * to setLeftButton.
	 */
	public int backResource = R.drawable.img_parkdetail_back;// default
	public OnClickListener backOnClick=new OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	/**
	 * Subclasses return a drawable resource to give the content area a background; -1 leaves it
	 * unchanged.
	 */
	public int setContentContainerBg() {
		return -1;
	}
}
