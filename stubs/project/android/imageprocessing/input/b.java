// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

/** ImageResourceInput: the picture fed to the graph on each frame. */
public class b extends a {
    private final Bitmap image;

    public b(project.android.imageprocessing.FastImageProcessingView view, Bitmap image) {
        this.image = image;
    }

    @Override
    public void render() {
        deliver(image);
    }
}
