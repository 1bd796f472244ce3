/*
 * Runs the search screen: four result fragments share one container and are switched by show and
 * hide, and the keyword from the edit box is trimmed, saved to the history and sent to all four at
 * once. An empty edit box brings back a rebuilt history list, whose items repeat a search when
 * tapped and can be deleted one at a time or all together.
 */
package com.torsavio.marscommunity.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.db.SearchHistoryModel;
import com.torsavio.marscommunity.db.SearchOperation;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.fragment.search.FragmentSearchAll;
import com.torsavio.marscommunity.ui.fragment.search.FragmentSearchQuestions;
import com.torsavio.marscommunity.ui.fragment.search.FragmentSearchTopics;
import com.torsavio.marscommunity.ui.fragment.search.FragmentSearchUsers;

import customer.app_base.annotation.ContentLayout;

/**
 * 搜索：综合 / 问题 / 用户 / 话题四个标签页；搜索框为空时显示搜索历史
 */
@ContentLayout(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements TextWatcher {
    private EditText mSearchEdit;
    private View mResultLayout;
    private View mHistoryLayout;
    private ViewGroup mHistoryListLayout;
    private TextView[] mTabTexts;

    private FragmentSearchAll allFragment = new FragmentSearchAll();
    private FragmentSearchQuestions questionsFragment = new FragmentSearchQuestions();
    private FragmentSearchUsers usersFragment = new FragmentSearchUsers();
    private FragmentSearchTopics topicsFragment = new FragmentSearchTopics();
    /**
     * Order matches mTabTexts, so index i selects both fragment i and tab text i.
     */
    private BaseFragment[] fragments = {allFragment, questionsFragment, usersFragment, topicsFragment};

    /**
     * Starts empty, so getKeyword returns "" before the first search.
     */
    private String keyword = "";

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        mSearchEdit = findViewById(R.id.search_edit);
        mResultLayout = findViewById(R.id.result_layout);
        mHistoryLayout = findViewById(R.id.history_layout);
        mHistoryListLayout = findViewById(R.id.history_list_layout);
        mTabTexts = new TextView[]{findViewById(R.id.tab_all_text), findViewById(R.id.tab_question_text),
                findViewById(R.id.tab_user_text), findViewById(R.id.tab_topic_text)};
        for (int i = 0; i < mTabTexts.length; i++) {
            final int index = i;
            // A fresh final copy of i on each pass lets each lambda keep its own tab index.
            mTabTexts[i].setOnClickListener(v -> selectTab(index));
        }
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(actionId));
        mSearchEdit.addTextChangedListener(this);
        findViewById(R.id.cancel_text).setOnClickListener(v -> finish());
        findViewById(R.id.clear_history_text).setOnClickListener(v -> {
            SearchOperation.clearSearchHistory();
            showHistory();
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            transaction.add(R.id.result_frame, fragment);
        }
        // commitNow adds the fragments at once, so the show and hide transaction in selectTab
        // finds them already attached.
        transaction.commitNow();
        selectTab(0);
        // Ends with the history visible and the results hidden, since the edit box starts empty.
        showHistory();
    }

    private boolean onSearchEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(mSearchEdit.getText().toString());
            // Returning true consumes the search key; other actions are left to the default
            // handling.
            return true;
        }
        return false;
    }

    /**
     * The keyword goes into the history (SearchOperation ignores an empty one) and to every tab.
     */
    private void search(String word) {
        // Surrounding spaces are dropped, so "  mars " is stored and searched as "mars".
        keyword = word.trim();
        SearchOperation.addSearchItem(keyword);
        hideKeyboard();
        refreshSearchResults();
    }

    public String getKeyword() {
        return keyword;
    }

    public void refreshSearchResults() {
        mHistoryLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        // Every fragment gets the keyword, hidden tabs included, so no search runs on a tab
        // switch.
        allFragment.search(keyword);
        questionsFragment.search(keyword);
        usersFragment.search(keyword);
        topicsFragment.search(keyword);
    }

    /**
     * 0 综合, 1 问题, 2 用户, 3 话题
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An index outside 0 to 3 hides every fragment and greys every tab text.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            mTabTexts[i].setTextColor(getResources().getColor(i == index
                    ? R.color.search_tab_selected_text_color : R.color.search_tab_text_color));
        }
        transaction.commitNow();
    }

    private void showHistory() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        mHistoryListLayout.removeAllViews();
        for (SearchHistoryModel model : SearchOperation.getSearchHistory()) {
            // Passing the parent with attachToRoot false keeps the item's layout params from its
            // XML, while addView below attaches it.
            View item = getLayoutInflater().inflate(R.layout.activity_search_history_item, mHistoryListLayout, false);
            TextView historyText = item.findViewById(R.id.history_text);
            historyText.setText(model.keyword);
            historyText.setOnClickListener(v -> {
                // Setting the text fires afterTextChanged with non-empty text, which does nothing;
                // the cursor then moves to the end.
                mSearchEdit.setText(model.keyword);
                mSearchEdit.setSelection(model.keyword.length());
                search(model.keyword);
            });
            item.findViewById(R.id.delete_history_text).setOnClickListener(v -> {
                SearchOperation.deleteSearchItem(model.keyword);
                // The list is rebuilt to drop the deleted row.
                showHistory();
            });
            mHistoryListLayout.addView(item);
        }
        mResultLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptying the box acts here; typing does not search until the search key is pressed.
        if (TextUtils.isEmpty(s)) {
            showHistory();
        }
    }

    @Override
    protected String getPageName() {
        return "SearchActivity";
    }

    @Override
    protected void releaseResources() {
        // Paired with the addTextChangedListener call in initViews.
        mSearchEdit.removeTextChangedListener(this);
    }
}
