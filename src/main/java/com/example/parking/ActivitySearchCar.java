/*
 * Records where the car is parked: a park name, a floor, a space number and a photo. onCreate
 * reads the photo path from the "searchcar" preferences and posts SETDATA to _handler, which loads
 * the saved fields through SearchCarSP. Tapping the photo opens an action sheet for the camera or
 * the gallery. Either result goes through a 300x300 crop, then saveFile writes it out and stores
 * its path under "imgUrl". The floor comes back from ActivityFloorDialog through onActivityResult
 * as a GETFLOORSUCCESS message. Submit saves the three fields only when none of them is empty.
 */
package com.example.parking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.sharedpreferences.SearchCarSP;
import com.tools.DialogTools;
import com.tools.ImageTools;
import com.tools.MyLog;
import com.umeng.fb.util.Log;
import com.evnevo.ActionSheet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

public class ActivitySearchCar extends FragmentActivity implements
		ActionSheet.ActionSheetListener, View.OnClickListener {

	private ImageView mImgBack;

	private ImageView mImgHeard;

	private EditText mDtName;

	private EditText mEtParkingFloor;

	private TextView mEtParkingNum;

	private Button mBtnSubmit;

	private Button mBtnCancal;

	private View mParkingFloor;

	private View mParkingNum;

	private Dialog mLogDialog;

	private TextView mTv_logdialog_context;

	private FinalBitmap mFb;

	/**
	 * The camera writes here, and the CAMERA_REQUEST_CODE branch rebuilds the same file, so the
	 * two names must stay equal.
	 */
	private static final String SAVE_AVATORNAME = "head.png";

	/**
	 * Request codes that onActivityResult tells apart. GETFLOORSUCCESS (4) is also a request code,
	 * so these values must stay different from it.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;

	private static final int CAMERA_REQUEST_CODE = 1;

	private static final int RESULT_REQUEST_CODE = 2;

	private String mPath;

	/**
	 * When this is not empty, it replaces the saved park name in the name field each time SETDATA
	 * is handled.
	 */
	public static String address = "";

	/**
	 * Folder that saveFile creates when it is missing. The value ends in "/" because file names
	 * are appended to it directly.
	 */
	String path = Environment.getExternalStorageDirectory() + "/Park/";

	String imgName = "heard.JPEG";

	private SharedPreferences mSpSearchCar;

	private SharedPreferences.Editor mEdit;

	/**
	 * Read only in onCreate, and empty when no photo has been saved. It chooses between the
	 * placeholder image and the file, and between the two action sheets.
	 */
	private String mUrl;

	private View mCloseinput;
	private String ImageHead = "searchimg.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the window, and the action sheet shown
		// later, use it.
		setTheme(R.style.ActionSheetStyleIOS7);
		super.onCreate(savedInstanceState);
		mSpSearchCar = getSharedPreferences("searchcar", MODE_PRIVATE);
		mUrl = mSpSearchCar.getString("imgUrl", "");
		// A single editor kept for saveFile, which commits each new photo path.
		mEdit = mSpSearchCar.edit();
		setContentView(R.layout.activity_search_car);
		initView();
		initListener();
		initFirstData();
	}

	public void closeInputMeth() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initFirstData() {
		// Posting SETDATA defers filling the fields until the main thread finishes onCreate.
		_handler.sendEmptyMessage(SETDATA);

	}

	String floor = "";

	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SETDATA:
				// An empty path shows the placeholder; otherwise the image is loaded from the
				// saved file.
				if ("".equals(mUrl)) {
					mImgHeard.setImageResource(R.drawable.img_uprequest_photo);
				} else {
					Uri uri = Uri.fromFile(new File(mUrl));
					mImgHeard.setImageURI(uri);
				}

				// All three values come from SearchCarSP, and floor is also kept in a field for
				// the handler's later updates.
				String parkname = SearchCarSP.getParkname(ActivitySearchCar.this);
				floor = SearchCarSP.getParkfloor(ActivitySearchCar.this);
				String parkno = SearchCarSP.getParknumber(ActivitySearchCar.this);
				mDtName.setText(parkname);

				if (!"".equals(address)) {
					mDtName.setText("" + address);
				}

				mEtParkingFloor.setText(floor);
				mEtParkingNum.setText(parkno);
				break;
			case GETFLOORSUCCESS:
				// A value picked in the floor dialog replaces both the kept floor and the text in
				// the floor box.
				floor = (String) msg.obj;
				mEtParkingFloor.setText(floor);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * GETFLOORSUCCESS is both a message code and the request code used for the floor picker.
	 */
	static final int SETDATA = 0;
	static final int GETFLOORSUCCESS = 4;

	/**
	 * Builds its own dialog rather than using DialogTools, so that its OK button reaches this
	 * activity's onClick, where the btn_log_ok case dismisses it.
	 */
	private void ShowMyLogDialog(Context context, String text) {
		mLogDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogDialog.setContentView(R.layout.mylogdialog);
		mTv_logdialog_context = (TextView) mLogDialog.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(text);
		Button btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
		btn_Log_OK.setOnClickListener(this);
		mLogDialog.show();
	}

	private void initListener() {
		mImgHeard.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancal.setOnClickListener(this);
		mParkingFloor.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mCloseinput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeInputMeth();
			}
		});
	}

	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Adds a third button, index 2, which onOtherButtonClick uses to view the saved photo.
	 */
	public void showActionSheetWithView() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择", "查看")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	private void initView() {
		String string = ImageTools.getPath();
		Log.e("string", "" + string);
		mCloseinput = findViewById(R.id.closeinput);
		mImgBack = (ImageView) findViewById(R.id.img_searchcar_back);
		mImgHeard = (ImageView) findViewById(R.id.img_searchcar_heard);
		mDtName = (EditText) findViewById(R.id.et_searchcar_parking_name);

		mParkingFloor = findViewById(R.id.layout_searchcar_parking_floor);
		mEtParkingFloor = (EditText) findViewById(R.id.tv_searchcar_parking_floor);

		mParkingNum = findViewById(R.id.layout_searchcar_parking_num);
		mEtParkingNum = (TextView) findViewById(R.id.et_searchcar_parking_num);
		mBtnSubmit = (Button) findViewById(R.id.btn_searchcar_submit);
		mBtnCancal = (Button) findViewById(R.id.btn_searchcasr_cancal);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {

		// The indexes follow the button titles: 0 is the camera, 1 is the gallery and 2 is view.
		switch (index) {
		case 0:
			camera();
			break;
		case 1:
			localityFile();
			break;

		case 2:
			// Index 2 exists only on the sheet shown when mUrl is not empty, so mUrl names a saved
			// photo here.
			Intent imageFileIntent = ImageTools.getImageFileIntent(mUrl);
			startActivity(imageFileIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * 用来获取手机中图片文件的Intent, 然后使用系统的image viewer查看
	 */
	public static Intent getImageFileIntent(String filePath) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, "image/*");
		return intent;
	}

	public void camera() {

		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// The shot goes to head.png in external storage instead of coming back in the result,
		// which is why the camera branch of onActivityResult reads that file.
		intentFromCapture.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), SAVE_AVATORNAME)));

		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	public void localityFile() {

		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	public void startPhotoZoom(Uri uri) {

		// Requests a square crop scaled to 300x300 and returned in the result extras under "data"
		// because return-data is true. getImageToView reads it from there.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The cropped bitmap is saved as searchimg.jpg. If the write fails, the error is only
			// printed and the image is still shown.
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			try {
				saveFile(bitmap, ImageHead);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mImgHeard.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery, crop or floor picker leaves the screen unchanged.
		if (resultCode == RESULT_CANCELED)
			return;

		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// A gallery pick returns a content Uri in data, which is handed straight to the crop
			// step.
			startPhotoZoom(data.getData());
			break;

		case CAMERA_REQUEST_CODE:
			File tempFile = new File(
					Environment.getExternalStorageDirectory(),
					SAVE_AVATORNAME);
			startPhotoZoom(Uri.fromFile(tempFile));
			break;

		case RESULT_REQUEST_CODE:

			// The crop result is read only when an intent came back with it.
			if (data != null) {
				getImageToView(data);
			}
			break;
		case GETFLOORSUCCESS:
			// The floor is sent to _handler as a message, so it updates the views through the same
			// path as SETDATA.
			String floor = data.getStringExtra("floor");
			MyLog.b(floor, floor);
			Message msg = new Message();
			msg.what = GETFLOORSUCCESS;
			msg.obj = floor;
			_handler.sendMessage(msg);
			break;
		}
	}

	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// With path ending in "/", the file name gives ".../Park/searchimg.jpg".
		File myCaptureFile = new File(path + fileName);
		// Committing the path means the next onCreate shows this photo and offers the view option.
		mEdit.putString("imgUrl", path + fileName);
		mEdit.commit();
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Written as JPEG at quality 100, to match the .jpg name.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_searchcar_back:
			// 返回到查询
			finish();
			break;
		
		case R.id.img_searchcar_heard:
			// 更换头像
			Drawable drawable = mImgHeard.getDrawable();
			BitmapDrawable bd = (BitmapDrawable) drawable;
			
			// An empty mUrl gives the two-option sheet; a stored photo adds the view option.
			if ("".equals(mUrl)) {
				showActionSheet();
			} else {
				showActionSheetWithView();
			}
			break;
		case R.id.btn_searchcar_submit:
			// Each field is trimmed and checked in turn. If any is empty, the same prompt appears
			// and nothing is saved.
			if (!"".equals(mDtName.getText().toString().trim())) {
				if (!"".equals(mEtParkingFloor.getText().toString().trim())) {
					if (!"".equals(mEtParkingNum.getText().toString().trim())) {
						// 条件都满足开始将数据存入sp中
						SearchCarSP.saveAll(this, mDtName.getText().toString().trim(),
								mEtParkingFloor.getText().toString().trim(),
								mEtParkingNum.getText().toString().trim());
						// Uses this activity's own dialog, so its OK reaches the btn_log_ok case
						// below.
						ShowMyLogDialog(this, "保存成功");

					} else {
						DialogTools.ShowMyLogDialog(this, "请完善信息后再保存！");
					} 
				} else {

					DialogTools.ShowMyLogDialog(this, "请完善信息后再保存！");
				}
			} else {
				DialogTools.ShowMyLogDialog(this, "请完善信息后再保存！");
			}
			break;
		case R.id.layout_searchcar_parking_floor:
			// 楼层: 滚轮选择, 结果以 GETFLOORSUCCESS 返回
			startActivityForResult(new Intent(this, ActivityFloorDialog.class), GETFLOORSUCCESS);
			break;
		case R.id.btn_searchcasr_cancal:
			finish();
			break;
		case R.id.btn_log_ok:
			// Only the dialog built by ShowMyLogDialog sends clicks here, so mLogDialog has been
			// set.
			mLogDialog.dismiss();
			break;
		}
	}
}
