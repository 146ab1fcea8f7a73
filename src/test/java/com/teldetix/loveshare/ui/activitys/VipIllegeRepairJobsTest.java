/*
 * Drives the VIP, traffic-violation and repair-bill screens end to end on top of JobTest's
 * helpers. Each test first seeds the account through the backend: the real-name review, a deposit,
 * violations or a repair bill. It then opens a screen, taps through it, and waits for a toast, a
 * dialog, list rows or an EventBus message before asserting. Every move to a new screen reads the
 * Intent the previous activity started, checks its target class, and opens that class with the
 * same Intent. Alipay payments run PayBackgroundActivity, and the test hands its result back to
 * the payment screen by hand. Some tests post EventBus messages themselves or drive a view holder
 * directly, to pin down display rules without the screens' own requests.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.CarBrokenCastInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.EndorsementMsg;
import com.teldetix.loveshare.common.eventbusmsg.ExchangeMemberByDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetMyMemberGroupMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.SelfEndorsementMsg;
import com.teldetix.loveshare.common.http.model.request.SelfEndorsementRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.common.http.model.response.IllegeInfo;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.IllegeLogic;
import com.teldetix.loveshare.ui.view.viewholder.IllegeViewHolder;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * VIP (centre, upgrade by Alipay or by the deposit), traffic violations (list, proof of handling, self-handling)
 * and repair bills (list, payment), with the rules these screens rest on. Billing answers unpaid.
 */
public class VipIllegeRepairJobsTest extends JobTest {

    /**
     * Takes the intent that from started, fails unless it targets type, and opens the activity
     * with that same intent so its extras arrive. getNextStartedActivity removes the intent from
     * the shadow's queue, so a second call on the same screen sees the next start or null.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only the text of the latest toast is compared, so the wait ends as soon as a matching toast
     * is the most recent one.
     */
    private static void toast(String text) throws Exception {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The label is only a name for the wait. The cast to the support AlertDialog fails if the
     * latest dialog is of another class.
     */
    private static AlertDialog dialog(String what) throws Exception {
        waitUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog passes the button click to its listener through the main looper, so idling the
     * looper here makes the listener run before the test goes on.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The platform's own message id finds the body text inside the dialog's decor view.
     */
    private static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /**
     * Counts the laid-out child views, so a caller that wants the view at index n waits for n + 1
     * children before calling getChildAt(n).
     */
    private static RecyclerView list(Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitUntil(rows + " rows", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() >= rows);
        return list;
    }

    /** A member signed up and logged in, then refreshed after the stand-in's hooks: the review passed, a deposit. */
    private void member(String phone, boolean reviewed, double deposit) throws Exception {
        // The review and the deposit are recorded on the backend after sign-up, so getMyInfo has
        // to run after them for the app to hold the new state. Waiting for a successful
        // MemberInfoMsg keeps later screens from reading the old member.
        signUpAndLogIn(phone, "secret1");
        if (reviewed) backend.passReview(phone);
        if (deposit > 0) backend.creditDeposit(phone, deposit);
        AccountLogic.getMyInfo();
        assertTrue(await(MemberInfoMsg.class).isSuccess);
    }

    private VIPCenterActivity vipCentre() throws Exception {
        // Waiting for the group reply keeps the upgrade button from being tapped before the
        // member's group has arrived.
        VIPCenterActivity centre = open(VIPCenterActivity.class, null).get();
        await(GetMyMemberGroupMsg.class);
        return centre;
    }

    /** VIP centre → 立即升级 → the group in that row → 立即升级: the payment screen. */
    private MemberChargeActivity chargeScreen(int row) throws Exception {
        // row is zero-based: the tests use row 0 for the 1680 tier and row 1 for the 999 tier.
        // list() waits for row + 1 rows before clicking that one.
        VIPCenterActivity centre = vipCentre();
        tap(centre, R.id.btnUpdateVIP);
        UpdateVIPActivity update = next(centre, UpdateVIPActivity.class);
        list(update, row + 1).getChildAt(row).performClick();
        tap(update, R.id.btnUpdateVIP);
        return next(update, MemberChargeActivity.class);
    }

    /** Alipay (the stand-in answers unpaid) hands its answer back to the payment screen, which stays open. */
    private void payByAlipay(MemberChargeActivity charge) throws Exception {
        // The charge screen starts Alipay later, so this polls with peek, which leaves the intent
        // queued; next() then takes it and opens the pay screen.
        waitUntil("Alipay", () -> shadowOf(charge).peekNextStartedActivity() != null);
        PayBackgroundActivity pay = next(charge, PayBackgroundActivity.class);
        waitUntil("Alipay's answer", pay::isFinishing);
        // The pay screen's result code and intent are delivered to the charge screen by hand,
        // matched to the intent it started for a result.
        shadowOf(charge).receiveResult(shadowOf(charge).getNextStartedActivityForResult().intent,
                shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        toast("您未完成支付");
        // An unpaid answer leaves the payment screen open, so the user can pick another way to
        // pay.
        assertFalse(charge.isFinishing());
    }

    private static AlbumFile photo() throws Exception {
        // Writes a small file into the app's cache directory, so the upload has a real path to
        // read. The same path serves as the thumbnail, and the MIME type is set to image/jpeg.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        AlbumFile photo = new AlbumFile();
        photo.setPath(file.getPath());
        photo.setThumbPath(file.getPath());
        photo.setMimeType("image/jpeg");
        return photo;
    }

    @Test
    public void vipCentreShowsTheDescription() throws Exception {
        // Unreviewed and without a deposit, which is enough to read the centre. The description
        // arrives through loadDataWithBaseURL, so the test waits until the WebView's shadow has
        // recorded a call.
        member(newPhone(), false, 0);
        VIPCenterActivity centre = vipCentre();
        WebView web = centre.findViewById(R.id.webView);
        waitUntil("the description", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("VIP会员免押金用车"));
        assertEquals("立即升级", text(centre.getWindow().getDecorView(), R.id.btnUpdateVIP));
    }

    @Test
    public void upgradeByAlipayEndsUnpaidAndTooLowDepositCannotConvert() throws Exception {
        // With 1000 credited, converting the deposit is refused with a toast. Alipay shows the
        // tier's confirmation dialog first, then ends unpaid.
        member(newPhone(), true, 1000);
        MemberChargeActivity charge = chargeScreen(0);
        // The price for row 0 is shown with two decimals.
        assertEquals("1680.00元", text(charge.getWindow().getDecorView(), R.id.tvPrice));
        tap(charge, R.id.llDepositpay);
        toast("押金不足");
        tap(charge, R.id.llAlipay);
        tap(charge, R.id.btnPay);
        AlertDialog tier = dialog("the 1680 tier");
        assertTrue(message(tier).startsWith("新用户缴纳1680元"));
        confirm(tier);
        payByAlipay(charge);
    }

    @Test
    public void studentTierCostsLess() throws Exception {
        // The same flow on row 1 brings up the cheaper tier's dialog. The test only checks how
        // that dialog's message begins.
        member(newPhone(), true, 0);
        MemberChargeActivity charge = chargeScreen(1);
        tap(charge, R.id.llAlipay);
        tap(charge, R.id.btnPay);
        assertTrue(message(dialog("the 999 tier")).startsWith("学生与军人用户缴纳999元"));
    }

    @Test
    public void convertingACreditedDepositMakesAMember() throws Exception {
        // With 4000 credited, the conversion succeeds and the charge screen finishes. The profile
        // then shows the new group, and the centre refuses a second upgrade with a toast.
        member(newPhone(), true, 4000);
        MemberChargeActivity charge = chargeScreen(0);
        tap(charge, R.id.llDepositpay);
        tap(charge, R.id.btnPay);
        confirm(dialog("the conversion"));
        assertTrue(await(ExchangeMemberByDepositMsg.class).isSuccess);
        toast("会员升级成功");
        assertTrue(charge.isFinishing());

        UserInfoActivity profile = open(UserInfoActivity.class, null).get();
        waitUntil("the VIP group", () -> "VIP会员".equals(text(profile.getWindow().getDecorView(), R.id.btnUpdateVIP)));
        tap(vipCentre(), R.id.btnUpdateVIP);
        toast("您已是会员，无需再次升级");
    }

    @Test
    public void unverifiedMemberMayNotUpgrade() throws Exception {
        member(newPhone(), false, 0);
        // Without the review, the profile's upgrade button only toasts and opens nothing.
        tap(open(UserInfoActivity.class, null).get(), R.id.btnUpdateVIP);
        toast("未实名认证，不允许升级会员");
    }

    @Test
    public void violationsListedAndProofUploaded() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        // Two violations are seeded. The list then shows the one added second first, in the
        // pending state.
        backend.addViolation(phone, "闯红灯", 200, 6);
        backend.addViolation(phone, "违停", 150, 0);
        MyillegeActivity illeges = open(MyillegeActivity.class, null).get();
        View row = list(illeges, 2).getChildAt(0);
        assertEquals("违停", text(row, R.id.tvIllegeDesc));
        assertEquals("待处理", text(row, R.id.tvIllegeStatus1));
        row.performClick();

        HandleIllegeActivity handle = next(illeges, HandleIllegeActivity.class);
        // Uploading before a photo is chosen only toasts. btnIllegeHandle starts AlbumActivity,
        // which is never run, so the test calls its static sResult callback with one photo, as a
        // pick would.
        tap(handle, R.id.btnUpload);
        toast("请选择您的违章处理结果照片。");
        tap(handle, R.id.btnIllegeHandle);
        assertEquals(AlbumActivity.class.getName(), shadowOf(handle).getNextStartedActivity().getComponent().getClassName());
        AlbumActivity.sResult.onAction(0, new ArrayList<>(Collections.singletonList(photo())));
        tap(handle, R.id.btnUpload);
        toast("违章处理信息上传成功。");
        assertTrue(handle.isFinishing());

        // After the upload the handled violation stays first and shows the review state, while the
        // other stays pending.
        RecyclerView handled = list(open(MyillegeActivity.class, null).get(), 2);
        assertEquals("违停", text(handled.getChildAt(0), R.id.tvIllegeDesc));
        assertEquals("审核中", text(handled.getChildAt(0), R.id.tvIllegeStatus1));
        assertEquals("待处理", text(handled.getChildAt(1), R.id.tvIllegeStatus1));
    }

    @Test
    public void violationsWithoutTimeAreListed() throws Exception {
        signUpAndLogIn(newPhone(), "secret1");
        MyillegeActivity illeges = open(MyillegeActivity.class, null).get();
        // The screen's own load is awaited first, so the hand-posted message lands after it and
        // decides what the list shows.
        await(EndorsementMsg.class);
        IllegeInfo red = new IllegeInfo(), parked = new IllegeInfo();
        red.EndorsementId = "e1";
        red.OrderId = "";
        red.Description = "闯红灯";
        parked.EndorsementId = "e2";
        parked.OrderId = "";
        parked.Description = "违停";
        // Both infos carry no time, only an id, an empty OrderId and a description. The rows must
        // still render, in the order they were posted.
        EventBus.getDefault().post(new EndorsementMsg(0, true, "", Arrays.asList(red, parked)));
        RecyclerView rows = list(illeges, 2);
        assertEquals("闯红灯", text(rows.getChildAt(0), R.id.tvIllegeDesc));
        assertEquals("违停", text(rows.getChildAt(1), R.id.tvIllegeDesc));
    }

    @Test
    public void violationStatesThatOpenTheHandlingScreen() {
        // A bare AppCompatActivity hosts the inflated row, so its click can start activities.
        // Statuses 0, 1 and 3 open HandleIllegeActivity; 2 and 4 start nothing.
        Activity host = open(AppCompatActivity.class, null).get();
        IllegeViewHolder holder = new IllegeViewHolder(LayoutInflater.from(host).inflate(R.layout.item_illege, null));
        IllegeInfo info = new IllegeInfo();
        info.EndorsementId = "e1";
        for (int status = 0; status <= 4; status++) {
            info.Status = status;
            holder.updateView(info);
            holder.itemView.performClick();
            // Taking the started intent on every pass keeps a later status from seeing an earlier
            // status's start.
            Intent started = shadowOf(host).getNextStartedActivity();
            if (status == 0 || status == 1 || status == 3) {
                assertEquals(HandleIllegeActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull("status " + status, started);
            }
        }
    }

    @Test
    public void selfHandledTicketGoesToReview() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        backend.addViolation(phone, "超速", 200, 3);
        // Calls IllegeLogic directly, without screens. After a successful self-handling, the first
        // ticket's Status reads 2, which is one of the states whose row starts nothing.
        IllegeLogic.getEndorsements(1);
        IllegeInfo ticket = await(EndorsementMsg.class).mDatas.get(0);
        IllegeLogic.selfEndorsement(new SelfEndorsementRequestInfo(ticket.EndorsementId, photo()));
        assertTrue(await(SelfEndorsementMsg.class).isSuccess);
        IllegeLogic.getEndorsements(1);
        assertEquals(2, await(EndorsementMsg.class).mDatas.get(0).Status);
    }

    @Test
    public void repairBillsListedAndPaymentEndsUnpaid() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        backend.addRepairBill(phone, "左后视镜更换", 350);
        MyRepairedActivity repairs = open(MyRepairedActivity.class, null).get();
        // The first bill of the screen's own list reply supplies the expected times for the row.
        CarBrokenCastInfo bill = await(CarBrokenCastInfoListMsg.class).mDatas.get(0);
        View row = list(repairs, 1).getChildAt(0);
        assertEquals("左后视镜更换", text(row, R.id.tvRepairDesc));
        assertEquals("350.00元", text(row, R.id.tvRepairMoney));
        // The two times differ, so the next asserts can tell which field lands in which view.
        assertNotEquals(bill.getOverTime(), bill.getDeadTime());
        // 车损时间 shows the bill's Time (getDeadTime), 维修时间 its OrverTime.
        assertEquals(bill.getDeadTime(), text(row, R.id.tvBrokenTime));
        assertEquals(bill.getOverTime(), text(row, R.id.tvRepairTime));
        assertTrue(row.findViewById(R.id.btnPay).isShown());
        // The pay button opens MemberChargeActivity priced at the bill's amount, and paying by
        // Alipay then ends unpaid.
        row.findViewById(R.id.btnPay).performClick();

        MemberChargeActivity charge = next(repairs, MemberChargeActivity.class);
        assertEquals("350.00元", text(charge.getWindow().getDecorView(), R.id.tvPrice));
        tap(charge, R.id.llAlipay);
        tap(charge, R.id.btnPay);
        payByAlipay(charge);
    }
}
