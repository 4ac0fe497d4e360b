/*
 * Builds a fixed graph of image stages around a stipple texture and exposes two tuning keys. The
 * constructor joins processingFilter, edgeFilter, stippleFilter and a blend into one chain, gives
 * saturationFilter to the same blend as its second input, and hands the blend this object. Later
 * changes arrive through a(String, float), which updates saturationFilter or processingFilter in
 * place.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.R;

public class AquaPaintFilter extends project.android.imageprocessing.filter.e {

    public project.android.imageprocessing.filter.processing.d processingFilter;
    public project.android.imageprocessing.filter.colour.g saturationFilter;
    public float edgeStrength = 4f;
    public float intensity = 1.0f;

    public AquaPaintFilter(Context context) {
        processingFilter = new project.android.imageprocessing.filter.processing.d(2, edgeStrength);
        StipplePatternFilter stippleFilter = new StipplePatternFilter(context, R.drawable.aquapaint, 1);
        project.android.imageprocessing.filter.effect.e edgeFilter = new project.android.imageprocessing.filter.effect.e(0.01f, 1.0f, 25.0f);
        saturationFilter = new project.android.imageprocessing.filter.colour.g(intensity);
        // The single-argument a calls form two chains, processingFilter to edgeFilter to
        // stippleFilter to blendFilter to this, and saturationFilter to blendFilter. The indexed
        // calls make stippleFilter input 0 and saturationFilter input 1. Field initializers run
        // first, so the stages are built with edgeStrength 4 and intensity 1.0.
        processingFilter.a(edgeFilter);
        edgeFilter.a((project.android.imageprocessing.output.b) stippleFilter);
        project.android.imageprocessing.filter.blend.a blendFilter = new project.android.imageprocessing.filter.blend.a();
        stippleFilter.a((project.android.imageprocessing.output.b) blendFilter);
        saturationFilter.a(blendFilter);
        blendFilter.a(stippleFilter, 0);
        blendFilter.a(saturationFilter, 1);
        blendFilter.a((project.android.imageprocessing.output.b) this);
        // b gets the two chain heads, a the two middle stages, and c the blend that is handed
        // this.
        b(processingFilter);
        b(saturationFilter);
        a(edgeFilter);
        a(stippleFilter);
        c(blendFilter);
    }

    @Override
    public void a(String variableName, float value) {
        // The keys are tested with else-if, so one call changes at most one setting and other keys
        // are ignored. Intensity is divided by ten, so a value of 15 gives 1.5, while contrast is
        // passed through unchanged.
        if (variableName.equals(BaseFilter.INTENSITY)) {
            intensity = value / 10.0f;
            saturationFilter.a(intensity);
        } else if (variableName.equals(BaseFilter.CONTRAST)) {
            edgeStrength = value;
            processingFilter.a(edgeStrength);
        }
    }
}
