/*
 * Shows past parking orders in a paged list and opens a detail screen for the order the user taps.
 * onCreateView requests page page_start with page_count orders through
 * ProtocolBillGetHistoryOrder. Each footer pull increments page_start and requests the next page.
 * The delegate callbacks post messages to mHandler, which appends the received orders to the
 * adapter and ends the footer refresh whether the request succeeded or failed.
 */
package com.example.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.parking.Activity_history_order_detail;
import com.example.parking.R;
import com.example.parking.adapter.HistoryOrderAdapter;
import com.example.parking.basic.fragment.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelHistoryOrder;
import com.renvatec.ProtocolBillGetHistoryOrder;
import com.pulltorefreshview.PullToRefreshView;
import com.tools.Network;

import java.util.ArrayList;

public class HistoryOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, ProtocolBillGetHistoryOrder.ProtocolBillGetHistoryOrderDelegate, PullToRefreshView.OnFooterRefreshListener {

    private HistoryOrderAdapter adapter;
    private ArrayList<ModelHistoryOrder> historyOrderList;
    @ViewInject(R.id.lv_history_order)
    private ListView lvHistoryOrder;
    @ViewInject(R.id.pull_to_refresh_view)
    private PullToRefreshView pull_refrshView;

    private final String TAG = "HistoryOrderFragment";

    private final int msg_getHistoryOrderBill_success = 0;
    private final int msg_getHistoryOrderBill_fail = 1;


//分页
int page_start = 1;
final int page_count = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_order_fragment, null);
        ViewUtils.inject(this, view);
        // The views and adapter are set up before the first request, so the adapter exists when
        // results arrive.
        intiView();
        getHistoryOrderBillByNet();
        return view;
    }

    private void intiView() {
        pull_refrshView.setOnFooterRefreshListener(this);
        adapter = new HistoryOrderAdapter(getActivity());
        lvHistoryOrder.setAdapter(adapter);
        lvHistoryOrder.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModelHistoryOrder model = adapter.getList().get(position);
        Intent intent = new Intent(getActivity(), Activity_history_order_detail.class);
        Bundle mBundle = new Bundle();
        // The order is passed as a Serializable under this key, and the detail activity must read
        // it back with the same key.
        mBundle.putSerializable("ser_key_ModelHistoryOrder", model);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page number is advanced before the request is sent, so the request asks for the
        // following page.
        page_start++;
        getHistoryOrderBillByNet();
    }


    private void getHistoryOrderBillByNet() {
        ProtocolBillGetHistoryOrder _protocol = new ProtocolBillGetHistoryOrder().setDelegage(this);
        _protocol.setData(page_start, page_count);
        new Network().send(_protocol, 1, true, false);
    }

    @Override
    public void getHistoryOrderBillSuccess(ArrayList<ModelHistoryOrder> array_data) {
        // Results are forwarded through mHandler, so adapter changes run on the handler's thread
        // rather than on the thread that invoked the delegate.
        Message msg = new Message();
        msg.what = msg_getHistoryOrderBill_success;
        msg.obj = array_data;
        mHandler.sendMessage(msg);
    }

    @Override
    public void getHistoryOrderBillFailed(String errorMessage) {
        // No error text is passed on; failure only stops the footer refresh.
        mHandler.sendEmptyMessage(msg_getHistoryOrderBill_fail);
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_getHistoryOrderBill_success:
                    historyOrderList = (ArrayList<ModelHistoryOrder>) msg.obj;
                    // addAll appends, so each page adds to the orders already shown.
                    adapter.addAll(historyOrderList);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            // This runs for every message type, so the footer spinner stops even when a request
            // fails.
            pull_refrshView.onFooterRefreshComplete();
        }
    };


}
