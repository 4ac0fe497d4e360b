// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntBinaryOperator;

/**
 * MultiInputFilter: renders once a frame has come from each registered source, in their
 * registered order. A subclass that only gives a shader passes on its first input.
 */
public class f extends a {
    /** The registered sources, by input index. */
    public final List<project.android.imageprocessing.input.a> z = new ArrayList<>();
    private final Bitmap[] received;

    public f(int numOfInputs) {
        received = new Bitmap[numOfInputs];
    }

    /** registerFilterLocation */
    public void a(project.android.imageprocessing.input.a source, int location) {
        while (z.size() <= location) z.add(null);
        z.set(location, source);
    }

    /** clearRegisteredFilterLocations */
    public void v() {
        z.clear();
        Arrays.fill(received, null);
    }

    @Override
    public void a(int texture, project.android.imageprocessing.input.a source, boolean newData) {
        int index = z.indexOf(source);
        if (index < 0 || index >= received.length) return;
        received[index] = project.android.imageprocessing.helper.a.get(texture);
        for (Bitmap frame : received) if (frame == null) return;
        Bitmap[] inputs = received.clone();
        Arrays.fill(received, null);
        deliver(compute(inputs));
    }

    protected Bitmap compute(Bitmap[] inputs) {
        return inputs[0];
    }

    /** Two-input blends: the second input, scaled to the first's size, over the first, pixel by pixel. */
    protected static Bitmap blend(Bitmap[] inputs, IntBinaryOperator op) {
        Bitmap base = inputs[0];
        int w = base.getWidth(), h = base.getHeight();
        Bitmap over = inputs[1].getWidth() == w && inputs[1].getHeight() == h ? inputs[1]
                : Bitmap.createScaledBitmap(inputs[1], w, h, true);
        int[] b = pixels(base), o = pixels(over);
        for (int i = 0; i < b.length; i++) b[i] = op.applyAsInt(b[i], o[i]);
        return bitmap(b, w, h);
    }

    /** One channel's blend: base and over in 0..255 give the result (clamped by rgb). */
    protected interface Channel {
        float mix(int base, int over);
    }

    /** A blend done channel by channel (red, green, blue); the first input's alpha stays. */
    protected static Bitmap blendChannels(Bitmap[] inputs, Channel op) {
        return blend(inputs, (b, o) -> rgb(b, op.mix((b >> 16) & 0xFF, (o >> 16) & 0xFF),
                op.mix((b >> 8) & 0xFF, (o >> 8) & 0xFF), op.mix(b & 0xFF, o & 0xFF)));
    }
}
