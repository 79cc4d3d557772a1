// Stand-in for one BoomMenu button type (com.nightonke:boommenu, not served) under its obfuscated name r: its Builder holds d(imageRes) = normal image, c(color) = normal colour, a(colorRes) = highlighted colour resource.
package com.nightonke.boommenu.b;

public final class r {
    private r() {
    }

    public static class Builder {
        int normalImageRes;
        int normalColor;
        int highlightedColorRes;

        public Builder d(int imageRes) {
            this.normalImageRes = imageRes;
            return this;
        }

        public Builder c(int color) {
            this.normalColor = color;
            return this;
        }

        public Builder a(int colorRes) {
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
