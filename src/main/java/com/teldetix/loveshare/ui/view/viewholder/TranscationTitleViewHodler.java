/*
 * Binds a transaction section title into a header row by copying the record's content into the
 * single injected text view.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.TransactionDetail;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_trade_title)
public class TranscationTitleViewHodler extends RecyclerView.ViewHolder{

    @ViewInject(android.R.id.text1)
    AppCompatTextView text1;

    TransactionDetail tradeInfo;
    public TranscationTitleViewHodler(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void updateView(TransactionDetail info) {
        // Null or non-title records return at once, so the header keeps whatever text it showed
        // before.
        if (info == null || info.iType != TransactionDetail.TYPE_TITLE) {
            return;
        }
        text1.setText(info.content);
    }

}
