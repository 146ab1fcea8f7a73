/*
 * Checks BusinessLogic's gates (may this member use a car, order one, apply for a deposit refund,
 * and when the real-name dialog appears) under Robolectric, with no backend involved. Each test
 * builds its signed-in state locally: `login` writes an AppConfig and the member into
 * CommonShaprefererence, then marks UserUtil logged in. `setUp` clears the session and the static
 * member group before every test, so a test sees only what it sets. Reviews are injected into
 * AuthenticationInfoCache under the member's id, and results are read from toasts, started intents
 * and fragment tags.
 */
package com.teldetix.loveshare.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teldetix.loveshare.common.cache.AuthenticationInfoCache;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.AppConfig;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.activitys.PreCarUseActivity;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessLogicTest {

    /**
     * A concrete, empty subclass lets Robolectric build an activity that runs BaseActivity's own
     * lifecycle code.
     */
    public static class TestActivity extends BaseActivity {
    }

    /**
     * Static, so it keeps counting across tests in the same JVM. The ids run `user1`, `user2`, and
     * so on.
     */
    private static int users = 0;
    private MemberInfo member;

    @Before
    public void setUp() {
        UserUtil.getInstance().logout();
        // A null group behaves as the default group. `depositShortfallBlocksDefaultMembersOnly`
        // shows the deposit check applying while the group is null.
        BusinessLogic.setMembergroupInfo(null);
        member = new MemberInfo();
        // the authentication cache is static: a fresh id per test keeps it empty
        member.Index = "user" + (++users);
        member.IsAuthenticated = true;
        // Deposit equals the requirement (500 of 500), so the deposit gate passes unless a test
        // lowers it.
        member.DepositRequried = 500;
        member.Deposit = 500;
    }

    /**
     * Stores the config and the member under the same id before `UserUtil.login()`, so any check
     * that looks up the current user finds this member.
     */
    private void login() {
        AppConfig appConfig = new AppConfig();
        appConfig.setLogin(true);
        appConfig.setUserId(member.Index);
        CommonShaprefererence.setAppConfig(appConfig);
        CommonShaprefererence.setMemberInfo(member.Index, member);
        UserUtil.getInstance().login();
    }

    /**
     * Built before anything is stored: BaseActivity.onCreate runs x.app().onCreate(), and xUtils
     * keeps the first test's application, so MainApplication.getContext() changes here.
     */
    private static BaseActivity activity() {
        return Robolectric.buildActivity(TestActivity.class).create().get();
    }

    /**
     * Stores a review result for this member only. Tests observe that status 2 lets a
     * non-authenticated member use a car and status 0 does not.
     */
    private static void review(MemberInfo member, int audioStatus) {
        AuthenticationInfo info = new AuthenticationInfo();
        info.audioStatus = audioStatus;
        AuthenticationInfoCache.setUserAuthenticationInfo(member.Index, info);
    }

    private static MemberGroupInfo group(boolean isDefault) {
        MemberGroupInfo group = new MemberGroupInfo();
        group.isDefault = isDefault;
        return group;
    }

    @Test
    public void loggedOutCannotUseCar() {
        assertFalse(BusinessLogic.canUseCar());
        // Being logged out is reported both by the false return and by this toast.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authenticatedWithDepositCanUseCar() {
        login();
        assertTrue(BusinessLogic.canUseCar());
    }

    @Test
    public void forbiddenAccountCannotUseCar() {
        // A member `State` of 2 blocks car use even though authentication and deposit both pass.
        member.State = 2;
        login();
        assertFalse(BusinessLogic.canUseCar());
    }

    @Test
    public void realNameMustBePassed() {
        // With `IsAuthenticated` false, only the cached review decides: no entry fails, status 0
        // fails, status 2 passes, and clearing the entry to null fails again.
        member.IsAuthenticated = false;
        login();
        assertFalse(BusinessLogic.canUseCar());
        review(member, 0);
        assertFalse(BusinessLogic.canUseCar());
        review(member, 2);
        assertTrue(BusinessLogic.canUseCar());
        AuthenticationInfoCache.setUserAuthenticationInfo(member.Index, null);
        assertFalse(BusinessLogic.canUseCar());
    }

    @Test
    public void depositShortfallBlocksDefaultMembersOnly() {
        // 100 of the required 500 blocks a default-group member, with the deposit toast. The same
        // 100 passes once the group is non-default.
        member.Deposit = 100;
        login();
        assertFalse(BusinessLogic.canUseCar());
        assertEquals("您可用押金不足，请先充值押金", ShadowToast.getTextOfLatestToast());
        BusinessLogic.setMembergroupInfo(group(false));
        assertTrue(BusinessLogic.canUseCar());
    }

    @Test
    public void orderCarOpensReservationOfTheCar() {
        BaseActivity activity = activity();
        login();
        CarInfo car = new CarInfo();
        // Even an empty CarInfo passes for a member who may use cars; the check is on the member,
        // and the next started screen is the reservation one.
        assertTrue(BusinessLogic.orderCar(activity, car));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreCarUseActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void orderCarLoggedOutAsksToLogIn() {
        BaseActivity activity = activity();
        assertFalse(BusinessLogic.orderCar(activity, new CarInfo()));
        // Fragment commits run later on Android; running pending transactions makes the "login"
        // fragment findable now.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
        // Nothing is started when logged out; only the log-in fragment is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void realNameCheckShowsDialogUnlessUnderReview() {
        member.IsAuthenticated = false;
        BaseActivity activity = activity();
        login();
        // With status 0 no "realnameAuthtication" fragment is added. With status 1 it is.
        review(member, 0);
        BusinessLogic.checkRealnameAuthentication(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("realnameAuthtication"));
        review(member, 1);
        BusinessLogic.checkRealnameAuthentication(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("realnameAuthtication"));
    }

    @Test
    public void refundNeedsADeposit() {
        member.Deposit = 0;
        BaseActivity activity = activity();
        login();
        assertFalse(BusinessLogic.canApplyReturnDeposit(activity));
        member.Deposit = 300;
        // The member is rewritten without logging in again, and the next call returns true. So the
        // check reads the stored member on every call and holds nothing from the earlier one.
        CommonShaprefererence.setMemberInfo(member.Index, member);
        assertTrue(BusinessLogic.canApplyReturnDeposit(activity));
    }
}
