/*
 * Backs a RecyclerView of frame thumbnails whose images come from ServerData.frameBaseUrl joined
 * with each entry's value. Binding loads the thumbnail and toggles the premium badge by position.
 * When a listener has been set, binding also wires a click that reports the bound position.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.base.data.ServerData;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.model.CollageEntry;

import java.util.ArrayList;

public class FrameTypeAdapter extends RecyclerView.Adapter<FrameTypeAdapter.FrameViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<CollageEntry> frames;
    public OnFrameClickListener listener;

    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    public FrameTypeAdapter(Context context, ArrayList<CollageEntry> frames) {
        this.context = context;
        this.frames = frames;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public void setListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View typeView = inflater.inflate(LayoutRes.item_frames_type, parent, false);
        return new FrameViewHolder(typeView);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder typeViewHolder, final int position) {

        typeViewHolder.bind(frames.get(position));
        // Items after the first ten are marked as premium
        if (position >9){
            typeViewHolder.premiumImage.setVisibility(View.VISIBLE);
        }else{
            typeViewHolder.premiumImage.setVisibility(View.GONE);
        }
        if (listener != null) {
            // The lambda captures the position at bind time; it is not updated if items move
            // without being rebound.
            typeViewHolder.itemView.setOnClickListener(v -> listener.onFrameClick(position));
        }
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView frameImage;
        public ImageView premiumImage;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = (ImageView) itemView.findViewById(IdRes.img_frame);
            premiumImage = (ImageView) itemView.findViewById(IdRes.premium_img);
        }

        public void bind(final CollageEntry frame) {
            // Logs the same URL that is loaded below. The trailing spaces and letter only pad the
            // log message.
            Log.e("linkFramesss", ServerData.frameBaseUrl + frame.getValue() + "                        s");
            // The URL is plain concatenation with no separator added, so for a value such as
            // frame1.png the base URL must already end with the path separator.
            Glide.with(context)
                    .load(ServerData.frameBaseUrl + frame.getValue())
                    .into(frameImage);
        }
    }
}
