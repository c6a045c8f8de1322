/*
 * Chapter listing for a course that can pass between Android components as a Parcelable. The outer
 * object parcels its data, data parcels its chapter list, and each chapter parcels its items, so
 * writing starts at the top and recurses through writeParcelable and writeList. Reading reverses
 * this through each class's CREATOR and Parcel constructor, and each must read fields in exactly
 * the order writeToParcel wrote them. Every level also has a no-arg constructor for building
 * instances without a parcel.
 */
package com.zentatra.examedu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.basemodule.module.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterInfo extends BaseBean implements Parcelable {
    public Data data;

    /**
     * Wrapper around the chapter list; parcelling it writes and reads only that list.
     */
    public static class Data implements Parcelable {
        public List<ChapterInfo> list;

        public Data() {
        }

        /**
         * readList fills an existing list instead of returning a new one, so an ArrayList is
         * created first. The ChapterInfo class loader lets the list's Parcelable elements be
         * rebuilt.
         */
        protected Data(Parcel in) {
            list = new ArrayList<>();
            in.readList(list, ChapterInfo.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList stores each chapter together with its class name, which readList in the
            // Parcel constructor uses to find ChapterInfo.CREATOR.
            dest.writeList(list);
        }
    }

    public static class ChapterInfo implements Parcelable {
        public String chapterTitle;
        public String chapterDesc;
        public List<ChapterItem> items;

        public ChapterInfo() {
        }

        /**
         * Reads the two strings and then the item list in the same order writeToParcel writes
         * them; swapping any pair would put data in the wrong field.
         */
        protected ChapterInfo(Parcel in) {
            chapterTitle = in.readString();
            chapterDesc = in.readString();
            items = new ArrayList<>();
            in.readList(items, ChapterItem.class.getClassLoader());
        }

        public static final Creator<ChapterInfo> CREATOR = new Creator<ChapterInfo>() {
            @Override
            public ChapterInfo createFromParcel(Parcel in) {
                return new ChapterInfo(in);
            }

            @Override
            public ChapterInfo[] newArray(int size) {
                return new ChapterInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chapterTitle);
            dest.writeString(chapterDesc);
            dest.writeList(items);
        }
    }

    /**
     * One lesson in a chapter. courseLength, lookCount and hasBuy use boxed types, so each of them
     * can be null.
     */
    public static class ChapterItem implements Parcelable {
        public String id;
        public String title;
        public String descContent;
        public String imgUrl;
        /**
         * 课程类别，{1: 视频 2: 音频}
         */
        public int courseType;
        public Long courseLength;
        public Integer lookCount;
        public String courseUrl;
        /**
         * 是否已购买
         */
        public Boolean hasBuy;

        public ChapterItem() {
        }

        /**
         * The order here must match writeToParcel field by field: four strings, courseType as an
         * int, then the boxed values with courseUrl between them.
         */
        protected ChapterItem(Parcel in) {
            id = in.readString();
            title = in.readString();
            descContent = in.readString();
            imgUrl = in.readString();
            courseType = in.readInt();
            // readValue pairs with writeValue, which tags each value with its type. A null written
            // for a boxed field therefore reads back as null instead of breaking a primitive read.
            courseLength = (Long) in.readValue(Long.class.getClassLoader());
            lookCount = (Integer) in.readValue(Integer.class.getClassLoader());
            courseUrl = in.readString();
            hasBuy = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<ChapterItem> CREATOR = new Creator<ChapterItem>() {
            @Override
            public ChapterItem createFromParcel(Parcel in) {
                return new ChapterItem(in);
            }

            @Override
            public ChapterItem[] newArray(int size) {
                return new ChapterItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(descContent);
            dest.writeString(imgUrl);
            // courseType is a primitive int, so it is written with writeInt and has no null case.
            dest.writeInt(courseType);
            dest.writeValue(courseLength);
            dest.writeValue(lookCount);
            dest.writeString(courseUrl);
            dest.writeValue(hasBuy);
        }
    }

    /**
     * Writes only data, along with its class name, through writeParcelable. A null data is written
     * as null and comes back as null from readParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public CourseChapterInfo() {
    }

    /**
     * Passes Data's class loader so readParcelable can find Data.CREATOR.
     */
    protected CourseChapterInfo(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<CourseChapterInfo> CREATOR = new Creator<CourseChapterInfo>() {
        @Override
        public CourseChapterInfo createFromParcel(Parcel in) {
            return new CourseChapterInfo(in);
        }

        @Override
        public CourseChapterInfo[] newArray(int size) {
            return new CourseChapterInfo[size];
        }
    };

    /**
     * Returns 0 in all four classes because none of them carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
