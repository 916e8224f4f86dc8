/*
 * Holds one colour as four separate alpha, red, green and blue ints, built from values or a
 * comma-separated string, and packs them into an Android ARGB int.
 */
package main.opalyer.file;

import android.graphics.Color;

public class ArgbColor {
    public int alpha;
    public int red;
    public int green;
    public int blue;

    /**
     * Arguments come in red, green, blue, alpha order, and values are stored without range checks.
     */
    public ArgbColor(int r, int g, int b, int a) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
    }

    public ArgbColor(int r, int g, int b) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = 255;

    }

    public ArgbColor(String colorString) {
        // Accepts "r,g,b" or "r,g,b,a" made of plain integers, so "255,0,0" is opaque red.
        // Integer.valueOf throws NumberFormatException on spaces or non-digits, and any other part
        // count gives opaque black.
        String[] colors = colorString.split(",");
        if (colors.length == 3) {
            this.red = Integer.valueOf(colors[0]);
            this.green = Integer.valueOf(colors[1]);
            this.blue = Integer.valueOf(colors[2]);
            this.alpha = 255;
        } else if (colors.length == 4) {

            this.red = Integer.valueOf(colors[0]);
            this.green = Integer.valueOf(colors[1]);
            this.blue = Integer.valueOf(colors[2]);
            this.alpha = Integer.valueOf(colors[3]);

        } else {

            this.red = 0;
            this.green = 0;
            this.blue = 0;
            this.alpha = 255;
        }
    }

    public int toArgb() {
        // Color.argb takes alpha first, unlike the constructors.
        return Color.argb(this.alpha, this.red, this.green, this.blue);
    }
}
