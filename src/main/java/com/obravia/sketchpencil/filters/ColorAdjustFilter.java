/*
 * A single-pass colour filter whose fragment shader, returned by h(), applies saturation, then
 * brightness, then contrast to each texel. m() looks up the three uniform locations and p()
 * uploads the current field values into them. a(String, float) maps slider values onto those
 * fields.
 */
package com.obravia.sketchpencil.filters;

import android.opengl.GLES20;

public class ColorAdjustFilter extends project.android.imageprocessing.filter.a {

    public int saturationLocation;
    public float brightness = 0.0f;
    public int contrastLocation;
    public float contrast = 1.0f;
    public int brightnessLocation;
    public float saturation = 1.0f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void m() {
        super.m();
        saturationLocation = GLES20.glGetUniformLocation(j_2, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(j_2, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(j_2, "u_Brightness");
    }

    @Override
    public void p() {
        // p() relies on the locations that m() stored; until m() runs they keep the int default of
        // 0.
        super.p();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override
    public void a(String variableName, float value) {
        // The three ifs are independent, so a key that matches none of them leaves every field
        // unchanged. Brightness 5 gives about 0, and 0 or 10 give -0.3 or 0.3. Intensity 10 gives
        // saturation 1.0. Contrast 0 gives 0.5 and 10 gives 2.0.
        if (variableName.equals(BaseFilter.BRIGHTNESS))
            brightness = (value * 0.06f) - 0.3f;
        if (variableName.equals(BaseFilter.INTENSITY))
            saturation = (value * 0.1f);
        if (variableName.equals(BaseFilter.CONTRAST))
            contrast = 0.5f + (value * 0.15f);
    }

    @Override
    public String h() {
        // Saturation mixes between the luminance grey at 0 and the source colour at 1. Contrast
        // scales around 0.5, so with contrast 2.0 a channel at 0.7 becomes 0.9.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "uniform float u_Saturation;\n" +
                "uniform float u_Contrast;\n" +
                "uniform float u_Brightness;\n" +
                "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                "varying vec2 v_TexCoord;\n" +
                "void main(){\n" +
                "  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n" +
                "  if (u_Saturation != 1.0)\n" +
                "  {\n" +
                "   float luminance = dot(lutColor.rgb, luminanceWeighting);\n" +
                "   vec3 greyScaleColor = vec3(luminance);\n" +
                "   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n" +
                "  }\n" +
                "  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 1);\n" +
                "  lutColor = lutColor + br;\n" +
                "  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n" +
                "}\n";
    }
}
