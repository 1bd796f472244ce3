/*
 * Shows a paged list of hot questions, twenty per page, fetched through api.getHotItems. initData
 * runs onRetry for the first page, pull-to-refresh runs refreshList and the load-more footer runs
 * loadMore. Each of their callbacks updates the shared page counter, the adapter's data and the
 * footer status. A DeleteQuestionEvent reloads page one when the deleted question is on screen.
 * RCAdapter binds each HotItemBean to a row, and for rows with a picture it posts a task on the
 * fragment's Handler that rearranges spacer views once the title's line count is known; these
 * per-row tasks and attach listeners are stored on the holder so that rebinding can cancel them.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.HotItemBean;
import com.torsavio.marscommunity.event.DeleteQuestionEvent;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.List;

@ContentLayout(value = R.layout.fragment_hot_charts)
public class FragmentHotCharts extends BaseFragment {
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;

    private RCAdapter adapter;

    /**
     * This is the last page loaded successfully; 0 means nothing is loaded, so a loadMore after a
     * failed first load asks for page 1.
     */
    private int page = 0;

    @Override
    protected void initViews() {
        setupList();
    }

    // Reloads the first page when the deleted question is part of the list
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteQuestion(DeleteQuestionEvent event) {
        // The event is ignored while the fragment is not valid or before setupList has created the
        // adapter.
        if (!isValid() || adapter == null) {
            return;
        }
        // Every adapter position is scanned; items that are not HotItemBean are skipped.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = adapter.getItem(i);
            if (object instanceof HotItemBean) {
                HotItemBean hotItemBean = (HotItemBean) object;
                if (hotItemBean.question_id == event.questionId) {
                    // The reload resets page to 1 and replaces the whole list, dropping any
                    // further pages already loaded; on failure the current list is left as it is.
                    api.getHotItems(20, 1, this, list -> {
                        if (list.check()) {
                            page = 1;
                            adapter.setData(list.data);
                            updateFooter(list.data);
                        }
                    });
                    // Returning here means a match triggers only one reload, even if more items
                    // share the id.
                    return;
                }
            }
        }
    }

    @Override
    protected void initData() {
        onRetry();
    }

    @Override
    protected void onRetry() {
        // The loading state stays up until the first page answers; on success the content is shown
        // and page becomes 1.
        showLoading();
        api.getHotItems(20, 1, this, list -> {
            if (list.check()) {
                showContent();
                page = 1;
                adapter.setData(list.data);
                updateFooter(list.data);
            } else {
                // A failure reporting no data shows the empty state and ends the footer, and any
                // other failure shows the failed state. Both cases reset page to 0, clear the
                // adapter and toast the server message.
                if (list.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                page = 0;
                adapter.clear();
                ToastUtils.show(list.msg);
            }
        });
    }

    private void refreshList() {
        api.getHotItems(20, 1, this, list -> {
            // The refresh indicator stops whatever the result.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                // The list is only replaced when the fresh first page differs from what is shown,
                // so an unchanged refresh keeps any further pages; the success toast appears
                // either way.
                if (!RefreshHelper.isSameData(adapter, list.data)) {
                    page = 1;
                    adapter.setData(list.data);
                    updateFooter(list.data);
                }
                ToastUtils.show("热榜已更新");
            } else {
                ToastUtils.show(list.msg);
            }
        });
    }

    private void loadMore() {
        // cur is fixed before the request and page only advances on success, so an error retries
        // the same page: with page at 2, a failed request for 3 asks for 3 again next time.
        int cur = page + 1;
        api.getHotItems(20, cur, this, list -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                page = cur;
                adapter.addData(list.data);
                updateFooter(list.data);
            } else if (list.hasNoMoreData()) {
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        });
    }

    private void updateFooter(List list) {
        // A short page means the end: 20 items hide the footer so more can load, while 13 items
        // mark THE_END.
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    private void setupList() {
        // All request callbacks dereference adapter and mRecyclerView, which are set up here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCAdapter(context, getHandler());
        // The list shows RCAdapter through an RCWrapperAdapter, while onDeleteQuestion reads items
        // from the inner adapter directly.
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        // Item spacing is 18 units scaled to pixels by DimensionUtils.
        BaseItemDecoration decoration = new BaseItemDecoration(DimensionUtils.scaleToPixels(18.0F), true, false, false);
        mRecyclerView.addItemDecoration(decoration);
        RefreshHelper.setRefreshListener(mRecyclerView, () -> refreshList());
        RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadMore());
    }

    @Override
    protected String getPageName() {
        return "FragmentHotCharts";
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Binds HotItemBean rows and handles clicks on a row and its author area. handler must stay
     * the same instance, since line-check tasks are both posted to it and removed from it.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * The avatar load size is 36 units scaled to pixels.
         */
        int avatarSize = DimensionUtils.scaleToPixels(36.0F);
        /**
         * This field is filled by RCAdapter_ViewBinding, not by the constructor below.
         */
        @BindDimen(R.dimen.common_corners_radius)
        float mCornersRadius;
        Handler handler;
        int imageWidth;
        int imageHeight;

        RCAdapter(Context context, Handler handler) {
            super(context);
            this.handler = handler;
            this.imageWidth = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_width);
            this.imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_height);
        }

        @Override
        protected Class getHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindHolder(RCViewHolder holder, int position) {
            // Every item is assumed to be a HotItemBean; any other type fails this cast.
            HotItemBean hotItemBean = (HotItemBean) getItem(position);
            // Both listeners are the adapter itself; onChildClick tells the two apart by the
            // clicked view.
            holder.itemView.setOnClickListener(this);
            holder.userLayout.setOnClickListener(this);
            holder.titleText.setText(hotItemBean.question_content);
            holder.hotText.setText("热度" + hotItemBean.answer_count);
            // Without user_info, the avatar drawable is cleared, the default circle background is
            // set and the name is blanked, so a reused row shows nothing from its previous item.
            if (hotItemBean.user_info != null) {
                ImageLoader.loadCircleImage(holder.headImage, hotItemBean.user_info.avatar_file, avatarSize, 0);
                holder.nameText.setText(hotItemBean.user_info.nick_name);
            } else {
                holder.headImage.setImageDrawable(null);
                holder.headImage.setBackgroundResource(R.mipmap.default_circle);
                holder.nameText.setText("");
            }
            // Holders are reused, so a pending line check or attach listener left from the
            // previous item is dropped first; otherwise it could rearrange the spacers for the
            // wrong title.
            cancelLineCheck(holder);
            removeAttachListener(holder);
            // With at least one image, the first image is shown, the title may take three lines
            // and spacers 2 and 3 are shown by default; the line check may later switch to spacer
            // 1.
            if (EmptyUtils.isNotEmpty(hotItemBean.imgs)) {
                holder.picImage.setVisibility(View.VISIBLE);
                holder.placeView1.setVisibility(View.GONE);
                holder.placeView2.setVisibility(View.VISIBLE);
                holder.placeView3.setVisibility(View.VISIBLE);
                holder.titleText.setMaxLines(3);
                ImageLoader.loadRoundedImage(holder.picImage, hotItemBean.imgs.get(0), imageWidth, imageHeight, mCornersRadius, 0);
                // A row that is not yet in the list gets an RCHolderAttachListener, kept in the
                // holder so the next bind can remove it; a row that is already attached has its
                // line check posted right away.
                if (holder.itemView.getParent() == null) {
                    holder.attachListener = new RCHolderAttachListener(this, holder);
                    holder.itemView.addOnAttachStateChangeListener(holder.attachListener);
                } else {
                    scheduleLineCheck(holder);
                }
            } else {
                // Without images, the title is limited to two lines and the picture and all three
                // spacers are hidden.
                holder.placeView1.setVisibility(View.GONE);
                holder.placeView2.setVisibility(View.GONE);
                holder.placeView3.setVisibility(View.GONE);
                holder.picImage.setVisibility(View.GONE);
                holder.titleText.setMaxLines(2);
            }
        }

        @ContentLayout(value = R.layout.fragment_hot_charts_recycler_item)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.title_text)
            TextView titleText;
            @BindView(R.id.place_view1)
            View placeView1;
            @BindView(R.id.place_view2)
            View placeView2;
            @BindView(R.id.place_view3)
            View placeView3;
            @BindView(R.id.pic_image)
            ImageView picImage;
            @BindView(R.id.head_image)
            ImageView headImage;
            @BindView(R.id.name_text)
            TextView nameText;
            @BindView(R.id.user_layout)
            View userLayout;
            @BindView(R.id.hot_text)
            TextView hotText;

            /**
             * The pending line check for this holder, or null; it is posted to and removed from
             * the adapter's handler.
             */
            Runnable lineCheckTask;
            /**
             * The listener that bindHolder added while the row was detached, or null once
             * removeAttachListener has run.
             */
            View.OnAttachStateChangeListener attachListener;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        protected void onChildClick(RCViewHolder holder, int position, View view) {
            HotItemBean hotItemBean = (HotItemBean) getItem(position);
            // A click on the row opens the question; the only other registered view is userLayout,
            // which opens the author when user_info is present and otherwise does nothing.
            if (view == holder.itemView) {
                CommunityServices.jumperApi.toQuestionDetails(hotItemBean.question_id).start(context);
            } else {
                if (hotItemBean.user_info != null) {
                    CommunityServices.jumperApi.toAuthorDetails(hotItemBean.user_info.uid).start(context);
                }
            }
        }

        // Once laid out, a title wrapping to three lines uses the first spacer instead of the other two
        void scheduleLineCheck(RCViewHolder holder) {
            // The task clears its own reference first, so a later cancelLineCheck does nothing.
            // Only a line count of exactly 3 swaps the spacers; other counts keep the defaults set
            // in bindHolder.
            holder.lineCheckTask = () -> {
                cancelLineCheck(holder);
                if (holder.titleText.getLineCount() == 3) {
                    holder.placeView1.setVisibility(View.VISIBLE);
                    holder.placeView2.setVisibility(View.GONE);
                    holder.placeView3.setVisibility(View.GONE);
                }
            };
            // Posting defers the check until the handler reaches it, instead of reading
            // getLineCount during the bind.
            handler.post(holder.lineCheckTask);
        }

        private void removeAttachListener(RCViewHolder holder) {
            // The null check and reset make a repeated call a no-op.
            if (holder.attachListener != null) {
                holder.itemView.removeOnAttachStateChangeListener(holder.attachListener);
                holder.attachListener = null;
            }
        }

        void cancelLineCheck(RCViewHolder holder) {
            // As with the attach listener, the reset to null makes a second cancel a no-op.
            if (holder.lineCheckTask != null) {
                handler.removeCallbacks(holder.lineCheckTask);
                holder.lineCheckTask = null;
            }
        }
    }
}
