/*
 * Lists the offline map provinces and cities already downloaded through AMap's OfflineMapManager
 * and lets the user switch into a selection mode to delete some of them. initData fills objectList
 * with provinces first and then cities, and hands it to the adapter. chWhatMap holds checked flags
 * keyed by integer index and is shared with the adapter through setchWhatMap. updateSelectState
 * flips isallselect, swapping the delete bar for the select bar and changing the title's right
 * button; list taps toggle flags only while that mode is on. deleteOnClick removes the checked
 * entries from the manager and the list, rebuilds the adapter, then flips the mode back.
 */
package com.example.parking.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.example.parking.R;
import com.example.parking.adapter.DownloadOfflineMapAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.basic.fragment.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tools.HashMapTools;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadOfflineMapFragment extends BaseFragment implements View.OnClickListener, OfflineMapManager.OfflineMapDownloadListener {

    @ViewInject(R.id.ll_select)
    private LinearLayout llSelect;
    @ViewInject(R.id.rl_delete)
    private RelativeLayout rlDelete;
    @ViewInject(R.id.lv_down_offline_map)
    private ListView lvDownOfflineMap;
    private DownloadOfflineMapAdapter downloadOfflineMapAdapter;

    private OfflineMapManager offlineMapManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes of the XML root are not applied
        // against the container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.download_offline_map_fragment, null);
        // Fills the @ViewInject fields and binds the @OnClick methods; this must run before
        // initData, which uses rlDelete and lvDownOfflineMap.
        ViewUtils.inject(this, v);
        initData();
        return v;
    }

    private void initData() {

        rlDelete.setOnClickListener(this);

        // Passing this registers the fragment as the download listener, so onDownload receives the
        // manager's callbacks.
        offlineMapManager = new OfflineMapManager(getActivity(), this);
        // Positions in this list are the indices that chWhatMap and deleteOnClick work with, so
        // the order provinces-then-cities must match what the adapter shows.
        objectList = new ArrayList<Object>();
        //初始化 已经下载好的 省列表
        if (offlineMapManager.getDownloadOfflineMapProvinceList() != null) {
            ArrayList<OfflineMapProvince> offlineMapProvinces = offlineMapManager.getDownloadOfflineMapProvinceList();
            for (int i = 0; i < offlineMapProvinces.size(); i++) {
                OfflineMapProvince offlineMapProvince = offlineMapProvinces.get(i);
                objectList.add(offlineMapProvince);
                chWhatMap.put(chWhatMap.size() + 1, false);
            }
        }
        //初始化 已经下载好的 城市列表
        if (offlineMapManager.getDownloadOfflineMapCityList() != null) {
            List<OfflineMapCity> offlineMapDistrictList = offlineMapManager.getDownloadOfflineMapCityList();
            for (int i = 0; i < offlineMapDistrictList.size(); i++) {
                OfflineMapCity offlineMapProvince = offlineMapDistrictList.get(i);
                objectList.add(offlineMapProvince);
            }
        }

        downloadOfflineMapAdapter = new DownloadOfflineMapAdapter(getActivity(),false);
        downloadOfflineMapAdapter.addAll(objectList);
        lvDownOfflineMap.setAdapter(downloadOfflineMapAdapter);
        lvDownOfflineMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside selection mode a tap does nothing.
                if (isallselect) {
                    // A missing key counts as unchecked, so the first tap at a position sets it to
                    // true and a second tap sets it back to false.
                    Boolean ischeck = chWhatMap.get(position);
                    if (ischeck == null) {
                        ischeck = false;
                    }
                    chWhatMap.put(position, !ischeck);
                    downloadOfflineMapAdapter.setchWhatMap(chWhatMap);
                    downloadOfflineMapAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    void DownAndUpAnimation() {
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete://编辑

                // The edit button enters selection mode; the title's ok button or a delete leaves
                // it again.
                updateSelectState();
                break;
            default:
                break;
        }
    }

    /**
     * 全选 事件
     */

    @OnClick(R.id.ll_allselect)
    public void allSelectOnClick(View view) {

        // Marks indices 0 through size-1 as checked; it only sets flags and never clears them, so
        // tapping again keeps everything checked.
        for (int i = 0; i < objectList.size(); i++) {
            Boolean ischeck = chWhatMap.get(i);
            chWhatMap.put(i, true);
        }
        downloadOfflineMapAdapter.setchWhatMap(chWhatMap);
        downloadOfflineMapAdapter.notifyDataSetChanged();

    }

    /**
     * Means that selection mode is on, not that every item is selected.
     */
    boolean isallselect = false;
    HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();
    private List<Object> objectList;

    /**
     * 删除 事件
     */

    @OnClick(R.id.ll_delete)
    public void deleteOnClick(View view) {


        ArrayList<Integer> TrueIndexArray = HashMapTools.getBooleanTrueIndex(chWhatMap);
        MyLog.b("选中个数", "TrueIndexArray" + TrueIndexArray.size());
        // walk backwards so removing by index does not shift the indices still to be handled
        for (int i = TrueIndexArray.size() - 1; i >= 0; i--) {
            Object object = objectList.get(TrueIndexArray.get(i));
            if (object instanceof OfflineMapProvince) {
                OfflineMapProvince offlineMapProvince = (OfflineMapProvince) object;
                // Provinces are removed from the manager by province name, and cities by getCity.
                offlineMapManager.remove(offlineMapProvince.getProvinceName());
                // The int cast selects List.remove(int), which removes by index; with an Integer
                // argument, remove(Object) would look for an equal element instead.
                objectList.remove((int) TrueIndexArray.get(i));
            } else if (object instanceof OfflineMapCity) {
                OfflineMapCity offlineMapCity = (OfflineMapCity) object;
                offlineMapManager.remove(offlineMapCity.getCity());
                objectList.remove((int) TrueIndexArray.get(i));
            }
        }
        // The flags are dropped because the indices after each removed entry have shifted.
        chWhatMap.clear();
        downloadOfflineMapAdapter.clearList();
        downloadOfflineMapAdapter.addAll(objectList);
        // Check mode is switched off here, and updateSelectState below flips isallselect from true
        // to false, since deletion is reached from selection mode.
        downloadOfflineMapAdapter.setIsCheckMode(false);
        downloadOfflineMapAdapter.setchWhatMap(chWhatMap);
        downloadOfflineMapAdapter.notifyDataSetChanged();

        updateSelectState();

    }


    /**
     * Each call flips the mode. Turning it on shows the ok icon in the title, and tapping that
     * icon calls this method again to turn it off. Turning it off hides the icon, hides llSelect
     * and shows rlDelete again.
     */
    public void updateSelectState() {
        isallselect = !isallselect;

        if (isallselect) {

            ((TitleBaseActivity)getActivity()).setRightButton(R.drawable.ico_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {//右边按钮
                    updateSelectState();
                }
            });
            ((TitleBaseActivity)getActivity()).setRightButtonFirstVisible(true);

            llSelect.setVisibility(View.VISIBLE);
            rlDelete.setVisibility(View.GONE);
            downloadOfflineMapAdapter.setchWhatMap(chWhatMap);

        } else {
            ((TitleBaseActivity)getActivity()).setRightButtonFirstVisible(false);
            llSelect.setVisibility(View.GONE);
            rlDelete.setVisibility(View.VISIBLE);
            downloadOfflineMapAdapter.setchWhatMap(chWhatMap);
        }
        downloadOfflineMapAdapter.setIsCheckMode(isallselect);
        downloadOfflineMapAdapter.notifyDataSetChanged();
    }

}
