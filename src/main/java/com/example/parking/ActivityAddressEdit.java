/*
 * Edits an existing ModelAddress passed in the "address" extra, or fills a new one. Tapping the
 * region text opens a bottom dialog with three WheelViews, whose lists come from
 * ProtocolParkAddressGetProvince requests. Each request records its level under its father code,
 * and handler uses that record to choose which wheel a reply fills. Province and city replies then
 * chain requests for the first item's children. The title bar's right button checks the form and
 * sends ProtocolParkAddOrUpdate, and every protocol callback goes through handler, which sets
 * result 1 and finishes after a save.
 */
package com.example.parking;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.parking.adapter.SelectAddressAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAddress;
import com.models.ModelSelectAddress;
import com.renvatec.ProtocolParkAddOrUpdate;
import com.renvatec.ProtocolParkAddressGetProvince;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 地址编辑或新增页面
 */
public class ActivityAddressEdit extends TitleBaseActivity implements
		OnWheelScrollListener,
		ProtocolParkAddOrUpdate.ProtocolParkAddOrUpdateDelegate,
		ProtocolParkAddressGetProvince.ProtocolParkAddressGetProvinceDelegate {

	private final String TAG = "ActivityAddressEdit";

	/**
	 * Message what codes for handler; they only need to differ from one another within this class.
	 */
	private final int msgAddressAddOrEditSuccess = 1;
	private final int msgAddressAddOrEditFailed = 2;
	private final int msgGetAddressAddOrEditSuccess = 3;
	private final int msgGetAddressAddOrEditFailed = 4;

	@ViewInject(R.id.et_contact_name)
	private EditText etContactName;

	@ViewInject(R.id.tv_select_address)
	private TextView tvSelectAddress;

	@ViewInject(R.id.et_address)
	private EditText etAddress;

	@ViewInject(R.id.et_phone)
	private EditText etPhone;
	private Button btnCancel;
	private Button btnConfirm;

	/**
	 * Set in initTitleBar, to the passed model or to a new empty one; addOrEditAddress writes the
	 * form into it before sending.
	 */
	private ModelAddress address;

	private WheelView wvProvince;// 省
	private WheelView wvCity;// 市
	private WheelView wvDistrict;// 区

	private Dialog selectAddressDialog;

	/**
	 * Names picked in the dialog stay null until its confirm button succeeds, and addOrEditAddress
	 * replaces the stored region only when all three are set.
	 */
	private String proviceName;
	private String cityName;
	private String districtName;
	private String areaCode;// 地区code

	/**
	 * Lists backing the three wheels; the confirm button reads the item at each wheel's current
	 * index.
	 */
	private List<ModelSelectAddress> provinceList;
	private List<ModelSelectAddress> cityList;
	private List<ModelSelectAddress> districtList;

	/**
	 * Level of the request about to be sent; getSelectAddress stores it in levels, and handler
	 * overwrites it from levels when a reply arrives.
	 */
	private String type;
	/** The level asked for under each father code, so that a reply fills its own wheel. */
	private HashMap<String, String> levels = new HashMap<String, String>();

	@Override
	public int setContentContainer() {
		return R.layout.activity_address_edit;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		Bundle bundle = getIntent().getExtras();
		// With no extras, or no "address" entry, the page adds a new address instead of editing
		// one.
		if (bundle != null && bundle.getSerializable("address") != null) {
			address = (ModelAddress) bundle.getSerializable("address");
			setTitleText("修改地址");
		} else {
			address = new ModelAddress();
			setTitleText("新增地址");
		}
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		setRightButton(R.drawable.img_requestchange_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addOrEditAddress();
			}
		});
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// The region is shown only when all three parts are known, joined with no separator, while
		// the dialog's confirm joins them with spaces.
		if (address != null) {
			if (address.getProvince() != null && address.getCity() != null
					&& address.getArea() != null) {
				tvSelectAddress.setText(address.getProvince()
						+ address.getCity() + address.getArea());
			}
			etAddress.setText(address.getAddress());
			etContactName.setText(address.getContact_name());
			etPhone.setText(address.getPhone());
		}
	}

	@OnClick(R.id.tv_select_address)
	private void selectAddressOnClick(View v) {
		// Each tap builds a new dialog and new wheels and restarts from the province request, so
		// earlier wheel positions are not kept.
		selectAddressDialog = new Dialog(this, R.style.Theme_gender_dialog);
		LinearLayout selectAddressView = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.layout_select_address, null);
		selectAddressView.setMinimumWidth(10000);

		// 初始化 省市区SelectView
		wvProvince = (WheelView) selectAddressView
				.findViewById(R.id.id_province);
		wvCity = (WheelView) selectAddressView.findViewById(R.id.id_city);
		wvDistrict = (WheelView) selectAddressView.findViewById(R.id.id_area);

		wvProvince.setVisibleItems(5);
		wvCity.setVisibleItems(5);
		wvDistrict.setVisibleItems(5);

		// 滚动监听
		wvProvince.addScrollingListener(this);
		// Only the province and city wheels listen, because only their choice decides the next
		// level's list.
		wvCity.addScrollingListener(this);

		// 设置省城市
		type = "1";
		// Starts the chain: this request is tagged "1", and handler then asks for the cities and
		// districts of the first items as replies arrive.
		getSelectAddress("");
		btnCancel = (Button) selectAddressView.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) selectAddressView.findViewById(R.id.btn_confirm);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAddressDialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming before all three lists hold items would index an empty or null list,
				// so it shows a toast and keeps the dialog open.
				if (provinceList == null || provinceList.size() == 0
						|| cityList == null || cityList.size() == 0
						|| districtList == null || districtList.size() == 0) {
					showToast("请选择地址!");
				} else {
					proviceName = provinceList.get(wvProvince.getCurrentItem())
							.getName();
					cityName = cityList.get(wvCity.getCurrentItem()).getName();
					districtName = districtList.get(wvDistrict.getCurrentItem())
							.getName();
					tvSelectAddress.setText(proviceName + " " + cityName + " "
							+ districtName);
					selectAddressDialog.dismiss();
				}
			}
		});

		// 处理对话框弹窗位置
		WindowManager.LayoutParams params = selectAddressDialog.getWindow()
				.getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		selectAddressDialog.onWindowAttributesChanged(params);
		selectAddressDialog.setCanceledOnTouchOutside(true);

		selectAddressDialog.setContentView(selectAddressView);

		selectAddressDialog.show();
	}

	/**
	 * Checks run in order, and the first failing one shows its toast and returns. The only phone
	 * rule after non-empty is a length of exactly 11 characters, so a 10-character entry gets the
	 * second phone toast.
	 */
	public void addOrEditAddress() {
		if (tvSelectAddress.getText() == null
				|| "".equals(tvSelectAddress.getText().toString())) {
			showToast("请先选择地址");
			return;
		} else if (etAddress.getText() == null
				|| "".equals(etAddress.getText().toString())) {
			showToast("请输入详细地址");
			return;
		} else if (etContactName.getText() == null
				|| "".equals(etContactName.getText().toString())) {
			showToast("请输入联系人姓名");
			return;
		} else if (etPhone.getText() == null
				|| "".equals(etPhone.getText().toString())) {
			showToast("请输入11位手机号码");
			return;
		} else if (etPhone.getText().length() != 11) {
			showToast("请输入正确的手机号码");
			return;
		} else {
			// When editing without reopening the dialog, the three names are still null, so the
			// stored province, city and area stay unchanged.
			if (proviceName != null && cityName != null && districtName != null) {
				address.setProvince(proviceName);
				address.setCity(cityName);
				address.setArea(districtName);
			}
			address.setAddress(etAddress.getText().toString());
			address.setContact_name(etContactName.getText().toString());
			address.setPhone(etPhone.getText().toString());
			ProtocolParkAddOrUpdate protocol = new ProtocolParkAddOrUpdate()
					.setDelegage(this);
			protocol.setAddress(address);
			new Network().send(protocol, 1, true, false);
		}
	}

	/**
	 * The level is recorded under the father before sending so that the reply can be matched
	 * later. A second request for the same father overwrites the entry with the latest level.
	 */
	private void getSelectAddress(String father) {
		ProtocolParkAddressGetProvince protocol = new ProtocolParkAddressGetProvince();
		protocol.setDelete(this);
		protocol.setType(type);
		protocol.setFather(father);
		levels.put(father, type);
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// A province change asks for its cities, and that reply then chains the districts of the
		// first city. A city change asks only for its districts.
		if (wheel == wvProvince) {
			type = "2";
			getSelectAddress((provinceList.get(wvProvince.getCurrentItem())
					.getCode()));

		} else if (wheel == wvCity) {
			type = "3";
			getSelectAddress(cityList.get(wvCity.getCurrentItem()).getCode());
		}
	}

	/**
	 * Each delegate callback only wraps its argument in a Message, so the lists and views are
	 * changed in handleMessage on the thread that created handler.
	 */
	@Override
	public void addressAddOrUpdateSuccess(int status) {
		Message msg = new Message();
		msg.what = msgAddressAddOrEditSuccess;
		msg.obj = status;
		handler.sendMessage(msg);
	}

	@Override
	public void addressAddOrUpdateFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msgAddressAddOrEditFailed;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	@Override
	public void getAddressSuccess(List<ModelSelectAddress> selectAddressList) {
		Message msg = new Message();
		msg.what = msgGetAddressAddOrEditSuccess;
		msg.obj = selectAddressList;
		handler.sendMessage(msg);
	}

	@Override
	public void getAddressFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msgGetAddressAddOrEditFailed;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	/**
	 * Handles save results, error toasts and the wheel lists, and chains the next level's request
	 * when a province or city list arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgAddressAddOrEditSuccess:
				showToast("地址添加成功");
				setResult(1);
				finish();
				break;
			case msgAddressAddOrEditFailed:
				showToast(msg.obj.toString());
				break;
			case msgGetAddressAddOrEditSuccess:
				// type names the level the response belongs to: "1" province, "2" city,
				// "3" district. It is set before each getSelectAddress call, and a reply with items
				// takes the level that was asked for their father. A non-empty province list chains
				// a city request for the first province, and a non-empty city list chains a
				// district request for the first city, so every wheel starts filled.
				List<ModelSelectAddress> reply = (List<ModelSelectAddress>) msg.obj;
				// The first item's father code looks up the level that was asked for. For example,
				// cities requested for a province code were stored as "2", so they fill the city
				// wheel even if the user has scrolled on since. An empty or null reply keeps the
				// current type. A father missing from levels gives null, which matches no branch.
				if (reply != null && reply.size() > 0) {
					type = levels.get(reply.get(0).getFather());
				}
				if ("1".equals(type)) {
					List<ModelSelectAddress> provinceListList = (List<ModelSelectAddress>) msg.obj;
					if (provinceListList == null
							|| provinceListList.size() <= 0) {
						provinceList = new ArrayList<ModelSelectAddress>();
					} else {
						provinceList = provinceListList;
						SelectAddressAdapter provinceAdapter = new SelectAddressAdapter(
								ActivityAddressEdit.this, provinceList);
						wvProvince.setViewAdapter(provinceAdapter);
						type = "2";
						getSelectAddress((provinceList.get(0).getCode()));
						// This break leaves the whole switch, so the adapter set below only runs
						// for an empty list, which gives the wheel an empty adapter.
						break;
					}
					SelectAddressAdapter provinceAdapter = new SelectAddressAdapter(
							ActivityAddressEdit.this, provinceList);
					wvProvince.setViewAdapter(provinceAdapter);
				} else if ("2".equals(type)) {
					List<ModelSelectAddress> cityListList = (List<ModelSelectAddress>) msg.obj;
					if (cityListList == null || cityListList.size() <= 0) {
						cityList = new ArrayList<ModelSelectAddress>();
					} else {
						cityList = cityListList;
						SelectAddressAdapter cityAdapter = new SelectAddressAdapter(
								ActivityAddressEdit.this, cityList);
						wvCity.setViewAdapter(cityAdapter);
						// Resetting to index 0 keeps the city index inside the new list, which may
						// be shorter than the previous one.
						wvCity.setCurrentItem(0);
						type = "3";
						getSelectAddress((cityList.get(0).getCode()));
						break;
					}
					SelectAddressAdapter cityAdapter = new SelectAddressAdapter(
							ActivityAddressEdit.this, cityList);
					wvCity.setViewAdapter(cityAdapter);
				} else if ("3".equals(type)) {
					districtList = (List<ModelSelectAddress>) msg.obj;
					if (districtList == null || districtList.size() <= 0) {
						districtList = new ArrayList<ModelSelectAddress>();
					}
					SelectAddressAdapter districtAdapter = new SelectAddressAdapter(
							ActivityAddressEdit.this, districtList);
					wvDistrict.setViewAdapter(districtAdapter);
					// The index is reset for the same reason as the city wheel, because confirm
					// reads districtList at this index.
					wvDistrict.setCurrentItem(0);
				}
				break;
			case msgGetAddressAddOrEditFailed:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
}
