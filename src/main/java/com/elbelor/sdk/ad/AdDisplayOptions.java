/*
 * Holds an optional forced width and height, filled in through the nested Builder. A dimension
 * left null counts as not forced, which the isWidthForced and isHeightForced checks report.
 */
package com.elbelor.sdk.ad;

public class AdDisplayOptions{
    Integer width;
    Integer height;

    /**
     * Unboxing throws NullPointerException when the height was never set, so check isHeightForced
     * first.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isWidthForced() {
        return width != null;
    }

    public boolean isHeightForced() {
        return height != null;
    }

    public static class Builder {
        private Integer width = null, height = null;

        public Builder() {}

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public AdDisplayOptions build() {
            AdDisplayOptions options = new AdDisplayOptions();
            options.width = width;
            options.height = height;
            return options;
        }
    }
}
