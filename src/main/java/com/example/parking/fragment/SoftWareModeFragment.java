/*
 * Holds the same parking-details form together with a live camera preview in a SurfaceView, shown
 * while details are saved. Saving starts the camera through startCamera and clearing releases it
 * through stopCamera. The SurfaceHolder callbacks open, attach, configure and release the camera
 * as the surface comes and goes. The cameraPreview flag tells each path whether camera is open,
 * and it is set before startCamera so that surfaceCreated does not open the camera a second time.
 * Tapping the image takes a picture whose data mPicture drops before it restarts the preview.
 */
package com.example.parking.fragment;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;
import com.example.parking.sharedpreferences.SearchCarSP;
import com.example.parking.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;

public class SoftWareModeFragment extends BaseFragment 
implements OnClickListener ,SurfaceHolder.Callback{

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
	private SurfaceView svCamera;
	@ViewInject(R.id.rl_camera)
	private RelativeLayout rlCamera;

	private final String TAG = "SoftWareModeFragment";	
	/**
	 * True only while camera is open (startCamera, or surfaceCreated after a lost surface);
	 * onPause, onDestroy and the shutter click check it before using camera.
	 */
	private boolean cameraPreview = false;

	private SurfaceHolder surfaceHolder;
	private Camera camera;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.soft_ware_mode_fragment, null);
		initView(view);
		initListener();
		initData();
		initCamera();
		return view;
	}
	
	public void onPause()
	{
		super.onPause();
		// onPause itself only stops the preview; the camera is released in onDestroy,
		// surfaceDestroyed or stopCamera.
		if(cameraPreview)
			camera.stopPreview();
	};
	public void onDestroy()
	{
		super.onDestroy();
		if(cameraPreview)
			camera.release();
	};
	
	private void initView(View v) {
		ViewUtils.inject(this,v);
	}
	
	private void initData() {
		if (SearchCarSP.isSave(getActivity())) {
			etParkName.setText(SearchCarSP.getParkname(getActivity()));
			etParkingFloor.setText(SearchCarSP.getParkfloor(getActivity()));
			etParkingNum.setText(SearchCarSP.getParknumber(getActivity()));
			// 设置按钮的隐藏
			btnSubmit.setVisibility(View.GONE);
			btnCancal.setVisibility(View.VISIBLE);

			//启动摄像头进行预览
			cameraPreview = true;
			// The flag is set just before this call because startCamera may call surfaceCreated,
			// which opens the camera again whenever the flag is false.
			startCamera();
			// 判断若为ture则弹出已保存信息
		}else {
			btnSubmit.setVisibility(View.VISIBLE);
			btnCancal.setVisibility(View.GONE);
			cameraPreview =  false;
		}
	}
	
	
	private void initListener() {
		//给imageview注册监听器
		ivHead.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnCancal.setOnClickListener(this);
	}
	
	private void initCamera() {

	}
	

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
			
			if(cameraPreview){	
				// enableShutterSound is a newer-API call, which is why the NewApi lint is
				// suppressed. takePicture gets only the JPEG callback, with null for the shutter
				// and raw callbacks.
				camera.enableShutterSound(true);
				camera.takePicture(null, null, mPicture);
			}
			break;
		case R.id.btn_searchcar_submit:
			// 当用户输入框内容都不为空时保存并设置按钮的隐藏
			if ((!"".equals(etParkName.getText().toString().trim()))
					&& (!"".equals(etParkingFloor.getText().toString().trim()))
					&& (!"".equals(etParkingNum.getText().toString().trim()))) {
				// 保存用户输入信息
				SearchCarSP.saveAll(getActivity(), etParkName.getText().toString(),
						etParkingFloor.getText().toString(), etParkingNum.getText()
								.toString());
				btnSubmit.setVisibility(View.GONE);
				btnCancal.setVisibility(View.VISIBLE);
				// Same order as in initData: the flag is set first, then startCamera runs.
				cameraPreview = true;
				startCamera();
				showToast("保存成功");
			}else { 
				// 当用户输入框内容有空时弹出提示框
				showDialog("请完善信息后再保存！");
			}
		
			break;
		case R.id.btn_searchcasr_cancal:
			SearchCarSP.clear(getActivity());
			btnSubmit.setVisibility(View.VISIBLE);
			btnCancal.setVisibility(View.GONE);
			etParkName.setText("");
			etParkingFloor.setText("");
			etParkingNum.setText("");
			// stopCamera removes the callback before releasing, so a later surfaceDestroyed does
			// not release camera again. stopCamera relies on surfaceHolder from startCamera, which
			// both ways of making the clear button visible call.
			cameraPreview = false;
			stopCamera();
			showToast("清空成功");
			break;
		default:
			break;

		}
	}
	
	private void startCamera(){
		// The callback is added before Camera.open, so a surface created later runs surfaceCreated
		// and surfaceChanged, which attach and start the preview.
		surfaceHolder = svCamera.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		camera = Camera.open();
		// A surface that already exists gets no new created or changed call, so the preview
		// starts here.
		if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
			surfaceCreated(surfaceHolder);
			surfaceChanged(surfaceHolder, 0, 0, 0);
		}
	}
	
	private void stopCamera(){
		surfaceHolder.removeCallback(this);
		camera.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A surface made again after surfaceDestroyed released the camera opens it again.
		if (!cameraPreview) {
			camera = Camera.open();
			cameraPreview = true;
		}
		//设置将图像显示到svCamera组件
		try{
		camera.setPreviewDisplay(svCamera.getHolder());
		}catch (IOException e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Takes the first size in the supported list, whatever its dimensions, and turns the
		// display 90 degrees. The parameters are applied before startPreview.
		Camera.Parameters params = camera.getParameters();
		Camera.Size size = params.getSupportedPreviewSizes().get(0);
		params.setPreviewSize(size.width, size.height);
		camera.setDisplayOrientation(90);
		
		camera.setParameters(params);
		
		//开启预览功能
		camera.startPreview();
		

	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface also releases the camera; surfaceCreated opens it again.
		camera.stopPreview();
		camera.release();
		cameraPreview = false;
		
	}
	
	//实现Camera的PictureCallback接口的onPictureTaken()方法，拍照结果不做处理
	private Camera.PictureCallback mPicture = new Camera.PictureCallback(){
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Taking a picture stops the preview; it runs on for the next one.
			camera.startPreview();
		}
	};
}
