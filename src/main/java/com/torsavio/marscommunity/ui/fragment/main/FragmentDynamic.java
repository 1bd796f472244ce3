/*
 * Shows the home feed of dynamics in a list with pull-to-refresh and load-more paging, and keeps
 * the counts in that list in step with events from elsewhere in the app. onRetry, run from
 * initData and on a LoginEvent, does a full load of page 1 with loading, content, empty and failed
 * states. refreshData reloads page 1 from the pull gesture, and loadMoreData fetches the page
 * after pageIndex and appends it. All three callbacks share pageIndex, dynamicList and the
 * adapter, call cancelDisposable before starting a request, and drop entries with no user_info.
 * Three event handlers patch counts on adapter items in place and rebind only the changed row.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.dynamic.DynamicBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.adapter.FragmentDynamicAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.annotation.ContentLayout;
import customer.app_base.EmptyUtils;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;
import customer.app_base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 -> 动态的Fragment
 */
@ContentLayout(value = R.layout.fragment_dynamic)
public class FragmentDynamic extends BaseFragment {

    // header
    @BindView(R.id.fragment_dynamic_title_text)
    TextView mTitleText;

    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;

    /**
     * Wrapped in an RCWrapperAdapter when set on the list; the paging callbacks and event handlers
     * all work on this inner adapter.
     */
    FragmentDynamicAdapter adapter;

    // 分页页码，请求成功并且有数据，值加一
    private int pageIndex = 1;
    /**
     * Holds only the entries that pass the user_info filter; it is cleared on a full load or
     * refresh and extended by each successful load-more.
     */
    private List<DynamicBean> dynamicList = new ArrayList<>();

    @Override
    protected void initViews() {
        mTitleText.setText("动态");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);

        // 先设置成空数据，登录的时候，再改变
        showEmptyView("~~空空如也~~", true);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FragmentDynamicAdapter(getContext());
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));

        // Pulling down reloads page 1 through refreshData; reaching the footer pages on through
        // loadMoreData.
        RefreshHelper.setRefreshListener(mRecyclerView, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        RefreshHelper.addLoadMoreFooter(mRecyclerView,
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreData();
                    }
                });
    }

    /**
     * Resets the empty-state text and then runs the same full load as the first display, so a new
     * login replaces whatever was shown; a null event does nothing.
     */
    @Event(runOn = ThreadType.MAIN)
    void login(LoginEvent event) {
        if (event != null) {
            // 重设空数据的嘴嘴
            showEmptyView("~~空空如也~~", true);
            onRetry();
        }
    }

    @Override
    protected void initData() {
        onRetry();
    }

    @Override
    protected void onRetry() {
        // Full load: shows the loading state, then requests page 1 with 20 entries.
        showLoading();
        cancelDisposable();

        disposable = api.getDynamics(1, 20, this, items -> {
            // On a token error the callback shows a toast, logs the user out and opens SMS login,
            // returning before any list state changes; the refresh and load-more callbacks open
            // with the same branch.
            if (items.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }
            if (items.check()) {
                showContent();
                // pageIndex goes back to 1 so that the next load-more asks for page 2.
                pageIndex = 1;
                dynamicList.clear();

                // 只显示有用户信息的动态
                for (DynamicBean dynamic : items.data) {
                    if (dynamic.user_info != null) {
                        dynamicList.add(dynamic);
                    }
                }
                adapter.setData(dynamicList);

                updateFooterByCount(items.data);

            } else {
                // A failed full load sets pageIndex to 0, so the next load-more asks for page 0 +
                // 1 = 1 again; when hasNoMoreData() is true it shows the empty state with the end
                // footer, otherwise the failed state.
                if (items.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                pageIndex = 0;
                adapter.clear();
                dynamicList.clear();
            }
        });
    }

    private void refreshData() {
        // Always requests page 1, and cancels an earlier request first.
        cancelDisposable();
        disposable = api.getDynamics(1, 20, this, items -> {
            // The refresh indicator stops on every reply, token errors included; when check() is
            // false nothing else happens, so the list already on screen stays.
            RefreshHelper.stopRefreshing(mRecyclerView);

            if (items.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }

            if (items.check()) {
                // When RefreshHelper reports the reply as the same, the list, adapter and pageIndex
                // stay as they were and only a toast is shown.
                if (RefreshHelper.isSameData(adapter, items.data)) {
                    ToastUtils.show("暂无动态更新");
                    return;
                }
                dynamicList.clear();

                // 只显示有用户信息的动态
                for (DynamicBean dynamic : items.data) {
                    if (dynamic.user_info != null) {
                        dynamicList.add(dynamic);
                    }
                }
                pageIndex = 1;
                adapter.setData(dynamicList);
                updateFooterByCount(items.data);
            }
        });
    }

    private void loadMoreData() {
        // pageIndex takes the new page only once the reply passes check(), so a failed page is
        // asked for again next time; for example, pageIndex 3 requests page 4 and stays 3 on an
        // error.
        int newPage = pageIndex + 1;

        cancelDisposable();
        disposable = api.getDynamics(newPage, 20, this, items -> {
            RefreshHelper.stopRefreshing(mRecyclerView);

            if (items.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }

            if (items.check()) {
                pageIndex = newPage;
                // Only this page's filtered entries are appended, to both dynamicList and the
                // adapter.
                List<DynamicBean> pageList = new ArrayList<>();
                // 只显示有用户信息的动态
                for (DynamicBean dynamic : items.data) {
                    if (dynamic.user_info != null) {
                        pageList.add(dynamic);
                    }
                }
                dynamicList.addAll(pageList);
                adapter.addData(pageList);

                updateFooterByCount(items.data);
            } else {
                // On a failed page, the list and pageIndex stay as they were; the footer shows the
                // end state when hasNoMoreData() is true, otherwise the error state.
                if (items.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * 根据数目更新 footer 的状态
     */
    private void updateFooterByCount(List list) {
        // 20 matches the page size used in every request. The count is taken before filtering, so
        // entries lacking user_info do not end paging.
        if (EmptyUtils.size(list) < 20) {
            // For example, a reply of 12 entries ends paging, while a reply of 20 with 3 lacking
            // user_info shows 17 rows but keeps the footer hidden so load-more can still run.
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    /**
     * 自己点赞答案之后，首页动态列表也显示相同的点赞数
     */
    @Event(runOn = ThreadType.MAIN)
    void onAnswerThumbUp(ThumbUpAnswerEvent event) {
        // Scans the adapter for the first DynamicBean whose answer id matches and stops there, so
        // a second entry for the same answer keeps its old count.
        if (isReleased() || adapter == null) return;

        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            Object item = adapter.getItem(i);
            if (!(item instanceof  DynamicBean)) continue;

            DynamicBean dynamicBean = (DynamicBean) item;
            if (dynamicBean.answer_info.answer_id == event.answerId) {
                // A thumb-up adds one; removing it subtracts one only while the count is above
                // zero, so the count never goes negative, and a zero count gets no rebind.
                if (event.thumbedUp) {
                    ++dynamicBean.answer_info.agree_count;
                    // The "tag" payload asks the adapter to rebind just this row.
                    adapter.notifyItemChanged(i, "tag");
                    break;
                } else {
                    if (dynamicBean.answer_info.agree_count > 0) {
                        --dynamicBean.answer_info.agree_count;
                        adapter.notifyItemChanged(i, "tag");
                    }
                    break;
                }
            }
        }
    }

    /**
     * 自己发布答案之后，首页动态布局中相同的问题答案数+1
     */
    @Event(runOn = ThreadType.MAIN)
    private void onPublishAnswer(PublishAnswerEvent event) {
        // Matches on question id rather than answer id, and only the first matching entry has its
        // answer count raised by one.
        if (!isValid()) return;

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = adapter.getItem(i);
            if (!(object instanceof DynamicBean)) continue;

            DynamicBean dynamic = (DynamicBean) object;
            if (dynamic.question_info.question_id == event.questionId) {
                dynamic.question_info.answer_count += 1;
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * 发表评论之后, 首页动态列表显示相同的评论数
     */
    @Event(runOn = ThreadType.MAIN)
    private void onAddComment(AddCommentEvent event) {
        // Adds one to the comment count of the first entry whose answer id matches, rebinding that
        // row with the same payload the other handlers use.
        if (!isValid()) return;

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = adapter.getItem(i);
            if (!(object instanceof DynamicBean)) continue;

            DynamicBean dynamic = (DynamicBean) object;
            if (dynamic.answer_info.answer_id == event.answerId) {
                dynamic.answer_info.comment_count +=1 ;
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected String getPageName() {
        return "FragmentDynamic";
    }
}
