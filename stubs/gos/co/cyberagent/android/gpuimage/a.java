// Stand-in for the "gos" private fork of GPUImage (class a = GPUImage), whose GL rendering can't run
// on this host: the image is filtered on the CPU by the filter set on it.
package gos.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a {
    private Bitmap image;
    private g filter;

    public a(Context context) {
    }

    /** setImage */
    public void b(Bitmap bitmap) {
        image = bitmap;
    }

    /** setFilter */
    public void a(g filter) {
        this.filter = filter;
    }

    /** getBitmapWithFilterApplied: a new bitmap; the image itself when no filter is set. */
    public Bitmap b() {
        return filter == null ? image : filter.apply(image);
    }
}
