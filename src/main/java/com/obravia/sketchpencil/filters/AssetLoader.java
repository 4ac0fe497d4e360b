/*
 * Opens a raw resource by id; the caller owns the stream and must close it. An unknown id throws
 * Resources.NotFoundException.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {

    /** Opens a raw resource, such as a curves file. */
    public static InputStream load(Context context, int rawId) throws IOException {
        return context.getResources().openRawResource(rawId);
    }
}
