/*
 * Supplies a fixed list of nine transaction types, starting with ALL, to a BaseAdapter-driven
 * view. Each row shows the type's name. getView reuses a recycled row when one is given and keeps
 * its holder in the view tag, so inflation and injection run only for new rows.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldetix.loveshare.config.TransactionType;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
public class TranscationAdapter extends BaseAdapter {
    /**
     * Order here is the row order, so position 0 is always ALL.
     */
    TransactionType[] datas = {TransactionType.ALL, TransactionType.CarDeposit, TransactionType.CarBill, TransactionType.CarEndorsement, TransactionType.MemberRecharge, TransactionType.TimeSuitRecharge, TransactionType.UserBalance, TransactionType.DepositRechargeMember, TransactionType.CarBrokenCast};
    LayoutInflater layoutInflater = null;

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public TransactionType getItem(int i) {
        return datas[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransactionViewHolder tvHolder = null;
        // A new row is inflated and injected once, and its holder is stored in the tag. A recycled
        // row gets its holder back from that tag.
        if (view == null) {
            if (layoutInflater == null)
                layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_transaction_type, null);
            tvHolder = new TransactionViewHolder(view);
            view.setTag(tvHolder);
        } else {
            tvHolder = (TransactionViewHolder) view.getTag();
        }
        tvHolder.update(getItem(i));
        return view;
    }

    @ContentView(R.layout.item_transaction_type)
    public class TransactionViewHolder {
        @ViewInject(android.R.id.text1)
        AppCompatCheckedTextView textView;

        public TransactionViewHolder(View v) {
            // Fills textView from the row's android.R.id.text1 child; update depends on this
            // having run.
            x.view().inject(this, v);
        }

        public void update(TransactionType type) {
            textView.setText(type.getName());
        }
    }
}
