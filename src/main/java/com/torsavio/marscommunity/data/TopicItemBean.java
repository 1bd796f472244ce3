/*
 * Holds one topic with two alternative picture fields, two alternative description fields and
 * focus counters, and makes it Parcelable. getPicUrl and getDescription each return whichever
 * field of their pair is filled. The parcel write and read sequences mirror each other field for
 * field, with has_focus placed last.
 */
package com.torsavio.marscommunity.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TopicItemBean implements Parcelable {
    public int topic_id;
    public String topic_title;

        public int is_focus;
    public boolean has_focus;

    public String topic_pic;
    public String pic_url;
    public String des;
    public String topic_description;
    public int focus_count;
    public int discuss_count;
    public int is_added;

    public String getPicUrl() {
        // Prefers topic_pic and falls back to pic_url when topic_pic is null or empty; pic_url may
        // itself be null. Example: topic_pic "" and pic_url "a.png" returns "a.png".
        if(!TextUtils.isEmpty(topic_pic)) {
            return topic_pic;
        } else {
            return pic_url;
        }
    }

    public String getDescription() {
        // Uses the same fallback as getPicUrl: des when it is non-empty, otherwise
        // topic_description.
        if(!TextUtils.isEmpty(des)) {
            return des;
        } else {
            return topic_description;
        }
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopicItemBean) {
            TopicItemBean bean = (TopicItemBean) obj;
            // Matches only on a nonzero topic_id, so beans with the default id 0 never compare
            // equal.
            return bean.topic_id == topic_id && topic_id != 0;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topic_id);
        dest.writeString(this.topic_title);
        dest.writeInt(this.is_focus);
        dest.writeString(this.topic_pic);
        dest.writeString(this.pic_url);
        dest.writeString(this.des);
        dest.writeString(this.topic_description);
        dest.writeInt(this.focus_count);
        dest.writeInt(this.discuss_count);
        // has_focus is stored as one byte, 1 or 0. On reading, any nonzero byte becomes true.
        dest.writeByte(this.has_focus ? (byte) 1 : (byte) 0);
    }

    public TopicItemBean() {
    }

    protected TopicItemBean(Parcel in) {
        this.topic_id = in.readInt();
        this.topic_title = in.readString();
        this.is_focus = in.readInt();
        this.topic_pic = in.readString();
        this.pic_url = in.readString();
        this.des = in.readString();
        this.topic_description = in.readString();
        this.focus_count = in.readInt();
        this.discuss_count = in.readInt();
        this.has_focus = in.readByte() != 0;
    }

    public static final Creator<TopicItemBean> CREATOR = new Creator<TopicItemBean>() {
        @Override
        public TopicItemBean createFromParcel(Parcel source) {
            return new TopicItemBean(source);
        }

        @Override
        public TopicItemBean[] newArray(int size) {
            return new TopicItemBean[size];
        }
    };
}
