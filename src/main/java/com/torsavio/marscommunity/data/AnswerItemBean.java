/*
 * Holds one answer in list form and makes it Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * because Parcel values are positional.
 */
package com.torsavio.marscommunity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerItemBean implements Parcelable {
    public int answer_id;
    public String strip_answer_content;
    public int question_id;
    public int comment_count;
    public int agree_count;
    public int add_time;
    public int is_agree;
    public int is_fav;
    public UserInfoBean user_info;
    public List<String> imgs;

    @Override
    public boolean equals(Object obj) {
        // Two answers are equal only when their answer_id values match and are nonzero, so two
        // default beans with id 0 compare unequal, and so does a bean with id 0 compared with
        // itself.
        if (obj instanceof AnswerItemBean) {
            AnswerItemBean bean = (AnswerItemBean) obj;
            return bean.answer_id == answer_id && answer_id != 0;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.answer_id);
        dest.writeInt(this.question_id);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.agree_count);
        dest.writeInt(this.add_time);
        dest.writeInt(this.is_agree);
        dest.writeInt(this.is_fav);
        // The nested user is written in its own Parcelable format, and a null user_info is read
        // back as null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeStringList(this.imgs);
        dest.writeString(this.strip_answer_content);
    }

    public AnswerItemBean() {
    }

    protected AnswerItemBean(Parcel in) {
        this.answer_id = in.readInt();
        this.question_id = in.readInt();
        this.comment_count = in.readInt();
        this.agree_count = in.readInt();
        this.add_time = in.readInt();
        this.is_agree = in.readInt();
        this.is_fav = in.readInt();
        // Passing UserInfoBean's class loader lets the Parcel find that class's CREATOR when it
        // rebuilds the nested user.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.imgs = in.createStringArrayList();
        this.strip_answer_content = in.readString();
    }

    public static final Creator<AnswerItemBean> CREATOR = new Creator<AnswerItemBean>() {
        @Override
        public AnswerItemBean createFromParcel(Parcel source) {
            return new AnswerItemBean(source);
        }

        @Override
        public AnswerItemBean[] newArray(int size) {
            return new AnswerItemBean[size];
        }
    };
}
