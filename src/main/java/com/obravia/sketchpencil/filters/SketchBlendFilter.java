/*
 * Builds one of two image graphs, chosen by the strong flag, and exposes intensity, radius and
 * brightness keys. Both branches chain tintFilter into edgeFilter and then into a two-input blend
 * whose second input is a fixed stage. Both end in a blend.a stage that takes that blend as input
 * 0 and saturationFilter as input 1 and is handed this. Because both branches assign tintFilter,
 * edgeFilter and saturationFilter, a(String, float) behaves the same whichever branch ran.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class SketchBlendFilter extends project.android.imageprocessing.filter.e {

    public project.android.imageprocessing.filter.colour.f tintFilter;
    public project.android.imageprocessing.filter.colour.g saturationFilter;
    public project.android.imageprocessing.filter.effect.e edgeFilter;
    /**
     * Field initializers run before the constructor body, so edgeFilter is built with radius 5 and
     * saturationFilter with 1.3. tint starts at 0, but each branch overwrites it.
     */
    public int radius = 5;
    public float intensity = 1.3f;
    public float tint = 0f;

    public SketchBlendFilter(Context context, boolean strong) {
        // The branches differ in tint (0.6 against 0.35), in the first two edgeFilter arguments
        // (0.17 and 0.7 against 0.27 and 0.9), in the second blend input (PencilSketchFilter
        // against colour.a) and in the blend class (blend.c against blend.f).
        if (strong) {
            tint = 0.6f;
            tintFilter = new project.android.imageprocessing.filter.colour.f(new float[]{tint, tint, tint}, 1.0f);
            PencilSketchFilter edgeOutputFilter = new PencilSketchFilter();
            edgeFilter = new project.android.imageprocessing.filter.effect.e(0.17f, 0.7f, (float) radius);
            project.android.imageprocessing.filter.blend.c blendFilter = new project.android.imageprocessing.filter.blend.c();
            tintFilter.a(edgeFilter);
            edgeFilter.a((project.android.imageprocessing.output.b) blendFilter);
            edgeOutputFilter.a((project.android.imageprocessing.output.b) blendFilter);
            blendFilter.a(edgeFilter, 0);
            blendFilter.a(edgeOutputFilter, 1);
            saturationFilter = new project.android.imageprocessing.filter.colour.g(intensity);
            project.android.imageprocessing.filter.blend.a saturationOutputFilter = new project.android.imageprocessing.filter.blend.a();
            blendFilter.a((project.android.imageprocessing.output.b) saturationOutputFilter);
            saturationFilter.a(saturationOutputFilter);
            saturationOutputFilter.a((project.android.imageprocessing.output.b) this);
            saturationOutputFilter.a(blendFilter, 0);
            saturationOutputFilter.a(saturationFilter, 1);
            // In both branches b gets the three heads of the single-argument chains, a the two
            // middle stages, and c the final blend that is handed this.
            b(edgeOutputFilter);
            b(tintFilter);
            b(saturationFilter);
            a(edgeFilter);
            a(blendFilter);
            c(saturationOutputFilter);
        } else {
            tint = 0.35f;
            tintFilter = new project.android.imageprocessing.filter.colour.f(new float[]{tint, tint, tint}, 1.0f);
            project.android.imageprocessing.filter.colour.a edgeOutputFilter = new project.android.imageprocessing.filter.colour.a();
            edgeFilter = new project.android.imageprocessing.filter.effect.e(0.27f, 0.9f, (float) radius);
            project.android.imageprocessing.filter.blend.f blendFilter = new project.android.imageprocessing.filter.blend.f();
            tintFilter.a(edgeFilter);
            edgeFilter.a((project.android.imageprocessing.output.b) blendFilter);
            edgeOutputFilter.a((project.android.imageprocessing.output.b) blendFilter);
            blendFilter.a(edgeFilter, 0);
            blendFilter.a(edgeOutputFilter, 1);
            saturationFilter = new project.android.imageprocessing.filter.colour.g(intensity);
            project.android.imageprocessing.filter.blend.a saturationOutputFilter = new project.android.imageprocessing.filter.blend.a();
            blendFilter.a((project.android.imageprocessing.output.b) saturationOutputFilter);
            saturationFilter.a(saturationOutputFilter);
            saturationOutputFilter.a((project.android.imageprocessing.output.b) this);
            saturationOutputFilter.a(blendFilter, 0);
            saturationOutputFilter.a(saturationFilter, 1);
            b(edgeOutputFilter);
            b(tintFilter);
            b(saturationFilter);
            a(edgeFilter);
            a(blendFilter);
            c(saturationOutputFilter);
        }

    }

    @Override
    public void a(String variableName, float value) {
        // Intensity is divided by ten, so 13 restores the default 1.3. Radius is 3 plus the value,
        // truncated toward zero, so 2.7 gives 5. Brightness sets all three tint channels to value
        // / 10, so 6 gives the strong default 0.6 and 3.5 the other default 0.35.
        if (variableName.equals(BaseFilter.INTENSITY)) {
            intensity = value / 10.0f;
            saturationFilter.a(intensity);
        } else if (variableName.equals(BaseFilter.RADIUS)) {
            radius = (int) (3 + value);
            edgeFilter.a((float) radius);
        } else if (variableName.equals(BaseFilter.RADIUS)) {
            radius = (int) (3 + value);
            edgeFilter.a((float) radius);
        } else if (variableName.equals(BaseFilter.BRIGHTNESS)) {
            tint = value / 10.0f;
            tintFilter.a(tint, tint, tint);
        }
    }
}
