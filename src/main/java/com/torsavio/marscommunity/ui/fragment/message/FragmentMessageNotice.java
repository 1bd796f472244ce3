/*
 * Shows the system-notice list in a recycler with pull-to-refresh and load-more, fetching "notice"
 * MessageBean pages from api.getMessages. loadData(true) does a full reload and drives the page
 * states (loading, content, empty, failed). refreshData replaces page 1 only when the items
 * differ, and loadMoreData asks for currentPage + 1 and appends. All three callbacks share
 * currentPage and the adapter, and each ends by setting the footer through updateFooterState or a
 * fixed status. initRecycler creates that adapter, so it must run before any load result arrives.
 * Two event handlers scroll the list to the top and keep comment thumb-up counts in step with
 * other screens.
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
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.event.SystemNoticeEvent;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.MainActivity;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.EmptyUtils;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;
import customer.app_base.net.ListCallback;
import customer.app_base.net.ResponseList;

import java.util.List;

/**
 * 系统通知
 */
@ContentLayout(value = R.layout.fragment_message)
public class FragmentMessageNotice extends BaseFragment {
    @BindView(R.id.refresh_recycler)
    View mParentView;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;

    /**
     * Inner adapter holding the MessageBean rows, wrapped by RCWrapperAdapter for the recycler; it
     * is null until initRecycler runs, which loadIfEmpty and onCommentThumbUp check.
     */
    private RCAdapter adapter;

    /**
     * Last page loaded successfully: 0 when nothing is loaded, 1 after a full load or a changed
     * refresh, raised by one on each successful load-more; e.g. at 1 the next load-more requests
     * 2.
     */
    private int currentPage = 0;
    /**
     * Argument of the last loadData call; onRetry uses it to choose between repeating the reload
     * and only refreshing the unread status.
     */
    private boolean needRefresh;

    @Override
    protected void initViews() {
        initRecycler();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onRetry() {
        // A retry repeats the reload when the last loadData asked for one; otherwise, as after
        // loadData(false), it only asks the host to refresh its unread status, which requires
        // context to be a MainActivity.
        if (needRefresh) {
            loadData(needRefresh);
        } else {
            ((MainActivity) context).refreshUnreadStatus();
        }
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * 获取最新消息
     * @param needRefresh 是否需要重新加载内容
     */
    public void loadData(boolean needRefresh) {
        // Stored before the request so a retry repeats the same kind of call.
        this.needRefresh = needRefresh;
        if (needRefresh) {
            showLoading();
            // Always asks for page 1; a good result replaces the whole list instead of appending.
            api.getMessages(1, "notice", this, new ListCallback<MessageBean>() {
                @Override
                public void onResult(ResponseList<MessageBean> responseList) {
                    // An expired token logs the session out and opens SMS login, and the list is
                    // left as it was.
                    if (responseList.tokenError()) {
                        ToastUtils.show("登录过期，请重新登录");
                        UserSession.logout();
                        jumperApi.toSmsLogin().start(context);
                    } else if (responseList.check()) {
                        showContent();
                        // Page 1 is now loaded, so the next load-more asks for page 2.
                        currentPage = 1;
                        adapter.setData(responseList.data);
                        updateFooterState(responseList.data);
                    } else {
                        // A failed check with no more data shows the empty page with the footer at
                        // THE_END; any other failure shows the failed page, from which a retry
                        // reloads.
                        if (responseList.hasNoMoreData()) {
                            showEmpty();
                            setFooterStatus(RefreshFooterView.Status.THE_END);
                        } else {
                            showFailed();
                        }
                        // Both failure cases reset the counter and clear the list, so a later
                        // load-more starts again at page 1 (0 + 1).
                        currentPage = 0;
                        adapter.clear();
                    }
                }
            });
        } else {
            // With false no request is made; the page only switches to failed, and onRetry then
            // takes its unread-status branch.
            showFailed();
        }
    }

    /**
     * The null check covers calls made before initRecycler has created the adapter.
     */
    public void loadIfEmpty() {
        // 列表为空时才重新加载
        if (adapter != null && adapter.getItemCount() <= 0) {
            loadData(true);
        }
    }

    /**
     * Runs on the main thread; only events whose message is "FragmentMessageNotice" cause a
     * scroll, and an empty list is not scrolled.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onTopEvent(SystemNoticeEvent event) {
        // 滚回到顶部
        if (!event.message.equals("FragmentMessageNotice"))
            return;
        if (adapter.getItemCount() > 0)
            mRecyclerView.smoothScrollToPosition(0);
    }

    private void initRecycler() {
        // The adapter is created here, which is why loading depends on initViews having run first.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCAdapter(context);
        // RCAdapter -> RCWrapperAdapter -> mRecyclerView
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));

        // Both listeners go onto the same recycler through RefreshHelper, which the callbacks
        // below also use to stop the spinner and set the footer.
        RefreshHelper.setRefreshListener(mRecyclerView, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                refreshData();
            }
        });
        RefreshHelper.addLoadMoreFooter(mRecyclerView, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadMoreData();
            }
        });

    }

    /**
     * Pull-to-refresh path: asks for page 1 without showing the loading page and, unlike loadData,
     * keeps the current list on failure and only shows the server message.
     */
    private void refreshData() {
        api.getMessages(1, "notice", this, new ListCallback<MessageBean>() {
            @Override
            public void onResult(ResponseList<MessageBean> responseList) {
                if (responseList.tokenError()) {
                    ToastUtils.show("登录过期，请重新登录");
                    UserSession.logout();
                    jumperApi.toSmsLogin().start(context);
                } else {
                    // The spinner is stopped for every result except an expired token.
                    RefreshHelper.stopRefreshing(mRecyclerView);
                    if (responseList.check()) {
                        // When the fresh page matches what is shown, the list, page counter and
                        // footer stay as they are, so refreshing after paging to 3 does not reset
                        // currentPage; the "updated" toast shows either way.
                        if (!RefreshHelper.isSameData(adapter, responseList.data)) {
                            currentPage = 1;
                            adapter.setData(responseList.data);
                            updateFooterState(responseList.data);
                        }
                        ToastUtils.show("通知已更新");
                    } else {
                        ToastUtils.show(responseList.msg);
                    }
                }
            }
        });
    }


    private void loadMoreData() {
        // Captured as final so the callback records the page it actually requested; with
        // currentPage 2 it asks for 3 and sets currentPage to 3 only on success.
        final int page = currentPage + 1;
        api.getMessages(page, "notice", this, new ListCallback<MessageBean>() {
            @Override
            public void onResult(ResponseList<MessageBean> responseList) {
                RefreshHelper.stopRefreshing(mRecyclerView);
                if (responseList.check()) {
                    currentPage = page;
                    adapter.addData(responseList.data);
                    updateFooterState(responseList.data);
                } else if (responseList.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * Picks the footer from the size of the batch just received: e.g. 12 items sets THE_END, while
     * 20 or more hides the footer so another load-more can fire; after a batch of exactly 20 the
     * list ends through the hasNoMoreData branch of loadMoreData.
     */
    private void updateFooterState(List data) {
        // 判断是否还有更多数据
        if (EmptyUtils.size(data) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    /**
     * Footer status lives on the recycler through RefreshHelper, not in a field of this fragment.
     */
    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    /**
     * 评论点赞事件
     */
    @Event(runOn = ThreadType.MAIN)
    private void onCommentThumbUp(ThumbUpCommentEvent event) {
        // Ignored once the fragment is released or before the adapter exists.
        if (isReleased()) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // Linear scan over the loaded rows; only a row with comment_info whose comment_id matches
        // is changed, and the loop stops at the first match.
        int adapterItemCount = adapter.getItemCount();
        for (int i = 0; i < adapterItemCount; i++) {
            MessageBean commentBean = (MessageBean) adapter.getItem(i);
            if (commentBean.comment_info != null && commentBean.comment_info.comment_id == event.commentId) {
                // The count changes only when the stored state differs from the event, so a
                // repeated event leaves it alone; e.g. is_agree 0, count 4, thumbed up gives
                // is_agree 1, count 5.
                if (commentBean.comment_info.is_agree == 0 && event.thumbedUp) {
                    // 点赞数增加
                    commentBean.comment_info.is_agree = 1;
                    commentBean.comment_info.agree_count++;

                    // 标记点赞状态
                    adapter.notifyItemChanged(i);
                } else if (commentBean.comment_info.is_agree != 0 && !event.thumbedUp) {
                    // 点赞数减少
                    commentBean.comment_info.is_agree = 0;
                    // Guarded so a removed thumb never takes the count below 0.
                    if (commentBean.comment_info.agree_count > 0) {
                        commentBean.comment_info.agree_count--;
                    }

                    // 标记点赞状态
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }


    /**
     * Binds each MessageBean to a notice row and sends taps on the row or the avatar to detail
     * screens through CommunityServices.jumperApi; getHolderClass gives BaseRCAdapter the holder
     * type.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * Avatar edge in pixels, scaled from 66 by DimensionUtils for the screen, passed to every
         * circle image load.
         */
        int avatarSize = DimensionUtils.scaleToPixels(66.0F);// 宽高适配

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindHolder(RCViewHolder holder, int position) {
            // Each action_type branch fills the same views: the avatar, the nickname or a fallback
            // text when it is null or empty, a fixed description for the type, and the time-ago
            // label; a type outside the six keeps whatever a recycled row showed before.
            final MessageBean messageBean = (MessageBean) getItem(position);
            // An exception during binding, such as reading sender_info or question, answer or
            // comment info that is absent, is caught and shown as a data-error toast, leaving the
            // row partly filled.
            try {
                if (messageBean.action_type == 101) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("关注了你");
                    // Visibility is set in every branch because rows are recycled; 101 hides the
                    // content line that the other five types show.
                    holder.itemFragmentMessageMainContent.setVisibility(View.GONE);
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 110) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("编辑了你的问题");
                    holder.itemFragmentMessageMainContent.setVisibility(View.VISIBLE);
                    holder.itemFragmentMessageMainContent.setText("我的问题: ".concat(messageBean.question_info.question_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 107) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("赞了你的回答");
                    holder.itemFragmentMessageMainContent.setVisibility(View.VISIBLE);
                    holder.itemFragmentMessageMainContent.setText("我的回答: ".concat(messageBean.answer_info.strip_answer_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 111) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("删除了你的问题");
                    holder.itemFragmentMessageMainContent.setVisibility(View.VISIBLE);
                    holder.itemFragmentMessageMainContent.setText("我的问题: ".concat(messageBean.question_info.question_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 109) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("收藏了你的回答");
                    holder.itemFragmentMessageMainContent.setVisibility(View.VISIBLE);
                    holder.itemFragmentMessageMainContent.setText("我的回答: ".concat(messageBean.answer_info.strip_answer_content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                } else if (messageBean.action_type == 112) {
                    ImageLoader.loadCircleImage(holder.itemFragmentMessageAvatar, messageBean.sender_info.avatar_file, avatarSize, R.mipmap.default_user_head);
                    holder.itemFragmentMessageNickName.setText(messageBean.sender_info.nick_name != null && !messageBean.sender_info.nick_name.equals("") ? messageBean.sender_info.nick_name : "暂无姓名");
                    holder.itemFragmentMessageDes.setText("赞了你的评论");
                    holder.itemFragmentMessageMainContent.setVisibility(View.VISIBLE);
                    holder.itemFragmentMessageMainContent.setText("我的评论: ".concat(messageBean.comment_info.content));
                    holder.itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(messageBean.add_time));
                }
            } catch (Exception e) {
                ToastUtils.show(context.getString(R.string.error_data_toast));
            }

            // The row and the avatar are registered on every bind so onChildClick can tell them
            // apart by view identity.
            addClickView(holder.rootView);
            addClickView(holder.itemFragmentMessageAvatar);
        }

        @Override
        protected void onChildClick(RCViewHolder holder, int position, View view) {
            final MessageBean messageBean = (MessageBean) getItem(position);
            try {
                // Avatar taps open the sender's author page when sender_info exists; row taps open
                // the answer for 107 and 109, the question for 110 and the comment details for
                // 112, and do nothing for 101 and 111.
                if (view == holder.itemFragmentMessageAvatar) {
                    if (messageBean.sender_info != null) {
                        CommunityServices.jumperApi.toAuthorDetails(messageBean.sender_info.uid).start(context);
                    }
                } else if (view == holder.rootView) {
                    if (messageBean.action_type == 107 || messageBean.action_type == 109) {
                        CommunityServices.jumperApi.toAnswerDetails(messageBean.answer_info.answer_id).start(context);
                    } else if (messageBean.action_type == 110) {
                        CommunityServices.jumperApi.toQuestionDetails(messageBean.question_info.question_id).start(context);
                    } else if (messageBean.action_type == 112) {
                        CommunityServices.jumperApi.toCommentDetails(messageBean).start(context);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(context.getString(R.string.error_data_toast));
            }
        }

        /**
         * Row views filled by the matching ViewBinding class from the layout named in
         * ContentLayout; bindHolder and onChildClick read them.
         */
        @ContentLayout(value = R.layout.item_fragment_message_notice)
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
            @BindView(R.id.item_fragment_message_main_content)
            TextView itemFragmentMessageMainContent;

            public RCViewHolder(View root) {
                super(root);
            }
        }
    }
}
