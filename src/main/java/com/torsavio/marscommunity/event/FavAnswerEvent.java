/*
 * Event-bus payload pairing an answer id with whether that answer is now favorited, both set by
 * the constructor.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 答案被收藏的事件
 *
 */
public class FavAnswerEvent extends BaseEvent {
    public int answerId;
    public boolean favorited;

    public FavAnswerEvent(int answerId, boolean favorited) {
        this.answerId = answerId;
        this.favorited = favorited;
    }
}
