/*
 * Describes where a post goes as three strings that travel between Android components through a
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a post being written goes: a sender, by id, type and name. */
public final class PostTarget implements Parcelable {

    public static final Parcelable.Creator<PostTarget> CREATOR = new Parcelable.Creator<PostTarget>() {
        @Override
        public PostTarget createFromParcel(Parcel in) {
            // Reads id, type and name in the order writeToParcel writes them; changing one order
            // needs the other.
            return new PostTarget(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PostTarget[] newArray(int size) {
            return new PostTarget[size];
        }
    };

    /** No target chosen yet. */
    public static final PostTarget EMPTY = new PostTarget("", "", "");

    public final String id;
    public final String type;
    public final String name;

    /**
     * Values are stored unchecked, so null strings are kept and written to the Parcel as null.
     */
    public PostTarget(String id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
    }
}
