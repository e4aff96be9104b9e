/*
 * Re-exports styleable attribute ids and view ids from the host app's generated R class as static
 * final fields, so code in this package reads them through IdRes rather than through the app's R
 * directly. Each int array is a styleable set of attribute ids. Each Name_attr int is the index of
 * one attribute within the array with the same prefix. The remaining ints are view ids. Values are
 * copied once when the class initialises, and the array fields hold the same array objects as R,
 * not copies.
 */
package com.dl.shell.scenerydispatcher;

public final class IdRes {

  /**
   * Index into the CommonTextView array below, for TypedArray reads after obtainStyledAttributes
   * with that array; it is only meaningful against that array.
   */
  public static final int CommonTextView_maxLines = vpn.netwalker.free.R.styleable.CommonTextView_maxLines;
  /**
   * All Inner_Banner_* indices pair with the Inner_Banner array; reading one against a different
   * styleable array would fetch an unrelated attribute.
   */
  public static final int Inner_Banner_delay_time = vpn.netwalker.free.R.styleable.Inner_Banner_delay_time;
  public static final int Inner_Banner_image_scale_type = vpn.netwalker.free.R.styleable.Inner_Banner_image_scale_type;
  public static final int Inner_Banner_indicator_drawable_selected = vpn.netwalker.free.R.styleable.Inner_Banner_indicator_drawable_selected;
  public static final int Inner_Banner_indicator_drawable_unselected = vpn.netwalker.free.R.styleable.Inner_Banner_indicator_drawable_unselected;
  public static final int Inner_Banner_indicator_height = vpn.netwalker.free.R.styleable.Inner_Banner_indicator_height;
  public static final int Inner_Banner_indicator_margin = vpn.netwalker.free.R.styleable.Inner_Banner_indicator_margin;
  public static final int Inner_Banner_indicator_width = vpn.netwalker.free.R.styleable.Inner_Banner_indicator_width;
  public static final int Inner_Banner_is_auto_play = vpn.netwalker.free.R.styleable.Inner_Banner_is_auto_play;
  public static final int Inner_Banner_layout_id = vpn.netwalker.free.R.styleable.Inner_Banner_layout_id;
  public static final int Inner_Banner_scroll_time = vpn.netwalker.free.R.styleable.Inner_Banner_scroll_time;
  public static final int Inner_Banner_title_background = vpn.netwalker.free.R.styleable.Inner_Banner_title_background;
  public static final int Inner_Banner_title_height = vpn.netwalker.free.R.styleable.Inner_Banner_title_height;
  public static final int Inner_Banner_title_textcolor = vpn.netwalker.free.R.styleable.Inner_Banner_title_textcolor;
  public static final int Inner_Banner_title_textsize = vpn.netwalker.free.R.styleable.Inner_Banner_title_textsize;
  /**
   * SceneryFontTextView_* indices pair with the SceneryFontTextView array in the same way.
   */
  public static final int SceneryFontTextView_scautoResize = vpn.netwalker.free.R.styleable.SceneryFontTextView_scautoResize;
  public static final int SceneryFontTextView_scfontSize1 = vpn.netwalker.free.R.styleable.SceneryFontTextView_scfontSize1;
  public static final int SceneryFontTextView_scfontSize2 = vpn.netwalker.free.R.styleable.SceneryFontTextView_scfontSize2;
  public static final int SceneryFontTextView_scfontType = vpn.netwalker.free.R.styleable.SceneryFontTextView_scfontType;
  public static final int SceneryFontTextView_scisUseFontEver = vpn.netwalker.free.R.styleable.SceneryFontTextView_scisUseFontEver;
  /**
   * Assigning an array copies only the reference, so any write to an element here also changes the
   * shared array seen through R.
   */
  public static final int[] CommonTextView = vpn.netwalker.free.R.styleable.CommonTextView;
  public static final int[] Inner_Banner = vpn.netwalker.free.R.styleable.Inner_Banner;
  public static final int[] SceneryFontTextView = vpn.netwalker.free.R.styleable.SceneryFontTextView;
  /**
   * Another index into CommonTextView, declared after the arrays but used with the same array as
   * CommonTextView_maxLines.
   */
  public static final int CommonTextView_fontFamily = vpn.netwalker.free.R.styleable.CommonTextView_fontFamily;

  // View ids that the shell modules look up
  public static final int ad_dialogview = vpn.netwalker.free.R.id.ad_dialogview;
  /**
   * Each view id keeps the exact resource name on the right-hand side; a resource rename in the
   * app must be mirrored here or this class stops compiling.
   */
  public static final int btn_download = vpn.netwalker.free.R.id.btn_download;
  public static final int dialog_btn_text = vpn.netwalker.free.R.id.dialog_btn_text;
  public static final int dialog_close = vpn.netwalker.free.R.id.dialog_close;
  public static final int dialog_content = vpn.netwalker.free.R.id.dialog_content;
  public static final int dialog_jump_view = vpn.netwalker.free.R.id.dialog_jump_view;
  public static final int dialog_title = vpn.netwalker.free.R.id.dialog_title;
  /**
   * The field name copies the resource name as it is spelled, so both sides change together if the
   * resource is renamed.
   */
  public static final int fl_content_contianer = vpn.netwalker.free.R.id.fl_content_contianer;
  public static final int gif = vpn.netwalker.free.R.id.gif;
  public static final int gif_cover = vpn.netwalker.free.R.id.gif_cover;
  public static final int gif_view = vpn.netwalker.free.R.id.gif_view;
  public static final int image_header = vpn.netwalker.free.R.id.image_header;
  public static final int image_header_textview = vpn.netwalker.free.R.id.image_header_textview;
  public static final int img_close = vpn.netwalker.free.R.id.img_close;
  public static final int install_btn_textview = vpn.netwalker.free.R.id.install_btn_textview;
  public static final int iv_ad_flag = vpn.netwalker.free.R.id.iv_ad_flag;
  public static final int iv_back = vpn.netwalker.free.R.id.iv_back;
  public static final int iv_big_image = vpn.netwalker.free.R.id.iv_big_image;
  public static final int jump_to_google_play = vpn.netwalker.free.R.id.jump_to_google_play;
  public static final int notification_button = vpn.netwalker.free.R.id.notification_button;
  public static final int notification_content = vpn.netwalker.free.R.id.notification_content;
  public static final int notification_title = vpn.netwalker.free.R.id.notification_title;
  public static final int pd_container = vpn.netwalker.free.R.id.pd_container;
  public static final int play_or_pause = vpn.netwalker.free.R.id.play_or_pause;
  public static final int tv_decs = vpn.netwalker.free.R.id.tv_decs;
  public static final int tv_provided = vpn.netwalker.free.R.id.tv_provided;
  public static final int tv_tip = vpn.netwalker.free.R.id.tv_tip;
  public static final int tv_titl_name = vpn.netwalker.free.R.id.tv_titl_name;
  public static final int video_container = vpn.netwalker.free.R.id.video_container;
  public static final int video_cover = vpn.netwalker.free.R.id.video_cover;
  public static final int video_layout = vpn.netwalker.free.R.id.video_layout;
  public static final int video_mute = vpn.netwalker.free.R.id.video_mute;
  public static final int video_seekBar = vpn.netwalker.free.R.id.video_seekBar;
  public static final int video_view = vpn.netwalker.free.R.id.video_view;
  public static final int warning_icon_view = vpn.netwalker.free.R.id.warning_icon_view;
}
