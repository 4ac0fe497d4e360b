/*
 * Renders each PhotoItem as an album row in a list, showing the album name, its folder path and a
 * thumbnail that Glide loads from the item's image file, with a default icon until the image
 * arrives. The constructor works out every size once from the screen width, and getView applies
 * those sizes only when it inflates a new row. Tapping a row reports the row's position to the
 * OnAlbumClickListener given through setListener, if one is set. The context must be an Activity,
 * since both the constructor and getView cast it to one.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.model.PhotoItem;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.myinterface.OnAlbumClickListener;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<PhotoItem> {
    public Context context;
    /**
     * The same list is handed to the superclass, and getView reads items from it directly by
     * position.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    public int layoutId;

    /**
     * Row height and thumbnail side in pixels, plus the side of the next icon, all set in the
     * constructor.
     */
    public int itemSize = 0, iconSize = 0;
    public OnAlbumClickListener listener;

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public AlbumAdapter(Context context, int layoutId, ArrayList<PhotoItem> photos) {
        super(context, layoutId, photos);
        this.layoutId = layoutId;
        this.context = context;
        this.photos = photos;
        //Get device dimensions
        DisplayMetrics displayMetrics = getDisplayMetrics((Activity) context);
        int screenWidth = displayMetrics.widthPixels;
        // Integer division: on a 1080-pixel-wide screen the row is 180 pixels tall and the icon is
        // 180 / 4 = 45.
        itemSize = screenWidth / 6;
        iconSize = itemSize / 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AlbumViewHolder viewHolder;
        // A recycled row already carries its holder and sizes in its tag, so only new rows are
        // inflated, looked up and resized.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder = new AlbumViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(IdRes.name_album);
            viewHolder.pathText = (TextView) convertView.findViewById(IdRes.path_album);
            viewHolder.albumIcon = (ImageView) convertView.findViewById(IdRes.icon_album);
            viewHolder.nextIcon = (ImageView) convertView.findViewById(IdRes.iconNext);
            viewHolder.layoutRoot = (RelativeLayout) convertView.findViewById(IdRes.layoutRoot);
            viewHolder.layoutRoot.getLayoutParams().height = itemSize;
            viewHolder.albumIcon.getLayoutParams().width = itemSize;
            viewHolder.albumIcon.getLayoutParams().height = itemSize;
            viewHolder.nextIcon.getLayoutParams().width = iconSize;
            viewHolder.nextIcon.getLayoutParams().height = iconSize;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        final PhotoItem photo = photos.get(position);
        viewHolder.nameText.setText(photo.getName());
        viewHolder.pathText.setText(photo.getFolderPath());
        Glide.with(context).load(new File(photo.getImagePath())).placeholder(DrawableRes.piclist_icon_default).into(viewHolder.albumIcon);
        // The listener is set again on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Returns the metrics of the activity's default display.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills a fresh metrics object from the window's default display; the caller gets its own
        // instance.
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static class AlbumViewHolder {
        public TextView nameText;
        public TextView pathText;
        public ImageView albumIcon;
        public ImageView nextIcon;
        public RelativeLayout layoutRoot;
    }


}
