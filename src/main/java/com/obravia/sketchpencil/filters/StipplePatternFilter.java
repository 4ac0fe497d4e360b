/*
 * Renders the input as a pattern chosen by brightness. The fragment shader computes each pixel's
 * luminance and samples one of four quadrants of a pattern image, repeated scale times along each
 * axis. The pattern bitmap comes from BitmapCache or is decoded once per resource id. It is
 * uploaded as a GL texture on the first render and deleted in b(), after which the next render
 * uploads it again.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.obravia.sketchpencil.utils.BitmapCache;

public class StipplePatternFilter extends project.android.imageprocessing.filter.f {
    /**
     * Number of pattern repeats per axis. It is a float, so h() writes it with a decimal point,
     * such as 8.0, which a GLSL ES float constant requires.
     */
    public float scale;
    public Bitmap patternBitmap;
    /**
     * GL name of the uploaded pattern; 0 means it has not been uploaded yet.
     */
    public int textureId;

    public StipplePatternFilter(Context ctx, int resource_id, int scale) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false; // disable scaling
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The cache is checked first, and ctx is used to decode only on a miss. So ctx must be
        // non-null unless the bitmap is already cached under resource_id.
        patternBitmap = BitmapCache.getInstance().getBitmap(resource_id);
        if (patternBitmap == null) {
            patternBitmap = BitmapFactory.decodeResource(ctx.getResources(), resource_id, options);
            BitmapCache.getInstance().putBitmap(resource_id, patternBitmap);
        }

        this.scale = scale;
    }

    /**
     * The rebinding runs only when z holds fewer than two entries or its first entry is not
     * baseFilter, so repeated frames from the same source skip it.
     */
    @Override
    public void a(int texId, project.android.imageprocessing.input.a baseFilter, boolean renderToFbo) {
        // the source goes to input 0, the pattern texture to input 1
        if (this.z.size() < 2 || !baseFilter.equals(this.z.get(0))) {
            v();
            a(baseFilter, 0);
            a(this, 1);
        }
        // Uploads patternBitmap on the first render and keeps the id until b() deletes it.
        if (textureId == 0) {
            textureId = project.android.imageprocessing.helper.a.a(patternBitmap);
        }
        super.a(textureId, this, renderToFbo);
        super.a(texId, baseFilter, renderToFbo);
    }

    /**
     * Frees the pattern texture after the superclass cleanup and resets textureId to 0, so a later
     * render uploads it again. patternBitmap itself is kept.
     */
    @Override
    public void b() {
        super.b();
        if (textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    /**
     * Builds the shader with scale baked in as a constant. gray is the pixel colour dotted with W.
     * modi is the position inside a cell of size 1/scaling, mapped to 0..0.5: with scaling 8 and x
     * 0.3, mod gives 0.05, and 0.05 × 8 / 2 gives 0.2. Gray above 0.75 reads the quadrant at
     * offset (0,0), above 0.5 the one at (0.5,0), above 0.25 the one at (0,0.5), and otherwise the
     * one at (0.5,0.5). White gives 1.0 and takes the first. Alpha is always 1.0.
     */
    @Override
    public String h() {
        return "precision highp float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform sampler2D u_Texture1;\n"
                + "uniform sampler2D u_Texture2;\n"
                + "varying vec2 v_TexCoord;\n"
                + "const float scaling =" + scale + ";\n"
                + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main()\n"
                + "{\n"
                + "vec3 color;\n"
                + "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"
                + "float gray = dot(sample4, W);\n"
                + "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n"
                + "if(gray > 0.75)\n"
                + "color= texture2D(u_Texture1, modi).rgb;\n"
                + "else if (gray > 0.50)\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n"
                + "else if (gray > 0.25)\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n"
                + "else\n"
                + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n"
                + "gl_FragColor = vec4(color, 1.0);\n"
                + "}\n";
    }
}
