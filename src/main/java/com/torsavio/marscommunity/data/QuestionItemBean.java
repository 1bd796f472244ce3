/*
 * Holds one question in list form, with its topics, images and author, and makes it Parcelable.
 * writeToParcel and the Parcel constructor share one fixed field sequence that differs from
 * declaration order. The nested topics and user are written in their own CREATOR-based formats.
 */
package com.torsavio.marscommunity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionItemBean implements Parcelable {
    public int question_id;
    public String question_content;
    public String strip_question_detail;
    public int category_id;
    public int anonymous;
    public int published_uid;
    public List<TopicItemBean> topics;
    public List<String> imgs;
    public int answer_count;
    public int focus_count;
    public int is_focus;
    public int add_time;
    public int update_time;
    public UserInfoBean user_info;
    public int share_count;

    @Override
    public boolean equals(Object obj) {
        // Matches only on a nonzero question_id, so List.contains or indexOf can never match a
        // bean whose id is still 0.
        if (obj instanceof QuestionItemBean) {
            QuestionItemBean bean = (QuestionItemBean) obj;
            return bean.question_id == question_id && question_id != 0;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is ten ints and strings, then the user, is_focus, the stripped detail,
        // topics and imgs. The constructor below must mirror it exactly because Parcel reads are
        // positional.
        dest.writeInt(this.question_id);
        dest.writeString(this.question_content);
        dest.writeInt(this.category_id);
        dest.writeInt(this.anonymous);
        dest.writeInt(this.answer_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.focus_count);
        dest.writeInt(this.published_uid);
        dest.writeInt(this.add_time);
        dest.writeInt(this.update_time);
        dest.writeParcelable(this.user_info, flags);
        dest.writeInt(this.is_focus);
        dest.writeString(this.strip_question_detail);
        // writeTypedList writes each TopicItemBean through that class's own writeToParcel, so a
        // change to its format changes this one too.
        dest.writeTypedList(this.topics);
        dest.writeStringList(this.imgs);
    }

    public QuestionItemBean() {
    }

    protected QuestionItemBean(Parcel in) {
        this.question_id = in.readInt();
        this.question_content = in.readString();
        this.category_id = in.readInt();
        this.anonymous = in.readInt();
        this.answer_count = in.readInt();
        this.share_count = in.readInt();
        this.focus_count = in.readInt();
        this.published_uid = in.readInt();
        this.add_time = in.readInt();
        this.update_time = in.readInt();
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.is_focus = in.readInt();
        this.strip_question_detail = in.readString();
        // createTypedArrayList uses TopicItemBean.CREATOR to rebuild each element, and a null
        // topics list written above comes back as null.
        this.topics = in.createTypedArrayList(TopicItemBean.CREATOR);
        this.imgs = in.createStringArrayList();
    }

    public static final Creator<QuestionItemBean> CREATOR = new Creator<QuestionItemBean>() {
        @Override
        public QuestionItemBean createFromParcel(Parcel source) {
            return new QuestionItemBean(source);
        }

        @Override
        public QuestionItemBean[] newArray(int size) {
            return new QuestionItemBean[size];
        }
    };
}
