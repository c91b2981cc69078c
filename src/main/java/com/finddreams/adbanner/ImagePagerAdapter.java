/*
 * Banner adapter: each image URL passes through Network.serverUrl before ImageLoader shows it, and
 * a tap opens ActivityWebViewUtils with the link at the same index and an empty title. With the
 * infinite loop on, the count becomes Integer.MAX_VALUE and every position is reduced modulo the
 * number of images. imageUrls and linkUrls are read with the same index, so they must match in
 * length and order.
 */
package com.finddreams.adbanner;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.parking.ActivityWebViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tools.Network;

/**
 * 首页广告图的适配器: 图片从网址加载, 点击打开广告的链接; 无限循环时位置按图片张数取模。
 */
public class ImagePagerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imageUrls;
	private ArrayList<String> linkUrls;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> linkUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.linkUrls = linkUrls;
		// ImageLoader is process-wide; the default configuration is applied only when none exists
		// yet, so an earlier setup is kept.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so it can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private int getPosition(int position) {
		// With 3 images, position 7 maps to 1; with the loop off, positions are used as they are.
		return isInfiniteLoop ? position % imageUrls.size() : position;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 even in loop mode, so getView, and with it the modulo by zero, is
		// never reached.
		return isInfiniteLoop && imageUrls.size() > 0 ? Integer.MAX_VALUE : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		// A recycled view is reused only if it is an ImageView.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Computed once and captured, so a tap opens the link that matches the image shown.
		final int index = getPosition(position);
		ImageLoader.getInstance().displayImage(Network.serverUrl(imageUrls.get(index)), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityWebViewUtils.class);
				intent.putExtra("url", linkUrls.get(index));
				intent.putExtra("titleText", "");
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
