// Stand-in for afinal's FinalBitmap (net.tsz.afinal), which no registry serves: hands each image load on to
// Universal-Image-Loader, initialising it with its defaults when nothing has.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {
	private int loadingImage;

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public void display(ImageView view, String uri) {
		ImageLoader.getInstance().displayImage(uri, view,
				new DisplayImageOptions.Builder().showImageOnLoading(loadingImage).build());
	}
}
