/*
 * Lets the user record where the car is parked, as three text fields kept through SearchCarSP, and
 * photograph the spot with the system camera app. The photo counter from SearchCarSP picks the
 * file /sdcard/ipark/img<N>.jpg that the next shot is written to, and the file for N-1 is the one
 * shown when the screen opens. After a successful shot, getimage scales the photo down,
 * compressImage recompresses it, and it is turned 90 degrees and shown. The counter is then raised
 * so the next shot gets a new file. The submit and clear buttons swap visibility so that only one
 * shows, depending on whether details are saved.
 */
package com.example.parking.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;
import com.example.parking.sharedpreferences.SearchCarSP;
import com.example.parking.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class SoftWareCameraModeFragment extends BaseFragment implements OnClickListener {

	@ViewInject(R.id.et_searchcar_parking_name)
	private EditText etParkName;
	@ViewInject(R.id.tv_searchcar_parking_floor)
	private EditText etParkingFloor;
	@ViewInject(R.id.et_searchcar_parking_num)
	private EditText etParkingNum;
	@ViewInject(R.id.btn_searchcar_submit)
	private Button btnSubmit;
	@ViewInject(R.id.img_searchcar_heard)
	private ImageView ivHead;
	@ViewInject(R.id.btn_searchcasr_cancal)
	private Button btnCancal;
	@ViewInject(R.id.sv_camera)
	private ImageView svCamera;

	/**
	 * Screen width in pixels, set in initView and used by getimage as the width limit, so initView
	 * must run before initData.
	 */
	private int wigth;

	private Context context;;

	private final String TAG = "SoftWareCameraModeFragment";
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final int TAKEPIC = 0x55;

	/**
	 * imgPath is the file the next camera shot is written to, and imgShowPath is the earlier photo
	 * shown on open.
	 */
	private String imgPath = null;
	private String imgShowPath = null;

	/**
	 * Copy of the SearchCarSP photo counter, which is the number in the next file name.
	 */
	private int imgNumIndex = 1;
	private int imgPreIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.soft_ware_mode_fragment, null);

		// context has to be set before initView, which reads the window service through it.
		context = getActivity();

		initView(view);
		initListener();
		initData();

		return view;
	}

	public void onPause() {
		super.onPause();
	};

	public void onDestroy() {
		super.onDestroy();
	};

	private void initView(View v) {
		// 将fragment与控件ID实例化。
		ViewUtils.inject(this, v);
		// 获取屏幕的宽度

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wigth = wm.getDefaultDisplay().getWidth();

	}

	private void initData() {
		imgNumIndex = SearchCarSP.getParkPicNum(context);
		// For example, a counter of 3 makes img3.jpg the target of the next shot, while img2.jpg
		// is the one shown below if it exists.
		imgPath = "/sdcard/ipark/img" + imgNumIndex + ".jpg";

		System.out.println("==========imgPath==========");
		System.out.println(imgPath);

		// A count of 0, or a last photo that was removed, means there is no photo to show, so only
		// the folder is created for the camera app to write into.
		if(imgNumIndex != 0 && new File("/sdcard/ipark/img" + (imgNumIndex - 1) + ".jpg").exists()){
			imgPreIndex = imgNumIndex - 1;
			imgShowPath = "/sdcard/ipark/img" + imgPreIndex + ".jpg";
			Bitmap bm = getimage(new File(imgShowPath).getPath());

			svCamera.setScaleType(ScaleType.CENTER);
			// The matrix turns the image 90 degrees, and createBitmap with filtering applies it to
			// a new bitmap whose width and height are swapped.
			Matrix mt = new Matrix();
			mt.postScale(1f, 1f);
			mt.setRotate(90f);
			Bitmap turnBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), mt, true);
			new BitmapDrawable(turnBmp);
			svCamera.setImageBitmap(turnBmp);
		
		}else {
			// 如果目录不存在，则创建一个目录
			File vFile = new File(imgPath);
			if (!vFile.exists()) {
				File vDirPath = vFile.getParentFile();
				System.out.println("==========vDirPath==========");
				System.out.println(vDirPath);
				vDirPath.mkdirs(); // 创建文件夹
			}
		}
		
		// Saved details are put back into the fields and only the clear button is left visible;
		// otherwise only submit shows.
		if (SearchCarSP.isSave(context)) {
			etParkName.setText(SearchCarSP.getParkname(context));
			etParkingFloor.setText(SearchCarSP.getParkfloor(context));
			etParkingNum.setText(SearchCarSP.getParknumber(context));
			// 设置按钮的隐藏
			btnSubmit.setVisibility(View.GONE);
			btnCancal.setVisibility(View.VISIBLE);

			// 判断若为ture则弹出已保存信息
		} else {
			btnSubmit.setVisibility(View.VISIBLE);
			btnCancal.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		// 给imageview注册监听器
		ivHead.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnCancal.setOnClickListener(this);
	}

	private void initCamera() {}

	/**
	 * Bound by ViewUtils.inject together with the fields, so tapping a field brings up the soft
	 * keyboard for it.
	 */
	@OnClick(R.id.et_searchcar_parking_name)
	public void OnClick(View v) {
		Util.popupSoftKeyboard(etParkName);
	}

	@OnClick(R.id.tv_searchcar_parking_floor)
	public void parkFloorOnClick(View v) {
		Util.popupSoftKeyboard(etParkingFloor);
	}

	@OnClick(R.id.et_searchcar_parking_num)
	public void parkingNumOnClick(View v) {
		Util.popupSoftKeyboard(etParkingNum);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_searchcar_heard:

			// The camera app writes the full photo to imgPath through EXTRA_OUTPUT, so
			// onActivityResult reads it from that path rather than from the result Intent.
			File vFile = new File(imgPath);
			// 把文件地址转换成Uri格式
			Uri uri = Uri.fromFile(vFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// 设置系统相机拍摄照片完成后图片文件的存放地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

			startActivityForResult(intent, TAKEPIC);
			break;
		// A field holding only spaces counts as empty in the check, but the text that is saved is
		// not trimmed.
		case R.id.btn_searchcar_submit:
			// 当用户输入框内容都不为空时保存并设置按钮的隐藏
			if ((!"".equals(etParkName.getText().toString().trim()))
					&& (!"".equals(etParkingFloor.getText().toString().trim()))
					&& (!"".equals(etParkingNum.getText().toString().trim()))) {
				// 保存用户输入信息
				SearchCarSP.saveAll(context, etParkName.getText().toString(),
						etParkingFloor.getText().toString(), etParkingNum.getText()
								.toString());
				btnSubmit.setVisibility(View.GONE);
				btnCancal.setVisibility(View.VISIBLE);
				showToast("保存成功");
			}else { 
				// 当用户输入框内容有空时弹出提示框
				showDialog("请完善信息后再保存！");
			}
		
			break;
		case R.id.btn_searchcasr_cancal:
			// Only the saved details are cleared here, while the photo files and imgPath stay as
			// they are.
			SearchCarSP.clear(context);
			btnSubmit.setVisibility(View.VISIBLE);
			btnCancal.setVisibility(View.GONE);
			etParkName.setText("");
			etParkingFloor.setText("");
			etParkingNum.setText("");
			showToast("清空成功");
			break;
		default:
			break;

		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case TAKEPIC:

			System.out.println("==========requestCode==========");
			System.out.println(requestCode);
			// A cancelled shot leaves the counter and imgPath unchanged, so the next try writes to
			// the same file.
			if (resultCode == Activity.RESULT_OK) {

				Bitmap bm = getimage(new File(imgPath).getPath());

				svCamera.setScaleType(ScaleType.CENTER);
				Matrix mt = new Matrix();
				mt.postScale(1f, 1f);
				mt.setRotate(90f);
				Bitmap turnBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), mt, true);
				new BitmapDrawable(turnBmp);
				svCamera.setImageBitmap(turnBmp);
				
				// The counter is raised only after a shot succeeds, which moves imgPath on. For
				// example, after img3.jpg is taken the counter becomes 4, the next target is
				// img4.jpg, and img3.jpg is shown the next time the screen opens.
				SearchCarSP.addParkPicNum(context);
				imgNumIndex = SearchCarSP.getParkPicNum(context); 
				System.out.println("==========imgNumIndex==========");
				System.out.println(imgNumIndex);
				imgPath = "/sdcard/ipark/img" + imgNumIndex + ".jpg";
				System.out.println("==========imgPath==========");
				System.out.println(imgPath);
				imgPreIndex = imgNumIndex - 1;

			}
		default:

			break;

		}
	}

	/**
	 * Decodes the file twice: first only its bounds, to pick an inSampleSize, then its pixels at
	 * that sample size. A landscape photo is limited by screen width and a portrait one by a
	 * height of 150 pixels. For example, 3264x2448 on a 1080-wide screen gives 3264/1080 = 3,
	 * while 2448x3264 gives 3264/150 = 21. A square image matches neither branch and keeps 1.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 150f;// 设置高度为150f
		float ww = wigth;// 设置宽度为屏幕宽度
		// 缩放比
		int be = 1;
		if (w > h && w > ww) {
			// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			// 如果高度大的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		// 重新读入图片，读入图片到内存
		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
		// 压缩图片
		return compressImage(bitmap1);
	}

	/**
	 * Re-encodes the bitmap as JPEG, lowering quality by 10 each pass until the encoded size in
	 * whole KB is 100 or less, then decodes those bytes back into a bitmap. The first pass in the
	 * loop still uses quality 100, so an image that fits at quality 80 is encoded at 100, 100, 90
	 * and then 80.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// 当压缩后的图片大小大于100kb时，循环压缩,知道大小小于100KB
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();// 重置baos即清空baos
			// 第二个参数为压缩质量
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩option%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
}
