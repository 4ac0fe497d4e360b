// Stand-in for ClosePixelate's PixelateLayer (io.uuddlrlrba.closepixelate, not served): one layer
// of shapes on a grid. resolution is the grid pitch, size the shape's width (default: the pitch),
// offset shifts the grid right and down, alpha is the layer's opacity (0..1).
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {
    public enum Shape {
        Square, Diamond, Circle
    }

    public final Shape shape;
    public final float resolution;
    public final float size;
    public final float offset;
    public final float alpha;

    PixelateLayer(Shape shape, float resolution, float size, float offset, float alpha) {
        this.shape = shape;
        this.resolution = resolution;
        this.size = size;
        this.offset = offset;
        this.alpha = alpha;
    }

    public static class Builder {
        private final Shape shape;
        private float resolution = 16f;
        private Float size;
        private float offset;
        private float alpha = 1f;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setResolution(float resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(shape, resolution, size == null ? resolution : size, offset, alpha);
        }
    }
}
