/*
 * One topic hit in search results: id, name, follow and added flags, plus a nested detail block
 * with picture, description and counts.
 */
package com.torsavio.marscommunity.data.search;

public class SearchTopicItemBean {
    public String type;
    public int id;//话题的id号
    public String name;//话题名称
    public int is_focus;//是否已关注
    public int is_added;
    public DetailBean detail;

    public static class DetailBean {
        public String topic_pic;
        public int topic_id;
        public int focus_count;
        public String topic_description;
        public int discuss_count;

    }
}
