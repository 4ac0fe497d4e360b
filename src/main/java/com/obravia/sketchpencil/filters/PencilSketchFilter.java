/*
 * Blends colourFilter (slot 0) with a ContourFilter in multiply mode (slot 1) through blend.e, and
 * the result goes back to this filter. Only TINT is handled afterwards, and it rescales
 * colourFilter's value.
 */
package com.obravia.sketchpencil.filters;

public class PencilSketchFilter extends project.android.imageprocessing.filter.e {
    public project.android.imageprocessing.filter.colour.b colourFilter;

    /**
     * Last value given to colourFilter; the default 0.2 matches TINT 2.
     */
    public float intensity = 0.2f;

    public PencilSketchFilter() {
        ContourFilter contourFilter = new ContourFilter(true);
        colourFilter = new project.android.imageprocessing.filter.colour.b(intensity);
        project.android.imageprocessing.filter.blend.e blendFilter1 = new project.android.imageprocessing.filter.blend.e();
        contourFilter.a((project.android.imageprocessing.output.b) blendFilter1);
        colourFilter.a(blendFilter1);
        blendFilter1.a((project.android.imageprocessing.output.b) this);
        blendFilter1.a(colourFilter, 0);
        blendFilter1.a(contourFilter, 1);
        b(colourFilter);
        b(contourFilter);
        c(blendFilter1);
    }

    /**
     * TINT 5 sets intensity to 0.5 and pushes it to colourFilter. Other property names are
     * ignored.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.TINT)) {
            intensity = value / 10f;
            colourFilter.a(intensity);
        }
    }
}
