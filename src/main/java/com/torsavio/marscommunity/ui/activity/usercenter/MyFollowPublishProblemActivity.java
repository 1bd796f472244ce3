/*
 * Shows a paged list of questions, either followed or published, for the user in the "fid" extra;
 * the "follow_publish_problem_type" extra picks which. initViews reads the extras, sets the title,
 * builds the adapter and load-more footer, then onRetry fetches page 1. Page 1 comes from
 * getFocusedQuestions for "type_follow_problem" and from getPublishedQuestions otherwise.
 * loadNextPage appends page pageIndex + 1 through the matching request, at 20 items per page. Each
 * handler logs out and opens SMS login on a token error.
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
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.ui.adapter.MyFollowPublishProblemAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.net.ListCallback;

import java.util.List;

/**
 * 用户中心，关注的问题/我发布的问题
 */
@ContentLayout(R.layout.activity_my_follow_publish_problem)
public class MyFollowPublishProblemActivity extends BaseActivity {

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

    MyFollowPublishProblemAdapter problemAdapter;

    /**
     * 0 before any page or after a failed page 1, otherwise the last page appended. A failed
     * load-more leaves it unchanged, so the retry repeats that page.
     */
    private int pageIndex=0;
    String listType;  //列表类型
    /**
     * User id from the "fid" extra, 0 when missing, passed to every question request.
     */
    int fid;

    @Override
    protected String getPageName() {
        return "MyFollowPublishProblemActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        showEmptyView("~~空空如也~~",true);
        onRetry();
    }

    @Override
    protected void releaseResources() {

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to the foreground reloads page 1 and replaces the list.
        onRetry();
    }

    private void readIntentExtras() {
        if(getIntent()!=null){
            listType=getIntent().getStringExtra("follow_publish_problem_type");
            fid=getIntent().getIntExtra("fid",0);
            // Only the title depends on the type; an unmatched value leaves the layout's own title
            // text.
            switch (listType){
                case "type_follow_problem":   //关注的问题
                    mTitleText.setText("我关注的问题");
                    break;
                case "type_publish_problem":   //我发布的问题
                    mTitleText.setText("我发布的问题");
                    break;
            }
        }
        // List setup runs after the switch whatever the type, so the adapter and footer always
        // exist once this method returns.
        mLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        problemAdapter = new MyFollowPublishProblemAdapter(this,listType);
        mRecyclerView.setAdapter(new RCWrapperAdapter(problemAdapter));
        RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadNextPage);
    }

    @OnClick(R.id.common_title_bar_back_image)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onRetry() {
        showLoading();
        // Any type other than "type_follow_problem" falls through to published questions.
        if(listType.equals("type_follow_problem")){//关注的问题
            loadFirstPageFollow();
        }else {     //我发布的
            loadFirstPage();
        }
    }

    /**
     * 拉取用户中心，我发布的问题第一页数据
     */
    private void loadFirstPage() {
        // Drops the request held in disposable first, so only the newest response updates the
        // list.
        cancelDisposable();
        // Argument order is id, page size 20, then page, the reverse of getFocusedTopics in the
        // fans/topics screen. The cast fixes the lambda as a ListCallback over QuestionItemBean.
        disposable = api.getPublishedQuestions(fid, 20, 1, this,(ListCallback<QuestionItemBean>) list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                showContent();
                pageIndex = 1;
                problemAdapter.setData(list.data);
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
                // load-more requests page 1.
                pageIndex = 0;
                problemAdapter.clear();
            }
        });
    }
    /**
     * 拉取用户中心，关注的问题第一页数据
     */
    private void loadFirstPageFollow() {
        cancelDisposable();
        // Same handling as loadFirstPage, against getFocusedQuestions.
        disposable = api.getFocusedQuestions(fid, 20, 1, this,(ListCallback<QuestionItemBean>) list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                showContent();
                pageIndex = 1;
                problemAdapter.setData(list.data);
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
                problemAdapter.clear();
            }
        });
    }


    /**
     * 加载更多
     */
    private void loadNextPage() {
        // No cancel here; loadPage and loadPageFollow each cancel before sending their request.
        // With pageIndex 2 this asks for page 3.
        int page = pageIndex + 1;
        if(listType.equals("type_follow_problem")){//关注的问题
            loadPageFollow(page);
        }else {     //我发布的
            loadPage(page);
        }
    }

    /**
     * 拉取用户中心，我发布的问题，第二页及以上数据
     */
    private void loadPage(final int page) {
        cancelDisposable();
        disposable = api.getPublishedQuestions(fid, 20, page, this,(ListCallback<QuestionItemBean>) list -> {
            // Ends the footer's refreshing state first, whatever the outcome.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                // The only place a later page moves pageIndex; after ERROR the next attempt
                // requests the same page.
                pageIndex = page;
                problemAdapter.addData(list.data);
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
     * 拉取用户中心，关注的问题，第二页及以上数据
     * @param page 页数
     */
    private void loadPageFollow(final int page) {
        cancelDisposable();
        disposable = api.getFocusedQuestions(fid, 20, page, this,(ListCallback<QuestionItemBean>) list -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                jumperApi.toSmsLogin().start(context);
            } else if (list.check()) {
                pageIndex = page;
                problemAdapter.addData(list.data);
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

    private void updateFooter(List list) {
        // 20 is the page size of all four requests. A page of 7 items gives THE_END; exactly 20
        // hides the footer, so load-more can ask for the next page.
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
