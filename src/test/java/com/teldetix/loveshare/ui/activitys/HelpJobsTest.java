/*
 * Checks the help and information entries by driving the app's screens under Robolectric. Each
 * test taps an entry, reads the Intent that the tap started from the shadow activity, and often
 * opens that intent's screen in turn. fromDrawer and service lead from the map screen's drawer to
 * the entry screens. document turns a started intent into the HTML that the document page loads
 * into its WebView. The FAQ test swaps the backend's FAQ for null and restores it in a finally
 * block, so later tests still see the original.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.velmerix.slmall.userapp.android.BuildConfig;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.main.AboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Help and information (J16-J23): shop, about, customer service, FAQ, agreement, car-use guide, price rules, feedback.
 */
public class HelpJobsTest extends JobTest {

    /** Taps a drawer item of the map screen; the screen it starts. */
    private Intent fromDrawer(int item) throws Exception {
        // The map screen is opened fresh on each call, so every drawer tap starts from a clean
        // screen whose started-activity queue is empty.
        MotoShareActivity map = open(MotoShareActivity.class, null).get();
        ((DrawerLayout) map.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened before the tap because its items live inside it; passing false
        // opens it without an animation to wait for.
        tap(map, item);
        // getNextStartedActivity also takes the intent off the shadow's queue, so a second call
        // would not see the same start again.
        return shadowOf(map).getNextStartedActivity();
    }

    /** Opens the document page the intent asks for; the HTML it shows. */
    private String document(Intent page) throws Exception {
        // Every document entry must lead to ProtocalActivity; the check fails early if a tap
        // started some other screen.
        assertEquals(ProtocalActivity.class.getName(), page.getComponent().getClassName());
        ShadowWebView web = shadowOf((WebView) open(ProtocalActivity.class, page).get().findViewById(R.id.webView));
        // The HTML does not arrive when the screen is created (the FAQ text comes from the
        // backend), so the test polls until the shadow records a loadDataWithBaseURL call.
        waitUntil("the document", () -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * The customer-service tests and the hidden-feedback test reach CServiceActivity this way:
     * through the drawer's customer-service item, after checking that the item really started that
     * screen.
     */
    private CServiceActivity service() throws Exception {
        Intent page = fromDrawer(R.id.menuClient);
        assertEquals(CServiceActivity.class.getName(), page.getComponent().getClassName());
        return open(CServiceActivity.class, page).get();
    }

    @Test
    public void shopOpensTheShopSite() throws Exception {
        MainActivity main = open(MainActivity.class, null).get();
        tap(main, R.id.btnShop);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The shop button starts no screen of the app; it hands the shop's address to whatever app
        // can view it.
        assertEquals("https://mall.example/", next.getDataString());
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        Intent page = fromDrawer(R.id.menuAboutus);
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        AboutActivity about = open(AboutActivity.class, page).get();
        // The label is the letter V followed by the build's version name, so a VERSION_NAME of
        // 1.2.0 shows as V1.2.0.
        assertEquals("V" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void customerServiceDialsNumber() throws Exception {
        CServiceActivity service = service();
        assertEquals("客服热线：4000000000", ((TextView) service.findViewById(R.id.tvService)).getText().toString());
        tap(service, R.id.llCallServer);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // Dialing goes out as an ACTION_VIEW intent on a tel: URI that carries the same number the
        // label shows.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void faqShowsDocumentOrItsFailureText() throws Exception {
        CServiceActivity service = service();
        tap(service, R.id.llQA);
        assertTrue(document(shadowOf(service).getNextStartedActivity()).contains("如何用车？"));

        // putDocument replaces the FAQ with null and hands back the previous document, which the
        // finally block puts back even if the assertion fails.
        JsonObject faq = backend.putDocument("faq", null);
        try {
            tap(service, R.id.llQA);
            // With no FAQ document, the page shows a short failure body instead of staying blank.
            assertTrue(document(shadowOf(service).getNextStartedActivity()).contains("<body>常见问题加载失败</body>"));
        } finally {
            backend.putDocument("faq", faq);
        }
    }

    @Test
    public void agreementFromLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, null).get();
        tap(login, R.id.btnUserProtocol);
        assertTrue(document(shadowOf(login).getNextStartedActivity()).contains("会员须年满18周岁"));
    }

    @Test
    public void carUseGuideFromDrawer() throws Exception {
        assertTrue(document(fromDrawer(R.id.menuProtocol)).contains("<h3>用车指南</h3>"));
    }

    @Test
    public void priceRulesFromBooking() throws Exception {
        signUpAndLogIn(newPhone(), "secret1");
        CarInfo car = new CarInfo();
        // Only Index and CarNum are filled in. The booking screen is opened straight from the
        // intent extra, without going through the map.
        car.Index = "6b0d549b-6f03-475a-9600-a35a099950d8";
        car.CarNum = "桂AD10001";
        PreCarUseActivity booking = open(PreCarUseActivity.class, new Intent().putExtra(PreCarUseActivity.KEY_CAR, car)).get();
        tap(booking, R.id.tvProtocol);
        Intent page = shadowOf(booking).getNextStartedActivity();
        WebView web = (WebView) open(ProtocalActivity.class, page).get().findViewById(R.id.webView);
        // The price rules come from a bundled asset loaded by file URL rather than as data, so the
        // loaded URL is checked here instead of going through document().
        assertEquals("file:///android_asset/html/price.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = web.getContext().getAssets().open("html/price.html")) {
            // A Scanner with the \A delimiter reads the whole asset as one token, so the title
            // check covers the entire file.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>计费规则</title>"));
        }
    }

    @Test
    public void feedbackPageOpensWhileItsEntryIsHidden() throws Exception {
        // The feedback entry is GONE on the service screen, yet the feedback activity still opens
        // directly and shows its title.
        assertEquals(View.GONE, service().findViewById(R.id.llSuggess).getVisibility());
        SuggessActivity suggess = open(SuggessActivity.class, null).get();
        assertEquals("反馈与意见", suggess.getSupportActionBar().getTitle());
    }
}
