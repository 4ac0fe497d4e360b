// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.output;

import android.graphics.Bitmap;

/** The end of a graph that hands each frame to a listener as a bitmap. */
public class a implements b {
    public interface a_2 {
        void a(Bitmap bitmap);
    }

    private final a_2 listener;

    public a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int texture, project.android.imageprocessing.input.a source, boolean newData) {
        listener.a(project.android.imageprocessing.helper.a.get(texture));
    }
}
