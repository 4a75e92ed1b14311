/*
 * Gson model of a lookup entry. The parcel layout is: concrete class name, id, name, isActive as a
 * byte, sort, group. The shared CREATOR reads the class name, creates that class reflectively
 * through its no-argument constructor and then reads the base fields. The protected Parcel
 * constructor is used by subclass CREATORs, whose class is already known, so it reads the class
 * name and throws it away.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Common fields of the lookup lists (brands, provinces, insurers, ...). The parcel starts with the
 * concrete class name, so CREATOR also rebuilds the subclasses that have no CREATOR of their own.
 */
public class BaseLookupGraph implements Parcelable {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("sort")
    private int sort;

    @SerializedName("group")
    private String group;

    public BaseLookupGraph() {
    }

    protected BaseLookupGraph(Parcel in) {
        // Skips the class name written first by writeToParcel, so the fields that follow line up.
        in.readString();
        readFields(in);
    }

    /**
     * The read order must match the write order in writeToParcel field for field.
     */
    private void readFields(Parcel in) {
        id = in.readString();
        name = in.readString();
        isActive = in.readByte() != 0;
        sort = in.readInt();
        group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because both the CREATOR and the Parcel constructor read one string
        // before the fields.
        dest.writeString(getClass().getName());
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(sort);
        dest.writeString(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseLookupGraph> CREATOR = new Creator<BaseLookupGraph>() {
        @Override
        public BaseLookupGraph createFromParcel(Parcel in) {
            try {
                // The class is resolved with this class's loader and needs a no-argument
                // constructor that can be called. Any reflection failure is rethrown as
                // IllegalStateException.
                BaseLookupGraph graph = (BaseLookupGraph) Class.forName(in.readString(), true,
                        BaseLookupGraph.class.getClassLoader()).getDeclaredConstructor().newInstance();
                graph.readFields(in);
                return graph;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BaseLookupGraph[] newArray(int size) {
            return new BaseLookupGraph[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
