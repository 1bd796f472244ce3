/*
 * Shows one author's answers as a paged list inside the author details screen. onRetry fetches
 * page one (20 items) and replaces the adapter contents. The load-more footer calls loadMore for
 * each later page, and currentPage tracks the last page that loaded. updateFooter uses each page's
 * size to decide whether more pages may follow. Event handlers keep the shown thumb-up and comment
 * counts in step with changes made elsewhere, and reload the list when the signed-in user's own
 * answers are added or removed.
 */
package com.torsavio.marscommunity.ui.fragment.authordetails;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.RecommendItemBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.DeleteCommentEvent;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;
import com.torsavio.marscommunity.ui.adapter.RecommendRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.List;

@ContentLayout(R.layout.fragment_author_answer)
public class FragmentAuthorAnswer extends BaseFragment implements AuthorDetailsActivity.AuthorTab {

    @BindView(R.id.normal_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    /**
     * Inner adapter holding the answer items. initRecyclerView creates it and wraps it in an
     * RCWrapperAdapter before setting it on the list, and the request callbacks and event handlers
     * below use it.
     */
    private RecommendRCAdapter adapter;
    /**
     * Taken from the hosting activity in initData. While it is 0, the own-profile checks in the
     * event handlers refuse to reload.
     */
    private int authorId = 0;
    /**
     * Last page that loaded successfully. It is 0 after a failed or empty first load, so loadMore
     * would then ask for page 1.
     */
    private int currentPage = 0;

    @Override
    protected void initViews() {
        initRecyclerView();
    }

    /**
     * Scrolls back to the first item and fetches nothing; an empty list is left as it is.
     */
    @Override
    public void refresh() {
        if (!isValid() || adapter == null)
            return;
        int count = adapter.getItemCount();
        if (count > 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Re-requests only when the failed state is showing, so returning to the tab keeps any list
     * already loaded.
     */
    @Override
    public void loadData() {
        if(!isValid())
            return;
        if(isFailedShown())
            onRetry();
    }

    @Override
    protected void initData() {
        // Precondition: the fragment is hosted by AuthorDetailsActivity, or this cast throws
        // ClassCastException.
        authorId = ((AuthorDetailsActivity) context).getAuthorId();
        onRetry();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void releaseResources() {

    }
    @Override
    protected void onRetry() {
        showLoading();
        // The nested scroll view stays visible while loading and in the empty and failed states;
        // it is hidden only once a page arrives.
        mNestedScrollView.setVisibility(View.VISIBLE);
        api.getUserAnswers(authorId, 20, 1, this, list -> {
            if(list.check()){
                mNestedScrollView.setVisibility(View.GONE);
                showContent();
                // Page one becomes the base for loadMore, which asks for currentPage + 1.
                currentPage=1;
                adapter.setData(list.data);
                updateFooter(list.data);
            }else{
                // A failed check with no more data means the author has no answers, so it is shown
                // as empty rather than as an error.
                if (list.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                    ToastUtils.show(list.msg);
                }
                // Reset so the next loadMore starts again from page 1, and drop items left from an
                // earlier load.
                currentPage=0;
                adapter.clear();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecommendRCAdapter(context, getHandler());
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        BaseItemDecoration decoration = new BaseItemDecoration(DimensionUtils.scaleToPixels(2.0F), false, true, false);
        decoration.setDividerColor(0xffededed);
        mRecyclerView.addItemDecoration(decoration);
        // Wires the footer to loadMore. The helper may return null, so the background is cleared
        // only when a footer was added.
        View footerView = RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadMore);
        if (footerView != null) {
            footerView.setBackground(null);
        }
    }

    private void loadMore() {
        // Computed before the request and committed to currentPage only on success, so a failed
        // page is asked for again on the next attempt. Example: after page 2 loads this asks for
        // page 3, and if that fails currentPage stays 2.
        int page = currentPage + 1;
        api.getUserAnswers(authorId, 20, page, this, list -> {
            // Ends the footer's loading state whatever the result.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if(list.check()) {
                currentPage = page;
                adapter.addData(list.data);
                updateFooter(list.data);
            }else {
                if (list.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }
    /**
     * A page shorter than the page size of 20 is taken as the last one. Example: 13 items gives
     * THE_END, while exactly 20 hides the footer so the next page can still load, even if that
     * page then turns out empty.
     */
    private void updateFooter(List data) {
        if (EmptyUtils.size(data) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }
    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }


    /**
     * Finds the first row whose answer id matches the event, raises or lowers its agree count and
     * redraws that row. The loop stops at the first match, so only one row changes.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onThumbUpAnswer(ThumbUpAnswerEvent event) {
        if (isValid() && adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                Object data = adapter.getItem(i);
                if (data instanceof RecommendItemBean) {
                    if (((RecommendItemBean) data).answer_info != null
                            && ((RecommendItemBean) data).answer_info.answer_id == event.answerId) {
                        // Removing a thumb-up never takes the count below 0; at 0 nothing changes
                        // and the row is not redrawn.
                        if (event.thumbedUp) {
                            ((RecommendItemBean) data).answer_info.agree_count++;
                            adapter.notifyItemChanged(i, "tag");
                        } else if (((RecommendItemBean) data).answer_info.agree_count > 0) {
                            ((RecommendItemBean) data).answer_info.agree_count--;
                            adapter.notifyItemChanged(i, "tag");
                        }
                        return;
                    }
                }
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddComment(AddCommentEvent event) {
        updateCommentCount(event.answerId, true);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteComment(DeleteCommentEvent event) {
        updateCommentCount(event.answerId, false);
    }

    /**
     * Same lookup as onThumbUpAnswer, but for comment_count and only while content is showing.
     * Unlike the thumb-up handler, the row is redrawn even when a delete finds the count already
     * at 0.
     */
    private void updateCommentCount(int answerId, boolean isAdd) {
        if (!isValid() || !isContentShown() || adapter == null)
            return;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object data = adapter.getItem(i);
            if (data instanceof RecommendItemBean) {
                if (((RecommendItemBean) data).answer_info != null
                        && ((RecommendItemBean) data).answer_info.answer_id == answerId) {
                    if (isAdd) {
                        ((RecommendItemBean) data).answer_info.comment_count++;
                    } else if (((RecommendItemBean) data).answer_info.comment_count > 0) {
                        ((RecommendItemBean) data).answer_info.comment_count--;
                    }
                    adapter.notifyItemChanged(i, "tag");

                    return;
                }
            }
        }
    }

    /**
     * Reloads the whole first page, but only while content is showing and the author is the
     * signed-in user, meaning the session uid equals a non-zero authorId.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteAnswer(DeleteAnswerEvent event) {
        if (isValid() && isContentShown() && adapter != null
                && UserSession.getWeCenterUid() == authorId
                && authorId != 0) {
            onRetry();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddAnswer(PublishAnswerEvent event) {
        // Checks !isFailedShown rather than isContentShown, so a new answer also reloads from the
        // empty or loading state.
        if (isValid() && !isFailedShown() && adapter != null
                && UserSession.getWeCenterUid() == authorId
                && authorId != 0) {
            onRetry();
        }
    }

}
