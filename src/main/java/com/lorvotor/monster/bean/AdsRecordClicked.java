/*
 * Keeps a click tally for one ad type (load time, load flag, clicked and remaining counts, invalid
 * flag) as a LitePal row and as a Parcelable. writeToParcel and the Parcel constructor use the
 * same six-field sequence, and the id is not parceled.
 */
package com.lorvotor.monster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class AdsRecordClicked  extends LitePalSupport implements Parcelable {
    public int id;
    /**
     * These initializers give a new instance mAdLoadFlag 1 and every other field 0. The Parcel
     * constructor runs them too, but then overwrites each field with the parceled value.
     */
    public int mAdtype = 0 ;
    public long mAdLoadTime = 0;
    public int mAdLoadFlag = 1;
    public int mAdClickedNum = 0;
    public int mAdLeftNum = 0;
    public int mAdInvalidFlag = 0;

    /**
     * Needed because the Parcel constructor removes Java's default one. It yields a blank instance
     * carrying the initializer defaults above.
     */
    public AdsRecordClicked() {}

    public int getId() {
        return id;
    }

    public int getmAdtype() {
        return mAdtype;
    }

    public void setmAdtype(int mAdtype) {
        this.mAdtype = mAdtype;
    }

    public long getmAdLoadTime() {
        return mAdLoadTime;
    }

    public void setmAdLoadTime(long mAdLoadTime) {
        this.mAdLoadTime = mAdLoadTime;
    }

    public int getmAdLoadFlag() {
        return mAdLoadFlag;
    }

    public void setmAdLoadFlag(int mAdLoadFlag) {
        this.mAdLoadFlag = mAdLoadFlag;
    }

    public int getmAdClickedNum() {
        return mAdClickedNum;
    }

    public void setmAdClickedNum(int mAdClickedNum) {
        this.mAdClickedNum = mAdClickedNum;
    }

    public int getmAdLeftNum() {
        return mAdLeftNum;
    }

    public void setmAdLeftNum(int mAdLeftNum) {
        this.mAdLeftNum = mAdLeftNum;
    }

    public int getmAdInvalidFlag() {
        return mAdInvalidFlag;
    }

    public void setmAdInvalidFlag(int mAdInvalidFlag) {
        this.mAdInvalidFlag = mAdInvalidFlag;
    }

    @Override
    public String toString() {
        // Debug string of id plus all six fields, in declaration order.
        return "[ID:" + getId()
                + ",mAdtype:" + mAdtype
                + ",mAdLoadTime:" + mAdLoadTime
                + ",mAdLoadFlag:" + mAdLoadFlag
                + ",mAdClickedNum:" + mAdClickedNum
                + ",mAdLeftNum:" + mAdLeftNum
                + ",mAdInvalidFlag:" + mAdInvalidFlag
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mAdtype);
        parcel.writeLong(mAdLoadTime);
        parcel.writeInt(mAdLoadFlag);
        parcel.writeInt(mAdClickedNum);
        parcel.writeInt(mAdLeftNum);
        parcel.writeInt(mAdInvalidFlag);
    }

    /**
     * Found by Android under the CREATOR name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns i null slots.
     */
    public static final Creator<AdsRecordClicked> CREATOR = new Creator<AdsRecordClicked>() {
        public AdsRecordClicked createFromParcel(Parcel in) {
            return new AdsRecordClicked(in);
        }

        @Override
        public AdsRecordClicked[] newArray(int i) {
            return new AdsRecordClicked[i];
        }
    };

    /**
     * Must read in the same order as writeToParcel, since a Parcel stores values without names. A
     * copy built this way keeps id at 0.
     */
    public AdsRecordClicked(Parcel in) {
        mAdtype = in.readInt();
        mAdLoadTime = in.readLong();
        mAdLoadFlag = in.readInt();
        mAdClickedNum = in.readInt();
        mAdLeftNum = in.readInt();
        mAdInvalidFlag = in.readInt();
    }

}
