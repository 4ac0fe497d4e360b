// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.util.function.IntUnaryOperator;

/**
 * BasicFilter: one node of the graph. Its frame is compute(input); a subclass that only gives a
 * shader (h()) passes its input on unchanged, since no shader runs here.
 */
public class a extends project.android.imageprocessing.input.a implements project.android.imageprocessing.output.b {
    /** The GL program handle (0: there is no GL here). */
    public int j_2;

    /** The fragment shader. */
    public String h() {
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
                + "void main(){ gl_FragColor = texture2D(u_Texture0, v_TexCoord); }\n";
    }

    /** initShaderHandles */
    public void m() {
    }

    /** passShaderValues */
    public void p() {
    }

    /** destroy */
    public void b() {
    }

    /** Sets a named property; a plain node has none. */
    public void a(String name, float value) {
    }

    /** newTextureReady */
    @Override
    public void a(int texture, project.android.imageprocessing.input.a source, boolean newData) {
        Bitmap frame = project.android.imageprocessing.helper.a.get(texture);
        if (frame != null) deliver(compute(frame));
    }

    protected Bitmap compute(Bitmap in) {
        return in;
    }

    protected static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    protected static Bitmap bitmap(int[] px, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    protected static Bitmap map(Bitmap in, IntUnaryOperator op) {
        int[] px = pixels(in);
        for (int i = 0; i < px.length; i++) px[i] = op.applyAsInt(px[i]);
        return bitmap(px, in.getWidth(), in.getHeight());
    }

    /** The pixel at (x, y), a coordinate past an edge read at that edge. */
    protected static int at(int[] px, int w, int h, int x, int y) {
        return px[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }

    protected static int lum(int c) {
        return Math.round(0.2125f * ((c >> 16) & 0xFF) + 0.7154f * ((c >> 8) & 0xFF) + 0.0721f * (c & 0xFF));
    }

    protected static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    protected static int rgb(int alphaOf, float r, float g, float b) {
        return (alphaOf & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /** Sobel gradient magnitude of the luminance, 0..1 per pixel. */
    protected static float[] edges(int[] px, int w, int h) {
        int[] l = new int[px.length];
        for (int i = 0; i < px.length; i++) l[i] = lum(px[i]);
        float[] out = new float[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - 1), x1 = Math.min(w - 1, x + 1);
                int y0 = Math.max(0, y - 1), y1 = Math.min(h - 1, y + 1);
                float gx = l[y0 * w + x1] + 2 * l[y * w + x1] + l[y1 * w + x1]
                        - l[y0 * w + x0] - 2 * l[y * w + x0] - l[y1 * w + x0];
                float gy = l[y1 * w + x0] + 2 * l[y1 * w + x] + l[y1 * w + x1]
                        - l[y0 * w + x0] - 2 * l[y0 * w + x] - l[y0 * w + x1];
                out[y * w + x] = Math.min(1f, (float) Math.sqrt(gx * gx + gy * gy) / 255f);
            }
        }
        return out;
    }
}
