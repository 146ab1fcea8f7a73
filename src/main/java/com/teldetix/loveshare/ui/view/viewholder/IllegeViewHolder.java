/*
 * Shows one traffic violation in a list row and opens its handling screen when tapped. The
 * constructor binds the annotated views and makes the whole row its click listener. updateView
 * fills the violation details and uses the record's status to choose, through handleView, between
 * llIllegeHandling for unfinished cases and llIllegeComplete, with the deal time, for Compelete.
 * onClick reads the same stored record and status to decide whether to open HandleIllegeActivity.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.teldetix.loveshare.common.http.model.response.IllegeInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.IllegeHandleState;
import com.teldetix.loveshare.ui.activitys.HandleIllegeActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_illege)
public class IllegeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.tvIllegeDesc)
    AppCompatTextView tvIllegeDesc;
    @ViewInject(R.id.tvIllegeRoad)
    AppCompatTextView tvIllegeRoad;
    @ViewInject(R.id.tvIllegeTime)
    AppCompatTextView tvIllegeTime;
    /**
     * Points, fine and status each come in two views, numbered 1 and 2. updateView writes the same
     * value to both copies.
     */
    @ViewInject(R.id.tvIllegePoints1)
    AppCompatTextView tvIllegePoints1;
    @ViewInject(R.id.tvIllegePoints2)
    AppCompatTextView tvIllegePoints2;
    @ViewInject(R.id.tvIllegeFine1)
    AppCompatTextView tvIllegeFine1;
    @ViewInject(R.id.tvIllegeFine2)
    AppCompatTextView tvIllegeFine2;
    @ViewInject(R.id.tvOverTime)
    AppCompatTextView tvOverTime;
    @ViewInject(R.id.tvIllegeStatus1)
    AppCompatTextView tvIllegeStatus1;
    @ViewInject(R.id.tvIllegeStatus2)
    AppCompatTextView tvIllegeStatus2;
    @ViewInject(R.id.tvDealTime)
    AppCompatTextView tvDealTime;
    @ViewInject(R.id.llIllegeHandling)
    LinearLayout llIllegeHandling;
    @ViewInject(R.id.llIllegeComplete)
    LinearLayout llIllegeComplete;

    /**
     * Record shown by the row. handleView and onClick both read it, so it must be set before
     * either runs.
     */
    private IllegeInfo mIllegeInfo;

    public IllegeViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
    }


    public void updateView(IllegeInfo illeInfo) {
        // A null record returns before anything changes, so the previous record and texts stay,
        // and a tap still acts on that earlier violation.
        if(illeInfo==null) return;

        mIllegeInfo = illeInfo;
        tvCardNum.setText(String.format("违章车辆：%1$s", mIllegeInfo.CarNum));
        tvIllegeDesc.setText(mIllegeInfo.Description);
        tvIllegeRoad.setText(mIllegeInfo.IllegalRoad);
        tvIllegeTime.setText(CSTimeUtils.getDateTimeString(mIllegeInfo.getIllegalTime()));
        // Points and fine are joined to their units by plain string concatenation, so each number
        // appears in Java's default text form rather than with fixed decimals.
        tvIllegePoints1.setText(mIllegeInfo.Points+ "分");
        tvIllegePoints2.setText(mIllegeInfo.Points+ "分");
        tvIllegeFine1.setText(mIllegeInfo.Fine + "元");
        tvIllegeFine2.setText(mIllegeInfo.Fine + "元");
        tvOverTime.setText(CSTimeUtils.getDateTimeString(mIllegeInfo.getOverTime()));
        
        IllegeHandleState illegeStatus = mIllegeInfo.getStatus();
        tvIllegeStatus1.setText(illegeStatus.getName());
        tvIllegeStatus2.setText(illegeStatus.getName());

        // Compelete is the only status that shows the complete layout. Inhandle, Handling, Reject,
        // Preview and any other value show the handling layout.
        switch (illegeStatus) {
            case Inhandle:
            case Handling:
            case Reject:
            case Preview:
                handleView(true);
                break;
            case Compelete:
                handleView(false);
                break;
            default:
                handleView(true);
                break;
        }
    }

    /**
     * true shows llIllegeHandling and hides the deal time. false shows llIllegeComplete along with
     * the formatted deal time.
     */
    private void handleView(boolean illegeHandle){
        if(illegeHandle){
            llIllegeHandling.setVisibility(View.VISIBLE);
            llIllegeComplete.setVisibility(View.GONE);
            tvDealTime.setVisibility(View.GONE);
        } else{
            llIllegeHandling.setVisibility(View.GONE);
            llIllegeComplete.setVisibility(View.VISIBLE);
            tvDealTime.setVisibility(View.VISIBLE);
            tvDealTime.setText(CSTimeUtils.getDateTimeString(mIllegeInfo.getDealTime()));
        }

        // Runs after either branch, so an Inhandle record never shows a deal time.
        if (mIllegeInfo.getStatus()==IllegeHandleState.Inhandle) {
            tvDealTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        if(mIllegeInfo==null || v.getContext()==null) {
            return;
        }

        IllegeHandleState status = mIllegeInfo.getStatus();
        // Only Inhandle, Handling and Reject open HandleIllegeActivity with the stored record.
        // Preview, Compelete and any other status ignore the tap.
        switch (status) {
            case Inhandle:
            case Handling:
            case Reject:
                HandleIllegeActivity.viewIllegeDetail(v.getContext(), mIllegeInfo);
                break;
            case Preview:
            case Compelete:
                break;
            default:
                break;
        }
    }
}
