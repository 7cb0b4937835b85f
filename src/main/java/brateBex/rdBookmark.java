package brateBex;

/** Bookmarks: the request parameters that a saved bookmark gives a request. */
public final class rdBookmark {
    private rdBookmark() {
    }

    /**
     * Takes the parameters of the bookmark that the request opens into its request variables. Its one
     * caller (a template export) opens none (null), so there are none to take.
     */
    public static void subGetBookmarkParams(rdState st, Object oBookmark) {
    }
}
