/*
 * Stand-in for the TextDrawable library's ColorGenerator (com.amulyakhare.textdrawable.util.ColorGenerator):
 * picks from a palette of dark colours that keep white letters readable, at random or by key.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffd32f2f, 0xffc2185b, 0xff7b1fa2, 0xff303f9f, 0xff1976d2,
            0xff00796b, 0xff388e3c, 0xffe64a19, 0xff5d4037, 0xff455a64));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }

    /**
     * The same key always gets the same colour.
     */
    public int getColor(Object key) {
        return colors.get((key.hashCode() & Integer.MAX_VALUE) % colors.size());
    }
}
