/*
 * Each call builds a new empty list, so a caller may add to it without affecting later calls.
 */
package com.obravia.libstoryviewer.utils;

import com.obravia.libstoryviewer.data.StoryUser;

import java.util.ArrayList;

/**
 * Source of the story pager's entries. The app bundles no stories, so the list is empty.
 */
public class StoryRepository {
    public static ArrayList<StoryUser> getStoryUsers() {
        return new ArrayList<>();
    }
}
