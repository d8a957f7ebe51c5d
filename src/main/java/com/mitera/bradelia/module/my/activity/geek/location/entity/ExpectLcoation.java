package com.mitera.bradelia.module.my.activity.geek.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the places a job seeker expects to work at, carried in a {@link MixExpectLocation}.
 */
public class ExpectLcoation implements Parcelable {
    public static final Creator<ExpectLcoation> CREATOR = new Creator<ExpectLcoation>() {
        @Override
        public ExpectLcoation createFromParcel(Parcel in) {
            return new ExpectLcoation();
        }

        @Override
        public ExpectLcoation[] newArray(int size) {
            return new ExpectLcoation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
