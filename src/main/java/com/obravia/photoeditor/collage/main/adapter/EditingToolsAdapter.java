/*
 * Builds a list of editing tools, each with a label, an icon and an EditTool value, and shows them
 * as RecyclerView rows. The constructor used decides the list. The two-argument form builds the
 * main editor set, and AppConfig.changeHairEnabled chooses between two variants of it. The
 * three-argument form builds a smaller collage set. The list is filled only in the constructors,
 * and this class never changes it later. Binding sets each row's label and icon, shows a badge for
 * some tool types and tints both images. A tap on a row's wrapper sends that row's EditTool to the
 * OnToolClickListener.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.utils.AppConfig;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ToolViewHolder> {

    /**
     * Order here is display order. The click handler uses a row's position as the index into this
     * list to find the EditTool it reports.
     */
    public List<ToolItem> tools = new ArrayList<>();
    /**
     * Called on every tap with no null check, so the constructors must receive a non-null
     * listener.
     */
    public OnToolClickListener listener;
    /**
     * Supplies the label strings and icon ids while the list is built, and the tint colour during
     * binding. Its class also decides whether a BACKGROUND row shows the badge.
     */
    public Activity activity;


    public interface OnToolClickListener {
        void onToolSelected(EditTool type);
    }

    /**
     * Both branches add 33 tools in the same relative order. The flag only swaps the leading
     * CARTOON_EFFECT entry for a trailing CHANGE_HAIR entry. Every tool after the first therefore
     * sits one position lower when the flag is set. For example, position 1 is ART_IMAGE with the
     * flag and SKETCH without it.
     */
    public EditingToolsAdapter(OnToolClickListener listener, Activity activity) {
        this.activity = activity;
        this.listener = listener;
        // with the flag set the list offers change hair instead of the cartoon effect
        if (AppConfig.changeHairEnabled) {
            // With the flag set, SKETCH is at position 0 because no cartoon entry comes before it.
            tools.add(new ToolItem(activity.getString(StringRes.main_sketch_txt), AppUtils.getAttrResId(activity, ColorRes.iconSketchMain),
                    EditTool.SKETCH));
            tools.add(new ToolItem(activity.getString(StringRes.art), AppUtils.getAttrResId(activity, ColorRes.iconArtMain),
                    EditTool.ART_IMAGE));


            tools.add(new ToolItem(activity.getString(StringRes.sketch_image_effect), AppUtils.getAttrResId(activity, ColorRes.iconSketchImageMain),
                    EditTool.SKETCH_OUTLINE_IMAGE));

            tools.add(new ToolItem(activity.getString(StringRes.remove_ofject), AppUtils.getAttrResId(activity, ColorRes.iconRemoveOJMain),
                    EditTool.REMOVE_OFJECT));

            tools.add(new ToolItem(activity.getString(StringRes.main_color_txt), AppUtils.getAttrResId(activity, ColorRes.iconChangeBGMain),
                    EditTool.BACKGROUND_CHANGER));
            tools.add(new ToolItem(activity.getString(StringRes.main_frame_txt), AppUtils.getAttrResId(activity, ColorRes.iconFrameMain),
                    EditTool.FRAMES));
            tools.add(new ToolItem(activity.getString(StringRes.main_filter_txt), AppUtils.getAttrResId(activity, ColorRes.iconFilterMain),
                    EditTool.FILTER));
            tools.add(new ToolItem(activity.getString(StringRes.main_text_txt), AppUtils.getAttrResId(activity, ColorRes.iconTextMain),
                    EditTool.TEXT));
            tools.add(new ToolItem(activity.getString(StringRes.main_blur_txt), AppUtils.getAttrResId(activity, ColorRes.iconBlurMain),
                    EditTool.BLUR));
            tools.add(new ToolItem(activity.getString(StringRes.main_square_txt), AppUtils.getAttrResId(activity, ColorRes.iconIntaSquareMain),
                    EditTool.INSTA));
            tools.add(new ToolItem(activity.getString(StringRes.add_people), AppUtils.getAttrResId(activity, ColorRes.iconAddPeopleMain),
                    EditTool.ADDPEOPLE));
            tools.add(new ToolItem(activity.getString(StringRes.main_spiral_txt), AppUtils.getAttrResId(activity, ColorRes.iconSpiralMain),
                    EditTool.SPIRAL));
            tools.add(new ToolItem(activity.getString(StringRes.main_drip_txt), AppUtils.getAttrResId(activity, ColorRes.iconDripMain),
                    EditTool.DRIP));
            tools.add(new ToolItem(activity.getString(StringRes.main_change_sky_txt), AppUtils.getAttrResId(activity, ColorRes.iconChangeSkyMain),
                    EditTool.SKY));

            tools.add(new ToolItem(activity.getString(StringRes.eraser), AppUtils.getAttrResId(activity, ColorRes.iconEraserMain),
                    EditTool.CUT_OUT));
            tools.add(new ToolItem(activity.getString(StringRes.remove_background), AppUtils.getAttrResId(activity, ColorRes.iconRemoveBGMain),
                    EditTool.REMOVE_BACKGROUND));


            tools.add(new ToolItem(activity.getString(StringRes.main_double_txt), AppUtils.getAttrResId(activity, ColorRes.iconDoubleMain),
                    EditTool.DOUBLE));
            tools.add(new ToolItem(activity.getString(StringRes.main_portrait_txt), AppUtils.getAttrResId(activity, ColorRes.iconPortraitMain),
                    EditTool.PORT_TRAIT));
            tools.add(new ToolItem(activity.getString(StringRes.main_motion_txt), AppUtils.getAttrResId(activity, ColorRes.iconMotionMain),
                    EditTool.MOTION));
            tools.add(new ToolItem(activity.getString(StringRes.main_sticker_txt), AppUtils.getAttrResId(activity, ColorRes.iconStickerMain),
                    EditTool.STICKER));
            tools.add(new ToolItem(activity.getString(StringRes.main_tattoo_txt), AppUtils.getAttrResId(activity, ColorRes.iconTattooMain)
                    , EditTool.STICKER_TATTOO));
            tools.add(new ToolItem(activity.getString(StringRes.main_crop_txt), AppUtils.getAttrResId(activity, ColorRes.iconCropMain),
                    EditTool.CROP));
            tools.add(new ToolItem(activity.getString(StringRes.main_adjust_txt), AppUtils.getAttrResId(activity, ColorRes.iconAdjustMain),
                    EditTool.ADJUST));
            tools.add(new ToolItem(activity.getString(StringRes.main_overlay_txt), AppUtils.getAttrResId(activity, ColorRes.iconOverlayMain),
                    EditTool.OVERLAY));
            tools.add(new ToolItem(activity.getString(StringRes.main_color_pop_txt), AppUtils.getAttrResId(activity, ColorRes.iconColorPopMain),
                    EditTool.SPLASH));
            tools.add(new ToolItem(activity.getString(StringRes.main_brush_txt), AppUtils.getAttrResId(activity, ColorRes.iconBrushMain),
                    EditTool.BRUSH));
            tools.add(new ToolItem(activity.getString(StringRes.main_paint_txt), AppUtils.getAttrResId(activity, ColorRes.iconPaintMain),
                    EditTool.MOSAIC));
            tools.add(new ToolItem(activity.getString(StringRes.main_beauty_txt), AppUtils.getAttrResId(activity, ColorRes.iconBeautyMain),
                    EditTool.BEAUTY));
            tools.add(new ToolItem(activity.getString(StringRes.add_image), AppUtils.getAttrResId(activity, ColorRes.iconAddImageMain),
                    EditTool.ADDIMAGE));
            tools.add(new ToolItem(activity.getString(StringRes.Smoother), AppUtils.getAttrResId(activity, ColorRes.iconSmootherMain),
                    EditTool.SMOOTHER));
            // WHITEN uses a fixed DrawableRes id rather than an id looked up through
            // AppUtils.getAttrResId with the activity. Its icon therefore does not depend on the
            // activity passed in.
            tools.add(new ToolItem(activity.getString(StringRes.white_skin), DrawableRes.whitening,
                    EditTool.WHITEN));

            tools.add(new ToolItem(activity.getString(StringRes.light_ray), AppUtils.getAttrResId(activity, ColorRes.iconLightRaysMain),
                    EditTool.LIGHT_RAY));
            // CHANGE_HAIR comes last and appears only in this branch. Like WHITEN, it uses a fixed
            // DrawableRes icon.
            tools.add(new ToolItem(activity.getString(StringRes.change_hair), DrawableRes.ic_change_hair_main,
                    EditTool.CHANGE_HAIR));
        } else {
            // CARTOON_EFFECT exists only in this branch and is the first row. It looks up its icon
            // with the same attribute as the BRUSH entry further down, so both rows show the same
            // picture.
            tools.add(new ToolItem(activity.getString(StringRes.cartoon_effect), AppUtils.getAttrResId(activity, ColorRes.iconBrushMain),
                    EditTool.CARTOON_EFFECT));

            tools.add(new ToolItem(activity.getString(StringRes.main_sketch_txt), AppUtils.getAttrResId(activity, ColorRes.iconSketchMain),
                    EditTool.SKETCH));

            tools.add(new ToolItem(activity.getString(StringRes.art), AppUtils.getAttrResId(activity, ColorRes.iconArtMain),
                    EditTool.ART_IMAGE));


            tools.add(new ToolItem(activity.getString(StringRes.sketch_image_effect), AppUtils.getAttrResId(activity, ColorRes.iconSketchImageMain),
                    EditTool.SKETCH_OUTLINE_IMAGE));

            tools.add(new ToolItem(activity.getString(StringRes.remove_ofject), AppUtils.getAttrResId(activity, ColorRes.iconRemoveOJMain),
                    EditTool.REMOVE_OFJECT));

            tools.add(new ToolItem(activity.getString(StringRes.main_color_txt), AppUtils.getAttrResId(activity, ColorRes.iconChangeBGMain),
                    EditTool.BACKGROUND_CHANGER));

            tools.add(new ToolItem(activity.getString(StringRes.main_frame_txt), AppUtils.getAttrResId(activity, ColorRes.iconFrameMain),
                    EditTool.FRAMES));
            tools.add(new ToolItem(activity.getString(StringRes.main_filter_txt), AppUtils.getAttrResId(activity, ColorRes.iconFilterMain),
                    EditTool.FILTER));


            tools.add(new ToolItem(activity.getString(StringRes.main_text_txt), AppUtils.getAttrResId(activity, ColorRes.iconTextMain),
                    EditTool.TEXT));
            tools.add(new ToolItem(activity.getString(StringRes.main_blur_txt), AppUtils.getAttrResId(activity, ColorRes.iconBlurMain),
                    EditTool.BLUR));
            tools.add(new ToolItem(activity.getString(StringRes.main_square_txt), AppUtils.getAttrResId(activity, ColorRes.iconIntaSquareMain),
                    EditTool.INSTA));
            tools.add(new ToolItem(activity.getString(StringRes.add_people), AppUtils.getAttrResId(activity, ColorRes.iconAddPeopleMain),
                    EditTool.ADDPEOPLE));

            tools.add(new ToolItem(activity.getString(StringRes.main_spiral_txt), AppUtils.getAttrResId(activity, ColorRes.iconSpiralMain),
                    EditTool.SPIRAL));
            tools.add(new ToolItem(activity.getString(StringRes.main_drip_txt), AppUtils.getAttrResId(activity, ColorRes.iconDripMain),
                    EditTool.DRIP));
            tools.add(new ToolItem(activity.getString(StringRes.main_change_sky_txt), AppUtils.getAttrResId(activity, ColorRes.iconChangeSkyMain),
                    EditTool.SKY));


            tools.add(new ToolItem(activity.getString(StringRes.eraser), AppUtils.getAttrResId(activity, ColorRes.iconEraserMain),
                    EditTool.CUT_OUT));
            tools.add(new ToolItem(activity.getString(StringRes.remove_background), AppUtils.getAttrResId(activity, ColorRes.iconRemoveBGMain),
                    EditTool.REMOVE_BACKGROUND));


            tools.add(new ToolItem(activity.getString(StringRes.main_double_txt), AppUtils.getAttrResId(activity, ColorRes.iconDoubleMain),
                    EditTool.DOUBLE));

            tools.add(new ToolItem(activity.getString(StringRes.main_portrait_txt), AppUtils.getAttrResId(activity, ColorRes.iconPortraitMain),
                    EditTool.PORT_TRAIT));
            tools.add(new ToolItem(activity.getString(StringRes.main_motion_txt), AppUtils.getAttrResId(activity, ColorRes.iconMotionMain),
                    EditTool.MOTION));


            tools.add(new ToolItem(activity.getString(StringRes.main_sticker_txt), AppUtils.getAttrResId(activity, ColorRes.iconStickerMain),
                    EditTool.STICKER));
            tools.add(new ToolItem(activity.getString(StringRes.main_tattoo_txt), AppUtils.getAttrResId(activity, ColorRes.iconTattooMain)
                    , EditTool.STICKER_TATTOO));
            tools.add(new ToolItem(activity.getString(StringRes.main_crop_txt), AppUtils.getAttrResId(activity, ColorRes.iconCropMain),
                    EditTool.CROP));


            tools.add(new ToolItem(activity.getString(StringRes.main_adjust_txt), AppUtils.getAttrResId(activity, ColorRes.iconAdjustMain),
                    EditTool.ADJUST));
            tools.add(new ToolItem(activity.getString(StringRes.main_overlay_txt), AppUtils.getAttrResId(activity, ColorRes.iconOverlayMain),
                    EditTool.OVERLAY));
            tools.add(new ToolItem(activity.getString(StringRes.main_color_pop_txt), AppUtils.getAttrResId(activity, ColorRes.iconColorPopMain),
                    EditTool.SPLASH));

            tools.add(new ToolItem(activity.getString(StringRes.main_brush_txt), AppUtils.getAttrResId(activity, ColorRes.iconBrushMain),
                    EditTool.BRUSH));
            tools.add(new ToolItem(activity.getString(StringRes.main_paint_txt), AppUtils.getAttrResId(activity, ColorRes.iconPaintMain),
                    EditTool.MOSAIC));
            tools.add(new ToolItem(activity.getString(StringRes.main_beauty_txt), AppUtils.getAttrResId(activity, ColorRes.iconBeautyMain),
                    EditTool.BEAUTY));
            tools.add(new ToolItem(activity.getString(StringRes.add_image), AppUtils.getAttrResId(activity, ColorRes.iconAddImageMain),
                    EditTool.ADDIMAGE));

            tools.add(new ToolItem(activity.getString(StringRes.Smoother), AppUtils.getAttrResId(activity, ColorRes.iconSmootherMain),
                    EditTool.SMOOTHER));

            tools.add(new ToolItem(activity.getString(StringRes.white_skin), DrawableRes.whitening,
                    EditTool.WHITEN));

            // LIGHT_RAY closes this branch, which has no CHANGE_HAIR entry.
            tools.add(new ToolItem(activity.getString(StringRes.light_ray), AppUtils.getAttrResId(activity, ColorRes.iconLightRaysMain),
                    EditTool.LIGHT_RAY));
        }
    }


    // collage tool set; the boolean only selects this constructor
    public EditingToolsAdapter(OnToolClickListener listener, boolean collage, Activity activity) {
        // Builds seven tools. LAYOUT, BORDER and RATIO come first, then FILTER, STICKER and TEXT
        // with the same labels and icons as in the main set, and BACKGROUND last.
        this.activity = activity;
        this.listener = listener;
        tools.add(new ToolItem(activity.getString(StringRes.collage_layout_txt), AppUtils.getAttrResId(activity, ColorRes.icLayoutCollase),
                EditTool.LAYOUT));
        tools.add(new ToolItem(activity.getString(StringRes.collage_border_txt),
                AppUtils.getAttrResId(activity, ColorRes.icBorderCollase), EditTool.BORDER));
        tools.add(new ToolItem(activity.getString(StringRes.collage_ratio_txt),
                AppUtils.getAttrResId(activity, ColorRes.icRatioCollase), EditTool.RATIO));


        tools.add(new ToolItem(activity.getString(StringRes.main_filter_txt), AppUtils.getAttrResId(activity, ColorRes.iconFilterMain),
                EditTool.FILTER));
        tools.add(new ToolItem(activity.getString(StringRes.main_sticker_txt), AppUtils.getAttrResId(activity, ColorRes.iconStickerMain),
                EditTool.STICKER));
        tools.add(new ToolItem(activity.getString(StringRes.main_text_txt), AppUtils.getAttrResId(activity, ColorRes.iconTextMain),
                EditTool.TEXT));
        // BACKGROUND is added only here. Whether its badge shows is decided in onBindViewHolder by
        // the activity's class.
        tools.add(new ToolItem(activity.getString(StringRes.collage_bg_txt),
                AppUtils.getAttrResId(activity, ColorRes.icBackgroundCollase), EditTool.BACKGROUND));
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row layout use the parent's layout
        // params. The RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_editing_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // Each call sets every view field of the holder, because holders are reused for different
        // tools as rows scroll.
        ToolItem item = tools.get(position);

        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.iconRes);

        // Every branch sets the badge visibility explicitly. Otherwise, a recycled holder could
        // keep a badge shown for the tool it displayed before.
        switch (item.type) {
            case DRIP:
            case MOTION:
            case SKETCH_OUTLINE_IMAGE:
            case CARTOON_EFFECT:
            case TRAVEL:
            case SPIRAL:
            case PICLAYER:
            case CHANGE_HAIR:
            case ADDPEOPLE:
            case BACKGROUND_CHANGER:
            case REMOVE_BACKGROUND:
            case SKETCH:
            case ART_IMAGE:
            case PORT_TRAIT:
            case DOUBLE:
            case BEAUTY:
                // Sixteen tool types fall through to this shared case and always show the badge,
                // whatever the host activity.
                holder.peopleBadge.setVisibility(View.VISIBLE);
                break;
            case BACKGROUND:
                // For BACKGROUND the badge depends on the host: visible inside EditImageActivity,
                // hidden in any other activity.
                if ((activity instanceof EditImageActivity)) {
                    holder.peopleBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.peopleBadge.setVisibility(View.GONE);
                }
                break;
            default:
                // Any type not listed above hides the badge.
                holder.peopleBadge.setVisibility(View.GONE);
        }

        // SRC_IN keeps the icon's alpha shape and replaces its colours with colorTextTitle. Every
        // icon is drawn as a single-colour silhouette whatever its own colours are.
        holder.iconView.setColorFilter(
                AppUtils.getAttrColor(activity, ColorRes.colorTextTitle),
                PorterDuff.Mode.SRC_IN
        );

        // The badge gets the same tint, so it matches the icon and the label colour.
        holder.peopleBadge.setColorFilter(
                AppUtils.getAttrColor(activity, ColorRes.colorTextTitle),
                PorterDuff.Mode.SRC_IN
        );

    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        /**
         * peopleBadge is the image shown or hidden by the switch in onBindViewHolder. iconView
         * shows the tool's iconRes.
         */
        public ImageView iconView, peopleBadge;
        public TextView titleView;
        public ConstraintLayout wrapper;

        public ToolViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(IdRes.imgToolIcon);
            titleView = itemView.findViewById(IdRes.txtTool);
            peopleBadge = itemView.findViewById(IdRes.imgPeople);
            // Only wrapper gets the click listener. Taps on parts of the row outside the wrapper
            // are not reported.
            wrapper = itemView.findViewById(IdRes.wrapTool);

            wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition indexes tools, which is safe only because the list never
                    // changes after construction. The listener gets the EditTool value, not the
                    // position.
                    listener.onToolSelected(tools.get(getLayoutPosition()).type);
                }
            });
        }
    }

    /**
     * One row's data. title is already a resolved string, iconRes is a drawable resource id for
     * setImageResource, and type is the value reported on a tap and used to choose the badge.
     */
    public class ToolItem {
        public String title;
        public int iconRes;
        public EditTool type;

        public ToolItem(String title, int iconRes, EditTool type) {
            this.title = title;
            this.iconRes = iconRes;
            this.type = type;
        }
    }
}
