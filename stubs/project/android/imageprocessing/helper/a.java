// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.helper;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Texture helper: a texture id names a bitmap here. */
public class a {
    private static final Map<Integer, Bitmap> textures = new HashMap<>();
    private static int next = 1;

    /** Loads a bitmap as a texture and gives its id. */
    public static synchronized int a(Bitmap bitmap) {
        textures.put(next, bitmap);
        return next++;
    }

    public static synchronized Bitmap get(int texture) {
        return textures.get(texture);
    }

    public static synchronized void release(int texture) {
        textures.remove(texture);
    }
}
