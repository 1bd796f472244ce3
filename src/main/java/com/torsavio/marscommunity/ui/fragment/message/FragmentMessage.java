/*
 * Shows the user's message list in a recycler with pull-to-refresh and load-more paging.
 * refreshData loads page one and switches between loading, content, empty and failed views.
 * pullRefresh reloads page one quietly and reports by toast. loadMore fetches pageIndex + 1. All
 * three call api.getMessages and share pageIndex and the inner RCAdapter. RCAdapter fills each row
 * by the message's action type and opens author, answer or comment details on taps. Two
 * main-thread event handlers scroll the list to the top and update a comment's agree state.
 */
package com.torsavio.marscommunity.ui.fragment.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.event.SystemNoticeEvent;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.ui.activity.MainActivity;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;
import customer.app_base.net.ListCallback;

import java.util.List;

@ContentLayout(R.layout.fragment_message)
public class FragmentMessage extends BaseFragment {

    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.refresh_recycler)
    View mParentView;

    private RCAdapter adapter;
    /**
     * A value of 0 means no page is loaded. It becomes 1 when page one arrives and becomes each
     * later page once loadMore succeeds, so the next loadMore asks for pageIndex + 1.
     */
    private int pageIndex = 0;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        setupRecyclerView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onRetry() {
        // After refreshData(false), a retry asks the host to refresh its unread status instead of
        // reloading. That path casts context, so the host must be MainActivity.
        if (needsLoad) {
            refreshData(needsLoad);
        } else {
            ((MainActivity) context).refreshUnreadStatus();
        }
    }


    /**
     * Holds the value given to the latest refreshData call. false means the list is not loaded and
     * the failed view is shown instead.
     */
    private boolean needsLoad;

    public void refreshData(boolean needsLoad) {
        this.needsLoad = needsLoad;
        if (!needsLoad) {
            showFailed();
            return;
        }
        showLoading();
        // Always asks for page one with a null second argument. The view leaves the loading state
        // only inside this callback.
        api.getMessages(1, null, this, (ListCallback<MessageBean>) list -> {
            // An expired token shows a login-expired toast, ends the session and opens SMS login.
            // It returns before any row or pageIndex change.
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
                return;
            }
            if (list.check()) {
                showContent();
                pageIndex = 1;
                adapter.setData(list.data);
                updateFooter(list.data);
            } else {
                // A failed check with no more data counts as an empty inbox: the empty view is
                // shown and the footer is marked ended. Any other failure shows the failed view.
                // Both cases reset pageIndex to 0 and clear the rows.
                if (list.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                pageIndex = 0;
                adapter.clear();
            }
        });
    }

    public void loadIfEmpty() {
        // The null check covers calls made before initViews has created the adapter. Only an empty
        // list starts a full load.
        if (adapter != null && adapter.getItemCount() <= 0) {
            refreshData(true);
        }
    }


    @Event(runOn = ThreadType.MAIN)
    private void onTopEvent(SystemNoticeEvent event) {
        // Only the notice tagged for this fragment scrolls it, and only when at least one row
        // exists.
        if (event.message.equals("FragmentMessage")) {
            if (adapter.getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        // The recycler receives an RCWrapperAdapter around the inner adapter, while this class
        // reads and writes data only through the inner one.
        adapter = new RCAdapter(context);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        RefreshHelper.setRefreshListener(mRecyclerView, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });

        RefreshHelper.addLoadMoreFooter(mRecyclerView, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        RefreshHelper.findFooterView(mRecyclerView).setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void pullRefresh() {
        // Makes the same page-one request as refreshData, but shows no loading, empty or failed
        // view. Results are reported by toast.
        api.getMessages(1, null, this, (ListCallback<MessageBean>) list -> {
            if (list.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
                return;
            }
            // The refresh spinner is stopped only after the token check, so the expired-token path
            // returns before this call.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                // Rows, pageIndex and footer change only when RefreshHelper finds the new page
                // differs from the current data. The updated toast appears either way.
                if (!RefreshHelper.isSameData(adapter, list.data)) {
                    pageIndex = 1;
                    adapter.setData(list.data);
                    updateFooter(list.data);
                }
                ToastUtils.show("消息已更新");
            } else {
                // On failure, the current rows and pageIndex are kept and the server's message is
                // shown.
                ToastUtils.show(list.msg);
            }

        });

    }

    private void loadMore() {
        // The requested page is held in a final so the callback records exactly that page.
        // Example: with pageIndex 1 this requests page 2. Success sets pageIndex to 2, while
        // failure leaves it at 1, so the next attempt asks for page 2 again.
        final int page = pageIndex + 1;
        api.getMessages(page, null, this, (ListCallback<MessageBean>) list -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                pageIndex = page;
                adapter.addData(list.data);
                updateFooter(list.data);
            } else {
                // No more data marks the footer as ended with auto-scroll, and any other failure
                // sets the error status. Neither case changes the rows or pageIndex.
                if (list.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });

    }

    // a page with fewer than 20 items is taken as the last one
    private void updateFooter(List data) {
        // Example: 19 rows gives THE_END and exactly 20 gives GONE. From refreshData and
        // pullRefresh this checks page one. From loadMore it checks only the newly added page, not
        // the whole list.
        if (EmptyUtils.size(data) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }


    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        RCAdapter(Context context) {
            super(context);
        }

        /**
         * Avatar size in pixels, scaled once from 66 design units when the adapter is created.
         */
        int avatarSize = DimensionUtils.scaleToPixels(66.0F);

        @Override
        protected Class getHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindHolder(RCViewHolder holder, int position) {
            MessageBean messageBean = (MessageBean) getItem(position);
            try {
                // Each of the three handled action types fills the avatar, name, label, content,
                // main content and time views from different parts of the bean.
                if (messageBean.action_type == 102) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    // A null or empty nick name falls back to a no-name placeholder.
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name == null || messageBean.sender_info.nick_name.equals("") ? "暂无姓名" : messageBean.sender_info.nick_name);
                    holder.itemFragmentMessageDes.setText("回答了你的问题");
                    // Content falls back from the plain answer text, to one image marker per
                    // attached image, to an unknown-type marker. Example: no text and 3 images
                    // shows the image marker three times.
                    if (messageBean.answer_info.strip_answer_content != null && !messageBean.answer_info.strip_answer_content.equals("")) {
                        holder.itemFragmentMessageContent.setText(messageBean.answer_info.strip_answer_content);
                    } else if (messageBean.answer_info.imgs != null && messageBean.answer_info.imgs.size() > 0) {
                        String imgs = "";
                        for (int i = 0; i < messageBean.answer_info.imgs.size(); i++) {
                            imgs = imgs.concat("[图片]");
                        }
                        holder.itemFragmentMessageContent.setText(imgs);
                    } else {
                        holder.itemFragmentMessageContent.setText("[未知消息类型]");
                    }
                    holder.itemFragmentMessageMainContent.setText("我的问题: ".concat(messageBean.question_info.question_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 105) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name == null || messageBean.sender_info.nick_name.equals("") ? "暂无姓名" : messageBean.sender_info.nick_name);
                    holder.itemFragmentMessageDes.setText("评论了你的回答");
                    holder.itemFragmentMessageContent.setText(messageBean.comment_info.content);
                    holder.itemFragmentMessageMainContent.setText("我的回答: ".concat(messageBean.answer_info.strip_answer_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 116) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name == null || messageBean.sender_info.nick_name.equals("") ? "暂无姓名" : messageBean.sender_info.nick_name);
                    holder.itemFragmentMessageDes.setText("回复了你的评论");
                    holder.itemFragmentMessageContent.setText(messageBean.comment_info.content);
                    // top_comment_info is optional for this type. The main line is set to empty
                    // when it is absent, so a reused row keeps no earlier text.
                    if (messageBean.top_comment_info != null) {
                        holder.itemFragmentMessageMainContent.setText("我的评论: ".concat(messageBean.top_comment_info.content));
                    } else {
                        holder.itemFragmentMessageMainContent.setText("");
                    }
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                }
            } catch (Exception e) {
                // Any exception while reading nested fields, such as a missing answer_info or
                // question_info, lands here. It shows a data-error toast and leaves the row partly
                // filled.
                ToastUtils.show(context.getString(R.string.error_data_toast));
            }
            // These calls sit outside the try, so both views are passed to addClickView even when
            // binding throws.
            addClickView(holder.rootView);
            addClickView(holder.itemFragmentMessageAvatar);
        }

        @Override
        protected void onChildClick(RCViewHolder holder, int position, View childView) {
            // A tap on the avatar opens the sender's author page when sender_info exists. A tap on
            // the row opens answer details by answer_id for type 102, and comment details with the
            // whole bean for every other type. Any exception becomes the data-error toast.
            MessageBean messageBean = (MessageBean) getItem(position);
            try {
                if (childView == holder.itemFragmentMessageAvatar) {
                    if (messageBean.sender_info != null) {
                        CommunityServices.jumperApi.toAuthorDetails(messageBean.sender_info.uid).start(context);
                    }
                } else if (childView == holder.rootView) {
                    if (messageBean.action_type == 102) {
                        CommunityServices.jumperApi.toAnswerDetails(messageBean.answer_info.answer_id).start(context);
                    } else {
                        CommunityServices.jumperApi.toCommentDetails(messageBean).start(context);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(context.getString(R.string.error_data_toast));
            }
        }

        /**
         * Its fields are filled by FragmentMessage$RCAdapter$RCViewHolder_ViewBinding from the
         * item_fragment_message layout and are set to null again by its unbind.
         */
        @ContentLayout(R.layout.item_fragment_message)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.root_view)
            View rootView;
            @BindView(R.id.item_fragment_message_avatar)
            ImageView itemFragmentMessageAvatar;
            @BindView(R.id.item_fragment_message_nick_name)
            TextView itemFragmentMessageNickName;
            @BindView(R.id.item_fragment_message_des)
            TextView itemFragmentMessageDes;
            @BindView(R.id.item_fragment_message_time)
            TextView itemFragmentMessageTime;
            @BindView(R.id.item_fragment_message_content)
            TextView itemFragmentMessageContent;
            @BindView(R.id.item_fragment_message_main_content)
            TextView itemFragmentMessageMainContent;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onCommentThumbUp(ThumbUpCommentEvent event) {
        // Events are ignored after release or before the adapter exists.
        if (isReleased()) return;
        if (adapter == null) return;
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            MessageBean item = (MessageBean) adapter.getItem(i);
            // Only the first row whose comment id matches is touched, and the loop stops there
            // even when that row's state already agrees with the event.
            if (item.comment_info != null && item.comment_info.comment_id == event.commentId) {
                // State changes only when it differs from the event, so a repeated event is not
                // counted twice, and the count never goes below zero. Example: is_agree 0 and
                // agree_count 4 with a thumb-up event give 1 and 5, and a later un-thumb event
                // gives 0 and 4.
                if (item.comment_info.is_agree == 0 && event.thumbedUp) {
                    item.comment_info.is_agree = 1;
                    item.comment_info.agree_count++;
                    adapter.notifyItemChanged(i);
                } else if (item.comment_info.is_agree != 0 && !event.thumbedUp) {
                    item.comment_info.is_agree = 0;
                    if (item.comment_info.agree_count > 0) {
                        item.comment_info.agree_count--;
                    }
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

}
