package com.dl.shell.scenerydispatcher;

/**
 * Styleable index constants: each Name_attr value is the position of that attribute in the Name
 * array below, so it must stay below that array's length.
 */
public final class IdRes {

  public static final int CommonTextView_maxLines = 1;
  public static final int Inner_Banner_delay_time = 0;
  /**
   * Inner_Banner indices run 0 to 13 over a 14-entry array. Inserting an attribute shifts every
   * later index.
   */
  public static final int Inner_Banner_image_scale_type = 13;
  public static final int Inner_Banner_indicator_drawable_selected = 10;
  public static final int Inner_Banner_indicator_drawable_unselected = 11;
  public static final int Inner_Banner_indicator_height = 8;
  public static final int Inner_Banner_indicator_margin = 9;
  public static final int Inner_Banner_indicator_width = 7;
  public static final int Inner_Banner_is_auto_play = 2;
  public static final int Inner_Banner_layout_id = 12;
  public static final int Inner_Banner_scroll_time = 1;
  public static final int Inner_Banner_title_background = 3;
  public static final int Inner_Banner_title_height = 6;
  public static final int Inner_Banner_title_textcolor = 4;
  public static final int Inner_Banner_title_textsize = 5;
  /**
   * SceneryFontTextView indices run 0 to 4 over 5 entries. CommonTextView uses 0 and 1 over 2
   * entries.
   */
  public static final int SceneryFontTextView_scautoResize = 1;
  public static final int SceneryFontTextView_scfontSize1 = 2;
  public static final int SceneryFontTextView_scfontSize2 = 3;
  public static final int SceneryFontTextView_scfontType = 0;
  public static final int SceneryFontTextView_scisUseFontEver = 4;
  /**
   * These arrays are assigned once, in the static block at class initialisation.
   */
  public static final int[] CommonTextView;
  public static final int[] Inner_Banner;
  public static final int[] SceneryFontTextView;
  public static final int CommonTextView_fontFamily = 0;

  // Attribute resource ids, indexed by the constants above
  static {
    CommonTextView = new int[]{
            2130772131,
            2130772132
    };
    Inner_Banner = new int[]{
            2130772143,
            2130772144,
            2130772145,
            2130772146,
            2130772147,
            2130772148,
            2130772149,
            2130772150,
            2130772151,
            2130772152,
            2130772153,
            2130772154,
            2130772155,
            2130772156
    };
    SceneryFontTextView = new int[]{
            2130772174,
            2130772175,
            2130772176,
            2130772177,
            2130772178
    };
  }
}
