/*
 * Applies a typeface to a TextView based on a CollageLabel, and supplies a fixed list of five
 * labels that name font files in the fonts asset folder.
 */
package com.obravia.photoeditor.collage.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import com.obravia.photoeditor.collage.model.CollageLabel;

import java.util.ArrayList;
import java.util.List;

public class FontUtils {
    public static void applyFont(Context context, TextView textView, CollageLabel collageLabel) {
        AssetManager assetManager = context.getAssets();


        // A third part equal to "" loads the font from assets at "fonts/" plus the first part; any
        // other value is used as a file path. getThird() must not be null, or the equals call
        // throws.
        if (collageLabel.getThird().equals("")) {
            Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/" + collageLabel.getFirst());
            textView.setTypeface(typeface);
        } else {
            Log.e("pathFontFile",collageLabel.getThird()+"          s");
            Typeface typeface = Typeface.createFromFile(collageLabel.getThird());
            textView.setTypeface(typeface);
        }

    }



    public static List<CollageLabel> getFonts() {
        List<CollageLabel> result = new ArrayList<>();
        // Every label here leaves its second and third parts empty, so applyFont loads each of
        // these fonts from assets.
        result.add(new CollageLabel("36.ttf", "", ""));
        result.add(new CollageLabel("1.ttf", "", ""));
        result.add(new CollageLabel("7.ttf", "", ""));
        result.add(new CollageLabel("8.ttf", "", ""));
        result.add(new CollageLabel("14.ttf", "", ""));
        return result;
    }
}
