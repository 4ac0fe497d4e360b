/*
 * Blends effect's output, which is fed from tint, (slot 0) with a PencilSketchFilter (slot 1) in
 * blend.f. A blend.a stage then combines that result (slot 0) with tintAmount (slot 1) and sends
 * the final image back to this filter. STRENGTH drives tintAmount, LEVELS drives effect and TINT
 * drives tint. The matching fields hold the last value sent to each stage.
 */
package com.obravia.sketchpencil.filters;

public class ShadeFilter extends project.android.imageprocessing.filter.e {
    /**
     * The value fed to all three channels of tint; the default 0.4 matches TINT 4.
     */
    public float contrastFilter = 0.4f;

    public project.android.imageprocessing.filter.colour.f tint;
    public project.android.imageprocessing.filter.colour.g tintAmount;
    public project.android.imageprocessing.filter.effect.e effect;
    /**
     * Level count passed to effect; the default 6 matches LEVELS 3.
     */
    public int levels = 6;
    /**
     * Value given to tintAmount; the default 1.2 matches STRENGTH 12.
     */
    public float contrast = 1.2f;

    public ShadeFilter() {
        PencilSketchFilter pencilSketchFilter = new PencilSketchFilter();
        effect = new project.android.imageprocessing.filter.effect.e(0.27f, 1.0f, levels);
        tint = new project.android.imageprocessing.filter.colour.f(
                new float[] { contrastFilter, contrastFilter, contrastFilter },
                1);

        project.android.imageprocessing.filter.blend.f blendFilter = new project.android.imageprocessing.filter.blend.f();

        tint.a(effect);
        effect.a((project.android.imageprocessing.output.b) blendFilter);
        pencilSketchFilter.a((project.android.imageprocessing.output.b) blendFilter);
        blendFilter.a(effect, 0);
        blendFilter.a(pencilSketchFilter, 1);

        tintAmount = new project.android.imageprocessing.filter.colour.g(contrast);

        project.android.imageprocessing.filter.blend.a textureBlendFilter = new project.android.imageprocessing.filter.blend.a();

        blendFilter.a((project.android.imageprocessing.output.b) textureBlendFilter);
        tintAmount.a(textureBlendFilter);
        textureBlendFilter.a((project.android.imageprocessing.output.b) this);
        textureBlendFilter.a(blendFilter, 0);
        textureBlendFilter.a(tintAmount, 1);

        b(pencilSketchFilter);
        b(tint);
        b(tintAmount);
        a(effect);
        a(blendFilter);
        c(textureBlendFilter);
    }

    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.STRENGTH)) {
            contrast = value / 10.0f;
            tintAmount.a(contrast);
        } else if (property.equals(BaseFilter.LEVELS)) {
            // The int cast truncates, so LEVELS 2.7 gives (int) 5.7 = 5.
            levels = (int) (value + 3);
            effect.a((float) levels);
        } else if (property.equals(BaseFilter.TINT)) {
            contrastFilter = value / 10.0f;
            tint.a(contrastFilter, contrastFilter, contrastFilter);
        }
    }
}
