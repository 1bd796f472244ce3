/*
 * Carries a question's id, auto-focus flag, anonymous flag and content between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.torsavio.marscommunity.data.jumper;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionInfo implements Parcelable {
    public int question_id;
    public int auto_focus;//标识是否自动关注
    public int anonymous;//标识问题是否匿名 1=匿名，0=不匿名
    public String question_content;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three ints and then one string; this order is the format that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.question_id);
        dest.writeInt(this.auto_focus);
        dest.writeInt(this.anonymous);
        dest.writeString(this.question_content);
    }

    public QuestionInfo() {
    }

    /**
     * Reads in the same order as writeToParcel. Reordering either side would shift values into the
     * wrong fields.
     */
    protected QuestionInfo(Parcel in) {
        this.question_id = in.readInt();
        this.auto_focus = in.readInt();
        this.anonymous = in.readInt();
        this.question_content = in.readString();
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel source) {
            return new QuestionInfo(source);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };
}
