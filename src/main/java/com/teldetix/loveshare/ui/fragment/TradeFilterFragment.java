/*
 * Shows a filter panel over the trade history screen where the user picks a day and a transaction
 * type, then passes both to the hosting TradeActivity and removes itself. The picked day is kept
 * in date and the chosen type in tranType. The date picker writes date, while the type popup and
 * reset write tranType through setTranType, which also keeps tvTradeType in step. The confirm
 * button sends the stored type, and each quick type button sends its own fixed type with the
 * stored date. Cancel, a tap on the outer layout, or a filter that reaches the activity removes
 * the fragment through a fragment transaction.
 */
package com.teldetix.loveshare.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.teldetix.loveshare.config.TransactionType;
import com.teldetix.loveshare.ui.activitys.TradeActivity;
import com.teldetix.loveshare.ui.adapter.TranscationAdapter;
import com.velmerix.slmall.userapp.android.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 交易明细筛选
 */
@Deprecated
@ContentView(R.layout.fragment_trade_filter)
public class TradeFilterFragment extends BaseFragment {

    @ViewInject(R.id.llParent)
    LinearLayout llParent;
    @ViewInject(R.id.llParent2)
    LinearLayout llParent2;
    @ViewInject(R.id.llPickDate)
    LinearLayout llPickDate;
    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;
    @ViewInject(R.id.btnReset)
    AppCompatButton btnRset;
    @ViewInject(R.id.btnNext)
    AppCompatButton btnNext;




    @ViewInject(R.id.btnCancel)
    AppCompatButton btnCancel;
    @ViewInject(R.id.tvTradeType)
    AppCompatTextView tvTradeType;

    @ViewInject(R.id.btnCancel2)
    AppCompatButton btnCancel2;


    @ViewInject(R.id.btnMemberCharge)
    AppCompatButton btnMemberCharge;//会员充值


    @ViewInject(R.id.btnTypeDepositTrade)
    AppCompatButton btnTypeDepositTrade;
    @ViewInject(R.id.btnTypeDepositMember)
    AppCompatButton btnTypeDepositMember;
    @ViewInject(R.id.btnTypeTimeSuit)
    AppCompatButton btnTypeTimeSuit;
    @ViewInject(R.id.btnTypeCarBroken)
    AppCompatButton btnTypeCarBroken;
    @ViewInject(R.id.btnTypleAll)
    AppCompatButton btnTypleAll;//全部
    @ViewInject(R.id.btnTypleBalanceCharge)
    AppCompatButton btnTypleBalanceCharge;//余额
    @ViewInject(R.id.btnTypeOrderPay)
    AppCompatButton btnTypeOrderPay;//支付订单


    /**
     * Start of the picked day, or null while no day is picked; null is handed to
     * TradeActivity.filter as is, and reset sets it back to null.
     */
    Date date = null;
    /**
     * Type sent by the confirm button only; the quick type buttons ignore it and pass their own
     * type.
     */
    TransactionType tranType = TransactionType.ALL;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout named by @ContentView and binds the @ViewInject fields, so
        // tvTradeType already exists when setTranType shows the initial ALL name.
        View view = x.view().inject(this, inflater, container);
        setTranType(tranType);
        x.view().inject(this, view);
        return view;
    }

    @Event(value = {
    R.id.btnCancel,
    R.id.btnCancel2,
    R.id.llParent,
    R.id.llPickDate,
    R.id.tvTradeType,

    R.id.btnNext,
    R.id.btnMemberCharge,
    R.id.btnReset,



    R.id.btnTypeDepositTrade,
    R.id.btnTypeDepositMember,
    R.id.btnTypeCarBroken,
    R.id.btnTypeTimeSuit,
    R.id.btnTypeOrderPay,
    R.id.btnTypleAll,
    R.id.btnTypleBalanceCharge,



    })
    private void onClick(View view) {
        switch (view.getId()) {
            // A tap on the outer layout or either cancel button closes the panel without
            // filtering.
            case R.id.llParent:
            case R.id.btnCancel:
            case R.id.btnCancel2:
                removeViewFromActivity();
                return;
            case R.id.llPickDate:
                // The picker opens on today's date as seen in GMT+8, whatever the device time zone
                // is.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

                MonPickerDialog monPickerDialog = new MonPickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int date) {
                        // The picker's month is zero-based, so it is shifted by one for display; a
                        // month value of 2 with day 5 shows as -03-05.
                        tvTime.setText(String.format("%1$04d-%2$02d-%3$02d", year, month + 1, date));

                        // Builds midnight of the picked day in the device's default time zone,
                        // clearing the time fields that getInstance filled from the current
                        // moment, so date carries no time of day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, date);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        TradeFilterFragment.this.date = calendar.getTime();
                    }


                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                monPickerDialog.show();
                break;

            case R.id.tvTradeType:
                showTransactionDialog();
                break;

            case R.id.btnNext:

                // Confirm sends the type chosen from the popup or reset, together with the stored
                // date.
                filter(tranType);

                break;

            case R.id.btnMemberCharge:
                filter(TransactionType.MemberRecharge);
                break;

            case R.id.btnReset:
                // Reset clears only the local choices: nothing is sent to the activity and the
                // panel stays open.
                date = null;
                tvTime.setText("请选择日期");
                setTranType(TransactionType.ALL);
                break;


            // Each quick type button filters at once with its fixed type and the stored date, and
            // leaves tranType and the type label unchanged.
            case R.id.btnTypeDepositTrade:
                filter(TransactionType.CarDeposit);
                break;

            case R.id.btnTypeCarBroken:

                filter(TransactionType.CarBrokenCast);

                break;

            case R.id.btnTypeDepositMember:
                filter(TransactionType.DepositRechargeMember);

                break;
            case R.id.btnTypeTimeSuit:
                filter(TransactionType.TimeSuitRecharge);
                break;

            case R.id.btnTypeOrderPay:
                filter(TransactionType.CarBill);
                break;
            case R.id.btnTypleAll:
                filter(TransactionType.ALL);

                break;

            case R.id.btnTypleBalanceCharge:
                filter(TransactionType.UserBalance);

                break;
        }
    }

    /**
     * DatePickerDialog whose title shows the current selection as year, month and day in Chinese
     * units, refreshed on every change, with the month shown one-based.
     */
    class MonPickerDialog extends DatePickerDialog {

        public MonPickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
            super(context, listener, year, month, day);
            this.setTitle(String.format("%1$s年%2$s月%3$s日", year, month + 1, day));
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int date) {
            super.onDateChanged(view, year, month, date);
            this.setTitle(String.format("%1$s年%2$s月%3$s日", year, month + 1, date));
        }
    }



    private void removeViewFromActivity() {
        // Removes this fragment from the fragment manager that hosts it; commit is scheduled, so
        // the view stays until the transaction runs.
        getFragmentManager().beginTransaction().remove(this).commit();
    }



    private void filter(TransactionType tranType) {


        // The cast assumes the host is a TradeActivity; when getActivity returns null nothing is
        // sent and the panel stays open.
        TradeActivity tradeActivity = (TradeActivity) getActivity();

        if (tradeActivity != null) {
            tradeActivity.filter(date, tranType);
            removeViewFromActivity();

        }
    }

    private void showTransactionDialog() {
        // Popup list of transaction types anchored under the type label; picking an item stores it
        // through setTranType and closes the popup, but does not filter yet.
        final TranscationAdapter adapter = new TranscationAdapter();
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(tvTradeType);
        listPopupWindow.setListSelector(getResources().getDrawable(R.drawable.bg_trantrpe));
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TradeFilterFragment.this.setTranType(adapter.getItem(position));

                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
        listPopupWindow.setSelection(3);

    }





    /**
     * Sets tranType and makes the label show that type's name, so the label matches what confirm
     * will send.
     */
    private void setTranType(TransactionType tranType) {
        this.tranType = tranType;
        tvTradeType.setText(this.tranType.getName());
    }

    /**
     * 筛选回调
     */
    public interface TradeFilter {
        /**
         * Receives the chosen day, or null when none was picked, and the type to show.
         */
        void filter(Date date, TransactionType tranType);
    }

}
