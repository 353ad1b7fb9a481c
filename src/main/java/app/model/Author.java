/*
 * Carries a post author's identity and profile fields between Android components by writing them
 * to a Parcel and rebuilding them from one in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The author of a post being written; passed between screens. */
public final class Author implements Parcelable {

    /**
     * Reads four strings, the long, then four strings, matching writeToParcel's order exactly;
     * reordering either side without the other puts values into the wrong fields.
     */
    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    public final String id;
    public final String displayName;
    public final String avatarUrl;
    public final String slug;
    public final long lastModified;
    public final String email;
    public final String jobTitle;
    public final String department;
    public final String location;

    /**
     * Stores each argument as given; nothing is checked, so any String may be null, as
     * AuthorCreator's empty author shows for every field but id.
     */
    public Author(String id, String displayName, String avatarUrl, String slug, long lastModified, String email, String jobTitle, String department, String location) {
        this.id = id;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.slug = slug;
        this.lastModified = lastModified;
        this.email = email;
        this.jobTitle = jobTitle;
        this.department = department;
        this.location = location;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(avatarUrl);
        dest.writeString(slug);
        dest.writeLong(lastModified);
        dest.writeString(email);
        dest.writeString(jobTitle);
        dest.writeString(department);
        dest.writeString(location);
    }
}
