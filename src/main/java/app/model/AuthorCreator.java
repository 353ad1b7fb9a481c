package app.model;

/** Authors before they are known. */
public final class AuthorCreator {
    private AuthorCreator() {
    }

    public static Author empty() {
        return new Author("", null, null, null, 0L, null, null, null, null);
    }
}
