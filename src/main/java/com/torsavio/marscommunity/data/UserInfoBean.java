/*
 * Holds one user's profile fields and counters and makes it Parcelable, so the other beans can
 * embed it with writeParcelable and readParcelable. The write and read sequences both follow
 * declaration order.
 */
package com.torsavio.marscommunity.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {
    public int uid;
    public String user_name;
    public String nick_name;
    public int question_count;
    public int answer_count;
    public int fans_count;
    public String introduction;
    public String avatar_file;
    public int is_focus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved in declaration order, and the Parcel constructor reads
        // the same nine values in the same order. A new field must be added at matching positions
        // on both sides.
        dest.writeInt(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.nick_name);
        dest.writeInt(this.question_count);
        dest.writeInt(this.answer_count);
        dest.writeInt(this.fans_count);
        dest.writeString(this.introduction);
        dest.writeString(this.avatar_file);
        dest.writeInt(this.is_focus);
    }

    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        this.uid = in.readInt();
        this.user_name = in.readString();
        this.nick_name = in.readString();
        this.question_count = in.readInt();
        this.answer_count = in.readInt();
        this.fans_count = in.readInt();
        this.introduction = in.readString();
        this.avatar_file = in.readString();
        this.is_focus = in.readInt();
    }

    /**
     * This is the CREATOR that readParcelable in the other beans finds through UserInfoBean's
     * class loader to rebuild a user.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
