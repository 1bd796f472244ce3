/*
 * Runs the list base in Robolectric: an Adapter built on BaseRCAdapter is wrapped in
 * RCWrapperAdapter and shown as the activity's content. One test checks that the inner adapter's
 * notices and clicks are moved by one slot when a header is added, and the other counts load-more
 * footer callbacks. Each step that changes the list settles the main looper before views are read.
 */
package com.torsavio.marscommunity.ui.base.recycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.refresh.RecyclerWrapperHelper;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.annotation.ContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The list base the screens rest on: the wrapper's header offset, and the load-more footer. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerListTest {

    @ContentLayout(R.layout.test_recycler_item)
    static class Holder extends BaseRCViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    static class Adapter extends BaseRCAdapter<Holder> {
        /**
         * Starts at -1, which no row has, so the click assertion fails if onChildClick never runs.
         */
        int clicked = -1;

        Adapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClass() {
            return Holder.class;
        }

        @Override
        protected void bindHolder(Holder holder, int position) {
            // Sends each row click to the adapter itself; the test expects it back through
            // onChildClick with the row's inner position.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        protected void onChildClick(Holder holder, int position, View view) {
            clicked = position;
        }
    }

    private RecyclerView shownList(Activity activity, Adapter inner) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list holds the wrapper, not inner, so the header and footer helpers and the observer
        // below see wrapped positions.
        list.setAdapter(new RCWrapperAdapter(inner));
        activity.setContentView(list);
        return list;
    }

    private static void settle() {
        // Runs queued main-looper work across three seconds of fake time, so pending layout passes
        // and smooth scrolls finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void innerChangesAndClicksAreShiftedByTheHeader() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Adapter inner = new Adapter(activity);
        RecyclerView list = shownList(activity, inner);
        RecyclerWrapperHelper.addHeaderView(list, new View(activity));
        List<String> seen = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                seen.add("changed " + start + "+" + count + " " + payload);
            }
        });

        // With the header at wrapper position 0, d and e go to inner 3 and 4 and are reported as
        // 4+2, and the change at inner 1 arrives as 2+1 with its payload. setData adds no entry,
        // so it reports through neither callback overridden above.
        inner.setData(Arrays.asList("a", "b", "c"));
        inner.addData(Arrays.asList("d", "e"));
        inner.notifyItemChanged(1, "tag");
        assertEquals(Arrays.asList("inserted 4+2", "changed 2+1 tag"), seen);

        settle();
        // Child 0 is the header and child 1 is a, so child 2 is b at inner position 1.
        list.getChildAt(2).performClick();
        assertEquals(1, inner.clicked);
    }

    @Test
    public void scrollingToTheFooterLoadsMoreOnceUntilTheStatusChanges() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Adapter inner = new Adapter(activity);
        RecyclerView list = shownList(activity, inner);
        int[] loads = {0};
        RefreshHelper.addLoadMoreFooter(list, () -> loads[0]++);
        inner.setData(Collections.nCopies(40, "row"));
        settle();

        // With no header, rows take 0 to 39 and the footer 40, so this scroll shows the footer and
        // must call back exactly once.
        list.smoothScrollToPosition(40);
        settle();
        assertEquals(1, loads[0]);

        // Scrolling to 0 and back brings the footer into view again; in THE_END status it must not
        // call back, so the count stays 1.
        RefreshHelper.setFooterStatus(list, RefreshFooterView.Status.THE_END);
        list.smoothScrollToPosition(0);
        settle();
        list.smoothScrollToPosition(40);
        settle();
        assertEquals(1, loads[0]);
    }
}
