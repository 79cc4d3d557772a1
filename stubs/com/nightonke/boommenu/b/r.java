// Stand-in for one BoomMenu button type (com.nightonke:boommenu, not served; which of SimpleCircleButton / TextInsideCircleButton / TextOutsideCircleButton it is cannot be told, so it keeps its obfuscated name r): its Builder holds normalImageRes(imageRes) = normal image, normalColor(color) = normal colour, highlightedColorRes(colorRes) = highlighted colour resource (the real builder methods).
package com.nightonke.boommenu.b;

public final class r {
    private r() {
    }

    public static class Builder {
        int normalImageRes;
        int normalColor;
        int highlightedColorRes;

        public Builder normalImageRes(int imageRes) {
            this.normalImageRes = imageRes;
            return this;
        }

        public Builder normalColor(int color) {
            this.normalColor = color;
            return this;
        }

        public Builder highlightedColorRes(int colorRes) {
            this.highlightedColorRes = colorRes;
            return this;
        }

        public int getNormalImageRes() {
            return normalImageRes;
        }

        public int getNormalColor() {
            return normalColor;
        }
    }
}
