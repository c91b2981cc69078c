/*
 * A paged list of report records with a multi-select delete. searchReportList asks for 8 records
 * per page, using the page counter i. The delegate callbacks post messages to _handler, which
 * appends each page to arrays, rebinds the adapter and clears the selections. chWhatMap maps each
 * row index to its checked flag and is handed to the adapter after every change. AllSelect
 * switches selection mode on or off and slides the bottom bar. The delete flow removes the checked
 * rows locally and sends their ids, joined by commas, through ProtocolGetParkReportDelete.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.solravel.AdaptReportList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.models.ModelReportList;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renvatec.ProtocolGetParkReportDelete;
import com.renvatec.ProtocolGetParkReportList;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReportList extends Activity implements
		ProtocolGetParkReportList.ProtocolGetParkReportListDelegate, View.OnClickListener,
		AdapterView.OnItemClickListener, ProtocolGetParkReportDelete.ProtocolGetParkReportDeleteDelegate {
	
	/**
	 * The next page to request. searchReportList uses i*8 as the start offset and then increments
	 * i; a pull-down reset sets it back to 0.
	 */
	int i ;
	ArrayList<ModelReportList> arrays = new ArrayList<ModelReportList>();
	/**
	 * Whether selection mode is on. AllSelect toggles it, and onItemClick only changes flags while
	 * it is true.
	 */
	boolean isallselect;
	static final int GETREPORTLIST_SUCCESS = 0;
	static final int GETREPORTLIST_FAILED = 1;
	static final int GETREPORTLISTDELETE_SUCCESS = 3;
	static final int GETREPORTLISTDELETE_FAILED = 4;
	/**
	 * The key is a row index into arrays and the value says whether that row is checked.
	 */
	HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();
	private Button mBtnDelete;
	private Button mBtnOK;
	private ImageView mBtnAllSelect;
	private View mAllSelectView;
	private PullToRefreshListView mListview;
	private AdaptReportList mAdapt;
	
	Handler _handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETREPORTLIST_SUCCESS:
				ArrayList<ModelReportList> array = (ArrayList<ModelReportList>) msg.obj;
				// Pages accumulate by appending; only a pull-down clears arrays before asking for
				// page 0 again.
				arrays.addAll(array);
				mAdapt.setArray(arrays);
				mAdapt.setActivity(ActivityReportList.this);
				mListview.setAdapter(mAdapt);
				// Every loaded row goes back to unchecked, so a newly arrived page also clears
				// earlier selections.
				setHashMapFalse();
				break;
			case GETREPORTLIST_FAILED:
				String error = (String)msg.obj;
				DialogTools.ShowMyLogDialog(ActivityReportList.this, error);
				break;
			case GETREPORTLISTDELETE_SUCCESS:
				DialogTools.ShowMyLogDialog(ActivityReportList.this, msg.obj+"");
				break;
			case GETREPORTLISTDELETE_FAILED:
				DialogTools.ShowMyLogDialog(ActivityReportList.this, msg.obj+"");
				break;
			}
		}
	};
	public void setHashMapFalse() {
		// Only keys 0 to arrays.size()-1 are written; keys beyond that keep their old values.
		for (int i = 0; i < arrays.size(); i++) {
			chWhatMap.put(i, false);
			MyLog.b("chWhatMap.get(i)", ""
					+ String.valueOf(chWhatMap.get(i)));
		}
	}

	public void cleanHashMap() {
		// This loops over the map's size rather than the list's. After 3 of 10 rows are deleted,
		// keys 0 to 9 all become false.
		for (int i = 0; i < chWhatMap.size(); i++) {
			chWhatMap.put(i, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is sent before the adapter and views exist. Its result is handled through
		// the message queue after onCreate returns, so mAdapt and mListview are set by then.
		searchReportList();
		mAdapt = new AdaptReportList();
		setContentView(R.layout.activity_report_list);
		initView();
		initLitener();
	}


	private void initLitener() {
		mBtnAllSelect.setOnClickListener(this);
		mAllSelectView.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mListview.setOnItemClickListener(this);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The reload waits 2 seconds before starting.
				_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Resetting the page and clearing the list makes the next request fetch
						// page 0 from scratch.
						i = 0;
						arrays.clear();
						searchReportList();
						// The response has not arrived yet at this point; the new rows are bound
						// later, when the handler receives GETREPORTLIST_SUCCESS.
						mAdapt.notifyDataSetChanged();
						mListview.onRefreshComplete();
					}
				}, 2000);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Fetches the next page using the current value of i.
						searchReportList();
						mAdapt.notifyDataSetChanged();

						mListview.onRefreshComplete();

					}
				}, 2000);
			}
		});
	}

	void searchReportList() {
		ProtocolGetParkReportList _protocol = new ProtocolGetParkReportList();
		_protocol.setDelegate(this);
		// With i = 2, the request starts at 16 and asks for 8 records.
		_protocol.setPageStart(i*8);
		_protocol.setPageSize(8);

		Network _n = new Network();
		_n.send(_protocol, 1, true, false);
		// i increments when the request is sent, not when a response arrives.
		i ++;
	}
	private void initView() {
		mAllSelectView = findViewById(R.id.layout_reprotlist_btn);
		mBtnAllSelect = (ImageView) findViewById(R.id.img_reportlist_allselect);
		mBtnOK = (Button) findViewById(R.id.btn_reprotlist_ok);
		mBtnDelete = (Button) findViewById(R.id.btn_reprotlist_delete);
		mListview = (PullToRefreshListView) findViewById(R.id.listview_reportlist);
		// BOTH enables pull-down (reload) and pull-up (next page).
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
	}
	

	public void back(View v) {
		this.finish();
	}

	@Override
	public void getParkReprotListSuccess(ArrayList<ModelReportList> array) {
		Message _msg = new Message();
		_msg.what = GETREPORTLIST_SUCCESS;
		_msg.obj = array;
		_handler.sendMessage(_msg);
	}

	@Override
	public void getParkReprotListFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GETREPORTLIST_FAILED;
		_msg.obj = errorMessage;
		_handler.sendMessage(_msg);
	}
	
	
	/**
	 * It runs after isallselect has been toggled. Leaving selection mode slides the bar down by
	 * its own height; entering it shows the bar and slides it from that height back to 0.
	 */
	void DownAndUpAnimation() {
		if (!isallselect) {
			int height = mAllSelectView.getHeight();
			ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mAllSelectView,
					"translationY", 0, height).setDuration(500);
			ofFloat.start();
		} else {
			mAllSelectView.setVisibility(View.VISIBLE);
			int height = mAllSelectView.getHeight();
			ObjectAnimator.ofFloat(mAllSelectView, "translationY",
					height, 0).setDuration(500).start();
		}

	}
	
	public void AllSelect() {
		isallselect = !isallselect;
		DownAndUpAnimation();
		mAdapt.setIsAllSelect(isallselect);
		// Leaving selection mode clears every checked flag before the adapter is refreshed.
		if (!isallselect) {
			for (int i = 0; i < chWhatMap.size(); i++) {
				Boolean b = chWhatMap.get(i);
				Boolean choose = false;
				chWhatMap.put(i, choose);
			}
			mAdapt.setchWhatMap(chWhatMap);
		} else {
			mAdapt.setchWhatMap(chWhatMap);
		}
		mAdapt.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_reportlist_allselect:
			AllSelect();
			break;
		case R.id.layout_reprotlist_btn:
			this.finish();
			break;
		case R.id.btn_reprotlist_ok:
			// The OK button marks every loaded row as checked.
			for (int i = 0; i < arrays.size(); i++) {
				Boolean b = chWhatMap.get(i);
				Boolean choose = true;
				chWhatMap.put(i, choose);
			}
			mAdapt.setchWhatMap(chWhatMap);
			mAdapt.notifyDataSetChanged();
			break;
		case R.id.btn_reprotlist_delete:
			if (arrays.size() == 0) {
				DialogTools.ShowMyLogDialog(this, "亲，没有纠错记录可删了");
			}else {
				DialogTools.ShowMyDialog(this, "是否确认删除选中的行！");
				// DialogTools.btn_OK is read after ShowMyDialog runs, so the listener attaches to
				// the dialog that was just shown.
				DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogTools.Mydialog.dismiss();
						if (arrays.size() != 0) {
							ModelReportList modelReportList = null;
							StringBuffer sb = new StringBuffer();
							// Collects the keys of chWhatMap whose flag is true; an empty result
							// stops the delete with a prompt.
							ArrayList<Integer> TrueIndexArray = HashMapTools.getBooleanTrueIndex(chWhatMap);
							MyLog.b("选中个数", "TrueIndexArray"+TrueIndexArray.size());
							if (TrueIndexArray.size() == 0) {
								DialogTools.Mydialog.dismiss();
								DialogTools.ShowMyLogDialog(ActivityReportList.this, "请确认选中后再删除！");
								return;
							}
							// Walk backwards so removing by index keeps the remaining indices valid
							for (int i = TrueIndexArray.size() - 1; i >= 0; i--) {
								modelReportList = arrays.get(TrueIndexArray.get(i));  
								MyLog.b("modelReportList", "modelReportList:"+modelReportList.toString());
								// Each id is followed by a comma, and the trailing comma is
								// stripped later.
								sb.append(modelReportList.getReport_id() + ",");
								MyLog.b("TrueIndexArray.size()"+TrueIndexArray.size(), "sb"+ sb.toString());
								// intValue() selects remove(int index); passing the Integer itself
								// would call remove(Object) and match nothing.
								arrays.remove(TrueIndexArray.get(i).intValue());
							}
							cleanHashMap();
							// Drops the trailing comma, so "12,15," becomes "12,15".
							String deleteId = sb.toString().trim().subSequence(0, sb.length() - 1)+"";
							mAdapt.setchWhatMap(chWhatMap);
							mAdapt.notifyDataSetChanged();
							searchReprotListDelete(deleteId);
							// AllSelect toggles the mode, so after a delete it ends selection mode
							// and clears the flags if the mode was on.
							AllSelect();
						}else {
							DialogTools.ShowMyLogDialog(ActivityReportList.this, "亲，没有纠错记录可删了！");
							AllSelect();
						}
						DialogTools.Mydialog.dismiss();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	  /**
	   * Sends a request to delete the reports with the given comma-separated ids.
	   */
	   public void searchReprotListDelete(String ids) {
	    ProtocolGetParkReportDelete _protocol = new ProtocolGetParkReportDelete();
	    // This activity is the delegate, so the delete result comes back to getReprotDeleteSuccess
	    // or getReprotDeleteFailed.
	    _protocol.setDelete(this);
	    _protocol.setItems(ids);
	    Network _n = new Network();
	    _n.send(_protocol, 1, true, false);
	   }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isallselect) {
			// The pull-to-refresh header occupies list position 0, so position 3 maps to row index
			// and key 2.
			Boolean choose = chWhatMap.get(position - 1);
			MyLog.b("choose", "choose" + choose);
			choose = !choose;
			chWhatMap.put(position - 1, choose);
			mAdapt.setchWhatMap(chWhatMap);
			mAdapt.notifyDataSetChanged();
		}
	}

	@Override
	public void getReprotDeleteSuccess(String successMessage) {
	}

	@Override
	public void getReprotDeleteFailed(String errorMessage) {
	}
	
}
