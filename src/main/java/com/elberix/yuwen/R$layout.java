/*
 * Holds the app's layout resource ids as int constants, one per layout, for Android calls that
 * take a layout id, such as Activity.setContentView or LayoutInflater.inflate. Each value packs
 * three parts: the top byte 0x7f marks the app's own resources, the next byte 0x0a is the type
 * shared by every entry in this table, and the low 16 bits are the entry index. Indices run from
 * 0x0000 to 0x009e with no gaps, in ASCII order of the field names. Every field is a static final
 * compile-time constant, so the Java compiler copies its value into any class that reads it.
 */
package com.elberix.yuwen;

/**
 * Has no methods and no instance state; code uses only its static fields, for example passing
 * R$layout.main wherever a layout id is expected.
 */
public final class R$layout {
  /**
   * Entry index 0. Logs and debuggers usually print resource ids in decimal, and 0x7f0a0000 is
   * 2131361792. No id here is 0, which Android uses to mean no resource. Every id stays below
   * 0x80000000, so each one is a positive int.
   */
  public static final int abc_action_bar_title_item = 0x7f0a0000;
  public static final int abc_action_bar_up_container = 0x7f0a0001;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f0a0002;
  public static final int abc_action_menu_item_layout = 0x7f0a0003;
  public static final int abc_action_menu_layout = 0x7f0a0004;
  public static final int abc_action_mode_bar = 0x7f0a0005;
  public static final int abc_action_mode_close_item_material = 0x7f0a0006;
  /**
   * A name that is a prefix of a longer name sorts first, so abc_activity_chooser_view (0x07)
   * comes directly before abc_activity_chooser_view_list_item (0x08).
   */
  public static final int abc_activity_chooser_view = 0x7f0a0007;
  public static final int abc_activity_chooser_view_list_item = 0x7f0a0008;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0a0009;
  public static final int abc_alert_dialog_material = 0x7f0a000a;
  public static final int abc_dialog_title_material = 0x7f0a000b;
  public static final int abc_expanded_menu_layout = 0x7f0a000c;
  public static final int abc_list_menu_item_checkbox = 0x7f0a000d;
  public static final int abc_list_menu_item_icon = 0x7f0a000e;
  public static final int abc_list_menu_item_layout = 0x7f0a000f;
  public static final int abc_list_menu_item_radio = 0x7f0a0010;
  public static final int abc_popup_menu_header_item_layout = 0x7f0a0011;
  public static final int abc_popup_menu_item_layout = 0x7f0a0012;
  public static final int abc_screen_content_include = 0x7f0a0013;
  public static final int abc_screen_simple = 0x7f0a0014;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0015;
  public static final int abc_screen_toolbar = 0x7f0a0016;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0017;
  public static final int abc_search_view = 0x7f0a0018;
  public static final int abc_select_dialog_material = 0x7f0a0019;
  /**
   * about follows every abc_ entry because its third character 'o' sorts after 'c'. Its index 0x1a
   * is 26, so the 26 abc_ layouts take indices 0x00 through 0x19.
   */
  public static final int about = 0x7f0a001a;
  public static final int activity_app_detail = 0x7f0a001b;
  public static final int activity_detail = 0x7f0a001c;
  public static final int activity_detail_bottom = 0x7f0a001d;
  public static final int activity_detail_title = 0x7f0a001e;
  public static final int activity_splash = 0x7f0a001f;
  public static final int agreement = 0x7f0a0020;
  public static final int alert_dialog_menu_layout = 0x7f0a0021;
  public static final int alert_dialog_menu_list_layout = 0x7f0a0022;
  public static final int alert_dialog_menu_list_layout_cancel = 0x7f0a0023;
  public static final int alert_dialog_menu_list_layout_special = 0x7f0a0024;
  public static final int alert_dialog_menu_list_layout_title = 0x7f0a0025;
  public static final int appdownloader_notification_layout = 0x7f0a0026;
  public static final int custom_checkin_dialog = 0x7f0a0027;
  public static final int custom_continue_dialog = 0x7f0a0028;
  public static final int custom_lingjiang_dialog = 0x7f0a0029;
  public static final int custom_match_dialog = 0x7f0a002a;
  public static final int custom_privacy_dialog = 0x7f0a002b;
  public static final int custom_prompt_dialog = 0x7f0a002c;
  public static final int custom_strength_dialog = 0x7f0a002d;
  public static final int dati_home = 0x7f0a002e;
  public static final int dati_page = 0x7f0a002f;
  public static final int dati_page_pair = 0x7f0a0030;
  public static final int dlg_dislike_custom = 0x7f0a0031;
  public static final int get_from_wx = 0x7f0a0032;
  public static final int help = 0x7f0a0033;
  public static final int homepage = 0x7f0a0034;
  public static final int horizontal_list_item = 0x7f0a0035;
  public static final int image_button = 0x7f0a0036;
  /**
   * main (0x37) is followed directly by main_activity_list_item1 (0x38) and
   * main_activity_list_item2 (0x39). Single-digit suffixes happen to sort in numeric order, but
   * that stops holding once a two-digit suffix such as 10 appears, as R$raw shows with c10.
   */
  public static final int main = 0x7f0a0037;
  public static final int main_activity_list_item1 = 0x7f0a0038;
  public static final int main_activity_list_item2 = 0x7f0a0039;
  public static final int mine = 0x7f0a003a;
  public static final int minepersonalinfo = 0x7f0a003b;
  public static final int mm_activity = 0x7f0a003c;
  public static final int mm_example_ui = 0x7f0a003d;
  public static final int mm_preference = 0x7f0a003e;
  public static final int mm_preference_catalog = 0x7f0a003f;
  public static final int mm_preference_checkbox = 0x7f0a0040;
  public static final int mm_preference_child = 0x7f0a0041;
  public static final int mm_preference_content_choice = 0x7f0a0042;
  public static final int mm_preference_content_domainmail = 0x7f0a0043;
  public static final int mm_preference_content_domainmaillist = 0x7f0a0044;
  public static final int mm_preference_content_keyvalue = 0x7f0a0045;
  public static final int mm_preference_dialog_edittext = 0x7f0a0046;
  public static final int mm_preference_image = 0x7f0a0047;
  public static final int mm_preference_info = 0x7f0a0048;
  public static final int mm_preference_list_content = 0x7f0a0049;
  public static final int mm_preference_null = 0x7f0a004a;
  public static final int mm_preference_screen = 0x7f0a004b;
  public static final int mm_preference_self_vuser = 0x7f0a004c;
  public static final int mm_preference_submenu = 0x7f0a004d;
  public static final int mm_preference_widget_empty = 0x7f0a004e;
  public static final int mm_title = 0x7f0a004f;
  public static final int native_ad = 0x7f0a0050;
  public static final int notification_media_action = 0x7f0a0051;
  public static final int notification_media_cancel_action = 0x7f0a0052;
  public static final int notification_template_big_media = 0x7f0a0053;
  public static final int notification_template_big_media_narrow = 0x7f0a0054;
  public static final int notification_template_lines = 0x7f0a0055;
  public static final int notification_template_media = 0x7f0a0056;
  public static final int notification_template_part_chronometer = 0x7f0a0057;
  public static final int notification_template_part_time = 0x7f0a0058;
  public static final int paihang = 0x7f0a0059;
  public static final int playcontent_chengyu = 0x7f0a005a;
  public static final int playcontent_duyin = 0x7f0a005b;
  public static final int playcontent_meiri = 0x7f0a005c;
  public static final int playcontent_shici = 0x7f0a005d;
  public static final int renwu = 0x7f0a005e;
  /**
   * Because every field is a constant expression, these ids can serve as case labels in a switch.
   * A switch compiled against this table keeps the old numbers if the table is later regenerated
   * with different values, until that class is recompiled.
   */
  public static final int renwu_activity_list_item = 0x7f0a005f;
  public static final int security_image = 0x7f0a0060;
  public static final int select_dialog_item_material = 0x7f0a0061;
  public static final int select_dialog_multichoice_material = 0x7f0a0062;
  public static final int select_dialog_singlechoice_material = 0x7f0a0063;
  public static final int send_to_wx = 0x7f0a0064;
  public static final int sendrequest_dialog = 0x7f0a0065;
  public static final int service = 0x7f0a0066;
  public static final int show_from_wx = 0x7f0a0067;
  public static final int subscribe_message = 0x7f0a0068;
  public static final int subscribe_mini_program_msg = 0x7f0a0069;
  public static final int support_simple_spinner_dropdown_item = 0x7f0a006a;
  public static final int tixian = 0x7f0a006b;
  public static final int tt_activity_full_video = 0x7f0a006c;
  /**
   * The underscore (0x5F) sorts before any lowercase letter. So
   * tt_activity_full_video_new_bar_3_style (0x6d) comes before tt_activity_full_video_newstyle
   * (0x6e): at the first differing character, '_' beats 's'.
   */
  public static final int tt_activity_full_video_new_bar_3_style = 0x7f0a006d;
  public static final int tt_activity_full_video_newstyle = 0x7f0a006e;
  public static final int tt_activity_reward_and_full_video_bar = 0x7f0a006f;
  public static final int tt_activity_reward_and_full_video_new_bar = 0x7f0a0070;
  public static final int tt_activity_reward_video_newstyle = 0x7f0a0071;
  /**
   * The same rule puts tt_activity_reward_video_newstyle (0x71) ahead of tt_activity_rewardvideo
   * (0x72), because after "reward" the character '_' sorts before 'v'.
   */
  public static final int tt_activity_rewardvideo = 0x7f0a0072;
  public static final int tt_activity_rewardvideo_new_bar_3_style = 0x7f0a0073;
  public static final int tt_activity_ttlandingpage = 0x7f0a0074;
  public static final int tt_activity_ttlandingpage_playable = 0x7f0a0075;
  public static final int tt_activity_videolandingpage = 0x7f0a0076;
  /**
   * tt_backup_ad (0x77), tt_backup_ad1 (0x78) and tt_backup_ad2 (0x79) sit side by side: the bare
   * name comes first as a prefix, then the digit suffixes.
   */
  public static final int tt_backup_ad = 0x7f0a0077;
  public static final int tt_backup_ad1 = 0x7f0a0078;
  public static final int tt_backup_ad2 = 0x7f0a0079;
  public static final int tt_backup_banner_layout1 = 0x7f0a007a;
  public static final int tt_backup_banner_layout2 = 0x7f0a007b;
  public static final int tt_backup_banner_layout3 = 0x7f0a007c;
  public static final int tt_backup_draw = 0x7f0a007d;
  public static final int tt_backup_feed_horizontal = 0x7f0a007e;
  public static final int tt_backup_feed_img_group = 0x7f0a007f;
  public static final int tt_backup_feed_img_small = 0x7f0a0080;
  public static final int tt_backup_feed_vertical = 0x7f0a0081;
  public static final int tt_backup_feed_video = 0x7f0a0082;
  public static final int tt_backup_full_reward = 0x7f0a0083;
  public static final int tt_backup_insert_layout1 = 0x7f0a0084;
  public static final int tt_backup_insert_layout2 = 0x7f0a0085;
  public static final int tt_backup_insert_layout3 = 0x7f0a0086;
  public static final int tt_browser_download_layout = 0x7f0a0087;
  public static final int tt_browser_titlebar = 0x7f0a0088;
  public static final int tt_browser_titlebar_for_dark = 0x7f0a0089;
  public static final int tt_custom_dailog_layout = 0x7f0a008a;
  public static final int tt_dialog_listview_item = 0x7f0a008b;
  public static final int tt_dislike_dialog_layout = 0x7f0a008c;
  public static final int tt_insert_ad_layout = 0x7f0a008d;
  public static final int tt_install_dialog_layout = 0x7f0a008e;
  public static final int tt_native_video_ad_view = 0x7f0a008f;
  public static final int tt_native_video_img_cover_layout = 0x7f0a0090;
  public static final int tt_playable_loading_layout = 0x7f0a0091;
  public static final int tt_splash_view = 0x7f0a0092;
  public static final int tt_top_full_1 = 0x7f0a0093;
  public static final int tt_top_reward_1 = 0x7f0a0094;
  public static final int tt_top_reward_dislike_2 = 0x7f0a0095;
  public static final int tt_video_ad_cover_layout = 0x7f0a0096;
  public static final int tt_video_detail_layout = 0x7f0a0097;
  public static final int tt_video_draw_btn_layout = 0x7f0a0098;
  public static final int tt_video_play_layout_for_live = 0x7f0a0099;
  public static final int tt_video_traffic_tip = 0x7f0a009a;
  public static final int tt_video_traffic_tips_layout = 0x7f0a009b;
  public static final int user_info_ui = 0x7f0a009c;
  public static final int view_card_item = 0x7f0a009d;
  /**
   * The last entry has index 0x9e, which is 158, so the table holds 159 layout ids. If ids are
   * reassigned in name order as they are here, a new layout whose name sorts before webalert
   * shifts every later index up by one.
   */
  public static final int webalert = 0x7f0a009e;
}
