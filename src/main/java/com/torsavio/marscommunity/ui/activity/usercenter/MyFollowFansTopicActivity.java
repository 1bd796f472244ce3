/*
 * Shows one of three paged user-center lists: fans, followed people or followed topics. The
 * "follow_fans_topic_type" intent extra picks the list, and the "fid" extra gives the user id;
 * each request fetches 20 items. initViews reads the extras, builds the title and list, then
 * onRetry fetches page 1. Fans and followed people share getFollowsFans and are told apart by
 * apiType, while topics use getFocusedTopics. The load-more footer calls loadNextPage, which asks
 * for pageIndex + 1 and appends the result. All four response handlers log out and open SMS login
 * on a token error.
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
import com.torsavio.marscommunity.ui.adapter.MyFollowFansTopicAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

/**
 * 账号中心，粉丝、关注的人、关注的话题列表页
 */
@ContentLayout(R.layout.activity_my_follow_fans_topic)
public class MyFollowFansTopicActivity extends BaseActivity {

    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text)
    TextView mActionText;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.common_title_bar_layout)
    View mLayout;

    /**
     * Created only in setupTitleAndList, so it exists only after one of the three recognised list
     * types has been read.
     */
    MyFollowFansTopicAdapter fansAdapter;

    /**
     * Last page shown: 0 before any page or after a failed first page, 1 after page 1 succeeds,
     * then the number of each appended page. A failed load-more leaves it unchanged, so the retry
     * asks for the same page again.
     */
    private int pageIndex=0;
    String listType;  //列表类型
    int fid;        //个人id
    /**
     * Passed to getFollowsFans as "fans" or "follows"; the topics path sets "topics" but never
     * sends it.
     */
    String apiType; //网络请求类型

    @Override
    protected String getPageName() {
        return "MyFollowFansTopicActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        // Sets the empty-state text before the first request, which may end in showEmpty.
        showEmptyView("~~空空如也~~",true);
        onRetry();
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to the foreground reloads page 1. On success the adapter data is replaced
        // and pageIndex goes back to 1.
        onRetry();
    }

    private void readIntentExtras() {
        if(getIntent()!=null){
            listType=getIntent().getStringExtra("follow_fans_topic_type");
            // A missing fid falls back to 0.
            fid=getIntent().getIntExtra("fid",0);
            // Only the three values below build the title, adapter and footer; any other value
            // leaves fansAdapter unset.
            switch (listType){
                case "type_fans_count":   //粉丝类型
                    setupTitleAndList("粉丝");
                    apiType="fans";
                    break;
                case "type_follow_people":   //关注的人类型
                    setupTitleAndList("关注的人");
                    apiType="follows";
                    break;
                case "type_topic":    //我关注的话题
                    setupTitleAndList("我关注的话题");
                    apiType="topics";
                    break;
            }
        }
    }

    /**
     *
     * @param title 标题
     */
    private void setupTitleAndList(String title){
        mTitleText.setText(title);
        // The action text is hidden for all three list types.
        mActionText.setVisibility(View.GONE);
        mLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new MyFollowFansTopicAdapter(this,listType);
        mRecyclerView.setAdapter(new RCWrapperAdapter(fansAdapter));
        // The footer's load-more callback is loadNextPage, attached after the wrapped adapter has
        // been set on the list.
        RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadNextPage);
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.common_title_bar_action_text})
    public void onViewClicked(View view) {
        // Taps that ClickUtils judges too fast are dropped before the id switch.
        if(ClickUtils.isFastClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.common_title_bar_action_text:
                break;
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        // Fans and followed people share one endpoint; any other type, including topics, goes to
        // the topics request.
        if(listType.equals("type_fans_count")|| listType.equals("type_follow_people")){//粉丝和关注的人接口相同
            loadFirstPageFollow();
        }else {
            loadFirstPage();
        }
    }

    /**
     * 拉取用户中心，关注的话题第一页数据
     */
    private void loadFirstPage() {
        // Drops the previous request held in disposable before starting page 1, so only the newest
        // response updates the list.
        cancelDisposable();
        disposable = api.getFocusedTopics(fid, 1, 20, this, list -> {
            // On an expired login the user is logged out and the login page opens. The list
            // and pageIndex are left unchanged.
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                showContent();
                pageIndex = 1;
                fansAdapter.setData(list.data);
                updateFooter(list.data);
            } else {
                //显示空列表
                if (list.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                // Both failure outcomes reset pageIndex to 0 and empty the adapter, so the next
                // load-more asks for page 1.
                pageIndex = 0;
                fansAdapter.clear();
            }
        });
    }

    /**
     * 拉取用户中心，粉丝或关注的人第一页数据
     */
    private void loadFirstPageFollow() {
        cancelDisposable();
        // Same handling as loadFirstPage, but the request goes to getFollowsFans, with apiType
        // choosing fans or followed people.
        disposable = api.getFollowsFans(fid, 1,apiType, 20, this, list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                showContent();
                pageIndex = 1;
                fansAdapter.setData(list.data);
                updateFooter(list.data);
            } else {
                //显示空列表
                if (list.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                pageIndex = 0;
                fansAdapter.clear();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        // With pageIndex 3 this requests page 4; with 0 after a failed first page it requests page
        // 1.
        int page = pageIndex + 1;
        // The cancel happens here, before dispatch, because loadPage and loadPageFollow do not
        // cancel on their own.
        cancelDisposable();
        if(listType.equals("type_fans_count")|| listType.equals("type_follow_people")){//粉丝和关注的人接口相同
            loadPageFollow(page);
        }else {
            loadPage(page);
        }
    }

    /**
     * page >= 1
     */
    private void loadPage(final int page) {
        disposable = api.getFocusedTopics(fid, page, 20, this, list -> {
            // Stops the footer's refreshing state before branching, so it ends in every outcome,
            // token error included.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                // pageIndex advances only on success; after ERROR it stays put, so the next
                // attempt repeats the same page number.
                pageIndex = page;
                fansAdapter.addData(list.data);
                updateFooter(list.data);
            } else {
                if (list.hasNoMoreData()) {
                    // When a later page reports no more data, the footer marks the end and the
                    // items already shown stay in place.
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    // 显示失败FooterView
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * 加载粉丝或关注的人数据
     * @param page 页数
     */
    private void loadPageFollow(final int page) {
        // Same paging as loadPage, but through getFollowsFans with apiType.
        disposable = api.getFollowsFans(fid,page,apiType, 20, this, list -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                pageIndex = page;
                fansAdapter.addData(list.data);
                updateFooter(list.data);
            } else {
                if (list.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    // 显示失败FooterView
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * 20 matches the page size of every request here. A page of 13 items is the last one, so the
     * footer shows THE_END. Exactly 20 hides the footer, so another load-more can follow, even if
     * it then reports no more data.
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
}
