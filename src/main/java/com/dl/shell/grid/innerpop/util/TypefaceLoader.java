package com.dl.shell.grid.innerpop.util;

import android.graphics.Typeface;

import com.dl.shell.grid.PullScheduler;

public class TypefaceLoader {

    /**
     * Shared by case 1 and the default branch, so whichever runs first loads the light font for
     * both.
     */
    private static Typeface lightTypeface;

    private static Typeface mediumTypeface;

    /**
     * Style 2 yields the medium face. Style 1 and every other value yield the light face, so an
     * unknown style falls back to light instead of failing.
     */
    public static Typeface getTypeface(int style) {
        Typeface typeface;
        switch (style) {
            case 1:
                if (lightTypeface == null) {
                    lightTypeface = Typeface.createFromAsset(PullScheduler.getAppContext().getAssets(),
                            "fonts/Roboto-Light.ttf");
                }
                typeface = lightTypeface;
                break;

            case 2:
                if (mediumTypeface == null) {
                    mediumTypeface = Typeface.createFromAsset(PullScheduler.getAppContext().getAssets(),
                            "fonts/Roboto-Medium.ttf");
                }
                typeface = mediumTypeface;
                break;

            default:
                if (lightTypeface == null) {
                    lightTypeface = Typeface.createFromAsset(PullScheduler.getAppContext().getAssets(),
                            "fonts/Roboto-Light.ttf");
                }
                typeface = lightTypeface;
                break;
        }


        return typeface;
    }

}
