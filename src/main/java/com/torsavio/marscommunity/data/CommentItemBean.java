/*
 * Holds one comment with its content, counters, a user_info bean and a to_user bean, and makes it
 * Parcelable. The write and read sequences are positional and must stay in step.
 */
package com.torsavio.marscommunity.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentItemBean implements Parcelable {
    public int comment_id;
    public String content;
    public UserInfoBean user_info;
    public UserInfoBean to_user;
    public int time;
    public int is_agree;
    public int agree_count;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from declaration order: int, string, three ints, then both
        // users. The Parcel constructor below reads exactly this sequence, so reordering either
        // side alone would shift every later value into the wrong field.
        dest.writeInt(this.comment_id);
        dest.writeString(this.content);
        dest.writeInt(this.time);
        dest.writeInt(this.is_agree);
        dest.writeInt(this.agree_count);
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.to_user, flags);
    }

    public CommentItemBean() {
    }

    protected CommentItemBean(Parcel in) {
        this.comment_id = in.readInt();
        this.content = in.readString();
        this.time = in.readInt();
        this.is_agree = in.readInt();
        this.agree_count = in.readInt();
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.to_user = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<CommentItemBean> CREATOR = new Creator<CommentItemBean>() {
        @Override
        public CommentItemBean createFromParcel(Parcel source) {
            return new CommentItemBean(source);
        }

        @Override
        public CommentItemBean[] newArray(int size) {
            return new CommentItemBean[size];
        }
    };
}
