/*
 * Bundles three ExpectLcoation values into one Parcelable so they can travel together through a
 * Parcel. The Parcel constructor reads the three fields in exactly the order writeToParcel writes
 * them. Any field added or reordered must change both methods the same way, or values land in the
 * wrong slot.
 */
package com.mitera.bradelia.module.my.activity.geek.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MixExpectLocation implements Parcelable {
    public static final Creator<MixExpectLocation> CREATOR = new Creator<MixExpectLocation>() {
        @Override
        public MixExpectLocation createFromParcel(Parcel in) {
            return new MixExpectLocation(in);
        }

        @Override
        public MixExpectLocation[] newArray(int size) {
            return new MixExpectLocation[size];
        }
    };
    public ExpectLcoation expectLocation1;
    public ExpectLcoation expectLocation2;
    public ExpectLcoation expectLocation3;

    public MixExpectLocation() {
    }

    /**
     * Each field is read with ExpectLcoation's class loader; a field written as null comes back as
     * null.
     */
    protected MixExpectLocation(Parcel in) {
        this.expectLocation1 = (ExpectLcoation) in.readParcelable(ExpectLcoation.class.getClassLoader());
        this.expectLocation2 = (ExpectLcoation) in.readParcelable(ExpectLcoation.class.getClassLoader());
        this.expectLocation3 = (ExpectLcoation) in.readParcelable(ExpectLcoation.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields 1, 2, 3 in this order; the constructor above depends on it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.expectLocation1, flags);
        dest.writeParcelable(this.expectLocation2, flags);
        dest.writeParcelable(this.expectLocation3, flags);
    }
}
