// Stand-in for TensorFlow Mobile's TensorFlowInferenceInterface (org.tensorflow:tensorflow-android),
// whose native library and style-transfer model can't run on this host. It keeps what is fed; run
// computes, for the fed RGB image (values 0..1), each style's look mixed by the style weights:
// style s turns the hues by s/26 of a circle and rounds the tones to 3 + s % 4 levels. fetch
// copies the result out; close drops both.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class TensorFlowInferenceInterface {
    private final Map<String, float[]> fed = new HashMap<>();
    private final Map<String, float[]> results = new HashMap<>();

    /**
     * The asset manager and model path are ignored, whereas the library's constructor loads the
     * model graph from them and throws when it can't.
     */
    public TensorFlowInferenceInterface(AssetManager assets, String model) {
    }

    public void feed(String name, float[] values, long... dims) {
        fed.put(name, values.clone());
    }

    /**
     * enableStats is ignored and only the feeds named input and style_num are read, whereas the
     * library runs the loaded graph.
     */
    public void run(String[] outputNames, boolean enableStats) {
        float[] image = fed.get("input");
        float[] weights = fed.get("style_num");
        float[] out = new float[image.length];
        float total = 0;
        for (int s = 0; s < weights.length; s++) {
            if (weights[s] == 0) continue;
            total += weights[s];
            float turn = s / (float) weights.length;
            int levels = 3 + s % 4;
            for (int i = 0; i + 2 < image.length; i += 3) {
                float[] rgb = styled(image[i], image[i + 1], image[i + 2], turn, levels);
                for (int k = 0; k < 3; k++) out[i + k] += weights[s] * rgb[k];
            }
        }
        for (int i = 0; i < out.length; i++) out[i] = total == 0 ? image[i] : out[i] / total;
        for (String name : outputNames) results.put(name, out);
    }

    public void fetch(String name, float[] dst) {
        float[] out = results.get(name);
        System.arraycopy(out, 0, dst, 0, Math.min(out.length, dst.length));
    }

    public void close() {
        fed.clear();
        results.clear();
    }

    private static float[] styled(float r, float g, float b, float turn, int levels) {
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float value = max, sat = max == 0 ? 0 : (max - min) / max, hue = 0;
        if (max != min) {
            if (max == r) hue = ((g - b) / (max - min)) / 6f;
            else if (max == g) hue = (2 + (b - r) / (max - min)) / 6f;
            else hue = (4 + (r - g) / (max - min)) / 6f;
        }
        hue = ((hue + turn) % 1f + 1f) % 1f;
        value = Math.round(value * (levels - 1)) / (float) (levels - 1);
        float h6 = hue * 6f, f = h6 - (int) h6;
        float p = value * (1 - sat), q = value * (1 - sat * f), t = value * (1 - sat * (1 - f));
        switch ((int) h6 % 6) {
            case 0: return new float[] {value, t, p};
            case 1: return new float[] {q, value, p};
            case 2: return new float[] {p, value, t};
            case 3: return new float[] {p, q, value};
            case 4: return new float[] {t, p, value};
            default: return new float[] {value, p, q};
        }
    }
}
