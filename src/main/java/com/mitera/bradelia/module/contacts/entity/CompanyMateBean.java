package com.mitera.bradelia.module.contacts.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A colleague of the user's company, as the colleague lists show and pass between screens:
 * who it is, their position and mail, their avatar (small and large url, or a default avatar
 * resource), and the pinyin of the name for searching.
 */
public class CompanyMateBean implements Parcelable {

    public long userId;
    public String name;
    public String position;
    public String mail;
    /** Small avatar url. */
    public String tiny;
    /** Large avatar url. */
    public String large;
    /** Default avatar resource, used without a large avatar; -1 when there is none. */
    public int headImg = -1;
    /** Pinyin spellings of the name, for search. */
    public List<String> namePinYin = new ArrayList<>();

    public CompanyMateBean() {
    }

    protected CompanyMateBean(Parcel in) {
        userId = in.readLong();
        name = in.readString();
        position = in.readString();
        mail = in.readString();
        tiny = in.readString();
        large = in.readString();
        headImg = in.readInt();
        namePinYin = new ArrayList<>();
        in.readStringList(namePinYin);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(mail);
        dest.writeString(tiny);
        dest.writeString(large);
        dest.writeInt(headImg);
        dest.writeStringList(namePinYin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyMateBean> CREATOR = new Creator<CompanyMateBean>() {
        @Override
        public CompanyMateBean createFromParcel(Parcel in) {
            return new CompanyMateBean(in);
        }

        @Override
        public CompanyMateBean[] newArray(int size) {
            return new CompanyMateBean[size];
        }
    };
}
