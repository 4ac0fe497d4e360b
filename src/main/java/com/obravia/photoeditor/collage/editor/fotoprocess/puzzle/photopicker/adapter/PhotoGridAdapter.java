/*
 * Renders each PhotoItem as a square grid cell whose width, height and click overlay are one third
 * of the screen width, so three cells fill a row. Glide loads the cell image from the item's path
 * and shows a default icon meanwhile. Sizes are applied only when a cell is first inflated, and a
 * view holder kept in the view's tag serves recycled cells. A tap hands the PhotoItem itself, not
 * its position, to the OnPhotoClickListener set through setListener; with no listener the tap is
 * ignored. The context must be an Activity, because it is cast in the constructor and in getView.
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

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.model.PhotoItem;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.myinterface.OnPhotoClickListener;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter<PhotoItem> {

    public Context context;
    public int layoutId;
    public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    public OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cell side in pixels; on a 1080-pixel-wide screen it is 1080 / 3 = 360.
     */
    public int itemSize = 0;

    public PhotoGridAdapter(Context context, int layoutId, ArrayList<PhotoItem> photos) {
        super(context, layoutId, photos);
        this.layoutId = layoutId;
        this.context = context;
        this.photos = photos;
        //Get device dimensions
        DisplayMetrics displayMetrics = getDisplayMetrics((Activity) context);
        int screenWidth = displayMetrics.widthPixels;
        itemSize = screenWidth / 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder viewHolder;
        // Only new cells take this branch; recycled ones keep the holder and the sizes set here.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder = new GridViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(IdRes.imageItem);
            viewHolder.clickView = (ImageView) convertView.findViewById(IdRes.click);
            viewHolder.layoutRoot = (RelativeLayout) convertView.findViewById(IdRes.layoutRoot);
            viewHolder.layoutRoot.getLayoutParams().height = itemSize;
            viewHolder.imageView.getLayoutParams().width = itemSize;
            viewHolder.imageView.getLayoutParams().height = itemSize;
            // The click overlay is sized to cover the whole cell.
            viewHolder.clickView.getLayoutParams().width = itemSize;
            viewHolder.clickView.getLayoutParams().height = itemSize;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        final PhotoItem photo = photos.get(position);
        Glide.with(context).load(photo.getImagePath()).placeholder(DrawableRes.piclist_icon_default).into(viewHolder.imageView);
        // Set again on every bind so the click carries the item now shown, which is captured in
        // photo.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPhotoClick(photo);
            }
        });

        return convertView;
    }


    /**
     * Returns the metrics of the activity's default display.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static class GridViewHolder {
        public ImageView imageView;
        public ImageView clickView;
        public RelativeLayout layoutRoot;
    }
}
