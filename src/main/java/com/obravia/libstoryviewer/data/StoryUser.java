/*
 * Plain data holder for the story pager. toString joins the name and the list's own string form
 * with no separator, e.g. "demo[a.png, b.png]".
 */
package com.obravia.libstoryviewer.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * One entry of the story pager: a name and the image paths of its stories.
 */
public class StoryUser {
    public String name;
    public ArrayList<String> stories;

    public StoryUser(String name, ArrayList<String> stories) {
        this.name = name;
        this.stories = stories;
    }

    @NonNull
    @Override
    public String toString() {
        return name + stories;
    }
}
