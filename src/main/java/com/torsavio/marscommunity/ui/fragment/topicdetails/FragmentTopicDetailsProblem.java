/*
 * Shows one topic's questions as a paged list that can be sorted two ways. onRetry fetches page 1
 * of 20 for the stored topic id and sortType and replaces the list. loadMoreProblems, fired by the
 * load-more footer, fetches the page after currentPage and appends it. Both skip questions without
 * user_info and set the footer from the size of the page the server returned. The sort header
 * opens a SortPopup whose two item callbacks change sortType and reload from page 1. Each request
 * calls cancelDisposable before storing its handle in the one shared disposable field.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.data.topic_details.TopicProblemBean;
import com.torsavio.marscommunity.ui.adapter.TopicDetailsProblemAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(value = R.layout.fragment_topic_details_problem)
public class FragmentTopicDetailsProblem extends BaseFragment {

    @BindView(R.id.fragment_topic_details_problem_text)
    TextView mText; // 文本

    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView; // RecyclerView

    @BindView(R.id.refresh_recycler)
    View mRecyclerViewParentView;

    TopicDetailsProblemAdapter adapter; // 问题适配器

    @BindView(R.id.fragment_topic_details_problem_more_text)
    TextView mMoreText; // 最多回答

    @BindView(R.id.fragment_topic_details_problem_more_image)
    ImageView mMoreImage; // 排序箭头

    @BindView(R.id.fragment_topic_details_problem_soft_layout)
    RelativeLayout mSortLayout; // 排序布局

    /**
     * Holds "hot" or "new" and is sent unchanged to getTopicQuestions; initSortPopup and the two
     * sort callbacks are the only writers.
     */
    private String sortType; // 排序类型

    /**
     * Created once and reused; each show wraps the same menu view in a new PopupWindow.
     */
    private SortPopup sortPopup;// 排序菜单

    /**
     * Read from the arguments in initTopicList; stays 0, and 0 is sent as the id, when no
     * arguments were set.
     */
    private int topicId = 0; // 话题id

    private int problemCount = 0; // 问题总数

    /**
     * Last page loaded successfully: 1 after a refresh and 0 after a failed one, so the next
     * load-more always asks for currentPage + 1.
     */
    private int currentPage = 0; // 当前页码

    /**
     * Scratch list shared by both requests: cleared and refilled from each response before being
     * passed to the adapter.
     */
    private List<QuestionItemBean> problems = new ArrayList<>();

    /**
     * The topic id is stored in the arguments under the class name as key. initTopicList reads it
     * back with the same key, so both strings must change together.
     */
    public static FragmentTopicDetailsProblem newInstance(int topicId) {
        Bundle bundle = new Bundle();
        bundle.putInt("FragmentTopicDetailsProblem", topicId);
        FragmentTopicDetailsProblem fragment = new FragmentTopicDetailsProblem();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        initTopicList();
        showEmptyView("~~空空如也~~", true);
        // Sets the default "hot" sort that the first onRetry sends.
        initSortPopup();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load goes through the same page-1 refresh that the sort options use.
        onRetry();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void initTopicList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Raw pixels, not scaled, so each row gets exactly 20 px below it.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // The adapter is kept if it already exists; releaseResources nulls it, so the next
        // initTopicList builds a fresh one.
        if (adapter == null) {
            adapter = new TopicDetailsProblemAdapter(getContext());
        }
        // The adapter is wrapped in RCWrapperAdapter, and the footer's load-more trigger is what
        // drives loadMoreProblems.
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadMoreProblems());
        if (getArguments() != null) {
            topicId = getArguments().getInt("FragmentTopicDetailsProblem");
        }
        // Placeholder header; setProblemCount replaces it only for a positive count, e.g. 5 gives
        // "5个问题".
        mText.setText("暂无问题");
    }

    private void initSortPopup() {
        sortType = "hot"; // 热度排序
        mMoreText.setText("最多回答");
        if (sortPopup == null) {
            // The third callback plays the arrow-out animation when the popup closes by itself,
            // such as on an outside touch.
            sortPopup = new SortPopup(getContext(),
                    (v) -> onHotSortSelected(v),
                    (v) -> onNewSortSelected(v),
                    () -> resetSortArrow());
        }
    }

    // 排序
    @OnClick(R.id.fragment_topic_details_problem_soft_layout)
    void onSortClick(View view) {
        // The arrow-in set keeps its end pose through setFillAfter until resetSortArrow plays the
        // out set; clearAnimation stops any set still running.
        if (ClickUtils.isNotFastClick(view)) {
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.activity_question_details_sort_arrow_in);
            animationSet.setFillAfter(true);
            mMoreImage.clearAnimation();
            mMoreImage.startAnimation(animationSet);
            sortPopup.show(mSortLayout);
        }
    }

    private void onHotSortSelected(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sortPopup.dismiss();
            // sortPopup.dismiss removes the popup's dismiss listener before closing, so the arrow
            // has to be reset here directly.
            resetSortArrow();
            sortType = "hot"; // 热度排序
            mMoreText.setText("最多回答");
            // Reloads from page 1 in the new order; the old rows stay until the response arrives.
            onRetry();
        }
    }

    private void onNewSortSelected(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sortPopup.dismiss();
            resetSortArrow();
            sortType = "new"; // 最新排序
            mMoreText.setText("最新发布");
            onRetry();
        }
    }

    private void resetSortArrow() {
        // The loaded resource must have a set as its root, or the cast fails.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.activity_question_details_sort_arrow_out);
        animationSet.setFillAfter(true);
        mMoreImage.clearAnimation();
        mMoreImage.startAnimation(animationSet);
    }


    @Override
    public void releaseResources() {
        if (adapter != null) {
            // Clearing and nulling the adapter means a later initTopicList creates a new adapter
            // rather than reusing this one.
            adapter.clear();
            adapter = null;
        }

        if (problems != null) {
            problems.clear();
            problems = null;
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        cancelDisposable();
        disposable = api.getTopicQuestions(topicId, 1, 20, sortType, this, list -> {
            // On failure, currentPage drops to 0 and the adapter is emptied, so a later load-more
            // asks for page 1.
            if (list.check()) {
                showContent();
                mRecyclerViewParentView.setVisibility(View.VISIBLE);
                currentPage = 1; // 记录当前页码
                // problems is cleared first because the same list is refilled on every response.
                problems.clear();
                for (QuestionItemBean problemBean : ((TopicProblemBean) list.data).list) {
                    // 如果任何问题的用户信息为空,则不显示
                    if (problemBean.user_info != null) {
                        problems.add(problemBean);
                    }
                }
                adapter.setData(problems);
                // Paging ends only when the server returns fewer than 20 rows, counted before
                // rows lacking user_info are dropped.
                updateFooterStatus(((TopicProblemBean) list.data).list);
            } else {
                // "No more data" on page 1 shows the empty view and ends the footer; any other
                // failure shows the failed view.
                if (list.hasNoMoreData()) {
                    showEmpty();
                    mRecyclerViewParentView.setVisibility(View.GONE);
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    mRecyclerViewParentView.setVisibility(View.GONE);
                    showFailed();
                }
                currentPage = 0; // 记录当前页码
                adapter.clear();
            }
        });
    }

    // 设置问题总数
    public void setProblemCount(int problemCount) {
        this.problemCount = problemCount;
        if (problemCount > 0) {
            mText.setText(problemCount + "个问题");
        }
    }


    private void loadMoreProblems() {
        // savePage is fixed before the request, so currentPage moves only on success, e.g. at page
        // 2 this asks for 3; on failure it stays 2 and the next trigger asks for 3 again.
        int savePage = currentPage + 1;
        cancelDisposable();
        disposable = api.getTopicQuestions(topicId, savePage, 20, sortType, this, list -> {
            // Runs first on every response, success or not, so the footer's loading state always
            // ends.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                currentPage = savePage;
                // Only the new page's questions go to addData, which appends them after the rows
                // already shown.
                problems.clear();
                for (QuestionItemBean problemBean : ((TopicProblemBean) list.data).list) {
                    // 如果任何问题的用户信息为空,则不显示
                    if (problemBean.user_info != null) {
                        problems.add(problemBean);
                    }
                }
                adapter.addData(problems);
                // Unlike onRetry, the footer update is posted to the fragment's handler and runs
                // on a later pass of the message queue.
                getHandler().post(() -> {
                    updateFooterStatus(((TopicProblemBean) list.data).list);
                });
            } else {
                // A failed load-more keeps the rows already shown and changes only the footer:
                // THE_END_AUTO_SCROLL when there is no more data, otherwise ERROR.
                if (list.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    private void updateFooterStatus(List<QuestionItemBean> list) {
        // 20 matches the page size requested, so a shorter page is the last one: 13 rows set
        // THE_END, while 20 rows set GONE, and a final page of exactly 20 is only recognised on
        // the next request.
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }
}
