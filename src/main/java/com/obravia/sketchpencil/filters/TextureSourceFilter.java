/*
 * Makes a drawable the second input of a two-input library stage. The constructor takes the
 * texture from BitmapCache, or decodes it, and tiles it. The first frame uploads it as a texture,
 * and each frame feeds the texture and then the picture to the parent. b deletes the uploaded
 * texture, so the next frame uploads it again.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.obravia.sketchpencil.utils.BitmapCache;

/**
 * Overlays a drawable texture on the picture it receives. The texture is tiled scale times across
 * and down.
 */
public class TextureSourceFilter extends project.android.imageprocessing.filter.blend.c {
    public Bitmap textureBitmap;
    public int textureId;

    public TextureSourceFilter(Context ctx, int resourceId, int scale) {
        // BitmapCache is keyed by resource id, so filters on the same drawable decode it once and
        // share that bitmap.
        Bitmap texture = BitmapCache.getInstance().getBitmap(resourceId);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the file's pixel size without density scaling, so the tile
            // offsets match the real image.
            options.inScaled = false;
            texture = BitmapFactory.decodeResource(ctx.getResources(), resourceId, options);
            BitmapCache.getInstance().putBitmap(resourceId, texture);
        }
        textureBitmap = texture;
        if (scale > 1) {
            // Scale 2 on a 256 by 256 texture gives a 512 by 512 bitmap holding four copies. Scale
            // 1 or less keeps the cached bitmap itself.
            textureBitmap = Bitmap.createBitmap(texture.getWidth() * scale, texture.getHeight() * scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textureBitmap);
            for (int y = 0; y < scale; y++)
                for (int x = 0; x < scale; x++)
                    canvas.drawBitmap(texture, x * texture.getWidth(), y * texture.getHeight(), null);
        }
    }

    /** The received picture is input 0 and the texture input 1. */
    @Override
    public void a(int texId, project.android.imageprocessing.input.a source, boolean newData) {
        // Rewires only on the first frame, or when a different source than input 0 arrives; later
        // frames skip this step.
        if (this.z.size() < 2 || !source.equals(this.z.get(0))) {
            v();
            a(source, 0);
            a(this, 1);
        }
        // 0 means no texture has been uploaded. After b resets it, the next frame uploads
        // textureBitmap again.
        if (textureId == 0) {
            textureId = project.android.imageprocessing.helper.a.a(textureBitmap);
        }
        // The texture goes in first and the picture second, each with the incoming newData.
        super.a(textureId, this, newData);
        super.a(texId, source, newData);
    }

    @Override
    public void b() {
        super.b();
        // The check keeps a repeated b from deleting the same texture name twice. glDeleteTextures
        // needs the GL context that created the texture to be current.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = 0;
        }
    }
}
