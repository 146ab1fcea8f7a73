/*
 * Binds one time-package detail record into a RecyclerView row whose text views xUtils injects
 * from the item layout. The constructor runs the injection, and it must finish before update is
 * called, because update writes to those injected views. update fills in the name label, the
 * type's display name, the creation and expiry dates and the remaining minutes.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.TimeSuitDetailInfo;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.config.TimesuitType;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_timesuit_detail)
public class TimesuitDetailViewHodler extends RecyclerView.ViewHolder {

    @ViewInject(R.id.tvTimesuitName)
    public AppCompatTextView tvTimesuitName;

    @ViewInject(R.id.tvTimesuitType)
    public AppCompatTextView tvTimesuitType;

    @ViewInject(R.id.tvTimesuitChargeTime)
    public AppCompatTextView tvTimesuitChargeTime;

    @ViewInject(R.id.tvTimesuitExpire)
    public AppCompatTextView tvTimesuitExpire;

    @ViewInject(R.id.tvTimeSurplus)
    public AppCompatTextView tvTimeSurplus;

    public TimesuitDetailViewHodler(View itemView) {
        super(itemView);
        // Fills the @ViewInject fields from itemView; until this call they are null.
        x.view().inject(this, itemView);
    }

    /**
     * Both dates are formatted by StringUtils.getDateTime, and the remaining time gets a minutes
     * suffix, e.g. SurplusTime 30 gives "30分钟".
     */
    public void update(TimeSuitDetailInfo info) {
        tvTimesuitName.setText(String.format("套餐名称: %1$s", info.Name));
        TimesuitType timesuitType = info.getTimeType();
        tvTimesuitType.setText(timesuitType.getName());
        tvTimesuitChargeTime.setText(StringUtils.getDateTime(info.getCreateDate()));
        tvTimesuitExpire.setText(StringUtils.getDateTime(info.getExpiredDate()));
        tvTimeSurplus.setText(String.format("%1$s分钟", info.SurplusTime));
    }
}
