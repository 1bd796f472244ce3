/*
 * Shows one paged list, either the signed-in user's answers or their favorites, chosen by the
 * "my_reply_collect_type" intent extra. initViews calls setupViews, which reads the extras, sets
 * the title and attaches the adapter and a load-more footer; it then calls onRetry, which fetches
 * page 1 through loadReplies or loadCollections. Scrolling to the footer calls loadMore, which
 * requests page currentPage + 1 through loadPage or loadCollectionPage and appends the result.
 * currentPage is the state these paths share: a first-page load resets it, and a later page
 * advances it only on success. Each request first calls cancelDisposable and then stores itself in
 * disposable, and a token error in any callback logs the user out and opens SMS login.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.adapter.MyReplyCollectAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

/**
 * @Describe 我的回复/我的收藏
 */

@ContentLayout(R.layout.activity_my_reply_collect)
public class MyReplyCollectActivity extends BaseActivity{
    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text)
    TextView mActionText;
    @BindView(R.id.common_title_bar_layout)
    View mLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    /**
     * Holds "type_my_reply" or "type_my_collect"; onRetry and loadMore treat any value other than
     * "type_my_collect" as answers.
     */
    String replyType;
    /**
     * Last page number that loaded successfully, or 0 when the list was cleared; loadMore always
     * asks for currentPage + 1.
     */
    private int currentPage = 0;

    MyReplyCollectAdapter adapter;
    /**
     * From the "fid" extra, defaulting to 0, and sent as the first argument of every list request.
     */
    private int forumId = 0;

    /**
     * setupViews must run before onRetry, because onRetry reads replyType and the callbacks fill
     * the adapter it creates.
     */
    @Override
    protected void initViews() {
        setupViews();
        //初始化数据
        showEmptyView("~~空空如也~~",true);
        onRetry();
    }

    /**
     * Reloading page 1 on return replaces whatever pages were appended and resets currentPage to 1
     * or 0.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onRetry();
    }

    private void setupViews() {
        if (getIntent() != null) {
            replyType = getIntent().getStringExtra("my_reply_collect_type");
            forumId = getIntent().getIntExtra("fid", 0);
            switch (replyType) {
                case "type_my_reply":
                    mTitleText.setText("我的回答");
                    break;
                case "type_my_collect":
                    mTitleText.setText("我的收藏");
                    break;
            }
        }
        mLayout.setBackgroundColor(getResources().getColor(R.color.white));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyReplyCollectAdapter(this, replyType);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        // The footer calls loadMore as its callback; updateFooter and setFooterStatus later switch
        // its state.
        RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadMore);

    }

    @OnClick(R.id.common_title_bar_back_image)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onRetry() {
        showLoading();
        if (replyType.equals("type_my_collect")) {
            loadCollections();
        } else {
            loadReplies();
        }
    }

    /**
     * First-page load for answers, 20 items per page. Success replaces the adapter data, a
     * no-more-data reply shows the empty view and clears the list, and any other failure shows the
     * failed view and clears the list.
     */
    private void loadReplies() {
        cancelDisposable();
        disposable = api.getUserAnswers(forumId, 20, 1, this, list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }
            if (list.check()) {
                showContent();
                // Setting 1 here makes the next loadMore ask for page 2.
                currentPage = 1;
                adapter.setData(list.data);
                updateFooter(list.data);
            } else if (list.hasNoMoreData()) {
                //说明没有数据
                showEmpty();
                setFooterStatus(RefreshFooterView.Status.THE_END);
                currentPage = 0;
                adapter.clear();
            } else {
                //失败
                showFailed();
                currentPage = 0;
                adapter.clear();
            }
        });
    }

    /**
     * Same three outcomes as loadReplies, but for favorites.
     */
    private void loadCollections() {
        cancelDisposable();
        // Passes 1 and 20 in the opposite order from the getUserAnswers call; loadCollectionPage
        // puts its page in this second slot.
        disposable = api.getFavorites(forumId, 1, 20, this, list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }
            if (list.check()) {
                showContent();
                currentPage = 1;
                adapter.setData(list.data);
                updateFooter(list.data);
            } else if (list.hasNoMoreData()) {
                //说明没有数据
                showEmpty();
                setFooterStatus(RefreshFooterView.Status.THE_END);
                currentPage = 0;
                adapter.clear();
            } else {
                //失败
                showFailed();
                currentPage = 0;
                adapter.clear();
            }
        });
    }

    /**
     * Example: after page 1, currentPage is 1, so page 2 is requested. If that request fails,
     * currentPage stays 1 and the next scroll asks for page 2 again.
     */
    private void loadMore() {
        int page = currentPage + 1;
        if (replyType.equals("type_my_collect")) {
            loadCollectionPage(page);
        } else {
            loadPage(page);
        }
    }

    private void loadPage(int page) {
        cancelDisposable();
        disposable = api.getUserAnswers(forumId, 20, page, this, list -> {
            // Stops the footer's loading state before any branch, including the token-error
            // return.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }
            if (list.check()) {
                // This is the only place a later page advances currentPage.
                currentPage = page;
                adapter.addData(list.data);
                updateFooter(list.data);
            } else if (list.hasNoMoreData()) {
                // Unlike the first-page path, items already shown are kept and only the footer
                // changes.
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        });
    }

    /**
     * Same flow as loadPage for favorites; the page number goes in the second argument of
     * getFavorites.
     */
    private void loadCollectionPage(int page) {
        cancelDisposable();
        disposable = api.getFavorites(forumId, page, 20, this, list -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
                return;
            }
            if (list.check()) {
                currentPage = page;
                adapter.addData(list.data);
                updateFooter(list.data);
            } else if (list.hasNoMoreData()) {
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        });
    }

    /**
     * Relies on full pages holding 20 items. For example, 13 items gives THE_END, and exactly 20
     * gives GONE, so another loadMore can follow.
     */
    private void updateFooter(List list) {
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    @Override
    protected String getPageName() {
        return "MyReplyCollectActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void releaseResources() {

    }
}
