package com.pelleza.link;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LinkResourceIds {
    public static final int root_progress_bar = R.id.root_progress_bar;
}
