// Stand-in for Huawei ML Kit's image segmentation, which can't run here: the person is every pixel
// whose colour differs from the image's border colour (the colour most border pixels have).
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.HashMap;
import java.util.Map;

public class MLImageSegmentationAnalyzer {
    private static final int TOLERANCE = 60;

    /**
     * The whole analysis runs on the calling thread before this returns, unlike ML Kit, which
     * analyses in the background; only the listener calls come later.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.readBitmap();
        if (bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("no bitmap in the frame"));
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int border = borderColor(pixels, w, h);
        byte[] masks = new byte[w * h];
        int[] out = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int diff = Math.abs(Color.red(p) - Color.red(border)) + Math.abs(Color.green(p) - Color.green(border))
                    + Math.abs(Color.blue(p) - Color.blue(border));
            if (diff > TOLERANCE && Color.alpha(p) != 0) {
                masks[i] = 1;
                out[i] = p;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        return new Task<>(new MLImageSegmentation(foreground, masks), null);
    }

    private static int borderColor(int[] pixels, int w, int h) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0];
        int bestCount = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w;
            int y = i / w;
            if (x != 0 && y != 0 && x != w - 1 && y != h - 1) {
                continue;
            }
            int c = counts.merge(pixels[i], 1, Integer::sum);
            if (c > bestCount) {
                bestCount = c;
                best = pixels[i];
            }
        }
        return best;
    }

    /**
     * Releases nothing in this stub, whereas ML Kit's stop frees the analyzer's resources.
     */
    public void stop() throws java.io.IOException {
    }
}
