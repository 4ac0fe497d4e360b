// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing;

import java.util.ArrayList;
import java.util.List;

/** FastImageProcessingPipeline: renders its root inputs through their filter graphs while started. */
public class a {
    private final List<project.android.imageprocessing.input.a> roots = new ArrayList<>();
    private final List<project.android.imageprocessing.filter.a> toDestroy = new ArrayList<>();
    private boolean rendering;

    /** addRootRenderer */
    public void b(project.android.imageprocessing.input.a root) {
        roots.add(root);
    }

    /** pauseRendering */
    public void b() {
        rendering = false;
    }

    /** startRendering: renders a frame at once. */
    public void c() {
        rendering = true;
        render();
    }

    /** addFilterToDestroy: destroyed before the next frame. */
    public void a(project.android.imageprocessing.filter.a filter) {
        toDestroy.add(filter);
    }

    void render() {
        if (!rendering) return;
        for (project.android.imageprocessing.filter.a filter : toDestroy) filter.b();
        toDestroy.clear();
        for (project.android.imageprocessing.input.a root : new ArrayList<>(roots)) root.render();
    }
}
