/*
 * Checks that BaseListActivity and BaseListFragment request the same page again after a load-more
 * fails, rather than moving on. Each subclass records the page number of every getCall() in its
 * asked list. page() returns a proxied Retrofit Call that answers enqueue with a posted success
 * whose Result is the page number, or with an IOException the first time page 2 is asked for.
 * rows() turns that page number into 20 rows, and loadMoreTwice scrolls to the end twice, draining
 * the main looper after each scroll so the posted reply is delivered before the asserts.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmerix.slmall.userapp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The paging of the list screen and the list fragment: a load-more that failed asks for the same page again.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /** The list's server: 20 rows a page; page 2 fails the first time it is asked for (the network was down). */
    @SuppressWarnings("unchecked")
    static Call<String> page(List<Integer> asked, int page) {
        // The request is recorded before fail is computed: the first ask for page 2 sees a
        // frequency of 1 and fails, and the second sees 2 and succeeds.
        asked.add(page);
        boolean fail = page == 2 && Collections.frequency(asked, 2) == 1;
        // The dynamic proxy acts only on enqueue; a call to any other Call method returns null.
        return (Call<String>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (call, method, args) -> {
            if (method.getName().equals("enqueue")) {
                Callback<String> reply = (Callback<String>) args[0];
                // The reply is posted to the main looper instead of being called inside enqueue,
                // so it arrives later and is handled only when the test idles the looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (fail) reply.onFailure((Call<String>) call, new IOException("offline"));
                    else reply.onResponse((Call<String>) call, Response.success("{\"IsSuccess\":true,\"Status\":0,\"Result\":\"" + page + "\"}"));
                });
            }
            return null;
        });
    }

    /**
     * Rows are named after the Result text, so page 2 gives 2-0 through 2-19.
     */
    static List<String> rows(String page) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) rows.add(page + "-" + i);
        return rows;
    }

    /**
     * The adapter binds nothing to its views; the tests only count its items.
     */
    static BaseQuickAdapter<String, BaseViewHolder> adapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.v2_view_textview) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
    }

    /** The user scrolls up a little and down to the end of the list, twice. */
    static void loadMoreTwice(RecyclerView rv) {
        // Each pass scrolls up before scrolling to the bottom, so it ends with a fresh scroll to
        // the end; idling the looper lets the posted reply finish before the next pass.
        for (int i = 0; i < 2; i++) {
            rv.scrollBy(0, -100);
            rv.scrollBy(0, 100000);
            ShadowLooper.idleMainLooper();
        }
    }

    public static class PagedScreen extends BaseListActivity<String> {
        final List<Integer> asked = new ArrayList<>();

        @Override protected List<String> getList(String data) { return rows(data); }
        /**
         * page is the base class's current page field, and asked records whatever value it holds
         * when the call is made.
         */
        @Override protected Call<String> getCall() { return page(asked, page); }
        @Override protected BaseQuickAdapter<String, BaseViewHolder> getAdapter() { return adapter(); }
        @Override protected RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(this); }
        @Override protected void initOptionContent() { }
        @Override protected boolean hasEvent() { return false; }
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) { }
        @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) { }
    }

    public static class PagedList extends BaseListFragment<String> {
        final List<Integer> asked = new ArrayList<>();

        @Override protected List<String> getList(String data) { return rows(data); }
        @Override protected Call<String> getCall() { return page(asked, page); }
        @Override protected BaseQuickAdapter<String, BaseViewHolder> getAdapter() { return adapter(); }
        @Override protected RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(getContext()); }
        @Override protected void initContent() { }
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) { }
        @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) { }
    }

    /**
     * Expected trace: page 1 loads during setup with 20 rows, and the first scroll asks for page
     * 2, which fails. The second scroll asks for page 2 again and succeeds, giving asked [1, 2, 2]
     * and 40 rows. Asking for page 3 after the failure would break the first assertion.
     */
    @Test
    public void screenAsksAgainForAPageThatFailed() {
        PagedScreen screen = Robolectric.buildActivity(PagedScreen.class).setup().get();
        ShadowLooper.idleMainLooper();
        loadMoreTwice(screen.rv);
        assertEquals(Arrays.asList(1, 2, 2), screen.asked);
        assertEquals(40, screen.adapter.getItemCount());
    }

    @Test
    public void fragmentAsksAgainForAPageThatFailed() {
        // A plain AppCompatActivity hosts the fragment, and commitNow runs the transaction
        // synchronously, so the fragment's list exists before the looper is idled.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagedList list = new PagedList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ShadowLooper.idleMainLooper();
        loadMoreTwice(list.rv);
        assertEquals(Arrays.asList(1, 2, 2), list.asked);
        assertEquals(40, list.adapter.getItemCount());
    }
}
