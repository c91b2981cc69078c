/*
 * Shows and edits the logged-in user's profile (avatar, name and gender, plus read-only account
 * and score), seeded from the ModelUserInfo singleton in SetFirstData. A new avatar comes from the
 * camera or the gallery, passes through a square crop activity, and is kept only as the drawable
 * of mImgHead. A new name comes back from ActivityMineNameChange, and a gender choice is kept as
 * the "m"/"f" tag of tvGender. Confirming in the title bar reads those views back, encodes the
 * avatar as Base64 JPEG and sends ProtocolGetParkUserSave. Its delegate callbacks post to
 * _handler, which shows the outcome and, on success, writes profile keys to the "User"
 * preferences.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.util.Constant;
import com.example.parking.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvatec.ProtocolGetParkUserSave;
import com.tools.Network;
import com.evnevo.ActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Base64;

public class ActivityMine extends TitleBaseActivity implements
		ActionSheet.ActionSheetListener, ProtocolGetParkUserSave.ProtocolGetParkUserSaveDelegate {
	/* 请求识别码 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Request codes for startActivityForResult. onActivityResult switches on 0, 1, 2 and 5, so
	 * these values must stay distinct from each other.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Used both as the request code for the name screen and as a _handler message what.
	 * ActivityMineNameChange also finishes with 5 as its result code.
	 */
	private static final int TOCHANGENAME = 5;
	private static final int GOCITY = 10;
	/**
	 * Message what values for _handler. Together with TOCHANGENAME they form 5, 6 and 7, which
	 * must stay distinct.
	 */
	private static final int SAVESUCCESS = 6;
	private static final int SAVEFAIL = 7;

	/* 头像名称 */
	private static final String SAVE_AVATORNAME = "head.png";

	@ViewInject(R.id.iv_head)
	private ImageView mImgHead;

	private Dialog dialog;

	/**
	 * 存取SharedPreferences.Editor的成员变量
	 */
	private SharedPreferences mSp;
	/**
	 * Opened once in init() over the "User" preferences. The logout button batches its writes on
	 * this editor and commits them together.
	 */
	private SharedPreferences.Editor mEdit;

	/* 设置名字 */
	@ViewInject(R.id.tv_username)
	private TextView tv_username;
	@ViewInject(R.id.tv_account)
	private TextView tv_account;
	@ViewInject(R.id.tv_score)
	private TextView tv_score;
	@ViewInject(R.id.tv_gender)
	private TextView tvGender;

	/**
	 * Set by SubmitUpdata right before searchParkUserSave reads it. It is an empty string when the
	 * avatar view has no drawable.
	 */
	private String mImgBase64String;
	Dialog genderAlertDialog;
	Bitmap mBitmap;
	/**
	 * File name used by saveMyBitmap under Constant.PROJECTIMAGEPATH. It is separate from the
	 * camera's head.png.
	 */
	String imgName = "heard.jpg";

	private File mCurrentPhotoFile;

	@Override
	public int setContentContainer() {
		return R.layout.activity_mine;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义dialog样式
		setTheme(R.style.ActionSheetStyleIOS7);
		// The loader must be initialized before SetFirstData calls displayImage with the stored
		// avatar URL.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		init();
		SetFirstData();
	}

	private void init() {
		mSp = getSharedPreferences("User",
				Activity.MODE_PRIVATE);
		mEdit = mSp.edit();
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("帐号管理");
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		setRightButton(R.drawable.ico_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomDialog customDialog = new CustomDialog(
						ActivityMine.this);
				customDialog.setTitle("修改");
				customDialog.setContextText("确认提交修改?");
				customDialog.setTitleCenter();
				customDialog.setConfirmOnClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
						SubmitUpdata();
					}
				});
				customDialog.show();

			}
		});
		return true;
	}

	/**
	 * Only "m" and "f" put a tag on tvGender. Any other sex leaves the tag null, so
	 * searchParkUserSave sends "" and the gender dialog opens without applying a selection.
	 */
	private void SetFirstData() {
		String url = ModelUserInfo.getInstance().getHead_image();
		if (url != null && !"".equals(url)) {
			ImageLoader.getInstance().displayImage(url, mImgHead);
		} else {
			mImgHead.setImageResource(R.drawable.img_login_head);
		}
		tv_account.setText(ModelUserInfo.getInstance().getAccount());
		tv_username.setText(ModelUserInfo.getInstance().getUsername());
		tv_score.setText(ModelUserInfo.getInstance().getIntegral());
		String sex = ModelUserInfo.getInstance().getSex();
		if (sex.equals("m")) {
			tvGender.setText("男");
			tvGender.setTag(sex);
		} else if (sex.equals("f")) {
			tvGender.setText("女");
			tvGender.setTag(sex);
		} else {
			tvGender.setText("未选择");
		}
	}

	@OnClick(value = { R.id.rl_head, R.id.rl_username, R.id.btn_cancle,
			R.id.rl_gender })
	public void itemOnClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.rl_head:
			// The avatar picker is offered only while the model reports the user as logged in. The
			// other rows respond regardless.
			if (ModelUserInfo.getInstance().isIslogin()) {
				showActionSheet();
			}
			break;
		case R.id.rl_username:
			intent = new Intent(this, ActivityMineNameChange.class);
			startActivityForResult(intent, TOCHANGENAME);
			break;
		case R.id.rl_gender:
			showGenderAlertDialog();
			break;
		case R.id.btn_cancle:
			// This cancel button opens the logout confirmation rather than simply closing the
			// screen.
			ShowMyDialog(ActivityMine.this);
			break;
		default:
			break;
		}
	}

	/**
	 * Compresses at JPEG quality 100 into memory, then Base64-encodes with DEFAULT flags, which
	 * insert line breaks every 76 characters. A null bitmap gives null, not "".
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		String result = "";
		if (bitmap == null) {
			return null;
		} else {
			ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] b = os.toByteArray();
			result = Base64.encodeToString(b, Base64.DEFAULT);
			return result;
		}
	}

	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera saves its full image to this file instead of returning a
		// thumbnail, so the camera branch of onActivityResult reads the file, not the intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						SAVE_AVATORNAME)));
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	public void localityFile() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * 获取大图把图片显示出来
	 * 
	 * @param picdata
	 */
	private void getImageToView(Intent picdata) {
		// picdata comes from the crop activity, and "data" is the bitmap it returns because
		// startPhotoZoom asked for return-data. With no extras the view keeps its previous image.
		Bundle bundle = picdata.getExtras();

		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			mImgHead.setImageBitmap(photo);
		}
	}

	/*
	 * 存图片到SDCard
	 */
	public void saveMyBitmap(final Bitmap bitmap) {

		// Compresses as PNG, where the quality 50 is ignored because PNG is lossless. It then
		// recycles the bitmap, so callers must not draw or reuse it afterwards. An IOException
		// only prints its stack trace.
		File f = new File(Constant.PROJECTIMAGEPATH + imgName);
		try {
			f.createNewFile();
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
			fOut.flush();
			fOut.close();
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Requests a 1:1 crop scaled to 300 by 300 pixels and returned inline as the "data" extra,
		// which getImageToView reads under RESULT_REQUEST_CODE.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 弹出actionsheet
	 */
	public void showActionSheet() {
		// The order of the other button titles sets the index passed to onOtherButtonClick: 0 is
		// the camera and 1 is the gallery.
		ActionSheet.createBuilder(ActivityMine.this,
				getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true)
				.setListener(ActivityMine.this).show();
	}

	/**
	 * 弹出对话框
	 * 
	 * @param conxt
	 */
	private void ShowMyDialog(final Context conxt) {
		// The dialog is rebuilt on each call and stored in the field so the button listeners can
		// dismiss it.
		dialog = new Dialog(conxt, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) dialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout overwrites every stored user key with an empty, zero or false value, and the
				// uid with -1, the logged-out uid. It then clears the in-memory model.
				mEdit.putBoolean("islogin", false);
				mEdit.putString("username", "");
				mEdit.putLong("userid", -1);
				mEdit.putString("account", "");
				mEdit.putInt("money", 0);
				mEdit.putString("token", "");
				mEdit.putString("card", "");
				mEdit.putString("integral", "");
				mEdit.putInt("age", 0);
				mEdit.putString("sex", "");
				mEdit.putString("head_image", "");
				mEdit.putString("customer_type", "");
				mEdit.commit();
				ModelUserInfo.getInstance();
				ModelUserInfo.clean();
				// Sets a static flag on ActivityHome after the model is cleared, then this screen
				// finishes.
				ActivityHome.isGetAppointmentState = true;
				dialog.dismiss();
				finish();
			}

		});
		btn_Cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		dialog.show();
	}

	public void SubmitUpdata() {
		// The avatar is read back from the view, not from a file, so the crop result that
		// getImageToView last set is what gets uploaded. No drawable means an empty string is
		// sent.
		Drawable drawable = mImgHead.getDrawable();
		BitmapDrawable bd = (BitmapDrawable) drawable;
		if (bd == null) {
			mImgBase64String = "";
		} else {
			mBitmap = bd.getBitmap();
			mImgBase64String = Bitmap2Base64(mBitmap);
		}

		// The progress dialog stays up until one of the delegate callbacks calls dissmissProgress.
		showProgressDialog("上传资料中");
		searchParkUserSave();
	}

	private void searchParkUserSave() {
		ProtocolGetParkUserSave protocol = new ProtocolGetParkUserSave().setDelete(this);
		// The tag is null unless SetFirstData or the gender dialog set "m" or "f". Null is sent as
		// "".
		if(tvGender.getTag() == null){
			protocol.setSex("");
		}else{
			protocol.setSex((String)tvGender.getTag());
		}
		protocol.setCard(ModelUserInfo.getInstance().getCard());
		protocol.setHead_image(mImgBase64String);
		protocol.setSignature("");
		// The label holds the name returned by ActivityMineNameChange if one came back, otherwise
		// the model's username.
		protocol.setUser_name(tv_username.getText().toString().trim());
		new Network().send(protocol, 1, true, false);
	}

	/**
	 * A Handler built without a Looper binds to the thread constructing the activity. The delegate
	 * callbacks and onActivityResult route view and toast work through it.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TOCHANGENAME:
				// 获取昵称显示到编辑资料界面
				String result = (String) msg.obj;
				tv_username.setText(result);
				break;
			case SAVESUCCESS:
				String FailMSG = (String) msg.obj;
				// Copies head image, username and sex from ModelUserInfo, not from the edited
				// views, into the "User" preferences.
				SharedPreferences.Editor edit = mSp.edit();
				edit.putString("head_image", ModelUserInfo.getInstance()
						.getHead_image());
				edit.putString("username", ModelUserInfo.getInstance()
						.getUsername());
				edit.putString("sex",ModelUserInfo.getInstance().getSex());
				edit.commit();
				Toast.makeText(ActivityMine.this, "资料保存成功",
						Toast.LENGTH_SHORT).show();
				break;
			case SAVEFAIL:
				String FailedMSG = (String) msg.obj;
					// The "" + concatenation turns a null message into the text "null" instead of
					// throwing.
					Toast.makeText(ActivityMine.this, ""+FailedMSG, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED is 0. ActivityMineNameChange finishes with result code 5, which passes
		// this check just as RESULT_OK (-1) does.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case IMAGE_REQUEST_CODE:
				// For a gallery pick, the image's Uri goes straight to the cropper, whose result
				// comes back under RESULT_REQUEST_CODE.
				startPhotoZoom(data.getData());
				break;
			// 如果是调用相机拍照时
			case CAMERA_REQUEST_CODE:
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + SAVE_AVATORNAME);
				// Reopens the file that camera() asked the camera to write and hands it to the
				// cropper.
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// 取得裁剪后的图片
			case RESULT_REQUEST_CODE:
				// 放弃裁剪时 data 可能为空
				if (data != null) {
					getImageToView(data);
				}
				break;
			case TOCHANGENAME:
				// 加载名字并显示
				if (data != null) {
					// The name is posted to _handler, which sets tv_username under TOCHANGENAME,
					// rather than being set on the label here.
					String username = data.getStringExtra("username");
					android.os.Message msg = new android.os.Message();
					msg.what = TOCHANGENAME;
					msg.obj = username;
					_handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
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

	// 个人资料保存成功
	@Override
	public void getParkUserSaveSuccess(String result) {
		// Dismisses progress here and hands the result to _handler for the preference writes and
		// the toast.
		dissmissProgress();
		android.os.Message msg = new android.os.Message();
		msg.what = SAVESUCCESS;
		msg.obj = result;
		_handler.sendMessage(msg);
	}

	// 个人资料保存失败
	@Override
	public void getParkUserSaveFailed(String msg) {
		// Follows the same pattern as success, and the failure text becomes the toast shown under
		// SAVEFAIL.
		dissmissProgress();
		android.os.Message msgn = new android.os.Message();
		msgn.what = SAVEFAIL;
		msgn.obj = msg;
		_handler.sendMessage(msgn);
	}

	/**
	 * 弹出选择性别的对话框
	 */
	private void showGenderAlertDialog() {
		// The layout is inflated afresh on every call while the dialog is created once and reused,
		// so the listeners below bind to the new views each time.
		LinearLayout parentView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_modify_gender, null);
		parentView.setMinimumWidth(10000);
		if (genderAlertDialog == null) {
			genderAlertDialog = new Dialog(this, R.style.Theme_gender_dialog);
		}
		final TextView tv_female = (TextView) parentView.findViewById(R.id.tv_female);
		final TextView tv_male = (TextView) parentView.findViewById(R.id.tv_male);
		final Button btn_cancel = (Button) parentView.findViewById(R.id.btn_cancel);
		final Button btn_ok = (Button) parentView.findViewById(R.id.btn_ok);
		final View div_1 = parentView.findViewById(R.id.div_1);
		final View div_2 = parentView.findViewById(R.id.div_2);
		final View div_3 = parentView.findViewById(R.id.div_3);
		// The pending choice lives in the tags of tv_male and tv_female ("m", "f" or ""), preset
		// from the current tvGender tag. Selecting male hides div_1, and selecting female hides
		// div_3.
		if(tvGender.getTag() != null){
			if(tvGender.getTag().toString().equals("m")){
				tv_male.setTag("m");
				tv_female.setTag("");
				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.VISIBLE);
				tv_female.setBackgroundColor(Color.TRANSPARENT);
				tv_female.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_default));
				tv_male.setBackgroundColor(Color.WHITE);
				tv_male.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_select));
			}else if(tvGender.getTag().toString().equals("f")){
				tv_male.setTag("");
				tv_female.setTag("f");
				div_1.setVisibility(View.VISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.INVISIBLE);
				tv_female.setBackgroundColor(Color.WHITE);
				tv_female.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_select));
				tv_male.setBackgroundColor(Color.TRANSPARENT);
				tv_male.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_default));
			}
		}
		tv_female.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_male.setTag("");
				tv_female.setTag("f");
				div_1.setVisibility(View.VISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.INVISIBLE);
				tv_female.setBackgroundColor(Color.WHITE);
				tv_female.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_select));
				tv_male.setBackgroundColor(Color.TRANSPARENT);
				tv_male.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_default));
			}
		});
		tv_male.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_male.setTag("m");
				tv_female.setTag("");
				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.VISIBLE);
				tv_female.setBackgroundColor(Color.TRANSPARENT);
				tv_female.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_default));
				tv_male.setBackgroundColor(Color.WHITE);
				tv_male.setTextColor(getResources().getColor(R.color.activity_mine_tv_gender_select));
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a tag set by a tap or by the preset above changes tvGender. With neither
				// set, OK just closes the dialog, and btn_cancel discards the pending choice.
				if(tv_male.getTag() != null && tv_male.getTag().equals("m")){
					tvGender.setTag("m");
					tvGender.setText("男");
				}else if(tv_female.getTag() != null && tv_female.getTag().equals("f")){
					tvGender.setTag("f");
					tvGender.setText("女");
				}
				genderAlertDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genderAlertDialog.dismiss();
			}
		});
		// Anchors the window to the bottom of the screen with a height that wraps its content, and
		// applies this before setContentView and show.
		WindowManager.LayoutParams layoutParams = genderAlertDialog.getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = -1000;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		genderAlertDialog.onWindowAttributesChanged(layoutParams);
		genderAlertDialog.setCanceledOnTouchOutside(true);
		genderAlertDialog.setContentView(parentView);
		genderAlertDialog.show();
	}
}
