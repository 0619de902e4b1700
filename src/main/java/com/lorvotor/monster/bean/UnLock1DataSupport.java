/*
 * Stores a name with its unlock time as a LitePal row, and passes it between components as a
 * Parcelable. The parcel holds the string first, then the long, and the Parcel constructor reads
 * them back in that order.
 */
package com.lorvotor.monster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class UnLock1DataSupport extends LitePalSupport implements Parcelable {
    public String name;
    public long unLockTime;

    /**
     * Kept because declaring the Parcel constructor removes the default one, which empty instances
     * still need.
     */
    public UnLock1DataSupport() {}

    public String getName() {
        return name;
    }

    public long getUnLockTime() {
        return unLockTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }

    @Override
    public String toString() {
        // Concatenation prints an unset name as "null".
        return "[name:" + name
                + ",unLockTime:" + unLockTime
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeLong(unLockTime);
    }

    public static final Creator<UnLock1DataSupport> CREATOR = new Creator<UnLock1DataSupport>() {
        public UnLock1DataSupport createFromParcel(Parcel in) {
            return new UnLock1DataSupport(in);
        }

        @Override
        public UnLock1DataSupport[] newArray(int i) {
            return new UnLock1DataSupport[i];
        }
    };

    /**
     * Mirrors writeToParcel by reading name and then unLockTime. No id field is declared here, so
     * only these two values are restored.
     */
    public UnLock1DataSupport(Parcel in) {
        name = in.readString();
        unLockTime = in.readLong();
    }
}
