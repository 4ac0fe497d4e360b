/*
 * Chains colorFilter into edgeFilter and then pictureBlend, with a SourceFilter as the blend's
 * second input, and ends in an ImageTextureSourceFilter built from the given resource and scale
 * type, which is handed this. Every adjustment key goes to colorFilter alone, and
 * ColorAdjustFilter.a maps the brightness, intensity and contrast values.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class CarbonTextureFilter extends project.android.imageprocessing.filter.e {

    public ColorAdjustFilter colorFilter;

    public CarbonTextureFilter(Context context, int textureResourceId, int scaleType) {
        colorFilter = new ColorAdjustFilter();
        project.android.imageprocessing.filter.processing.d edgeFilter = new project.android.imageprocessing.filter.processing.d(1, 2.0f);
        SourceFilter source = new SourceFilter();
        project.android.imageprocessing.filter.blend.b pictureBlend = new project.android.imageprocessing.filter.blend.b();
        ImageTextureSourceFilter carbonTextureSource = new ImageTextureSourceFilter(context, textureResourceId, scaleType);
        colorFilter.a(edgeFilter);
        edgeFilter.a(pictureBlend);
        source.a((project.android.imageprocessing.output.b) pictureBlend);
        pictureBlend.a((project.android.imageprocessing.output.b) carbonTextureSource);
        // edgeFilter is input 0 and source is input 1 of pictureBlend.
        pictureBlend.a(edgeFilter, 0);
        pictureBlend.a(source, 1);
        carbonTextureSource.a((project.android.imageprocessing.output.b) this);
        b(colorFilter);
        b(source);
        a(edgeFilter);
        a(pictureBlend);
        c(carbonTextureSource);
    }

    @Override
    public void a(String key, float value) {
        colorFilter.a(key, value);
    }
}
