/*
 * One user hit in search results: uid, name and follow flag, plus nested details with avatar,
 * introduction, reputation, thanks, agree and fan counts.
 */
package com.torsavio.marscommunity.data.search;

public class SearchUserItemBean {
    public String type;
    public int id;//UID号
    public String name;//用户名称
    public DetailBean detail;
    public int is_focus;

    public static class DetailBean {
        public String avatar_file;
        public String introduction;
        public int reputation;
        public int thanks_count;
        public int agree_count;
        public int fans_count;
    }
}
