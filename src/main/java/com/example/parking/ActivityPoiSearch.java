/*
 * Lets the user look up a place by keyword with AMap POI search and hands the first hit back to
 * the calling activity. With fewer than four characters typed, the saved search history is shown;
 * with four or more, input tips fill the suggestion list instead. Picking a tip, picking a history
 * entry or pressing the keyboard action all call doSearchQuery. That method saves the keyword and
 * starts an asynchronous search. onPoiSearched then stores the first hit's coordinates and title
 * in static Tools fields, sets result code SEAARCHOK and finishes. History is one comma-joined
 * string kept under the key "history" in the "network_url" preferences.
 */
package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solravel.PoiSearchAdapt;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.parking.adapter.SearchRecordAdapter;
import com.calnevan.Location.Tools;
import com.tools.DialogTools;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityPoiSearch extends Activity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener,
		TextView.OnEditorActionListener {
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Reset to 0 on every search, so only the first page of results is ever requested.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	/**
	 * Kept so onPoiSearched can drop a result whose query is not the latest one.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private ProgressDialog progDialog = null;// 搜索时进度条
	private String keyWord = "";// 要输入的poi搜索关键字
	/**
	 * Holds the names from the latest input tips; onItemClick indexes it by list position, so it
	 * must match the adapter set on mLvPoiSearch.
	 */
	private ArrayList<String> mListString;
	private EditText mEtInput;
	private ImageView mImgTextDelete;
	private TextView mTvBack;
	private ListView mLvPoiSearch;
	private ImageView mImgDefault;
	/**
	 * Result code passed to setResult; the caller gets the place itself from the Tools static
	 * fields, not from an Intent.
	 */
	public final int SEAARCHOK = 11;
	private ListView lvSearchHistory;
	private SearchRecordAdapter searchRecordAdapter;
	private RelativeLayout rlClearHistory;
	/**
	 * Set only by initAutoComplete; onTextChanged uses it to decide whether the clear-history row
	 * reappears when the input drops below four characters.
	 */
	private boolean isShowClearHistory = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search);
		initView();
		initListener();
		// Must run after initView, because it changes the visibility of lvSearchHistory and
		// rlClearHistory and sets an adapter on the history list.
		initAutoComplete("history");
	}

	private void initListener() {
		mImgTextDelete.setOnClickListener(this);
		mTvBack.setOnClickListener(this);
		mEtInput.addTextChangedListener(this);
		mLvPoiSearch.setOnItemClickListener(this);
		mImgDefault.setOnClickListener(this);
		mEtInput.setOnEditorActionListener(this);
		rlClearHistory.setOnClickListener(this);
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		mEtInput = (EditText) findViewById(R.id.et_searchinput);
		mImgTextDelete = (ImageView) findViewById(R.id.img_search_delete);
		mTvBack = (TextView) findViewById(R.id.tv_back);
		mLvPoiSearch = (ListView) findViewById(R.id.list_poisearch);
		mImgDefault = (ImageView) findViewById(R.id.img_poisearch_default);
		lvSearchHistory = (ListView) findViewById(R.id.lv_search_history);
		rlClearHistory = (RelativeLayout) findViewById(R.id.rl_clear_history);
	}

	/**
	 * POI信息查询
	 */
	protected void doSearchQuery() {
		// The keyword is saved before the search runs, so it is kept even when nothing is found.
		saveHistory("history", mEtInput);
		currentPage = 0;
		keyWord = mEtInput.getText().toString();
		showProgressDialog(keyWord);// 显示进度框
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		query = new PoiSearch.Query(keyWord, "", "021");
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// Returns at once; the outcome arrives later in onPoiSearched on this same listener.
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 显示进度框
	 */
	protected void showProgressDialog(String content) {
		// One dialog is reused across searches; only its message is replaced, and show() is
		// skipped if it is already visible.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	/**
	 * 返回用户输入搜索结果的回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Dismissed first so the spinner closes on every outcome, including errors.
		dissmissProgressDialog();// 隐藏对话框
		// Only 0 leads on to reading results; 27 and 32 each get their own toast, and every other
		// code gets the generic one.
		if (rCode == 0) {
			MyLog.b("result", "result:" + result);
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A result for an older query is ignored with no message shown.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys(); // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

					// Only item 0 is used: from a page of up to 20 results, the first one's
					// position and title go to Tools and the screen closes.
					if (poiItems != null && poiItems.size() > 0) {
						LatLonPoint latLonPoint = poiItems.get(0).getLatLonPoint();
						LatLng point = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

						Tools.searchLat = latLonPoint.getLatitude();
						Tools.searchlng = latLonPoint.getLongitude();
						// Appending an empty string turns a null title into the text "null"
						// instead of leaving the field null.
						Tools.searchName = poiItems.get(0).getTitle()+"";
						// setResult must come before finish() for the caller to receive SEAARCHOK.
						setResult(SEAARCHOK);
						finish();
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						 DialogTools.ShowMyLogDialog(this, "没有找到匹配点!");
					} else {
						Toast.makeText(ActivityPoiSearch.this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();

					}
				}
			} else {
				Toast.makeText(ActivityPoiSearch.this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(ActivityPoiSearch.this, "对不起，网络异常", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(ActivityPoiSearch.this, "key验证失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ActivityPoiSearch.this, "未知错误，请稍后重试!错误码为" , Toast.LENGTH_SHORT).show();
		}

	}

	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_search_delete:
			mEtInput.setText("");
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.img_poisearch_default:
			finish();
			break;
		case R.id.rl_clear_history:
			// Clearing wipes every key in the "network_url" preferences, not only the history,
			// then reloads the list with an empty array and hides both views.
			String[] histories = new String[0];
			removeSearchRecordData(histories);
			lvSearchHistory.setVisibility(View.GONE);
			rlClearHistory.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The delete icon is visible only while the field holds text.
		if (s.length() > 0) {
			mImgTextDelete.setVisibility(View.VISIBLE);
		} else {
			mImgTextDelete.setVisibility(View.INVISIBLE);
		}

		// For example, "abc" (3 chars) shows the history, while "abcd" (4 chars) hides it and asks
		// for input tips.
		if (s.length() < 4) {// 小于 4 个字符
			lvSearchHistory.setVisibility(View.VISIBLE);// 显示搜索记录
			if (isShowClearHistory) {
				rlClearHistory.setVisibility(View.VISIBLE);
			}
			mLvPoiSearch.setVisibility(View.GONE);// 隐藏搜索推荐
		} else {
			rlClearHistory.setVisibility(View.GONE);
			lvSearchHistory.setVisibility(View.GONE);// 隐藏搜索记录
			mLvPoiSearch.setVisibility(View.VISIBLE);// 显示搜索推荐

			// The length test uses the untrimmed text, so "abc " counts as four characters but
			// sends "abc" as the tip keyword.
			String newText = s.toString().trim();
			// A new tips request is made on every change at four or more characters. Each
			// successful reply replaces the list and its adapter, and a nonzero rCode leaves the
			// earlier suggestions on screen.
			Inputtips inputTips = new Inputtips(ActivityPoiSearch.this, new Inputtips.InputtipsListener() {

				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					if (rCode == 0) {// 正确返回
						// A fresh list is built for each reply, so positions in onItemClick match
						// the adapter set just below.
						mListString = new ArrayList<String>();
						for (int i = 0; i < tipList.size(); i++) {
							mListString.add(tipList.get(i).getName());
						}
						PoiSearchAdapt adapt = new PoiSearchAdapt();
						adapt.setContent(ActivityPoiSearch.this);
						adapt.setArray(mListString);
						mLvPoiSearch.setAdapter(adapt);
						adapt.notifyDataSetChanged();
					}
				}
			});
			try {
				inputTips.requestInputtips(newText, "021");// 第一个参数表示提示关键字，第二个参数为城市区号
			} catch (AMapException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen name is put into the field first because doSearchQuery reads the keyword from
		// the field.
		String searchtext = mListString.get(position);
		mEtInput.setText(searchtext);
		doSearchQuery();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action starts a search; returning false lets the system also handle the
		// action as usual.
		doSearchQuery();
		return false;
	}

	/**
	 * 查询记录并加载记录到listview
	 */
	private void loadSearchRecordData(String[] histories) {
		// The click listener captures this same histories array, so a tapped position indexes the
		// entries being shown.
		searchRecordAdapter = new SearchRecordAdapter(this, histories);
		lvSearchHistory.setAdapter(searchRecordAdapter);
		lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mEtInput.setText(histories[position]);
				doSearchQuery();
			}
		});
	}

	/**
	 * 删除搜索记录
	 */
	private void removeSearchRecordData(String[] histories) {
		SharedPreferences sp = getSharedPreferences("network_url", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		loadSearchRecordData(histories);
	}

	/**
	 * 保存搜索记录
	 */
	private void saveHistory(String field, EditText editText) {
		String text = editText.getText().toString();

		SharedPreferences sp = getSharedPreferences("network_url", Context.MODE_PRIVATE);
		// The value is read with field but written under the literal key "history"; the only
		// caller passes "history", so both refer to the same key.
		String longhistory = sp.getString(field, "");

		// New entries go to the front with a trailing comma: "a,b," plus "c" becomes "c,a,b,". A
		// keyword is skipped when the keyword plus a comma already appears anywhere in the string.
		if (!longhistory.contains(text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}

	}

	/**
	 * 初始化(搜索记录)
	 */
	private void initAutoComplete(String field) {
		SharedPreferences sp = getSharedPreferences("network_url", Context.MODE_PRIVATE);
		// split(",") drops the trailing empty piece, so "c,a,b," yields the three entries c, a and
		// b.
		String longhistory = sp.getString("history", null);
		if (longhistory == null || "".equals(longhistory)) {
			isShowClearHistory = false;
			lvSearchHistory.setVisibility(View.GONE);// 隐藏搜索记录
			rlClearHistory.setVisibility(View.GONE);
		} else {
			isShowClearHistory = true;
			lvSearchHistory.setVisibility(View.VISIBLE);// 显示搜索记录
			rlClearHistory.setVisibility(View.VISIBLE);

			String[] histories = longhistory.split(",");
			loadSearchRecordData(histories);
		}

	}

}
