/*
 * Holds the comment, answer and question ids as three plain ints.
 */
package com.torsavio.marscommunity.data;

public class PublishResultBean {
    public int comment_id;
    public int answer_id;
    public int question_id;
}
