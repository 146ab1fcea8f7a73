/*
 * Renders a user's rental orders in one of three layouts: reserved orders, orders in progress or
 * awaiting payment, and finished orders. The type passed to the constructor picks the layout once
 * for the whole list. onCreateViewHolder and onBindViewHolder both switch on that same fixed type,
 * so every holder is bound as the class it was created as. Each holder keeps the order it last
 * showed in its info field. Its click handler reads that order's status to choose which action of
 * the hosting MyorderActivity to call. Reserved orders also run a once-a-second countdown that
 * marks the order canceled in place when its 30-minute window ends.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.ui.activitys.MyorderActivity;
import com.teldetix.loveshare.ui.fragment.OrderTypeDetailFragment;
import com.velmerix.slmall.userapp.android.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
public class OrderTypeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element is handed by reference to a holder on bind, so a holder that changes an order's
     * Status changes the element stored here. Must not be null, because getItemCount calls size()
     * on it directly.
     */
    private List<OrderInfo> mDatas;
    /**
     * Set only in the constructor and never changed, which keeps the create and bind switches
     * choosing the same holder class for every row.
     */
    private int mType = 0;
    private LayoutInflater mLayoutInflater;

    public OrderTypeDetailAdapter(int type, List<OrderInfo> datas) {
        this.mType = type;
        this.mDatas = datas;
    }

    /**
     * viewType is ignored; every row gets the layout for mType. A type other than the three
     * constants falls through to the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        switch (mType) {
            //0 is predit
            case OrderTypeDetailFragment.TYPE_PREDIT:
                return new PreditOrderDetailViewHolder(mLayoutInflater.inflate(R.layout.item_order_predit, parent, false));
            //1 is uncomplete
            case OrderTypeDetailFragment.TYPE_UNPAY:
                return new UnCompleteOrderDetailViewHolder(mLayoutInflater.inflate(R.layout.item_order_uncompleted, parent, false));
            //2 is complete
            case OrderTypeDetailFragment.TYPE_COMPLETE:
                return new CompleteOrderDetailViewHolder(mLayoutInflater.inflate(R.layout.item_order_complete, parent, false));
            default:
                return null;
        }
    }

    /**
     * The cast in each branch holds because mType is the same value onCreateViewHolder switched
     * on.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mType) {
            //0 is predit
            case OrderTypeDetailFragment.TYPE_PREDIT:
                ((PreditOrderDetailViewHolder) holder).updateView(mDatas.get(position));
                break;
            //1 is uncomplete
            case OrderTypeDetailFragment.TYPE_UNPAY:
                ((UnCompleteOrderDetailViewHolder) holder).updateView(mDatas.get(position));
                break;
            //2 is complete
            case OrderTypeDetailFragment.TYPE_COMPLETE:
                ((CompleteOrderDetailViewHolder) holder).updateView(mDatas.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @ContentView(R.layout.item_order_predit)
    class PreditOrderDetailViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tvCardNum)
        AppCompatTextView tvCardNum;

        @ViewInject(R.id.tvTimePre)
        AppCompatTextView tvTimePre;

        @ViewInject(R.id.tvTimeLeave)
        AppCompatTextView tvTimeLeave;

        @ViewInject(R.id.tvState)
        AppCompatTextView tvState;

        @ViewInject(R.id.tvAddress)
        AppCompatTextView tvAddress;

        @ViewInject(R.id.tvDistance)
        AppCompatTextView tvDistance;

        @ViewInject(R.id.tvParkingName)
        AppCompatTextView tvParkingName;

        @ViewInject(R.id.tvCarName)
        AppCompatTextView tvCarName;

        @ViewInject(R.id.btnNavCar)
        AppCompatButton btnNavCar;

        @ViewInject(R.id.tlOperate)
        TableLayout tlOperate;

        @ViewInject(R.id.btnRemoteLock)
        AppCompatButton btnRemoteLock;

        @ViewInject(R.id.tvFun1)
        AppCompatTextView tvFun1;
        
        @ViewInject(R.id.btnCancel)
        AppCompatButton btnCancel;

        /**
         * The order last bound, or null. The click handler and the countdown task both compare
         * against or read this field, so rebinding a holder to another order changes what they act
         * on.
         */
        OrderInfo info = null;

        public PreditOrderDetailViewHolder(View itemView) {
            super(itemView);
            // Fills every @ViewInject field from itemView and attaches the @Event click method.
            // The fields stay null until this runs, so it must come before any updateView call.
            x.view().inject(this, itemView);
        }

        /**
         * Storing a null order still replaces info, so onClick returns at once and any pending
         * countdown task sees a different order and stops.
         */
        public void updateView(final OrderInfo info) {
            this.info = info;
            if (this.info == null)
                return;
            tvCardNum.setText(TextUtils.isEmpty(info.CarNum) ? "未知" : info.CarNum);
            tvAddress.setText(info.LeaseAddress);
            // When CName is empty a fixed model name is shown instead.
            String carName = TextUtils.isEmpty(info.CName) ? "奇瑞小蚂蚁（EQ）" : info.CName;
            tvCarName.setText(carName);
            tvTimePre.setText(CSTimeUtils.getDateTimeString(info.getCreateDate()));

            // PreOrder is the only status that shows the countdown, the cancel button and the
            // operation table. Every other status, Unknown included, takes the default branch,
            // which shows the canceled text and hides those views.
            OrderStatus status = OrderStatus.parse(info.Status);
            switch (status) {
                case PreOrder:
                    tvState.setText("预约成功");
                    tvTimeLeave.setVisibility(View.VISIBLE);
                    // Each bind posts a new countdown task. A task from an earlier bind stops at
                    // its next tick once the holder shows another order.
                    tvTimeLeave.post(new UpdateCountTimeTask(tvTimeLeave, info));
                    btnCancel.setVisibility(View.VISIBLE);
                    tlOperate.setVisibility(View.VISIBLE);
                    break;
                case Canceled:
                default:
                    tvState.setText("取消预约");
                    btnCancel.setVisibility(View.GONE);
                    tvTimeLeave.setVisibility(View.INVISIBLE);
                    tlOperate.setVisibility(View.GONE);
                    break;
            }
        }

        @Event({R.id.btnNavCar, R.id.btnRemoteLock, R.id.btnCancel})
        private void onClick(View v) {
            if (info == null)
                return;

            // Clicks on Unknown or Canceled orders do nothing; any other status goes on to the
            // button dispatch below.
            OrderStatus status = OrderStatus.parse(info.Status);
            switch (status) {
                case Unknown:
                case Canceled:
                    return;
                default:
                    break;
            }
            // The view's context must be a MyorderActivity, or this cast throws
            // ClassCastException.
            MyorderActivity context = (MyorderActivity) v.getContext();
            switch (v.getId()) {
                case R.id.btnCancel:
                    context.cancelOrderWithDialog(info);
                    break;
                case R.id.btnNavCar:
                    context.nav2PcikCar(info);
                    break;
                case R.id.btnRemoteLock:
                    context.showRemoteUnlockCarDialogFragment(info);
                    break;
            }
        }

        /**
         * Keeps the text view and the order only through weak references, so a collected view or
         * order also ends the loop.
         */
        class UpdateCountTimeTask implements Runnable {
            WeakReference<AppCompatTextView> tvTimeLeave;
            WeakReference<OrderInfo> orderInfo;
            long startTime = -1;

            public UpdateCountTimeTask(AppCompatTextView view, OrderInfo info) {
                super();
                tvTimeLeave = new WeakReference<>(view);
                orderInfo = new WeakReference<OrderInfo>(info);
            }

            @Override
            public void run() {
                AppCompatTextView view = tvTimeLeave.get();
                OrderInfo info = orderInfo.get();
                // The identity check stops a task posted for an earlier binding once the holder
                // shows a different order object.
                if (view == null || info == null || info != PreditOrderDetailViewHolder.this.info)
                    return;
                // The order stays reserved for 30 minutes after it was created. For example,
                // created at 10:00 and checked at 10:12, diffTime is 18 minutes, and the task
                // shows that figure and reschedules itself one second later.
                long closeTime = info.getCreateDate() + TimeUnit.MINUTES.toMillis(30);
                long diffTime = closeTime - System.currentTimeMillis();
                if (diffTime > 0) {
                    view.setText(String.format("剩余时间：%1$s", StringUtils.getTime(diffTime)));
                    // A fresh task is posted for each tick. The loop ends when time runs out, a
                    // reference is cleared or the holder is bound to another order.
                    view.postDelayed(new UpdateCountTimeTask(view, info), 1000);
                } else {
                    // Time is up. Status is set on the shared OrderInfo, so the canceled state
                    // also survives later rebinds of this position. Rebinding then goes through
                    // the default branch of updateView, which hides the countdown views and posts
                    // no new task.
                    view.setVisibility(View.GONE);
                    info.Status = OrderStatus.Canceled.getValue();
                    updateView(PreditOrderDetailViewHolder.this.info);
                }
            }
        }
    }

    @ContentView(R.layout.item_order_complete)
    class CompleteOrderDetailViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tvTimeEnd)
        AppCompatTextView tvTimeEnd;

        @ViewInject(R.id.tvAddressStart)
        AppCompatTextView tvAddressStart;

        @ViewInject(R.id.tvAddressEnd)
        AppCompatTextView tvAddressEnd;

        @ViewInject(R.id.tvTimeNow)
        AppCompatTextView tvTimeNow;

        @ViewInject(R.id.tvDistance)
        AppCompatTextView tvDistance;

        @ViewInject(R.id.tvCost)
        AppCompatTextView tvCost;

        @ViewInject(R.id.btnDelete)
        AppCompatButton btnDelete;

        @ViewInject(R.id.btnAppraise)
        AppCompatButton btnAppraise;

        OrderInfo info;

        public CompleteOrderDetailViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        /**
         * Only shows data; it starts no timers or tasks. The button handler below keeps the bound
         * order but dispatches on no id yet.
         */
        public void updateView(final OrderInfo info) {
            this.info = info;
            if (this.info == null)
                return;
            tvTimeEnd.setText(CSTimeUtils.getDateTimeString(info.getEndDate()));
            tvAddressStart.setText(info.LeaseAddress);
            tvAddressEnd.setText(info.ReturnAddress);
            // Rentlen is formatted as a millisecond duration. With GMT+0 the Date acts as elapsed
            // time, so 5,430,000 ms shows as 01:30:30. Hours are counted in full, so
            // 90,000,000 ms shows as 25:00:00.
            SimpleDateFormat format =new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            tvTimeNow.setText(String.format("%02d:%s", TimeUnit.MILLISECONDS.toHours(info.Rentlen), format.format(new Date(info.Rentlen))));
            // Mileage and cost are shown with two decimals, e.g. 12.345 shows as "12.35 Km".
            tvDistance.setText(String.format("%1$.2f Km", info.DrivingMileage));
            tvCost.setText(String.format("%1$.2f 元", info.Cost));
        }

        @Event({R.id.btnDelete, R.id.btnAppraise})
        private void onClick(View v) {
            if (info == null)
                return;
            switch (v.getId()) {

            }
        }
    }


    @ContentView(R.layout.item_order_uncompleted)
    class UnCompleteOrderDetailViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tvCardNum)
        AppCompatTextView tvCardNum;

        @ViewInject(R.id.tvState)
        AppCompatTextView tvState;

        @ViewInject(R.id.tvAddressStart)
        AppCompatTextView tvAddressStart;

        @ViewInject(R.id.tvTimeStart)
        AppCompatTextView tvTimeStart;

        @ViewInject(R.id.tvAddressEnd)
        AppCompatTextView tvAddressEnd;

        @ViewInject(R.id.tvTimeNow)
        AppCompatTextView tvTimeNow;

        @ViewInject(R.id.btnReturnCar)
        AppCompatButton btnReturnCar;

        OrderInfo info;

        public UnCompleteOrderDetailViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        /**
         * A null order hides the return button, and onClick then returns early, so no action can
         * be started for an empty row.
         */
        public void updateView(final OrderInfo info) {
            this.info = info;
            if (this.info == null) {
                btnReturnCar.setVisibility(View.INVISIBLE);
                return;
            }
            tvCardNum.setText(info.CarNum);
            OrderStatus status = OrderStatus.parse(info.Status);
            tvState.setText(status.getText());
            tvAddressStart.setText(info.LeaseAddress);
            tvTimeStart.setText(CSTimeUtils.getDateTimeString(info.getStartDate()));

            // Shows the clock time at bind and is not refreshed while the row stays on screen.
            tvTimeNow.setText(CSTimeUtils.getDateTimeString(System.currentTimeMillis()));
            // InService and InReturn offer returning the car, and the return address is not known
            // yet. InPayment offers payment and shows the recorded return address. Any other
            // status hides the button.
            switch (status) {
                case InService:
                case InReturn:
                    btnReturnCar.setVisibility(View.VISIBLE);
                    btnReturnCar.setText("还车");
                    tvAddressEnd.setText("定位中...");
                    break;
                case InPayment:
                    btnReturnCar.setVisibility(View.VISIBLE);
                    btnReturnCar.setText("支付");
                    tvAddressEnd.setText(info.ReturnAddress);
                    break;
                default:
                    btnReturnCar.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        @Event(R.id.btnReturnCar)
        private void onClick(View v) {
            if (info == null)
                return;
            MyorderActivity context = (MyorderActivity) v.getContext();
            if (context == null)
                return;
            // Uses the same status-to-action mapping as updateView, so the button label always
            // matches the action taken. Other statuses do nothing.
            OrderStatus status = OrderStatus.parse(info.Status);
            switch (status) {
                case InService:
                case InReturn:
                    context.returnCar();
                    break;
                case InPayment:
                    context.payOrder();
                    break;
            }
        }
    }
}
