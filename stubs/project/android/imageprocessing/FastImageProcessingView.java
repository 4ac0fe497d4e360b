// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The surface the pipeline draws on; here a plain view whose requestRender renders a frame. */
public class FastImageProcessingView extends View {
    private a pipeline;

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(a pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * Renders now on the caller's thread; GLSurfaceView only queues a draw.
     */
    public void requestRender() {
        if (pipeline != null) pipeline.render();
    }
}
