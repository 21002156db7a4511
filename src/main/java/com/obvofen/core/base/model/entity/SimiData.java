package com.obvofen.core.base.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Page and event data. Its map holds views and entities, so a parcel carries only a key under
 * which the map itself is kept in this process: the reader gets the same map back.
 */
public class SimiData implements Parcelable {

    private static final HashMap<Integer, HashMap<String, Object>> sParceled = new HashMap<>();

    private HashMap<String, Object> mData;

    public SimiData(HashMap<String, Object> data) {
        mData = data;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int key = System.identityHashCode(mData);
        synchronized (sParceled) {
            sParceled.put(key, mData);
        }
        dest.writeInt(key);
    }

    public static final Creator<SimiData> CREATOR = new Creator<SimiData>() {
        @Override
        public SimiData createFromParcel(Parcel source) {
            synchronized (sParceled) {
                return new SimiData(sParceled.get(source.readInt()));
            }
        }

        @Override
        public SimiData[] newArray(int size) {
            return new SimiData[size];
        }
    };
}
