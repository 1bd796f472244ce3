/*
 * Runs the combined search for a keyword and fills one list with sections for questions, users and
 * topics. A section is added only when its list is non-empty. Login, logout and follow events run
 * the current keyword again, taken from the hosting SearchActivity.
 */
package com.torsavio.marscommunity.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.search.SearchMoreData;
import com.torsavio.marscommunity.data.search.SearchTitleData;
import com.torsavio.marscommunity.data.search.SearchType;
import com.torsavio.marscommunity.event.FocusTopicEvent;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.ui.activity.SearchActivity;
import com.torsavio.marscommunity.ui.adapter.SearchRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.view.MyRecyclerView;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合 tab of the search screen: the first few questions, users and topics, each section with a
 * title row and a "more" row that switches to its own tab.
 */
@ContentLayout(R.layout.fragment_search_results)
public class FragmentSearchAll extends BaseFragment {
    /**
     * Null until initViews runs; search and reload do nothing before that.
     */
    private SearchRCAdapter adapter;

    @Override
    protected void initViews() {
        MyRecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchRCAdapter(context);
        recyclerView.setAdapter(adapter);
        // The decoration is given the adapter, so it can see the row data.
        recyclerView.addItemDecoration(new SearchItemDecoration(adapter));
    }

    // Follow states in the rows change with the account or a follow, so the results are reloaded.
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        reload();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        reload();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onFocusUser(FocusUserEvent event) {
        reload();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onFocusTopic(FocusTopicEvent event) {
        reload();
    }

    private void reload() {
        // A reload only happens while results are on screen. An empty list means no search has run
        // or nothing was found, and no request is made.
        if (isValid() && adapter != null && adapter.getItemCount() > 0) {
            // Assumes the fragment is hosted by SearchActivity; the cast fails otherwise.
            search(((SearchActivity) context).getKeyword());
        }
    }

    @Override
    protected String getPageName() {
        return "FragmentSearchAll";
    }

    public void search(String keyword) {
        if (adapter == null || isReleased()) {
            return;
        }
        // Called before every new request, and also before the empty-keyword case.
        cancelDisposable();
        // An empty keyword clears the list and shows the empty state without calling the API.
        if (TextUtils.isEmpty(keyword)) {
            showEmpty();
            adapter.clear();
            return;
        }
        showLoading();
        disposable = api.searchAll(3, keyword, this, result -> {
            List<Object> items = new ArrayList<>();
            // If the check fails, items stays empty, and the branch below decides between the
            // empty and failed states.
            if (result.check()) {
                addSection(items, SearchType.QUESTION, result.data.questions);
                addSection(items, SearchType.USER, result.data.users);
                addSection(items, SearchType.TOPIC, result.data.topics);
            }
            adapter.setData(items);
            // When there are rows, the content is shown. With no rows, the empty state is shown if
            // the result reports no more data; otherwise the failed state is shown.
            if (!items.isEmpty()) {
                showContent();
            } else if (result.hasNoMoreData()) {
                showEmpty();
            } else {
                showFailed();
            }
        });
    }

    /**
     * For example, two users give four rows: a title, user, user and a "more" row, all of the same
     * type.
     */
    private static void addSection(List<Object> items, SearchType type, List<?> list) {
        if (EmptyUtils.isNotEmpty(list)) {
            items.add(new SearchTitleData(type));
            items.addAll(list);
            items.add(new SearchMoreData(type));
        }
    }

    /**
     * The retry is handed to SearchActivity instead of calling search directly.
     */
    @Override
    protected void onRetry() {
        ((SearchActivity) context).refreshSearchResults();
    }

    @Override
    protected void releaseResources() {

    }
}
