/*
 * A banner page that ViewAdapter binds to a BannerItem. After inflation it takes its own clicks,
 * finds the banner_image child and shows a fixed guide drawable in it. onLoadingComplete forwards
 * load completion to the listener given through setListener.
 */
package com.example.parking.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.parking.R;
import com.example.parking.basic.viewadapter.ViewAdapter;
import com.example.parking.test.BannerItem;

import java.net.URL;

public class BannerItemView extends ViewAdapter<BannerItem> implements
		View.OnClickListener {

	private Context context;
	private ImageView imageView;
	private OnBannerItemListener listener;

	public BannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The listener is optional; with none set, load completion is ignored.
		if (listener != null) {
			listener.onImageLoaded();
		}
	}

	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
		// The child is looked up here because it exists only once inflation has finished; a layout
		// without banner_image leaves this null and the next line throws.
		imageView = (ImageView) findViewById(R.id.banner_image);
		imageView.setImageResource(R.drawable.bg_guide_p1);
	}

	@Override
	protected void bindData(BannerItem item) {
	}

	private Bitmap getBitmapFromURL(URL url) {
		return null;
	}

	/**
	 * This replaces any earlier listener; passing null stops completion callbacks.
	 */
	public void setListener(OnBannerItemListener listener) {
		this.listener = listener;
	}

}
