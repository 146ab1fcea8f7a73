/*
 * Drives the wallet screens against the backend: balance, top-up, transactions, deposit payment
 * and refund, and package purchase. Payments made there end unpaid. Most tests create a reviewed
 * member with a deposit through member(), open the wallet through wallet(), follow each started
 * intent with next(), and poll shown texts, toasts or dialogs. next() returns the
 * ActivityController, so pay() can pause and stop the caller, run PayBackgroundActivity, hand back
 * its result, then restart and resume the caller. Several tests check adapter and sort rules on
 * plain lists without screens. offline() wraps the failure paths.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.BackDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.BalanceRecordMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancelDepositRefundMsg;
import com.teldetix.loveshare.common.eventbusmsg.ExchangeMemberByDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetMyMemberGroupMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;
import com.teldetix.loveshare.common.http.model.response.DepositChargeInfo;
import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.common.eventbusmsg.TimeSuitDetailMsg;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.adapter.BalanceTradeAdapter;
import com.teldetix.loveshare.ui.adapter.DepositRefoundAdapter;
import com.teldetix.loveshare.ui.fragment.Deposit_detail_charge_ListFragment;
import com.teldetix.loveshare.ui.fragment.Deposit_detail_refound_ListFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The wallet jobs J48–J58 against the backend and billing stand-ins (which answer unpaid), and the
 * rules they rest on.
 */
public class WalletJobsTest extends JobTest {

    /**
     * Fixed ids the tests pass on: PACKAGE_300 to creditPackage, VIP to exchangeMemberByDeposit,
     * and CAR to orderCar.
     */
    static final String PACKAGE_300 = "18f135d2-5f55-4203-b018-50c5a38fd547";
    static final String VIP = "ae97ba94-d0ed-482f-8f6d-05584ef8aa38";
    static final String CAR = "6b0d549b-6f03-475a-9600-a35a099950d8";

    /** Logs in again, so the app holds what test code credited since. */
    void logIn(String phone) throws Exception {
        AccountLogic.loginByPasswd(phone, "secret1");
        // Fails at once when the login reply reports failure, so no test goes on with the account
        // state from before.
        assertTrue(await(LoginMsg.class).isSuccess);
    }

    /** A member who passed the real-name review and was credited a deposit, logged in. */
    String member(double deposit) throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        // The review and the deposit are credited after sign-up and before logIn, so the new
        // session already holds them. A deposit of 0 skips the credit.
        backend.passReview(phone);
        if (deposit > 0) backend.creditDeposit(phone, deposit);
        logIn(phone);
        return phone;
    }

    /** The wallet, opened, once its refresh of the member and the group (the top-up screen reads it) came. */
    MywalletActivity wallet() throws Exception {
        MywalletActivity wallet = open(MywalletActivity.class, null).get();
        await(GetMyMemberGroupMsg.class);
        await(MemberInfoMsg.class);
        return wallet;
    }

    /** The deposit screen from the wallet, once its refresh of the member rebuilt the panel. */
    CarrentalDepositActivity depositScreen() throws Exception {
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney2);
        // The deposit screen refreshes the member when it opens, and its panel is built in
        // fragments after that reply. Views looked up before settled() turns true can be missing.
        CarrentalDepositActivity deposit = next(wallet, CarrentalDepositActivity.class).get();
        await(MemberInfoMsg.class);
        waitUntil("the panel built", () -> settled(deposit.getSupportFragmentManager()));
        return deposit;
    }

    /** No fragment change waits, on the screen or inside its fragments, and every fragment is resumed. */
    static boolean settled(FragmentManager fm) {
        // executePendingTransactions returns true when it ran something, so a run means not yet
        // settled and the next poll checks again. The recursion covers fragments nested inside
        // fragments.
        if (fm.executePendingTransactions()) return false;
        for (Fragment f : fm.getFragments()) if (!f.isResumed() || !settled(f.getChildFragmentManager())) return false;
        return true;
    }

    /** The screen that from started, opened. */
    <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Returns the controller rather than the activity, so tests can drive the lifecycle
        // (pause, stop, restart, recreate) as well.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every text shown on the screen. */
    static String texts(Activity screen) {
        // Returns the list's toString, so contains on this result matches substrings and indexOf
        // gives character offsets in on-screen order.
        return texts(screen.getWindow().getDecorView()).toString();
    }

    /**
     * Walks the views depth-first in child order and keeps only TextViews whose isShown is true,
     * so views in hidden parents are left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    static void showing(Activity screen, String text) throws Exception {
        // Matches substrings of the joined text, for example "4000.00元" inside a longer label.
        waitUntil(text, () -> texts(screen).contains(text));
    }

    static void toast(String text) throws Exception {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    static void confirm() {
        // The looper is drained before the click, so pending work that shows the dialog runs
        // first. Whatever the click itself posts is left to the caller's later waits.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The payment screen that the screen started runs (the billing stand-ins answer unpaid) while the
     * screen waits behind it; its result comes back and the screen returns to the front.
     */
    void pay(ActivityController<?> screen) throws Exception {
        Activity from = screen.get();
        // A one-element array lets the lambda store the intent popped on the successful poll. A
        // poll that finds nothing takes nothing.
        Intent[] started = new Intent[1];
        waitUntil("payment screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(PayBackgroundActivity.class.getName(), started[0].getComponent().getClassName());
        // Pausing and stopping the caller before the payment screen opens matches the caller going
        // to the background.
        screen.pause().stop();
        PayBackgroundActivity pay = open(PayBackgroundActivity.class, started[0]).get();
        waitUntil("payment result", pay::isFinishing);
        // The result is delivered while the caller is stopped, before restart and resume,
        // following the platform's order in which onActivityResult runs before the activity
        // resumes.
        shadowOf(from).receiveResult(started[0], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        screen.restart().resume();
    }

    /** Hosts a record fragment, which no screen adds, over the transactions screen (its rows read otherwise). */
    TradeActivity host(Fragment records) {
        TradeActivity trade = open(TradeActivity.class, null).get();
        // commitNow adds the fragment synchronously, so it is up before the test polls its texts.
        trade.getSupportFragmentManager().beginTransaction().add(R.id.filter, records).commitNow();
        return trade;
    }

    @Test
    public void walletShowsCreditedMoneyAndTime() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        // The balance, deposit and package are credited on the backend after sign-up, and logIn
        // picks them up. The wallet prints the amounts as plain decimals (88.5元, 4000.0元), unlike
        // the two-decimal screens.
        backend.creditBalance(phone, 88.5);
        backend.creditDeposit(phone, 4000);
        backend.creditPackage(phone, PACKAGE_300);
        logIn(phone);
        MywalletActivity wallet = wallet();
        assertEquals("88.5元", text(wallet, R.id.tvBalance));
        assertEquals("4000.0元", text(wallet, R.id.tvDeposit));
        assertEquals("300分钟", text(wallet, R.id.tvSetmeal));
    }

    @Test
    public void topUpByAlipayEndsUnpaid() throws Exception {
        // member(4000), because a short deposit puts a dialog in front of top-ups.
        String phone = member(4000);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney1);
        ActivityController<BalanceChargeActivity> charge = next(wallet, BalanceChargeActivity.class);
        // The top-up header starts at 0.00, with two decimals and no unit.
        assertEquals("0.00", text(charge.get(), R.id.tvBalance));
        tap(charge.get(), R.id.btnChargeMoney3);
        tap(charge.get(), R.id.llAlipay);
        tap(charge.get(), R.id.btnPay);
        // no bonus dialog for a plain member; while the payment screen is up, the balance changes elsewhere
        backend.creditBalance(phone, 66);
        pay(charge);
        toast("您未完成充值");
        // back on the screen, the member info it fetches reaches the header
        waitUntil("the new balance", () -> text(charge.get(), R.id.tvBalance).equals("66.00"));
    }

    @Test
    public void balanceTransactionsFromTheTopUpMenu() throws Exception {
        String phone = member(4000);
        backend.creditBalance(phone, 66);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney1);
        BalanceChargeActivity charge = next(wallet, BalanceChargeActivity.class).get();
        // The toolbar's id comes from the map module's R class, not the app's.
        // performIdentifierAction returns true when the menu item was handled.
        Toolbar toolbar = charge.findViewById(com.teldetix.map.R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuBalanceDetail, 0));
        BalanceTradeDetailActivity detail = next(charge, BalanceTradeDetailActivity.class).get();
        showing(detail, "余额充值");
        assertTrue(texts(detail).contains("66.00元"));
    }

    /** Failed pages of the balance records still end the refresh, which then shows the empty list. */
    @Test
    public void balanceTransactionsFailureEndsRefresh() throws Exception {
        // With no deposit and offline, failed record pages still end the refresh, which shows the
        // empty-list text.
        member(0);
        offline(() -> {
            showing(open(BalanceTradeDetailActivity.class, null).get(), "暂无数据");
        });
    }

    @Test
    public void balanceRecordsAMonthApartListNewestFirst() throws Exception {
        BalanceRecordInfo early = new BalanceRecordInfo(), late = new BalanceRecordInfo();
        early.CreateDate = "2018-01-01 08:00:00";
        early.Comment = "一月初";
        late.CreateDate = "2018-01-31 08:00:00";
        late.Comment = "一月末";
        ArrayList<BalanceRecordInfo> rows = new ArrayList<>();
        // appendData writes into the list handed to the constructor and orders it newest first.
        // Appending early, late leaves late, early.
        new BalanceTradeAdapter<>(rows).appendData(Arrays.asList(early, late));
        assertEquals(Arrays.asList(late, early), rows);

        member(0);
        BalanceTradeDetailActivity detail = open(BalanceTradeDetailActivity.class, null).get();
        // Posting the records as the screen's own reply shows the same order on screen. The
        // indexOf check below compares positions in the joined text.
        EventBus.getDefault().post(new BalanceRecordMsg(0, true, "", Arrays.asList(early, late)));
        showing(detail, "一月初");
        assertTrue(texts(detail).indexOf("一月末") < texts(detail).indexOf("一月初"));
    }

    @Test
    public void transactionsListAndFilterByTypeAndMonth() throws Exception {
        String phone = member(4000);
        backend.creditBalance(phone, 66);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.menuBalanceDetail);
        TradeActivity trade = next(wallet, TradeActivity.class).get();
        showing(trade, "余额充值");
        assertTrue(texts(trade).contains("押金充值"));
        Toolbar toolbar = trade.findViewById(R.id.toolbar);

        // The filter menu adds a fragment, so pending transactions run before its type button is
        // tapped.
        toolbar.getMenu().performIdentifierAction(R.id.menuTrade, 0);
        trade.getSupportFragmentManager().executePendingTransactions();
        tap(trade, R.id.btnTypeDepositTrade);
        waitUntil("deposit payments only", () -> texts(trade).contains("押金充值") && !texts(trade).contains("余额充值"));

        // a month with no records: the list empties; this month (the server's) : the records are back
        for (int back : new int[]{2, 0}) {
            // Months are counted in GMT+08:00. Day 15 is valid in every month, so the picked date
            // always stays in the month chosen.
            Calendar month = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            month.add(Calendar.MONTH, -back);
            toolbar.getMenu().performIdentifierAction(R.id.menuTrade, 0);
            trade.getSupportFragmentManager().executePendingTransactions();
            tap(trade, R.id.llPickDate);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // For back = 2 the chosen month is two months before the current one. The type filter
            // is reset to all after the date is set, so only the month decides which records show.
            picker.getDatePicker().updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(); // the dialog hands its button to its listener through the main loop
            tap(trade, R.id.btnTypleAll);
            // Only the empty month is awaited. For the current month, the showing call after the
            // loop waits for the balance records to return.
            if (back > 0) waitUntil("an empty month", () -> !texts(trade).contains("押金充值"));
        }
        showing(trade, "余额充值");
    }

    @Test
    public void depositScreenShowsTheDeposit() throws Exception {
        // tvDeposit shows what is still owed: 4000 credited gives 0.00元, while 1000 credited gives
        // 3000.00元 in the shortfall test.
        member(4000);
        CarrentalDepositActivity deposit = depositScreen();
        showing(deposit, "4000.00元");
        assertEquals("0.00元", text(deposit, R.id.tvDeposit));
        assertTrue(deposit.findViewById(R.id.btnReturnDeposit).isShown());
    }

    @Test
    public void payDepositByAlipayEndsUnpaid() throws Exception {
        member(0);
        CarrentalDepositActivity deposit = depositScreen();
        // With no deposit the screen builds a pay panel instead, so the test waits for its button
        // to exist.
        waitUntil("the pay panel", () -> deposit.findViewById(R.id.btnPay) != null);
        tap(deposit, R.id.btnPay);
        ActivityController<DepositChargeActivity> charge = next(deposit, DepositChargeActivity.class);
        // The charge screen asks for the full 4000.00元 when nothing has been credited.
        assertEquals("4000.00元", text(charge.get(), R.id.tvDeposit));
        tap(charge.get(), R.id.llAlipay);
        tap(charge.get(), R.id.btnPay);
        pay(charge);
        toast("您未完成押金充值");
        assertFalse(charge.get().isFinishing());
    }

    /** A failed deposit payment request is posted as a failure, not as nothing. */
    @Test
    public void depositPaymentFailureIsPosted() throws Exception {
        member(0);
        offline(() -> {
            // Called directly, with no screen. The failure must arrive as a PreTransactionMsg with
            // isSuccess false and null data.
            DepositLogic.payDeposit(TransactionSource.Alipay, "127.0.0.1");
            PreTransactionMsg msg = await(PreTransactionMsg.class);
            assertFalse(msg.isSuccess);
            assertNull(msg.data);
        });
    }

    @Test
    public void depositShortfallAsksForTheRest() throws Exception {
        // 1000 credited leaves 3000.00元 owed, and the tips row that asks for the rest is shown.
        member(1000);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney2);
        CarrentalDepositActivity deposit = next(wallet, CarrentalDepositActivity.class).get();
        waitUntil("the pay panel", () -> deposit.findViewById(R.id.btnPay) != null);
        assertEquals("3000.00元", text(deposit, R.id.tvDeposit));
        assertTrue(deposit.findViewById(R.id.trNeedPayDepositTips).isShown());

        // no top-up before the deposit is complete
        tap(wallet, R.id.btnChargeMoney1);
        BalanceChargeActivity charge = next(wallet, BalanceChargeActivity.class).get();
        assertTrue(dialogText().contains("您可用押金不足，请先充值押金"));
        tap(charge, R.id.btnPay);
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    @Test
    public void applyForRefundThenCancel() throws Exception {
        member(4000);
        CarrentalDepositActivity deposit = depositScreen();
        waitUntil("the refund panel", () -> deposit.findViewById(R.id.btnReturnDeposit) != null
                && deposit.findViewById(R.id.btnReturnDeposit).isShown());
        tap(deposit, R.id.btnReturnDeposit);
        // Confirming the refund dialog swaps the apply panel for the cancel panel. Cancelling then
        // swaps them back.
        confirm();
        waitUntil("the cancel panel", () -> deposit.findViewById(R.id.llCancelDepositReturn).isShown());
        assertFalse(deposit.findViewById(R.id.llDepositReturn).isShown());

        tap(deposit, R.id.btnCancelReturnDeposit);
        waitUntil("the apply button", () -> deposit.findViewById(R.id.btnReturnDeposit).isShown());
        assertFalse(deposit.findViewById(R.id.llCancelDepositReturn).isShown());
    }

    /** With no connection cancelling the refund fails: the screen says why and waits no more. */
    @Test
    public void cancelRefundWithoutConnectionSaysWhy() throws Exception {
        member(4000);
        // The refund is applied through DepositLogic before the screen opens, so the screen opens
        // straight into the cancel state.
        DepositLogic.backDeposit();
        assertTrue(await(BackDepositMsg.class).isSuccess);
        CarrentalDepositActivity deposit = depositScreen();
        waitUntil("the cancel panel", () -> deposit.findViewById(R.id.llCancelDepositReturn) != null
                && deposit.findViewById(R.id.llCancelDepositReturn).isShown());
        offline(() -> {
            tap(deposit, R.id.btnCancelReturnDeposit);
            CancelDepositRefundMsg failed = await(CancelDepositRefundMsg.class);
            assertFalse(failed.isSuccess);
            // The failure text from the message is toasted as it is. After an idle, the fragment
            // tagged USERWAITE is gone, so the screen no longer shows it waiting.
            toast(failed.msg);
            ShadowLooper.idleMainLooper();
            assertNull(deposit.getSupportFragmentManager().findFragmentByTag("USERWAITE"));
        });
    }

    @Test
    public void noRefundDuringAReservation() throws Exception {
        member(4000);
        // A PackTime reservation on CAR must succeed first. The refund request is then refused
        // with a toast, and the apply button stays.
        assertTrue(OrderLogic.orderCar(CAR, BookType.PackTime));
        assertTrue(await(PreOrderInfoMsg.class).isSuccess);
        CarrentalDepositActivity deposit = depositScreen();
        waitUntil("the refund panel", () -> deposit.findViewById(R.id.btnReturnDeposit) != null
                && deposit.findViewById(R.id.btnReturnDeposit).isShown());
        tap(deposit, R.id.btnReturnDeposit);
        confirm();
        toast("您有未完成的行程，暂不能退押金");
        assertTrue(deposit.findViewById(R.id.btnReturnDeposit).isShown());
    }

    @Test
    public void depositRecordsListPaymentsAndRefunds() throws Exception {
        member(4000);
        DepositLogic.backDeposit();
        BackDepositMsg applied = await(BackDepositMsg.class);
        assertTrue(applied.msg, applied.isSuccess);
        // host() is used twice, once for payments and once for refunds, and each list must show
        // the 4000 amount.
        TradeActivity payments = host(new Deposit_detail_charge_ListFragment());
        showing(payments, "4000.00元");
        TradeActivity refunds = host(new Deposit_detail_refound_ListFragment());
        showing(refunds, "退款金额：4000.00元");
    }

    @Test
    public void depositRecordsOfTheSameSecondSort() {
        List<DepositRefoundInfo> refunds = new ArrayList<>();
        List<DepositChargeInfo> charges = new ArrayList<>();
        // Thirty-two records alternate between two timestamps, so many pairs compare equal.
        // DepositRefoundAdapter's constructor must leave the refunds sorted newest first, while
        // DepositChargeInfo's natural order puts the earlier Date first.
        for (int i = 0; i < 32; i++) {
            DepositRefoundInfo refund = new DepositRefoundInfo();
            refund.CreateDate = i % 2 == 0 ? "2026-03-01 10:00:00" : "2026-03-02 10:00:00";
            refunds.add(refund);
            DepositChargeInfo charge = new DepositChargeInfo();
            charge.Date = refund.CreateDate;
            charges.add(charge);
        }
        new DepositRefoundAdapter(refunds);
        assertEquals("2026-03-02 10:00:00", refunds.get(0).CreateDate);
        Collections.sort(charges);
        assertEquals("2026-03-01 10:00:00", charges.get(0).Date);
    }

    @Test
    public void buyPackageByAlipayEndsUnpaid() throws Exception {
        member(4000);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney3);
        PackagePurchaseActivity purchase = next(wallet, PackagePurchaseActivity.class).get();
        showing(purchase, "包车一日");
        RecyclerView times = purchase.findViewById(R.id.recycleView1);
        // The first time option is picked through its view holder. The charge screen then shows
        // 99.00元 with Alipay already checked.
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(purchase, R.id.btnPay);
        ActivityController<MemberChargeActivity> charge = next(purchase, MemberChargeActivity.class);
        assertEquals("99.00元", text(charge.get(), R.id.tvPrice));
        assertTrue(((CompoundButton) charge.get().findViewById(R.id.rbAlipay)).isChecked());
        tap(charge.get(), R.id.llAlipay);
        tap(charge.get(), R.id.btnPay);
        pay(charge);
        toast("您未完成支付");
        assertFalse(charge.get().isFinishing());
    }

    /** A member who bought a 300-minute package opens the purchase records from the purchase screen. */
    private ActivityController<PackagePurchaseActivity> packageHistory() throws Exception {
        String phone = member(0);
        // A 300-minute package is credited before the wallet opens. btnDetail shows the purchase
        // records inside the purchase screen itself.
        backend.creditPackage(phone, PACKAGE_300);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney3);
        ActivityController<PackagePurchaseActivity> purchase = next(wallet, PackagePurchaseActivity.class);
        tap(purchase.get(), R.id.btnDetail);
        showing(purchase.get(), "套餐名称: 时租套餐300分钟");
        return purchase;
    }

    @Test
    public void packageHistoryListsPurchases() throws Exception {
        PackagePurchaseActivity purchase = packageHistory().get();
        assertTrue(texts(purchase).contains("300分钟"));
        // Back closes the records panel, not the activity: the activity keeps running and
        // contentPanel holds no fragment.
        purchase.onBackPressed();
        assertFalse(purchase.isFinishing());
        assertNull(purchase.getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel));
    }

    /** Pulled down at its top, the purchase list reloads, also after the system recreated the screen, with no entry twice. */
    @Test
    public void packageHistoryPullsToRefresh() throws Exception {
        ActivityController<PackagePurchaseActivity> purchase = packageHistory();
        // The first load is awaited, so the TimeSuitDetailMsg awaited inside pullToRefresh is the
        // refresh's own reply.
        await(TimeSuitDetailMsg.class);
        pullToRefresh(purchase.get());
        // recreate rebuilds the activity as after a configuration change. The second pull checks
        // that the rebuilt list still refreshes without listing the entry twice.
        purchase.recreate();
        pullToRefresh(purchase.get());
    }

    /** The user pulls the list down from its top and lets go; it reloads and lists the purchase once. */
    void pullToRefresh(Activity screen) throws Exception {
        View list = screen.findViewById(R.id.pcf);
        long t = SystemClock.uptimeMillis();
        // All events carry the same time t. After the down at y 100, thirty moves run from y 120
        // to 700 in 20-pixel steps, then the finger lifts at 700.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(await(TimeSuitDetailMsg.class).isSuccess);
        ShadowLooper.idleMainLooper();
        // frequency counts exact matches in the list form of the texts, so the entry must be shown
        // exactly once.
        assertEquals(1, Collections.frequency(texts(screen.getWindow().getDecorView()), "套餐名称: 时租套餐300分钟"));
    }

    @Test
    public void vipBonusDialogOnlyOverHundred() throws Exception {
        String phone = member(4000);
        // The deposit is converted to the VIP group, and logging in again makes the app hold the
        // new group.
        DepositLogic.exchangeMemberByDeposit(VIP);
        assertTrue(await(ExchangeMemberByDepositMsg.class).isSuccess);
        logIn(phone);
        MywalletActivity wallet = wallet();
        tap(wallet, R.id.btnChargeMoney1);
        BalanceChargeActivity charge = next(wallet, BalanceChargeActivity.class).get();

        // Amount button 2 goes straight to the payment screen. waitUntil takes that intent, so the
        // later wait needs a new start.
        tap(charge, R.id.btnChargeMoney2);
        tap(charge, R.id.btnPay);
        waitUntil("payment screen", () -> shadowOf(charge).getNextStartedActivity() != null);

        // Amount button 3 brings up the bonus dialog first, and the payment screen starts only
        // after it is confirmed.
        tap(charge, R.id.btnChargeMoney3);
        tap(charge, R.id.btnPay);
        assertTrue(dialogText().contains("额外赠送的用车时长"));
        confirm();
        waitUntil("payment screen", () -> shadowOf(charge).getNextStartedActivity() != null);
    }
}
