/*
 * Shows a list of time packages for purchase and lets the user check exactly one. mcheckIds
 * records a checked flag per position, and mCheckId holds the checked position, or -1 when nothing
 * is checked. A row click moves the check and then tells the listener. The listener or caller can
 * then read the chosen package through getCheckedData and clear it with resetCheckState.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.TimeSuitChargeInfo;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
public class TimesuitChargeAdapter extends RecyclerView.Adapter<TimesuitChargeAdapter.TimeSuitViewHolder> {
    private List<TimeSuitChargeInfo> mDatas = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Maps list position to checked flag. A position with no entry counts as unchecked. Created
     * only when the list passed in is non-null.
     */
    private SparseArray<Boolean> mcheckIds = null;
    private int mCheckId = -1;
    private OnAdapterCheckedListner listner;

    public TimesuitChargeAdapter(@NonNull List<TimeSuitChargeInfo> mDatas, @NonNull OnAdapterCheckedListner listner) {
        this.mDatas = mDatas;
        this.listner = listner;
        if (mDatas != null) {
            mcheckIds = new SparseArray<>(mDatas.size());
        }
    }

    /**
     * Unchecks the current row and rebinds it so its checkbox image updates. With nothing checked
     * it only leaves mCheckId at -1.
     */
    public void resetCheckState() {
        if (mCheckId != -1) {
            mcheckIds.put(mCheckId, false);
            notifyItemChanged(mCheckId);
        }
        mCheckId = -1;
    }

    /**
     * Returns null when nothing is checked. getTimeSuitInfo returns the same value.
     */
    public TimeSuitChargeInfo getCheckedData() {
        return mCheckId == -1 ? null : mDatas.get(mCheckId);
    }

    public TimeSuitChargeInfo getTimeSuitInfo() {
        return mCheckId == -1 ? null : mDatas.get(mCheckId);
    }

    @Override
    public TimeSuitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.item_timesuit_charge, parent, false);
        return new TimeSuitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeSuitViewHolder holder, int position) {
        holder.updateView(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @ContentView(R.layout.item_timesuit_charge)
    class TimeSuitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.tvName)
        AppCompatTextView tvName;

        @ViewInject(R.id.tvPrice)
        AppCompatTextView tvPrice;

        @ViewInject(R.id.tvATime)
        AppCompatTextView tvATime;

        @ViewInject(R.id.tvAverage)
        AppCompatTextView tvAverage;

        @ViewInject(R.id.tvGTime)
        AppCompatTextView tvGTime;

        @ViewInject(R.id.ivTimeSuitType)
        AppCompatImageView ivTimeSuitType;

        @ViewInject(R.id.checkbox)
        AppCompatImageView checkbox;
        private int mPosition = -1;

        public TimeSuitViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void updateView(TimeSuitChargeInfo info, int position) {
            mPosition = position;

            tvName.setText(info.Name);
            tvPrice.setText(String.format("￥%1$.2f元", info.Price));
            // The per-minute average and the obtained-time label are filled in but then made
            // INVISIBLE, which keeps their space in the layout without showing them.
            tvAverage.setText(String.format("（平均 %1$.2f元/分钟）", info.Price / info.Timelength));
            tvATime.setText(String.format("有效期限：%1$s天", info.Valid));
            tvGTime.setText(String.format("获得:%1$s", getTime(info.Timelength)));

            tvAverage.setVisibility(View.INVISIBLE);
            tvGTime.setVisibility(View.INVISIBLE);

            // Car and Time types each set their own icon. No other type sets an image here.
            switch (info.getTimeType()) {
                case Car:
                    ivTimeSuitType.setImageResource(R.drawable.ic_timesuit_pack_day);
                    break;
                case Time:
                    ivTimeSuitType.setImageResource(R.drawable.ic_timesuit_pack_time);
                    break;
            }

            updateCheckState();
        }

        /**
         * Reads the flag for the bound position; a missing entry becomes false.
         */
        void updateCheckState() {
            Boolean isCheck = mcheckIds.get(mPosition);
            isCheck = isCheck == null ? false : isCheck;
            if (isCheck) {
                checkbox.setImageResource(R.drawable.bg_timesuit_check);
            } else {
                checkbox.setImageResource(R.drawable.bg_timesuit_uncheck);
            }
        }

        /**
         * Takes a length in minutes and shows it in the largest whole unit, rounding down. 3000
         * gives "2天", 1440 gives "24小时" because the test is strictly greater, 90 gives "1小时", and
         * 60 gives "60分钟".
         */
        public String getTime(int time) {
            if (time > 24 * 60)
                return time / (24 * 60) + "天";
            else if (time > 60)
                return time / 60 + "小时";
            else
                return time + "分钟";
        }

        @Override
        public void onClick(View v) {
            // For example, with row 2 checked, tapping row 5 stores 5 as true and 2 as false,
            // redraws this row at once, and rebinds row 2 unchecked. Tapping the checked row again
            // changes nothing, but the listener is still notified.
            if (mCheckId != mPosition) {
                mcheckIds.put(mPosition, true);
                mcheckIds.put(mCheckId, false);
                updateCheckState();
                notifyItemChanged(mCheckId);
                mCheckId = mPosition;
            }
            if (listner != null)
                listner.onChecked(TimesuitChargeAdapter.this);
        }
    }

    /**
     * Called after every row tap, with this adapter so the receiver can read the checked item.
     */
    public static interface OnAdapterCheckedListner {
        public void onChecked(RecyclerView.Adapter adapter);
    }
}
