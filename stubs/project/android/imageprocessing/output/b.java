// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.output;

/** GLTextureInputRenderer: takes the frames of a source (newTextureReady). */
public interface b {
    void a(int texture, project.android.imageprocessing.input.a source, boolean newData);
}
