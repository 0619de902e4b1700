/*
 * Holds one ad's lifecycle record (type, load, show, click and close times, click count, flags and
 * three strings) as a LitePal row through LitePalSupport, and passes it between components as a
 * Parcelable. Parcel values carry no names, so writeToParcel and the Parcel constructor must keep
 * the same field sequence and types. CREATOR rebuilds instances through that constructor. The id
 * field is not written to the parcel.
 */
package com.lorvotor.monster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class AdsDataSupport  extends LitePalSupport implements Parcelable {
    /**
     * Row key read through getId. This class has no setter for it, so it only gets a value from
     * outside, such as LitePal when a row is saved or loaded. It is not parceled, so a copy built
     * from a Parcel holds 0.
     */
    public int id;
    public int mAdtype;
    public long mAdLoadTime;
    public int mAdLoadFlag;
    public long mAdShowTime;
    public long mAdClickedTime;
    public long mAdCloseTime;
    public long mAdFirstClickedTime;
    public int mAdClickedNum;
    public String mAdClickedIntervalStr;
    public int mAdInvalidFlag;
    public String mAdActNameStr;
    public String mAdOPNamelStr;

    /**
     * Declaring the Parcel constructor removes Java's default constructor, so this one is needed
     * for callers to create an empty instance.
     */
    public AdsDataSupport() {}

    public int getId() {
        return id;
    }

    public int getmAdtype() {
        return mAdtype;
    }

    public long getmAdLoadTime() {
        return mAdLoadTime;
    }

    public int getmAdLoadFlag() {
        return mAdLoadFlag;
    }

    public long getmAdShowTime() {
        return mAdShowTime;
    }

    public long getmAdClickedTime() {
        return mAdClickedTime;
    }

    public long getmAdCloseTime() {
        return mAdCloseTime;
    }

    public long getmAdFirstClickedTime() {
        return mAdFirstClickedTime;
    }

    public int getmAdClickedNum() {
        return mAdClickedNum;
    }

    public String getmAdClickedIntervalStr() {
        return mAdClickedIntervalStr;
    }

    public int getmAdInvalidFlag() {
        return mAdInvalidFlag;
    }

    public String getmAdActNameStr() {
        return mAdActNameStr;
    }

    public String getmAdOPNamelStr() {
        return mAdOPNamelStr;
    }

    public void setmAdtype(int mAdtype) {
        this.mAdtype = mAdtype;
    }

    public void setmAdLoadTime(long mAdLoadTime) {
        this.mAdLoadTime = mAdLoadTime;
    }

    public void setmAdLoadFlag(int mAdLoadFlag) {
        this.mAdLoadFlag = mAdLoadFlag;
    }

    public void setmAdShowTime(long mAdShowTime) {
        this.mAdShowTime = mAdShowTime;
    }

    public void setmAdClickedTime(long mAdClickedTime) {
        this.mAdClickedTime = mAdClickedTime;
    }

    public void setmAdCloseTime(long mAdCloseTime) {
        this.mAdCloseTime = mAdCloseTime;
    }

    public void setmAdFirstClickedTime(long mAdFirstClickedTime) {
        this.mAdFirstClickedTime = mAdFirstClickedTime;
    }

    public void setmAdClickedNum(int mAdClickedNum) {
        this.mAdClickedNum = mAdClickedNum;
    }

    public void setmAdClickedIntervalStr(String mAdClickedIntervalStr) {
        this.mAdClickedIntervalStr = mAdClickedIntervalStr;
    }

    public void setmAdInvalidFlag(int mAdInvalidFlag) {
        this.mAdInvalidFlag = mAdInvalidFlag;
    }

    public void setmAdActNameStr(String mAdActNameStr) {
        this.mAdActNameStr = mAdActNameStr;
    }

    public void setmAdOPNamelStr(String mAdOPNamelStr) {
        this.mAdOPNamelStr = mAdOPNamelStr;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string of every field, id included. Java string concatenation
        // prints an unset string field as "null".
        return "[ID:" + getId()
                + "[mAdtype:" + mAdtype
                + ",mAdLoadTime:" + mAdLoadTime
                + ",mAdLoadFlag:" + mAdLoadFlag
                + ",mAdShowTime:" + mAdShowTime
                + ",mAdClickedTime:" + mAdClickedTime
                + ", mAdCloseTime:" + mAdCloseTime
                + ", mAdFirstClickedTime:" + mAdFirstClickedTime
                + ", mAdClickedNum:" + mAdClickedNum
                + ", mAdClickedIntervalStr:" + mAdClickedIntervalStr
                + ", mAdInvalidFlag:" + mAdInvalidFlag
                + ", mAdActNameStr:" + mAdActNameStr
                + ", mAdOPNamelStr:"+ mAdOPNamelStr
                + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mAdtype);
        parcel.writeLong(mAdLoadTime);
        parcel.writeInt(mAdLoadFlag);
        parcel.writeLong(mAdShowTime);
        parcel.writeLong(mAdClickedTime);
        parcel.writeLong(mAdCloseTime);
        parcel.writeLong(mAdFirstClickedTime);
        parcel.writeInt(mAdClickedNum);
        // writeString accepts null, so any of the three string fields may be unset here and will
        // read back as null.
        parcel.writeString(mAdClickedIntervalStr);
        parcel.writeInt(mAdInvalidFlag);
        parcel.writeString(mAdActNameStr);
        parcel.writeString(mAdOPNamelStr);

    }

    /**
     * Android finds this factory by its public static CREATOR name. createFromParcel hands the
     * parcel to the Parcel constructor below.
     */
    public static final Creator<AdsDataSupport> CREATOR = new Creator<AdsDataSupport>() {
        public AdsDataSupport createFromParcel(Parcel in) {
            return new AdsDataSupport(in);
        }

        @Override
        public AdsDataSupport[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new AdsDataSupport[i];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding or moving a
     * field on one side only shifts every later read; for example, inserting a long before
     * mAdLoadFlag would make that readInt consume part of the long.
     */
    public AdsDataSupport(Parcel in) {
        mAdtype = in.readInt();
        mAdLoadTime = in.readLong();
        mAdLoadFlag = in.readInt();
        mAdShowTime = in.readLong();
        mAdClickedTime = in.readLong();
        mAdCloseTime = in.readLong();
        mAdFirstClickedTime = in.readLong();
        mAdClickedNum = in.readInt();
        mAdClickedIntervalStr = in.readString();
        mAdInvalidFlag = in.readInt();
        mAdActNameStr = in.readString();
        mAdOPNamelStr = in.readString();
        
    }
}
