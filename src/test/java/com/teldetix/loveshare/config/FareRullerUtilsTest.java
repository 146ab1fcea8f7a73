/*
 * Checks FareRullerUtils' static fare state: the default prices, prices from a group set with
 * setMemberGroup, a fresh copy of the class picking up the stored group, and the free minutes at
 * the start. The group is static and shared between tests, so defaultRules resets it after each
 * test.
 */
package com.teldetix.loveshare.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The fare rules: each started time unit at the time price, at most the day price a day, whole days at the day
 * price; the member group sets the prices; the free minutes at the start of a trip.
 */
@RunWith(RobolectricTestRunner.class)
public class FareRullerUtilsTest {

    /**
     * Durations in milliseconds, as the fare methods take them.
     */
    private static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;

    @After
    public void defaultRules() {
        // Null brings back the default rules, as the end of memberGroupSetsPrices shows.
        FareRullerUtils.setMemberGroup(null);
    }

    @Test
    public void timeUnitsCappedByDayPrice() {
        // Defaults are 4.5 per started 15-minute unit, capped at 168 a day. Zero time costs
        // nothing, one second starts a unit, and exactly 15 minutes is still one unit.
        assertEquals(0, FareRullerUtils.getMoneyForOrder(0L), 0);
        assertEquals(4.5, FareRullerUtils.getMoneyForOrder(1000L), 0);
        assertEquals(4.5, FareRullerUtils.getMoneyForOrder(15 * MINUTE - 1000), 0);
        assertEquals(4.5, FareRullerUtils.getMoneyForOrder(15 * MINUTE), 0);
        // Ten hours is 40 units, which would be 180, so the day cap of 168 applies.
        assertEquals(168, FareRullerUtils.getMoneyForOrder(10 * 60 * MINUTE), 0);
        // One whole day at 168, then the 10 minutes start one more unit at 4.5.
        assertEquals(168 + 4.5, FareRullerUtils.getMoneyForOrder(DAY + 10 * MINUTE), 0);
        // Whole days are shown as "N 天" before the HH:mm:ss of the rest.
        assertEquals("1 天 01:01:01", FareRullerUtils.getRentTimeString(DAY + 61 * MINUTE + 1000));
        assertEquals("00:00:00", FareRullerUtils.getRentTimeString(0L));
    }

    @Test
    public void memberGroupSetsPrices() {
        MemberGroupInfo vip = new MemberGroupInfo();
        vip.TimeMinute = 30;
        vip.TimePrice = 6;
        vip.DayPrice = 100;
        vip.FreeTime = 5;
        FareRullerUtils.setMemberGroup(vip);
        // 40 minutes starts two 30-minute units at 6 each, so 12.
        assertEquals(12, FareRullerUtils.getMoneyForOrder(40 * MINUTE), 0);
        // Two whole days at 100 each, then one minute starts a unit at 6.
        assertEquals(100 * 2 + 6, FareRullerUtils.getMoneyForOrder(2 * DAY + MINUTE), 0);
        assertEquals("6.00元/30分钟", FareRullerUtils.getRentPriceString());
        assertEquals(5, FareRullerUtils.getFreeUseTimeInMinute());
        FareRullerUtils.setMemberGroup(null);
        assertEquals("4.50元/15分钟", FareRullerUtils.getRentPriceString());
    }

    /** The rules as the class sets them when it first loads, in a new process, for a logged-in member. */
    @Test
    public void loadingKeepsTheCachedGroup() throws Exception {
        MemberGroupInfo vip = new MemberGroupInfo();
        vip.TimeMinute = 30;
        vip.FreeTime = 5;
        AppConfig appConfig = new AppConfig();
        appConfig.setUserId("vip");
        CommonShaprefererence.setAppConfig(appConfig);
        LoginTokenUtils.saveMemberGroupInfo("vip", vip);
        UserUtil.getInstance().login();
        // Reads the compiled FareRullerUtils and defines a second copy of it in a child loader, so
        // its static setup runs again as it would in a new process.
        final byte[] code = Files.readAllBytes(Paths.get(FareRullerUtils.class.getResource("FareRullerUtils.class").toURI()));
        ClassLoader process = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only FareRullerUtils is redefined, so the copy sees the same stored login and
                // cached group as the parent loader.
                if (!name.equals(FareRullerUtils.class.getName())) return super.loadClass(name, resolve);
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : defineClass(name, code, 0, code.length);
            }
        };
        // Initialising the copy while logged in as "vip" makes it load vip's group. Logging out
        // straight after shows that the copy keeps the values it loaded.
        Class<?> rules = Class.forName(FareRullerUtils.class.getName(), true, process);
        UserUtil.getInstance().logout();
        assertEquals(5, rules.getMethod("getFreeUseTimeInMinute").invoke(null));
        // getTimeUniteInMinute returns a long, so the expected value is 30L, while the free
        // minutes come back as an int.
        assertEquals(30L, rules.getMethod("getTimeUniteInMinute").invoke(null));
    }

    @Test
    public void freeMinutesAtStart() {
        long now = CSTimeUtils.getServiceTime();
        // The default rules give one free minute.
        assertEquals(1, FareRullerUtils.getFreeUseTimeInMinute());
        // An order 30 s old is inside the free minute, while one 2 minutes old is not.
        assertTrue(FareRullerUtils.isFreeOrder(now - 30000));
        assertFalse(FareRullerUtils.isFreeOrder(now - 2 * MINUTE));
        // Time 0 lies far in the past, so it is not free.
        assertFalse(FareRullerUtils.isFreeOrder(0));
    }
}
