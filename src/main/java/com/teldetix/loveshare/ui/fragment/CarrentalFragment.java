/*
 * Shows one parking lot's name, address, distance and picture, with the list of rentable cars
 * there, in a panel whose target fragment is the BaiduMapFragment. The creator passes the parking,
 * a first car list and an order listener through the constructor. onCreateView binds the views and
 * draws that data, and onResume requests a fresh car list and the parking pictures. Replies arrive
 * as EventBus messages on the main thread: onGetParkingCarMsg refreshes the rows through
 * updateView, and onGetParkingByIdMsg caches the picture list and loads its first picture. The
 * adapter keeps only cars in Normal state. Each row looks up its model name and hands taps on its
 * order button to the listener.
 */
package com.teldetix.loveshare.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.request.RequestOptions;
import com.teldetix.loveshare.common.cache.CarInfoLruCache;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.cache.ParkingInfoLruCache;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.config.CarState;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.velmerix.slmall.userapp.android.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * a:百度地图选择租车的停车场界面
 */
@Deprecated
@ContentView(R.layout.fragment_moto_select)
public class CarrentalFragment extends MotocarFragment {
    @ViewInject(R.id.btnDismiss)
    AppCompatImageView btnDismiss;
    @ViewInject(R.id.tlParkingInfo)
    RelativeLayout tlParkingInfo;
    @ViewInject(R.id.ivImg)
    AppCompatImageView ivImg;
    @ViewInject(R.id.tvName)
    AppCompatTextView tvName;
    @ViewInject(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;
    @ViewInject(R.id.btnNavCar)
    LinearLayout btnNavCar;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.emptyView)
    LinearLayout emptyView;


    /**
     * Holds the list given to the constructor until onCreateView passes it to updateView. The
     * adapter keeps its own filtered copy, so later updates do not change this field.
     */
    List<CarInfo> mDatas = new ArrayList<>(); //车辆数据列表，其中的车辆都是有效的，不包括正常以外状态的车辆
    /**
     * Read by the click handler, onResume, the picture reply handler (to match the parking Index)
     * and every row's distance text. updateView replaces it whenever it is given a non-null
     * parking.
     */
    ParkingInfo mParkingInfo = null; //当前停车场信息
    /**
     * Receives the car picked in a row. While it is null, order taps do nothing.
     */
    OnOrderCarlistner mListner = null;


    /**
     * Every branch first reads the parking name and falls back to a placeholder when it is empty,
     * so mParkingInfo must be set before any click arrives.
     */
    @Event(value = {2131296429, 2131296340, 2131296357, 2131296490})
    private void onClick(final View v) {
        String mParkingName = mParkingInfo.Name;
        if (TextUtils.isEmpty(mParkingName)) {
            mParkingName = "未知停车场";
        }
        switch (v.getId()) {
            case R.id.btnNavCar:
                // Removes this panel, then asks the target map fragment to navigate to the
                // parking.
                getFragmentManager().beginTransaction().remove(this).commit();
                BaiduMapFragment fragment = getBaidumapFragment();
                // LatLng takes latitude first, so LocationY is used as the latitude and LocationX
                // as the longitude.
                NavInfo navInfo = new NavInfo(new LatLng(mParkingInfo.LocationY, mParkingInfo.LocationX), mParkingName);
                fragment.nav(navInfo);
                break;
            case R.id.btnDismiss:
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.ivImg:
                // Only pictures already in the cache are shown. A missing or empty list just logs
                // and opens nothing.
                List<String> mList =  ParkingInfoLruCache.getParkingPictures(mParkingInfo.Index);
                if(mList!=null&&mList.size()>0){
                    Widget widget = Widget.newLightBuilder(getContext())
                            .statusBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark)) // StatusBar color.
                            .toolBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))  // Toolbar color.
                            .navigationBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))
                            .title(mParkingName) // Title.
                            .build();
                    // Opens a read-only gallery: checkable(false) turns off selection, and the
                    // cached list is copied into a new ArrayList as the starting list.
                    Album.gallery(this)
                            .widget(widget)
                            .requestCode(2)
                            .navigationAlpha(80)
                            .checkedList(new ArrayList<>(mList)) // Current list.
                            .checkable(false)
                            .start();
                }else{
                    LogUtil.d("没有停车场图片，不需要显示");
                }
                break;
        }
    }

    protected BaiduMapFragment getBaidumapFragment() {
        // Relies on the creator having set a BaiduMapFragment as the target fragment; any other
        // target fails this cast.
        return (BaiduMapFragment) getTargetFragment();
    }

    /**
     * Empty constructor, which leaves the parking, the list and the listener unset.
     */
    public CarrentalFragment() {

    }


    @SuppressLint("ValidFragment")
    public CarrentalFragment(ParkingInfo mParkingInfo, List<CarInfo> mList, OnOrderCarlistner listner) {
        this.mParkingInfo = mParkingInfo;
        this.mDatas = mList;
        mListner = listner;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        x.view().inject(this, view);
        // The adapter must be set before updateView runs, because updateView casts recycleView's
        // adapter to CarrentalAdapter.
        recycleView.setAdapter(new CarrentalAdapter());
        updateView(mParkingInfo, mDatas);
        // 动态计算车图片的尺寸：宽为容器宽的40%，高为容器宽的30%
        int mDisplayWidth = container.getWidth();
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        // For a container 1080 pixels wide, the image becomes 432 by 324 pixels.
        params.width = (int) (0.4 * mDisplayWidth);
        params.height = (int) (0.3 * mDisplayWidth);
        // 动态计算“暂无车辆的显示尺寸”
        int mDisplayHeight = container.getHeight();
        params = emptyView.getLayoutParams();
        // For a container 1600 pixels tall, the empty view becomes 800 pixels high.
        params.height = (int) (0.5 * mDisplayHeight);
        // Picture loads crop to fill and fall back to the car icon on error, while the default
        // icon loads fit-centred. Both options are built here, so the picture loaders can use them
        // only after onCreateView.
        mOptions = new RequestOptions().centerCrop().error(R.mipmap.ic_car);
        mOptionsDefault = new RequestOptions().fitCenter();
        return view;
    }

    private RequestOptions mOptions;
    private RequestOptions mOptionsDefault;

    /**
     * Redraws with the new data, then loads that parking's pictures, from the cache or by a
     * request.
     */
    public void update(@NonNull ParkingInfo mParkingInfo, @NonNull List<CarInfo> mList) {
        updateView(mParkingInfo, mList);
        loadParkingPictures(mParkingInfo.Index);
    }


    /**
     * Each argument is checked for null on its own, so the header or the list can be refreshed
     * alone. onGetParkingCarMsg passes the current parking together with a new list.
     */
    public void updateView(@NonNull ParkingInfo mParkingInfo, @NonNull List<CarInfo> mList) {

        //更新车辆停车场基础信息
        if (mParkingInfo != null) {
            this.mParkingInfo = mParkingInfo;
            tvName.setText(mParkingInfo.Name);
            tvAddress.setText(mParkingInfo.Address);
            tvDistance.setText(String.format("距离：%1$s",DistanceUtils.getParkingInfoDistanceString(mParkingInfo)));
        }
        /// 更新车辆列表数据
        if (mList != null) {
            // The adapter keeps only Normal cars, so the empty view follows the filtered count.
            // For example, three cars with one in Normal state show one row and hide the empty
            // view.
            CarrentalAdapter adapter = (CarrentalAdapter) recycleView.getAdapter();
            adapter.updateData(mList);
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Implemented by the creator to receive the car whose order button was tapped.
     */
    public interface OnOrderCarlistner {
        void onOrderCar(CarInfo mCar);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            // Both requests are sent only for a logged-in user. The car-list reply is handled in
            // onGetParkingCarMsg.
            String parkingid = mParkingInfo.Index;
            /// 请求车辆列表
            ParkingLogic.getParkingCar(parkingid);
            /// 请求停车场图片
            loadParkingPictures(parkingid);
        }
    }

    /**
     * 请求获取停车场图片信息
     */
    private void loadParkingPictures(String parkingid) {
        // Uses the cache first. A non-empty list shows its first entry at once and sends no
        // request; otherwise the pictures are fetched by parking id.
        List<String> mPictures = ParkingInfoLruCache.getParkingPictures(parkingid);
        if (mPictures == null || mPictures.size() == 0) {
            //没有停车场图库信息，需要请求接口
            ParkingLogic.getParkingById(parkingid);
        } else {
            //已经有停车场图库信息，直接显示
            GlideApp.with(this).load(mPictures.get(0)).apply(mOptions).into(ivImg);
        }
    }

    /**
     * 1.对应func:loadParkingPictures
     * 接口请求得到停车场图库信息，否则直接显示占位图,显示在负责显示停车场的图片：ivImg:
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingByIdMsg(GetParkingByIdMsg msg) {
        ParkingInfo mInfo = msg.mData;
        // A failed or empty reply, or one for another parking, leaves the image as it is. A
        // successful reply with no pictures shows the default car icon, fit-centred.
        if (msg.isSuccess && mInfo != null && mParkingInfo.Index.equals(mInfo.Index)) {
            // Only non-empty picture lists are cached, so a parking with no pictures is requested
            // again on every load.
            List<String> mPictures = mInfo.getParkingPictures();
            if (!ObjectUtils.isEmpty(mPictures)) {
                ParkingInfoLruCache.putParkingPictures(mInfo.Index, mPictures);
                GlideApp.with(this).load(mPictures.get(0)).apply(mOptions).into(ivImg);
            }else{
                GlideApp.with(this).load(R.mipmap.ic_car).apply(mOptionsDefault).into(ivImg);
            }
        }
    }
    
    

    /**
     * 1.对应func:updateView
     * 显示车辆列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingCarMsg(GetParkingCarMsg msg) {
        // A failed reply, or one without a list, keeps the current rows. An empty list clears them
        // and shows the empty view.
        if (msg != null && msg.isSuccess) {
            if (msg.mDatas != null) {
                /// 更新停车场的车辆列表（UI）
               updateView(mParkingInfo,msg.mDatas);
            }
        }
    }


    /**
     * 车辆选择列表：因为重用了MotocarFragment中的列表，所有还需要过滤掉非正常状态的车辆。
     */
    class CarrentalAdapter extends RecyclerView.Adapter<CarrentalAdapter.CarentalViewHolder> {

        /**
         * Created from the first parent's context and then reused for every row.
         */
        LayoutInflater mLayoutInflater;
        /**
         * The adapter's own list. It is cleared and refilled on each update, and the caller's list
         * is never changed.
         */
        List<CarInfo> mDatas = new ArrayList<>();

        void updateData(List<CarInfo> mList) {
            mDatas.clear();
            if (mList != null) {
                // Flowable.fromIterable with no scheduler runs synchronously, so the filtered list
                // is complete before notifyDataSetChanged. Only cars whose state is
                // CarState.Normal are kept.
                Flowable.fromIterable(mList)
                        .filter(new Predicate<CarInfo>() {
                            @Override
                            public boolean test(CarInfo carInfo) throws Exception {
                                return carInfo.getCarState() == CarState.Normal;
                            }
                        })
                        .subscribe(new Consumer<CarInfo>() {
                            @Override
                            public void accept(CarInfo carInfo) throws Exception {
                                mDatas.add(carInfo);
                            }
                        });
            }
            notifyDataSetChanged();
        }

        @Override
        public CarrentalAdapter.CarentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(parent.getContext());
            }
            // Inflates with attachToRoot set to false, because RecyclerView attaches the rows
            // itself.
            View view = mLayoutInflater.inflate(R.layout.item_carrental, parent, false);
            return new CarrentalAdapter.CarentalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CarrentalAdapter.CarentalViewHolder holder, int position) {
            CarInfo info = mDatas.get(position);
            holder.updateView(info);
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @ContentView(value = R.layout.item_carrental)
        public class CarentalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @ViewInject(R.id.tvCardNum)
            AppCompatTextView tvCardNum; // 车牌
            @ViewInject(R.id.tvCharge)
            AppCompatTextView tvCharge;//当前电量
            @ViewInject(R.id.tvModel)
            AppCompatTextView tvModel; //车型
            @ViewInject(R.id.tvSeats)
            AppCompatTextView tvSeats;//几座车
            @ViewInject(R.id.tvAvaliableDistance)
            AppCompatTextView tvAvaliableDistance;//剩余里程
            @ViewInject(R.id.btnOrder)
            AppCompatImageView btnOrder;//预定租车按钮
            CarInfo info = null;

            /**
             * Binds the row's fields, listens for taps on the order button, and registers with
             * EventBus so the row can receive GetCarMsg replies.
             */
            public CarentalViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
                btnOrder.setOnClickListener(this);
                EventBus.getDefault().register(this);
            }

            /**
             * Runs on every bind, so a recycled row switches to its new car at once. onGetCarMsg
             * checks the Index so that a late reply for the previous car is ignored.
             */
            public void updateView(final CarInfo mInfo) {
                info = mInfo;
                tvCardNum.setText(String.format("%1$s", mInfo.CarNum));
                // The charge is shown with two decimals and a literal percent sign, so 85.5 shows
                // as 85.50%.
                SpannableStringBuilder builder = new SpanUtils().append(String.format("当前电量：%1$.2f%%", mInfo.NowElectricity)).create();
                tvCharge.setText(builder);
                // Fixed model text, shown until a cached or fetched model name replaces it.
                tvModel.setText("奇瑞小蚂蚁EQ1");
                // On a cache miss, the car is requested by its Index. The reply reaches
                // onGetCarMsg in every registered row.
                CarInfo bean = CarInfoLruCache.getCarInfo(mInfo);
                if (bean == null) {
                    CarLogic.getCar(mInfo.Index, null);
                } else {
                    updateModelName(bean);
                }
                tvSeats.setText(String.format("%1$s座", mInfo.Seats));
                // Mileage is also shown with two decimals, so 12.3 shows as 12.30 Km.
                tvAvaliableDistance.setText(String.format("可行驶里程：%1$.2f Km", mInfo.RemainderMileage));
                // Writes the parking distance into the fragment's header tvDistance, not into a
                // row view, so every bind sets the same text.
                tvDistance.setText(String.format("距离：%1$s",DistanceUtils.getParkingInfoDistanceString(mParkingInfo)));
            }

            public void updateModelName(@NonNull CarInfo bean) {
                if (bean != null) {
                    tvModel.setText(bean.getModel());
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetCarMsg(GetCarMsg msg) {
                // Only the row whose current car has the same Index takes the model name; every
                // other row ignores the message.
                if (msg.isSuccess && msg.mData != null && info != null && info.Index.equals(msg.mData.Index)) {
                    updateModelName(msg.mData);
                }
            }

            @Override
            public void onClick(View v) {
                // A tap before any bind, or with no listener set, does nothing.
                if (mListner != null && info != null) {
                    mListner.onOrderCar(info);
                }
            }
        }
    }
}
