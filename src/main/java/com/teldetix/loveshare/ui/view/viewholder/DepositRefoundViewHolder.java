/*
 * Renders one deposit refund request in a list row. The constructor finds the five text views by
 * id. updatView stores the record, and the private updateView fills each view through a string
 * resource template. It turns the numeric Type and Status codes into display names with
 * BackRefoundType.parse and BackRefoundState.parse.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.config.BackRefoundState;
import com.teldetix.loveshare.config.BackRefoundType;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ViewInject;

@Deprecated
public class DepositRefoundViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tvDate)
    public AppCompatTextView tvDate;
    @ViewInject(R.id.tvComment)
    public AppCompatTextView tvComment;
    @ViewInject(R.id.tvType)
    public AppCompatTextView tvType;
    @ViewInject(R.id.tvAccount)
    public AppCompatTextView tvAccount;
    @ViewInject(R.id.tvState)
    public AppCompatTextView tvState;
    /**
     * Record shown by the row. It is replaced on each updatView call and read only by updateView.
     */
    private DepositRefoundInfo info;

    public DepositRefoundViewHolder(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvComment = itemView.findViewById(R.id.tvComment);
        tvType = itemView.findViewById(R.id.tvType);
        tvAccount = itemView.findViewById(R.id.tvAccount);
        tvState = itemView.findViewById(R.id.tvState);
    }

    public void updatView(@NonNull DepositRefoundInfo info) {
        this.info = info;
        updateView();
    }

    private void updateView() {
        // A null record leaves every view unchanged.
        if (info != null) {
            // Both conversions read the same argument: %1$tF gives the year-month-day date and
            // %1$tT the 24-hour hours:minutes:seconds time.
            tvDate.setText(String.format("%1$tF %1$tT", info.getCreateDate()));
            // The item view's context supplies the string resources that wrap each value.
            final Context context = itemView.getContext();
            tvComment.setText(context.getString(R.string.deposit_refound_moneydesc, info.Amount));
            // The type code is parsed to an enum whose name is placed into the
            // deposit_refound_type template.
            tvType.setText(context.getString(R.string.deposit_refound_type, BackRefoundType.parse(info.Type).getName()));
            tvAccount.setText(context.getString(R.string.deposit_refound_account, info.Account));
            tvState.setText(context.getString(R.string.deposit_refound_state, BackRefoundState.parse(info.Status).getName()));
        }
    }
}
