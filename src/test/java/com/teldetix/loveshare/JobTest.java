package com.teldetix.loveshare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teldetix.loveshare.common.eventbusmsg.BaseMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.ReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.SignupMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/**
 * Base of the tests that run a job against the backend stand-in: one stand-in for the JVM, on the port of
 * "api.base" (HttpURL reads the setting once), the app's EventBus messages caught, waiting for replies, and
 * a member signed up and logged in through the app's own AccountLogic; the screens a test opens, and its taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    private static final AtomicInteger PHONES = new AtomicInteger();
    protected static Backend backend;
    private final List<BaseMsg> messages = new ArrayList<>();
    /** The screens this test opened, in order. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            String base = System.getProperty("api.base");
            backend = Backend.start(base == null ? 0 : URI.create(base).getPort());
            System.setProperty("api.base", backend.base());
        }
    }

    /** Steps of a test. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Takes the steps with the backend stopped, as with no connection, then starts it again on its port. */
    protected static void offline(Steps steps) throws Exception {
        int port = backend.port();
        backend.stop();
        try {
            steps.run();
        } finally {
            backend = Backend.start(port);
        }
    }

    @Before
    public void catchMessages() {
        EventBus.getDefault().register(this);
    }

    @After
    public void releaseMessages() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps earlier tests out of this one. xUtils keeps the JVM's first application, and every screen re-runs
     * x.app().onCreate(), which points MainApplication.getContext() (and so the stored login) there: this test's
     * own instead. Screens that earlier tests left open stop listening on the bus.
     */
    @Before
    public void isolate() throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()))
            if (s != this) EventBus.getDefault().unregister(s);
    }

    /** Opens a screen (created, started, resumed and visible) that closeScreens closes after the test. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup();
    }

    /** Closes every screen the test opened, so none of them hears later messages; an @After may call it first. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.close();
        screens.clear();
    }

    /** A user's tap: xUtils drops a click within 300 ms (wall clock) of the one before, so it forgets that one. */
    protected static void tap(View view) throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** Taps the view of that id on the screen. */
    protected static void tap(Activity screen, int id) throws Exception {
        tap(screen.findViewById(id));
    }

    /** Taps the view of that id inside root. */
    protected static void tap(View root, int id) throws Exception {
        tap(root.findViewById(id));
    }

    @Subscribe
    public void onMsg(BaseMsg msg) {
        messages.add(msg);
    }

    /** A phone number that no other test of this JVM uses. */
    protected static String newPhone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** Runs the main looper until done holds (the HTTP replies come from other threads). */
    protected static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /** The next message of this type that the app posts. */
    protected <T extends BaseMsg> T await(final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (BaseMsg m : messages) {
                    if (type.isInstance(m)) {
                        messages.remove(m);
                        found.add(type.cast(m));
                        return true;
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    /** Gives the member's car back: a reservation is cancelled, a trip ended. */
    protected void giveCarBack() throws Exception {
        OrderLogic.getUnpayOrderList(9, 1);
        OrderInfoListMsg list;
        do list = await(OrderInfoListMsg.class); while (list.msgType != 9);
        for (OrderInfo o : list.mDatas) {
            if (o.Status == 1) {
                OrderLogic.cancelOrder(o.Index);
                await(CancelOrderMsg.class);
            } else if (o.Status == 2) {
                CarLogic.returnCar(o.Index);
                await(ReturnCarMsg.class);
            }
        }
    }

    /** Signs a new member up with the SMS code the stand-in sent, then logs in, as the app does. */
    protected MemberInfo signUpAndLogIn(String phone, String password) throws Exception {
        AccountLogic.getCodeByType(phone, "Register");
        assertTrue(await(VerifyCodeMsg.class).isSuccess);
        AccountLogic.register(phone, password, backend.sentCode(phone));
        SignupMsg signup = await(SignupMsg.class);
        assertTrue(signup.msg, signup.isSuccess);
        AccountLogic.loginByPasswd(phone, password);
        LoginMsg login = await(LoginMsg.class);
        assertTrue(login.msg, login.isSuccess);
        return login.mData;
    }
}
