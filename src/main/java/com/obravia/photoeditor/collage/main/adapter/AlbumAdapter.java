/*
 * Supplies list or grid cells for a list of image paths, loading each one through Glide into a
 * recycled cell. getView reuses convertView with a view holder kept in its tag, prefixes paths
 * that lack a known prefix, and shows a play icon only in mode 2. setMode affects only cells bound
 * afterwards, so the caller must refresh the list for visible cells to change.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<String> paths;
    public final LayoutInflater inflater;
    /**
     * Mode 2 shows the play icon on every cell; any other value, including the default 1, hides
     * it.
     */
    public int mode = 1;

    public AlbumAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        inflater = LayoutInflater.from(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list return null instead of throwing.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the path's hash, so duplicate paths share an id; past the end of the list the
        // id is 0.
        return position < paths.size() ? paths.get(position).hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the parent.
            convertView = inflater.inflate(LayoutRes.dalrezo_photo_item_album, null);
            holder.image = (ImageView) convertView.findViewById(IdRes.img_item_album);
            holder.playIcon = (ImageView) convertView.findViewById(IdRes.img_play);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
            // A recycled cell is reset to the preload image first so the previous path's picture
            // does not show while the new one loads.
            holder.image.setImageResource(DrawableRes.default_preload);
        }
        String path = paths.get(position);
        try {
            // Paths without a known prefix get the default one
            if (!path.startsWith(AppUtils.secondaryPrefix) && !path.startsWith(AppUtils.defaultPrefix)) {
                // For example, a bare file path gets AppUtils.defaultPrefix prepended, while a
                // path already starting with either prefix is loaded unchanged.
                path = AppUtils.defaultPrefix + path;
            }
            Glide.with(activity)
                    .load(path)
                    .placeholder(DrawableRes.default_load_image)
                    .error(DrawableRes.default_load_error)
                    .into(holder.image);
        } catch (Exception e) {
            // A failure while building the Glide request is only printed, and the cell keeps the
            // preload image or whatever it showed before.
            e.printStackTrace();
        }
        if (mode == 2) {
            Log.e("statusImage","VISIBLE");
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
            Log.e("statusImage","GONE");

        }
        return convertView;
    }

    public class AlbumViewHolder {
        public ImageView image;
        public ImageView playIcon;
    }
}
