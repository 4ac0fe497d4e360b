/*
 * Declares only the callback type a story page uses to report gestures to its host; the fragment
 * itself adds no members.
 */
package com.obravia.libstoryviewer.activity;

import androidx.fragment.app.Fragment;

/**
 * Page of the story pager. Its host hears the page's gestures through {@link Listener}.
 */
public class StoryDisplayFragment extends Fragment {

    public interface Listener {
        /**
         * A gesture on the page, named by its key: "KEY_SWIPE_BOTTOM" or "KEY_SHOW_TUTORIAL".
         */
        void onKeyAction(String key);
    }
}
