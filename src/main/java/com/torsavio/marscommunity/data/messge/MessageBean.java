/*
 * Holds one message or notice in public fields and makes it Parcelable: writeToParcel writes the
 * three ints and then the five nested beans, and CREATOR rebuilds the object through the protected
 * Parcel constructor, which must read the same values in the same order, because a Parcel carries
 * no field names.
 */
package com.torsavio.marscommunity.data.messge;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.data.UserInfoBean;

/**
 * One message or notice: who sent it, what kind (action_type) and the question, answer and
 * comments it is about.
 */
public class MessageBean implements Parcelable {
    public int action_type;
    public int model_type;
    public int add_time;
    public UserInfoBean sender_info;
    public QuestionItemBean question_info;
    public AnswerItemBean answer_info;
    public CommentItemBean comment_info;
    public CommentItemBean top_comment_info;

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor.
        dest.writeInt(this.action_type);
        dest.writeInt(this.model_type);
        dest.writeInt(this.add_time);
        // writeParcelable accepts null and readParcelable then returns null, so any nested bean
        // may be absent.
        dest.writeParcelable(this.sender_info, flags);
        dest.writeParcelable(this.question_info, flags);
        dest.writeParcelable(this.answer_info, flags);
        dest.writeParcelable(this.comment_info, flags);
        dest.writeParcelable(this.top_comment_info, flags);
    }

    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        this.action_type = in.readInt();
        this.model_type = in.readInt();
        this.add_time = in.readInt();
        // Each nested bean is read with its own class's loader so the Parcel can resolve the class
        // named in the stream.
        this.sender_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.question_info = in.readParcelable(QuestionItemBean.class.getClassLoader());
        this.answer_info = in.readParcelable(AnswerItemBean.class.getClassLoader());
        this.comment_info = in.readParcelable(CommentItemBean.class.getClassLoader());
        this.top_comment_info = in.readParcelable(CommentItemBean.class.getClassLoader());
    }

    /**
     * The platform looks this field up by the exact name CREATOR when unparceling.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
