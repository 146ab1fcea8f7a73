package com.teldetix.loveshare.logic;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldetix.loveshare.common.cache.AuthenticationInfoCache;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.teldetix.loveshare.config.AudioStatus;
import com.teldetix.loveshare.config.UserState;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.activitys.PreCarUseActivity;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.teldetix.loveshare.ui.dialogfragment.LoginDialogFragment;
import com.velmerix.slmall.userapp.android.MainApplication;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

/**
 * 业务规则：用车、实名认证、押金与会员的判断
 */
@Deprecated
public enum BusinessLogic {
    ;

    private static final String TAG = "BusinessLogic";

    private static final int USE_CAR_OK = 0;
    private static final int USE_CAR_NOT_LOGIN = 1;
    private static final int USE_CAR_STATE_ABNORMAL = 2;
    private static final int USE_CAR_NOT_AUTHENTICATED = 3;
    private static final int USE_CAR_DEPOSIT_SHORT = 4;

    private static final String MSG_STATE_ABNORMAL = "账户状态异常，暂不能用车，请联系客服。";

    /**
     * The current user's member group, handed over by FareRullerUtils.setMemberGroup.
     */
    private static MemberGroupInfo membergroupInfo;

    public static void setMembergroupInfo(MemberGroupInfo info) {
        membergroupInfo = info;
    }

    /**
     * 是否为普通会员。Without a group from the server, the one stored for the user is read; with
     * none at all the user counts as default.
     */
    public static boolean isDefaultUser() {
        MemberGroupInfo info = membergroupInfo;
        if (info == null) {
            info = LoginTokenUtils.getMemberGroupInfo(CommonShaprefererence.getAppConfig().getUserId());
        }
        return info == null || info.isDefault;
    }

    /**
     * 是否已通过实名认证：the member flag, or a passed review in the authentication cache.
     */
    public static boolean isAuthenticated(MemberInfo memberInfo) {
        return memberInfo != null && (memberInfo.IsAuthenticated
                || getRealnameAuthentiactionInfo(memberInfo.Index).getAudioStatus() == AudioStatus.Pass);
    }

    /**
     * The cached authentication of the member. Never null: without an entry an empty one is
     * returned, whose status is Unknown.
     */
    public static AuthenticationInfo getRealnameAuthentiactionInfo(String memberIndex) {
        AuthenticationInfo info = null;
        if (!TextUtils.isEmpty(memberIndex)) {
            info = AuthenticationInfoCache.getUserAuthenticationInfo(memberIndex);
        }
        return info != null ? info : new AuthenticationInfo();
    }

    /**
     * 是否已提交实名认证申请（待审核或未通过）
     */
    public static boolean isStartRealNameAuthentication(String memberIndex) {
        AudioStatus status = getRealnameAuthentiactionInfo(memberIndex).getAudioStatus();
        return status == AudioStatus.Waite || status == AudioStatus.Unpass;
    }

    /**
     * Nothing for an authenticated member; a toast while the review is pending; otherwise the
     * dialog that leads to real-name authentication.
     */
    public static void checkRealnameAuthentication(BaseActivity activity) {
        MemberInfo memberInfo = activity.getMemberInfo();
        if (isAuthenticated(memberInfo)) {
            return;
        }
        if (memberInfo != null && getRealnameAuthentiactionInfo(memberInfo.Index).getAudioStatus() == AudioStatus.Waite) {
            activity.showToast("实名认证正在审核中，请耐心等待。");
            return;
        }
        showDialog(activity, CommonDialogFragment.getRealnameAuthticationDialogFragment(activity), "realnameAuthtication");
    }

    /**
     * 是否可以用车（预约、解锁）：已登录、账户正常、已实名认证，且押金足够或为会员。
     * The reason for a refusal is shown as a toast.
     */
    public static boolean canUseCar() {
        int result = checkUseCar(getMemberInfo());
        switch (result) {
            case USE_CAR_NOT_LOGIN:
                showToast("用户未登录");
                break;
            case USE_CAR_STATE_ABNORMAL:
                showToast(MSG_STATE_ABNORMAL);
                break;
            case USE_CAR_NOT_AUTHENTICATED:
                showToast("您尚未实名认证，请先实名认证。");
                break;
            case USE_CAR_DEPOSIT_SHORT:
                showToast("您可用押金不足，请先充值押金");
                break;
        }
        LogUtils.d(TAG, "canUseCar:" + result);
        return result == USE_CAR_OK;
    }

    /**
     * The same rules as canUseCar, but a refusal opens the dialog that leads on: login,
     * real-name authentication or the deposit.
     */
    public static boolean orderCar(BaseActivity activity) {
        switch (checkUseCar(activity.getMemberInfo())) {
            case USE_CAR_OK:
                return true;
            case USE_CAR_NOT_LOGIN:
                showDialog(activity, new LoginDialogFragment(), "login");
                break;
            case USE_CAR_STATE_ABNORMAL:
                activity.showToast(MSG_STATE_ABNORMAL);
                break;
            case USE_CAR_NOT_AUTHENTICATED:
                checkRealnameAuthentication(activity);
                break;
            case USE_CAR_DEPOSIT_SHORT:
                showDialog(activity, CommonDialogFragment.getChargeDepositDialogFragment(activity), "chargeDeposit");
                break;
        }
        return false;
    }

    /**
     * 预约车辆：when the user may use a car, opens the reservation screen for it.
     */
    public static boolean orderCar(BaseActivity activity, CarInfo carInfo) {
        if (orderCar(activity)) {
            PreCarUseActivity.bookCar(activity, carInfo);
            return true;
        }
        return false;
    }

    /**
     * 是否可以申请退还押金：只有押金余额大于0时
     */
    public static boolean canApplyReturnDeposit(BaseActivity activity) {
        MemberInfo memberInfo = activity.getMemberInfo();
        return memberInfo != null && memberInfo.Deposit > 0;
    }

    /**
     * Whether the deposit screen is needed: a deposit is required or one is left to refund. A
     * member without either (a VIP) is shown the booking page instead.
     */
    public static boolean isApplyBackDepositAvaliable(MemberInfo memberInfo) {
        return memberInfo != null && (memberInfo.Deposit > 0 || memberInfo.DepositRequried > 0);
    }

    private static int checkUseCar(MemberInfo memberInfo) {
        if (!UserUtil.getInstance().isLogin() || memberInfo == null) {
            return USE_CAR_NOT_LOGIN;
        }
        if (memberInfo.getUserState() != UserState.Normal) {
            return USE_CAR_STATE_ABNORMAL;
        }
        if (!isAuthenticated(memberInfo)) {
            return USE_CAR_NOT_AUTHENTICATED;
        }
        if (memberInfo.DepositRequried > memberInfo.Deposit && isDefaultUser()) {
            return USE_CAR_DEPOSIT_SHORT;
        }
        return USE_CAR_OK;
    }

    private static MemberInfo getMemberInfo() {
        return CommonShaprefererence.getMemberInfo(CommonShaprefererence.getAppConfig().getUserId());
    }

    /**
     * Shows the dialog unless one with the same tag is already there, since some callers check
     * on every resume.
     */
    private static void showDialog(BaseActivity activity, DialogFragment dialog, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) == null) {
            dialog.show(manager, tag);
        }
    }

    private static void showToast(String text) {
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
