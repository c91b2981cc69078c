/*
 * Collects a parking-lot report, prefills it from a ModelParkDetail passed in the launching
 * intent, lets the user edit each field in a child screen, attach a cropped photo, and submit it.
 * The text views are the form's state: each editable row starts a child activity with its own
 * request code, and onActivityResult writes the returned value back into the matching view. The
 * photo goes from the action sheet to the camera or gallery, then to a crop activity, and
 * getImageToView puts the result into mImgHeard. On submit the bitmap is read back from mImgHeard
 * and encoded as Base64, the displayed labels are parsed back into codes, and
 * ProtocolGetParkReportSave is sent through Network. The protocol's delegate callbacks post
 * messages to mHandler, which closes the progress dialog and shows the outcome.
 */
package com.example.parking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.models.ModelParkDetail;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkReportSave;
import com.tools.DialogTools;
import com.tools.Network;
import com.evnevo.ActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Base64;

/**
 * Serves as its own click listener, action-sheet listener and protocol delegate, so all three
 * kinds of event land in methods of this activity.
 */
public class ActivityUpRequest extends FragmentActivity implements
		ProtocolGetParkReportSave.ProtocolGetParkReportSaveDelegate, View.OnClickListener,
		ActionSheet.ActionSheetListener {

	private ImageView mImgHeard, mImgBack;
	private View mLyName, mLyType, mLyParkSum, mLyMoney, mLyAddress;// 停车场名称，停车场类型，停车场车位数，收费价格，停车场地址
	private TextView mTvName, mTvType, mTvParkSum, mTvAdress, mTvMoney;
	private Button mBtnSubmit;
	private Bitmap mBitmap;
	/**
	 * Set only by the submit button branch of onClick; upData sends whatever this already holds,
	 * which is null if no submit click has encoded a photo yet.
	 */
	private String mImgBase64String;
	/**
	 * Holds longitude at index 0 and latitude at index 1, matching setLng(mPositions[0]) and
	 * setLat(mPositions[1]) at submit.
	 */
	private double[] mPositions;

	/* 头像名称 */
	private static final String SAVE_AVATORNAME = "head.png";
	/**
	 * Codes 0 to 2 drive the photo steps and 4 to 8 the field editors; onActivityResult dispatches
	 * on them, so each must be distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int RUQUEST_NAME = 4;
	private static final int RUQUEST_TYPE = 5;
	private static final int RUQUEST_PARKSUM = 6;
	private static final int RUQUEST_ADRESS = 7;
	private static final int RUQUEST_MONEY = 8;

	/**
	 * Values for Message.what, posted by the delegate callbacks and read by mHandler.
	 */
	private static final int UPREQUEST_SUCCESS = 10;
	private static final int UPREQUEST_FAILT = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView, so the inflated layout
		// and the later action sheet are created under it.
		setTheme(R.style.ActionSheetStyleIOS7);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request);

		// initUI must run first, because initFirstData writes into the views it looks up.
		initUI();
		initFirstData();
	}

	private void initFirstData() {
		// The launching intent must carry this extra; the lines below read from it without a null
		// check.
		ModelParkDetail model = (ModelParkDetail) getIntent().getSerializableExtra("ser_key_ModelParkDetail");

		mTvName.setText(model.getName());
		
		mTvAdress.setText(model.getAddress());

		// Type codes "1", "2" and "3" map to indoor, outdoor and community labels; any other code
		// leaves the layout's own text in place.
		if ("1".equals(model.getType())) {
			mTvType.setText("室内停车场");
		} else if ("2".equals(model.getType())) {
			mTvType.setText("室外停车场");
		} else if ("3".equals(model.getType())) {
			mTvType.setText("社区停车场");
		}

		mTvParkSum.setText(model.getCapacity()+"");

		// A price whose string form is exactly "0.0" shows as free; otherwise price_type "1"
		// gives, for example, "5.0/小时" (per hour), and "2" gives "5.0/次" (per entry).
		if ("0.0".equals(String.valueOf(model.getParice()))) {
			mTvMoney.setText("免费");
		} else if (model.getPrice_type().equals("1")) {
			mTvMoney.setText(model.getParice()+"/小时");
		} else if (model.getPrice_type().equals("2")) {
			mTvMoney.setText(model.getParice()+"/次");
		}
		
		if (mPositions==null) {
			mPositions = new double[2];
			mPositions[0] = model.getLng();
			mPositions[1] = model.getLat();
		}
	}

	/**
	 * 等待提示框
	 */
	ProgressDialog progDialog;

	/**
	 * One dialog instance is reused, and it is shown only if not already visible, so repeated
	 * calls just update its message.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	/**
	 * 取消等待框
	 */
	protected void dissmissProgressDialog() {
		// Does nothing when no dialog has been created yet.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 显示底层上传方式选择框
	 */
	public void showActionSheet() {
		// The order of the button titles sets the indexes that onOtherButtonClick receives: 0 is
		// the camera and 1 is the gallery.
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * 初始化布局控件
	 */
	private void initUI() {
		mImgHeard = (ImageView) findViewById(R.id.img_uprequest_heard);
		mImgBack = (ImageView) findViewById(R.id.img_parkuprequest_back);

		mLyName = findViewById(R.id.layout_up_name);
		mLyMoney = findViewById(R.id.layout_up_money);
		mLyParkSum = findViewById(R.id.layout_up_parksum);
		mLyAddress = findViewById(R.id.layout_up_adress);
		mLyType = findViewById(R.id.layout_up_type);

		mTvName = (TextView) findViewById(R.id.tv_parkduprequest_name);
		mTvType = (TextView) findViewById(R.id.tv_parkduprequest_type);
		mTvParkSum = (TextView) findViewById(R.id.tv_parkduprequest_parksum);
		mTvAdress = (TextView) findViewById(R.id.tv_parkduprequest_adress);
		mTvMoney = (TextView) findViewById(R.id.tv_parkduprequest_money);

		mBtnSubmit = (Button) findViewById(R.id.btn_submit);

		// Every clickable view shares this activity's onClick, which dispatches on the view id.
		mImgHeard.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mLyName.setOnClickListener(this);
		mLyAddress.setOnClickListener(this);
		mLyMoney.setOnClickListener(this);
		mLyParkSum.setOnClickListener(this);
		mLyType.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	/**
	 * Submits without re-encoding the photo, unlike the submit button branch in onClick.
	 */
	public void upData(View v) {
		searchRequsetSave();
	}

	public void searchRequsetSave() {
		String _adress = mTvAdress.getText().toString().trim();
		String _moneyandtype = mTvMoney.getText().toString().trim();
		String _name = mTvName.getText().toString().trim();
		String _type = mTvType.getText().toString().trim();

		// The address must be non-empty, and name, money and type must also differ from the "请设置"
		// placeholder; the capacity is neither checked nor sent.
		if (!"".equals(_adress) && !"".equals(_moneyandtype)
				&& !"请设置".equals(_moneyandtype) && !"".equals(_name)
				&& !"请设置".equals(_name) && !"".equals(_type) && !"请设置".equals(_type)) {

			// "免费" is rewritten so the split below always yields two parts: "0/免费" gives money "0"
			// and price type "0", while "5.0/小时" gives "5.0" and "1".
			if ("免费".equals(_moneyandtype)) {
				_moneyandtype = "0/免费";
			}
			String[] split = _moneyandtype.split("/");
			String _money = split[0];
			String _pricetype;

			if ("小时".equals(split[1])) {
				_pricetype = "1";
			} else if ("次".equals(split[1])) {
				_pricetype = "2";
			} else {
				_pricetype = "0";
			}

			// Turns the display label back into its code, the reverse of getTypeName.
			if ("室内停车场".equals(_type)) {
				_type = "1";
			} else if ("室外停车场".equals(_type)) {
				_type = "2";
			} else if ("社区停车场".equals(_type)) {
				_type = "3";
			}
			// A request is built only for a user whose uid is not -1; otherwise a login prompt is
			// shown.
			if (ModelUserInfo.getInstance().getUid() != -1 && !"".equals(ModelUserInfo.getInstance().getUid())) {
				// The dialog shown here is closed in mHandler on either the success or the failure
				// callback.
				showProgressDialog("上报中。。。");
				ProtocolGetParkReportSave _protocol = new ProtocolGetParkReportSave().setDelegate(this);
				_protocol.setAddress(_adress);
				_protocol.setLng(mPositions[0]);
				_protocol.setLat(mPositions[1]);
				_protocol.setPark_name(_name);
				_protocol.setPrice(Double.valueOf(_money));
				_protocol.setType(_type);
				_protocol.setPricetype(Integer.valueOf(_pricetype));
				_protocol.setPhoto(""+mImgBase64String);
				Network _network = new Network();
				_network.send(_protocol, 1, true, false);
			} else {
				DialogTools.ShowMyLogDialog(ActivityUpRequest.this,"请登陆后上报！");
			}
		} else {
			DialogTools.ShowMyLogDialog(ActivityUpRequest.this,"请完善信息后提交上报");
		}
	}

	/**
	 * Returns null for a null bitmap. Base64 output is about 4/3 of the JPEG size, e.g. 30000
	 * bytes become 40000 characters, and Base64.DEFAULT breaks it into lines of 76 characters.
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		String result = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] bitmapBytes = baos.toByteArray();
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// A fresh intent is built on every click, but only the field-editor branches use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_parkuprequest_back:
			finish();
			break;
		case R.id.img_uprequest_heard:
			showActionSheet();
			break;
		case R.id.layout_up_name:
			intent.setClass(this, ActivityUpRequestChangeName.class);
			startActivityForResult(intent, RUQUEST_NAME);
			break;
		case R.id.layout_up_adress:
			intent.setClass(this, ActivityUpRequestChangeAdress.class);
			startActivityForResult(intent, RUQUEST_ADRESS);
			break;
		case R.id.layout_up_type:
			intent.setClass(this, ActivityUpRequestChangeType.class);
			startActivityForResult(intent, RUQUEST_TYPE);
			break;
		case R.id.layout_up_parksum:
			intent.setClass(this, ActivityUpRequestChangeSum.class);
			startActivityForResult(intent, RUQUEST_PARKSUM);
			break;
		case R.id.layout_up_money:
			intent.setClass(this, ActivityUpRequestChangeMoney.class);
			startActivityForResult(intent, RUQUEST_MONEY);
			break;
		case R.id.btn_submit:
			// The photo is read back from the ImageView rather than kept from the crop result; a
			// null drawable means no image was set, and the cast assumes a BitmapDrawable.
			Drawable drawable = mImgHeard.getDrawable();
			BitmapDrawable bd = (BitmapDrawable) drawable;
			if (bd == null) {
				DialogTools.ShowMyLogDialog(ActivityUpRequest.this,"请拍摄上传图片");
				break;
			} else {
				mBitmap = bd.getBitmap();
			}
			mImgBase64String = Bitmap2Base64(mBitmap);
			searchRequsetSave();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_CANCELED is skipped, so any other result code is processed.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The camera wrote to the fixed file named in camera() through EXTRA_OUTPUT, so
				// that file, not the returned intent, is passed to the crop.
				startPhotoZoom(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), SAVE_AVATORNAME)));
				break;
			case RESULT_REQUEST_CODE:
				// The crop returns its bitmap inline in the extras because startPhotoZoom set
				// "return-data".
				if (data != null) {
					getImageToView(data);
				}
				break;
			case RUQUEST_NAME:
				// The data-string check skips only a result whose URI string is empty; a result
				// with no URI at all still passes.
				if (data != null && !"".equals(data.getDataString())) {
					Bundle extras = data.getExtras();
					String string = extras.getString("name");
					mTvName.setText(string);
				}
				break;
			case RUQUEST_TYPE:
				if (data != null && !"".equals(data.getDataString())) {
					Bundle extras = data.getExtras();
					// getTypeName maps an unknown code to "", and searchRequsetSave then rejects
					// the empty type.
					int type = extras.getInt("type");
					String typeName = getTypeName(type);
					mTvType.setText(typeName);
				}
				break;
			case RUQUEST_PARKSUM:
				if (data != null) {
					Bundle extras = data.getExtras();
					String sum = extras.getString("sum");
					mTvParkSum.setText(sum);
				}
				break;
			case RUQUEST_ADRESS:
				if (data != null) {
					Bundle extras = data.getExtras();
					String adress = extras.getString("adress");

					// The address screen also returns coordinates, which replace those copied from
					// the model.
					mPositions = extras.getDoubleArray("position");

					mTvAdress.setText(adress + "");
				}
				break;
			case RUQUEST_MONEY:
				if (data != null) {
					Bundle extras = data.getExtras();
					// The returned text must keep the amount/unit form that searchRequsetSave
					// splits on "/".
					String money = extras.getString("moneyandtype");
					mTvMoney.setText(money);
				}
				break;
			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Maps 1, 2 and 3 to the indoor, outdoor and community labels; any other value gives "".
	 */
	private String getTypeName(int type) {
		String str = "";
		if (type == 1) {
			str = "室内停车场";
		} else if (type == 2) {
			str = "室外停车场";
		} else if (type == 3) {
			str = "社区停车场";
		}
		return str;

	}

	/*
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// True only for MEDIA_MOUNTED, which is read-write access to external storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public void startPhotoZoom(Uri uri) {

		// Requests a square 300x300 crop returned inline as a bitmap, which getImageToView reads
		// from the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 显示裁剪之后的图片数据
	 * 
	 * @param data
	 */

	private void getImageToView(Intent data) {

		Bundle extras = data.getExtras();

		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");
			mImgHeard.setImageBitmap(photo);
		}

	}

	/**
	 * saveMyBitmap and ImageHandler both read and write the same file, path + imgName.
	 */
	String path = Environment.getExternalStorageDirectory().getPath()
			+ "/Park/";
	String imgName = "heard.jpg";

	/**
	 * Overwrites the file and then recycles the bitmap, so the caller must not use that bitmap
	 * afterwards; PNG is lossless, so the quality value 50 has no effect.
	 */
	public void saveMyBitmap(Bitmap bitmap) {
		File f = new File(path + imgName);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
			fOut.flush();
			fOut.close();
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waits one second, then, if the file exists, shrinks it to a 700x500 thumbnail and overwrites
	 * the same file as a JPEG at quality 30; any exception is swallowed.
	 */
	private class ImageHandler implements Runnable {
		@Override
		public void run() {
			File file;
			try {
				Thread.sleep(1000);
				file = new File(path + imgName);

				if (file.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					Bitmap thumbnail = ThumbnailUtils.extractThumbnail(
							BitmapFactory.decodeFile(path + imgName, options),
							700, 500);
					File newFile = new File(path + imgName);
					FileOutputStream out = new FileOutputStream(newFile);

					if (thumbnail.compress(Bitmap.CompressFormat.JPEG, 30, out)) {
						out.flush();
						out.close();
					}
					if (thumbnail != null && !thumbnail.isRecycled()) {
						thumbnail.recycle();
					}
				}

			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Each index follows the order of the buttons passed to setOtherButtonTitles in
		// showActionSheet.
		switch (index) {
		case 0:
			camera();
			break;
		case 1:
			localityFile();
			break;

		default:
			break;
		}
	}

	/**
	 * 启动照相并返回照片
	 */
	public void camera() {
		// The full-size photo is written to head.png at the external storage root, the same path
		// onActivityResult hands to the crop.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 存储照片文件
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(new File(Environment
						.getExternalStorageDirectory(), SAVE_AVATORNAME)));
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	public void localityFile() {
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	@Override
	public void getProtocolParkReprotSaveSuccess(String successMessage) {
		// The callback is forwarded through mHandler, which was created on the main thread during
		// construction, so the dialog work runs on the UI thread.
		Message _msg = new Message();
		_msg.what = UPREQUEST_SUCCESS;
		_msg.obj = successMessage;
		mHandler.sendMessage(_msg);
	}

	@Override
	public void getProtocolParkReprotSaveFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = UPREQUEST_FAILT;
		_msg.obj = errorMessage;
		mHandler.sendMessage(_msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A success message whose text is "success" shows a confirmation; any other success text is
	 * shown as it is, and a failure shows a fixed retry prompt instead of errorMessage.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case UPREQUEST_SUCCESS:
				dissmissProgressDialog();
				String Success = (String) msg.obj;
				if (Success.equals("success")) {
					DialogTools.ShowMyLogDialog(ActivityUpRequest.this,"上报成功");
					// 查看我的上报
					DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(ActivityUpRequest.this, ActivityReportList.class));
							finish();
						}
					});
				} else {
					DialogTools.ShowMyLogDialog(ActivityUpRequest.this,Success);
				}
				break;
			case UPREQUEST_FAILT:
				dissmissProgressDialog();
				String obj = (String) msg.obj;
				DialogTools.ShowMyLogDialog(ActivityUpRequest.this,"上报失败，请重试！");
				break;

			default:
				break;
			}
		};
	};

}
