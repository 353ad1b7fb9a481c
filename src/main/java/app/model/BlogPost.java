/*
 * Holds one blog article's values as public final fields, set once by the constructor and never
 * changed; the class does no parsing, checking or copying of its own.
 */
package app.model;

/** A blog article of an app. The two flag words say which values are the defaults they were built with. */
public final class BlogPost {
    public final String id;
    public final String senderId;
    public final String appId;
    public final String title;
    public final String teaser;
    public final String text;
    public final String authorName;
    /**
     * Boxed, so it can be null, unlike primitive flags such as sticky.
     */
    public final Boolean published;
    public final String slug;
    public final String language;
    public final String imageUrl;
    /**
     * The timestamps are boxed Longs and may be null; this class fixes no unit for them.
     */
    public final Long created;
    public final Long modified;
    public final Long publishDate;
    /**
     * Typed as Object, so nothing here says what shape this and the other Object fields have;
     * readers must cast.
     */
    public final Object author;
    public final Object tags;
    public final Object attachments;
    public final boolean sticky;
    public final Object likes;
    public final Object comments;
    public final boolean edited;
    public final Object translations;
    public final Object permissions;
    public final Object subscription;
    public final Object webLink;
    /**
     * Primitive, so it always holds a number; unlike the boxed fields it cannot mark a missing
     * value.
     */
    public final int commentCount;
    public final Object readMarker;
    public final boolean restricted;
    public final Object labels;
    public final boolean pinned;
    public final boolean bookmarked;
    public final boolean unread;
    public final Object coverImage;
    public final Object target;
    public final Object relevantShare;
    /**
     * Two ints hold 64 bits; this class stores them as given and never reads them.
     */
    public final int defaultsLow;
    public final int defaultsHigh;

    /**
     * Parameters follow the field order one for one; many neighbours share a type (String, Object,
     * boolean), so two swapped arguments still compile and land in the wrong fields.
     */
    public BlogPost(
            String id,
            String senderId,
            String appId,
            String title,
            String teaser,
            String text,
            String authorName,
            Boolean published,
            String slug,
            String language,
            String imageUrl,
            Long created,
            Long modified,
            Long publishDate,
            Object author,
            Object tags,
            Object attachments,
            boolean sticky,
            Object likes,
            Object comments,
            boolean edited,
            Object translations,
            Object permissions,
            Object subscription,
            Object webLink,
            int commentCount,
            Object readMarker,
            boolean restricted,
            Object labels,
            boolean pinned,
            boolean bookmarked,
            boolean unread,
            Object coverImage,
            Object target,
            Object relevantShare,
            int defaultsLow, int defaultsHigh) {
        // References are stored as given, so a mutable object passed for any Object field stays
        // shared with the caller.
        this.id = id;
        this.senderId = senderId;
        this.appId = appId;
        this.title = title;
        this.teaser = teaser;
        this.text = text;
        this.authorName = authorName;
        this.published = published;
        this.slug = slug;
        this.language = language;
        this.imageUrl = imageUrl;
        this.created = created;
        this.modified = modified;
        this.publishDate = publishDate;
        this.author = author;
        this.tags = tags;
        this.attachments = attachments;
        this.sticky = sticky;
        this.likes = likes;
        this.comments = comments;
        this.edited = edited;
        this.translations = translations;
        this.permissions = permissions;
        this.subscription = subscription;
        this.webLink = webLink;
        this.commentCount = commentCount;
        this.readMarker = readMarker;
        this.restricted = restricted;
        this.labels = labels;
        this.pinned = pinned;
        this.bookmarked = bookmarked;
        this.unread = unread;
        this.coverImage = coverImage;
        this.target = target;
        this.relevantShare = relevantShare;
        this.defaultsLow = defaultsLow;
        this.defaultsHigh = defaultsHigh;
    }
}
