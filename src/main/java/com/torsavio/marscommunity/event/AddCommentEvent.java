package com.torsavio.marscommunity.event;

import com.torsavio.marscommunity.data.UserInfoBean;

import customer.app_base.eventbus.BaseEvent;

/**
 * 增加评论事件
 *
 */
public class AddCommentEvent extends BaseEvent {
    public int questionId;
    public int answerId;
    public int replyId;
    private String content;
    private int createTime;
    private UserInfoBean userInfo;

    /**
     *
     * @param questionId 评论id (the posters pass the new comment's id here)
     * @param answerId 答案id
     * @param replyId 问题id (readers take replyId as the question id)
     * @param content 评论内容
     * @param userInfo 评论者个人信息
     */
    public AddCommentEvent(int questionId, int answerId, int replyId, String content, UserInfoBean userInfo) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.replyId = replyId;
        this.content = content;
        this.userInfo = userInfo;
        // createTime is whole seconds since the epoch, truncated, so 1,700,000,123,456 ms becomes
        // 1,700,000,123. It is stamped when the event is constructed.
        createTime = (int) (System.currentTimeMillis() / 1000);
    }

    public String getContent() {
        return content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
