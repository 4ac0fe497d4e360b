/*
 * Combines the edgeDetection and brightnessFilter stages in one two-input blend, and the blend's
 * output goes back into this group filter. The multiply flag only chooses which blend class is
 * used. edgeDetection is bound to slot 0 and brightnessFilter to slot 1, so swapping those indices
 * swaps which image the blend takes as its first input.
 */
package com.obravia.sketchpencil.filters;

public class ContourFilter extends project.android.imageprocessing.filter.e {
    public ContourFilter(boolean multiply) {
        project.android.imageprocessing.filter.effect.d edgeDetection = new project.android.imageprocessing.filter.effect.d();
        project.android.imageprocessing.filter.colour.g brightnessFilter = new project.android.imageprocessing.filter.colour.g(1.4f);
        project.android.imageprocessing.filter.f blendFilter;

        // true selects blend.b and false selects blend.d; the rest of the graph is the same either
        // way.
        if (multiply) {
            blendFilter = new project.android.imageprocessing.filter.blend.b();
        } else {
            blendFilter = new project.android.imageprocessing.filter.blend.d();
        }

        edgeDetection.a((project.android.imageprocessing.output.b) blendFilter);
        brightnessFilter.a(blendFilter);
        blendFilter.a((project.android.imageprocessing.output.b) this);
        blendFilter.a(edgeDetection, 0);
        blendFilter.a(brightnessFilter, 1);

        b(edgeDetection);
        b(brightnessFilter);
        c(blendFilter);
    }
}
