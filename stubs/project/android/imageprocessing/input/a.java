// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GLTextureOutputRenderer: a node that hands each frame it makes to its targets. */
public class a {
    private final List<project.android.imageprocessing.output.b> targets = new CopyOnWriteArrayList<>();

    /** addTarget */
    public void a(project.android.imageprocessing.output.b target) {
        if (!targets.contains(target)) targets.add(target);
    }

    /** removeTarget */
    public void b(project.android.imageprocessing.output.b target) {
        targets.remove(target);
    }

    /** Draws a frame; only inputs draw on their own. */
    public void render() {
    }

    /** Hands a frame to every target as a texture that lives while they take it. */
    protected void deliver(Bitmap frame) {
        int texture = project.android.imageprocessing.helper.a.a(frame);
        for (project.android.imageprocessing.output.b target : targets) target.a(texture, this, true);
        project.android.imageprocessing.helper.a.release(texture);
    }
}
