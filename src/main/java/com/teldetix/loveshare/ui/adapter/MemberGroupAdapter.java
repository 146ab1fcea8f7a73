/*
 * Single-choice list of member groups. mCheckIds maps row positions to checked flags, and mCheckId
 * holds the chosen position; the constructor pre-selects position 0. Clicking an unchecked row
 * checks it, unchecks the previous choice, redraws the old row through notifyItemChanged and
 * updates its own checkbox directly. getCheckedMemberGroup returns the group at the chosen
 * position.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * @description:会员组Adapter
 */
@Deprecated
public class MemberGroupAdapter extends RecyclerView.Adapter<MemberGroupAdapter.MemberGroupViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<MemberGroupInfo> mDatas;

    /**
     * Maps position to checked flag. A missing key is read as unchecked, and only the current
     * choice is kept true.
     */
    private SparseArray<Boolean> mCheckIds = null;
    /**
     * Stays -1 if the constructor gets a null list; otherwise it holds the chosen position,
     * starting at 0.
     */
    private int mCheckId = -1;

    public MemberGroupAdapter(@NonNull List<MemberGroupInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            mCheckIds = new SparseArray<>(datas.size());
            // The first row is pre-selected, so a choice exists before any click.
            mCheckId = 0;
            mCheckIds.put(mCheckId, true);
        }
    }

    /**
     * Needs a non-null list with at least one entry, because mCheckId starts at 0.
     */
    public MemberGroupInfo getCheckedMemberGroup() {
        return mDatas.get(mCheckId);
    }

    @Override
    public MemberGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View v = mLayoutInflater.inflate(R.layout.item_membergroup, parent, false);
        return new MemberGroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MemberGroupViewHolder holder, int position) {
        holder.updateView(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Inner, non-static class, so it can read and write the adapter's mCheckIds and mCheckId and
     * call notifyItemChanged.
     */
    @ContentView(R.layout.item_membergroup)
    class MemberGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Position from the last updateView call. While it is -1, updateCheck does nothing.
         */
        int mPosition = -1;
        @ViewInject(R.id.ivPic)
        AppCompatImageView ivPic;
        @ViewInject(com.teldetix.map.R.id.checkbox)
        AppCompatRadioButton checkbox;
        @ViewInject(R.id.tvName)
        AppCompatTextView tvName;
        @ViewInject(R.id.tvDescription)
        AppCompatTextView tvDescription;
        @ViewInject(R.id.tvPrice)
        AppCompatTextView tvPrice;


        public MemberGroupViewHolder(View itemView) {
            super(itemView);
            x.view().inject(MemberGroupViewHolder.this, itemView);
            itemView.setOnClickListener(this);
        }

        void updateView(@NonNull MemberGroupInfo memberGroupInfo, int position) {
            mPosition = position;
            tvName.setText(memberGroupInfo.Name);
            // Both texts format Cost with two decimals; for example, 99.5 becomes "99.50".
            tvDescription.setText(String.format("入会服务费%1$.2f（并额外赠送820元的用车时长，将会在24小时内到账）", memberGroupInfo.Cost));
            tvPrice.setText(String.format("￥%1$.2f", memberGroupInfo.Cost));
            updateCheck();
        }

        void updateCheck() {
            if (mPosition == -1) {
                return;
            }
            // A position with no entry shows as unchecked.
            Boolean check = mCheckIds.get(mPosition);
            if (check == null) {
                check = false;
            }
            checkbox.setChecked(check);
        }

        @Override
        public void onClick(View v) {
            Boolean check = mCheckIds.get(mPosition);
            if (check == null) {
                check = false;
            }
            // Clicking the row that is already checked does nothing, so the choice can be moved
            // but not cleared.
            if (!check) {
                mCheckIds.put(mPosition, true);
                // For example, with 0 chosen and row 2 clicked, the map becomes {0:false, 2:true},
                // row 0 is rebound and mCheckId becomes 2. This row is not rebound; its checkbox
                // is set in place by updateCheck.
                mCheckIds.put(mCheckId, false);
                if (mCheckId != -1) {
                    notifyItemChanged(mCheckId);
                }
                mCheckId = mPosition;
                updateCheck();
            }
        }
    }

}
