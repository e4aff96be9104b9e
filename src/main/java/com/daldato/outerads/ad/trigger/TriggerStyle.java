/*
 * Holds three resource ids for the trigger button and builds them from the config's number. The
 * constructor is package-private, so other packages get a style only through of().
 */
package com.daldato.outerads.ad.trigger;

import com.daldato.outerads.DimenRes;
import com.daldato.outerads.ResColor;

/**
 * The trigger card's button style, as resource ids. The outer-ads config names it by number
 * ("trigger_style"): 0 or an unknown number gives null and the card keeps its defaults; 1 swaps
 * the default button and text colours.
 */
public class TriggerStyle {
    private final int buttonColor;
    private final int buttonTextColor;
    private final int buttonRadius;

    TriggerStyle(int buttonColor, int buttonTextColor, int buttonRadius) {
        this.buttonColor = buttonColor;
        this.buttonTextColor = buttonTextColor;
        this.buttonRadius = buttonRadius;
    }

    public static TriggerStyle of(int style) {
        if (style == 1) {
            // Mind the argument order: the text colour resource goes in as the button colour, and
            // the button colour as the text colour. The radius stays at its default.
            return new TriggerStyle(ResColor.ad_trigger_btn_text_color_default,
                    ResColor.ad_trigger_btn_color_default, DimenRes.trigger_btn_radius_default);
        }
        return null;
    }

    /** Colour resource of the button. */
    public int getButtonColor() {
        return buttonColor;
    }

    /** Colour resource of the button's text. */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    /** Dimension resource of the button's corner radius. */
    public int getButtonRadius() {
        return buttonRadius;
    }
}
