/*
 * Shows nearby parking spots in a pull-to-refresh list, ordered by straight-line distance from a
 * location passed in at creation. loadPage asks ParkingLogic for spots around that location. The
 * answer arrives as a GetNearbyParkingMsg on the main thread, where it is sorted and copied into
 * mDatas, the list handed to the adapter. mDatas is also written to the saved state and put back
 * in onCreateView, so the list survives recreation. getAdapter has to run before loadPage, since
 * loadPage uses the adapter it builds.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.eventbusmsg.GetNearbyParkingMsg;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.adapter.NearbyParkingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近停车章Fragment
 */
@Deprecated
public class NearbyParkingFragment extends RecyclerViewPTRFragemnt {
    private  final static  String KEY_LOCATION  = "location";

    /**
     * Stores the location as a Parcelable argument that onCreateView reads back; a null location
     * leaves the field null, and loadPage then shows an error toast instead of sending a query.
     */
    public static NearbyParkingFragment newInstance(BDLocation location) {
        NearbyParkingFragment fragment = new NearbyParkingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOCATION, location);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives every instance a non-null arguments bundle, so getArguments() in onCreateView is never
     * null even when newInstance is not used.
     */
    public NearbyParkingFragment() {
        setArguments(new Bundle());
    }

    /**
     * Filled from saved state in onCreateView and replaced as a whole in OnGetNearbyParkingMsg; it
     * is also the list passed to the adapter constructor.
     */
    final ArrayList<ParkingInfo> mDatas = new ArrayList<>();
    private NearbyParkingAdapter nearbyParkingAdapter;
    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";

    BDLocation location = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        location = getArguments().getParcelable(KEY_LOCATION);
        ArrayList<ParkingInfo> savedDatas;
        // Restores the list saved by onSaveInstanceState under KEY_ORDER_LIST; on a first start
        // there is no bundle and mDatas stays empty.
        if (savedInstanceState != null) {
            savedDatas = savedInstanceState.getParcelableArrayList(KEY_ORDER_LIST);
        } else {
            savedDatas = null;
        }
        if (savedDatas != null) {
            mDatas.addAll(savedDatas);
        }

        return v;
    }



    @Override
    public int getSize() {
        return mDatas.size();
    }


    /**
     * Falls back to latitude 0, longitude 0 when no location was given, so the distance sort still
     * runs but measures from that point.
     */
    private LatLng getLatlng(){
        if(location!=null){
            return new LatLng(location.getLatitude(),location.getLongitude());
        }else {
            return new LatLng(0,0);
        }
    }
    private RecyclerAdapterWithHF parkingAdapterWithHF;
    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // Builds the adapter and its header/footer wrapper once; later calls return the same
        // wrapper, which OnGetNearbyParkingMsg notifies after replacing the data.
        if (nearbyParkingAdapter == null) {
            nearbyParkingAdapter = new NearbyParkingAdapter(mDatas,getLatlng());
            parkingAdapterWithHF = new RecyclerAdapterWithHF(nearbyParkingAdapter) {
                @Override
                protected void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                    super.onItemClick(holder, pos);
                }
            };
        }
        return parkingAdapterWithHF;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }

    @Override
    public void loadPage(int page) {
        if(location!=null){
            // Sets the adapter's reference point before the request, so the adapter and the sort
            // applied to the response both measure from getLatlng().
            nearbyParkingAdapter.setLatLng(getLatlng());
            ParkingLogic.getNearbyParking(location.getLatitude(),location.getLongitude());
        }else {
            showToast("获取位置信息失败");
        }
    }




    /**
     * The whole list is replaced by each response; the page number is not used. A failed response
     * leaves parkings empty and clears the list. An empty success also marks no more data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetNearbyParkingMsg(GetNearbyParkingMsg msg) {
        // Stops the refresh indicator first, whether the response succeeded or not.
        refreshComplete();
        ArrayList<ParkingInfo> parkings = new ArrayList<>();
        if (msg.isSuccess) {
            List<ParkingInfo> mData = msg.mData;
            if (mData != null && mData.size() > 0) {
                parkings.addAll(mData);
            } else {
                setNoMoreData();
            }
            setLoadMoreEnable(true);
        } else {
            showToast(msg.msg);
        }
        loadMoreComplete(true);
        mDatas.clear();
        final LatLng currentLatlng=getLatlng();
        // Sorts nearest first. With spots 300 m and 120 m away, compare returns 1 for the 300 m
        // spot against the 120 m one, so the 120 m spot comes first. Equal distances give 0 and
        // keep their order, because Collections.sort is stable.
        Collections.sort(parkings, new Comparator<ParkingInfo>() {
            @Override
            public int compare(ParkingInfo lhs, ParkingInfo rhs) {
                if(getDistance(lhs)> getDistance(rhs)){
                    return 1;
                }else if(getDistance(lhs)==getDistance(rhs)){
                    return 0;
                }else {
                    return -1;
                }
            }

            private double getDistance(ParkingInfo parkingInfo){
              return   DistanceUtil.getDistance(currentLatlng,parkingInfo.getMapLatLng());
            }
        });
        // The sorted copy replaces the old contents, then the wrapper is told that the whole data
        // set changed.
        mDatas.addAll(parkings);
        parkingAdapterWithHF.notifyDataSetChanged();
    }
}
