/*
 * Re-exports the trigger button's two default colour ids, which TriggerStyle style 1 uses the
 * other way round.
 */
package com.daldato.outerads;

/**
 * Default colours of the trigger card's button.
 */
public final class ResColor {
    public static final int ad_trigger_btn_color_default = vpn.netwalker.free.R.color.ad_trigger_btn_color_default;
    public static final int ad_trigger_btn_text_color_default = vpn.netwalker.free.R.color.ad_trigger_btn_text_color_default;
}
