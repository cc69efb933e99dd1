/*
 * Holds the ids of the app's string resources, read through calls such as Context.getString or
 * Resources.getString. Each value is 0x7f, then type byte 0x0d, then a 16-bit entry index. Indices
 * run from 0x0000 to 0x00c8 without gaps, so the table holds 201 strings, in ASCII order of their
 * names. As static final constants, these values are copied by the Java compiler into every class
 * that reads them.
 */
package com.elberix.yuwen;

/**
 * Has no methods and no instance state; callers read its static fields directly.
 */
public final class R$string {
  /**
   * Entry index 0. In decimal, the form in which logs usually print resource ids, 0x7f0d0000 is
   * 2131558400. No string id here is 0, so 0 can stand for "no string" beside these values.
   */
  public static final int abc_action_bar_home_description = 0x7f0d0000;
  /**
   * A name that is a prefix of a longer one sorts first, so abc_action_bar_home_description (0x00)
   * comes directly before this _format variant (0x01).
   */
  public static final int abc_action_bar_home_description_format = 0x7f0d0001;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f0d0002;
  public static final int abc_action_bar_up_description = 0x7f0d0003;
  public static final int abc_action_menu_overflow_description = 0x7f0d0004;
  public static final int abc_action_mode_done = 0x7f0d0005;
  public static final int abc_activity_chooser_view_see_all = 0x7f0d0006;
  /**
   * abc_activity_chooser_view_see_all (0x06) comes before
   * abc_activitychooserview_choose_application (0x07). After "abc_activity", the underscore (0x5F)
   * sorts below the lowercase 'c' (0x63).
   */
  public static final int abc_activitychooserview_choose_application = 0x7f0d0007;
  public static final int abc_capital_off = 0x7f0d0008;
  public static final int abc_capital_on = 0x7f0d0009;
  public static final int abc_font_family_body_1_material = 0x7f0d000a;
  public static final int abc_font_family_body_2_material = 0x7f0d000b;
  public static final int abc_font_family_button_material = 0x7f0d000c;
  public static final int abc_font_family_caption_material = 0x7f0d000d;
  public static final int abc_font_family_display_1_material = 0x7f0d000e;
  public static final int abc_font_family_display_2_material = 0x7f0d000f;
  public static final int abc_font_family_display_3_material = 0x7f0d0010;
  public static final int abc_font_family_display_4_material = 0x7f0d0011;
  public static final int abc_font_family_headline_material = 0x7f0d0012;
  public static final int abc_font_family_menu_material = 0x7f0d0013;
  public static final int abc_font_family_subhead_material = 0x7f0d0014;
  public static final int abc_font_family_title_material = 0x7f0d0015;
  public static final int abc_search_hint = 0x7f0d0016;
  public static final int abc_searchview_description_clear = 0x7f0d0017;
  public static final int abc_searchview_description_query = 0x7f0d0018;
  public static final int abc_searchview_description_search = 0x7f0d0019;
  public static final int abc_searchview_description_submit = 0x7f0d001a;
  public static final int abc_searchview_description_voice = 0x7f0d001b;
  public static final int abc_shareactionprovider_share_with = 0x7f0d001c;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0d001d;
  public static final int abc_toolbar_collapse_description = 0x7f0d001e;
  /**
   * app_back starts the app_ group at index 0x1f, which is 31, right after the 31 abc_ strings at
   * indices 0x00 through 0x1e.
   */
  public static final int app_back = 0x7f0d001f;
  public static final int app_cancel = 0x7f0d0020;
  public static final int app_continue = 0x7f0d0021;
  public static final int app_delete = 0x7f0d0022;
  public static final int app_edit = 0x7f0d0023;
  public static final int app_find = 0x7f0d0024;
  public static final int app_finish = 0x7f0d0025;
  public static final int app_name = 0x7f0d0026;
  public static final int app_nextstep = 0x7f0d0027;
  public static final int app_ok = 0x7f0d0028;
  public static final int app_prevstep = 0x7f0d0029;
  public static final int app_save = 0x7f0d002a;
  public static final int app_send = 0x7f0d002b;
  public static final int app_set = 0x7f0d002c;
  public static final int app_share = 0x7f0d002d;
  public static final int app_tip = 0x7f0d002e;
  /**
   * Every app_ name sorts before every appdownloader_ name: after "app", the underscore sorts
   * below 'd'. That is why this group starts at 0x2f, directly after app_tip at 0x2e.
   */
  public static final int appdownloader_button_cancel_download = 0x7f0d002f;
  public static final int appdownloader_button_queue_for_wifi = 0x7f0d0030;
  public static final int appdownloader_button_start_now = 0x7f0d0031;
  public static final int appdownloader_download_percent = 0x7f0d0032;
  public static final int appdownloader_download_remaining = 0x7f0d0033;
  public static final int appdownloader_download_unknown_title = 0x7f0d0034;
  public static final int appdownloader_duration_hours = 0x7f0d0035;
  public static final int appdownloader_duration_minutes = 0x7f0d0036;
  public static final int appdownloader_duration_seconds = 0x7f0d0037;
  public static final int appdownloader_jump_unknown_source = 0x7f0d0038;
  public static final int appdownloader_label_cancel = 0x7f0d0039;
  public static final int appdownloader_label_ok = 0x7f0d003a;
  public static final int appdownloader_notification_download = 0x7f0d003b;
  public static final int appdownloader_notification_download_complete_open = 0x7f0d003c;
  public static final int appdownloader_notification_download_complete_with_install = 0x7f0d003d;
  public static final int appdownloader_notification_download_complete_without_install = 0x7f0d003e;
  public static final int appdownloader_notification_download_delete = 0x7f0d003f;
  public static final int appdownloader_notification_download_failed = 0x7f0d0040;
  public static final int appdownloader_notification_download_install = 0x7f0d0041;
  public static final int appdownloader_notification_download_open = 0x7f0d0042;
  public static final int appdownloader_notification_download_pause = 0x7f0d0043;
  public static final int appdownloader_notification_download_restart = 0x7f0d0044;
  public static final int appdownloader_notification_download_resume = 0x7f0d0045;
  public static final int appdownloader_notification_download_space_failed = 0x7f0d0046;
  public static final int appdownloader_notification_download_waiting_net = 0x7f0d0047;
  public static final int appdownloader_notification_download_waiting_wifi = 0x7f0d0048;
  public static final int appdownloader_notification_downloading = 0x7f0d0049;
  public static final int appdownloader_notification_need_wifi_for_size = 0x7f0d004a;
  public static final int appdownloader_notification_paused_in_background = 0x7f0d004b;
  public static final int appdownloader_notification_prepare = 0x7f0d004c;
  public static final int appdownloader_notification_request_btn_no = 0x7f0d004d;
  public static final int appdownloader_notification_request_btn_yes = 0x7f0d004e;
  public static final int appdownloader_notification_request_message = 0x7f0d004f;
  public static final int appdownloader_notification_request_title = 0x7f0d0050;
  public static final int appdownloader_tip = 0x7f0d0051;
  public static final int appdownloader_wifi_recommended_body = 0x7f0d0052;
  public static final int appdownloader_wifi_recommended_title = 0x7f0d0053;
  public static final int appdownloader_wifi_required_body = 0x7f0d0054;
  public static final int appdownloader_wifi_required_title = 0x7f0d0055;
  /**
   * applet_ follows the whole appdownloader_ group because, after "app", 'l' sorts after 'd'.
   */
  public static final int applet_seccode_fail_tip = 0x7f0d0056;
  public static final int applet_seccode_tip = 0x7f0d0057;
  public static final int applet_secimg_change = 0x7f0d0058;
  public static final int applet_secimg_title = 0x7f0d0059;
  public static final int auth = 0x7f0d005a;
  public static final int cancel_auth = 0x7f0d005b;
  public static final int check_subscribe_message = 0x7f0d005c;
  public static final int check_timeline_supported = 0x7f0d005d;
  public static final int enter = 0x7f0d005e;
  /**
   * Names that share a prefix sit together. errcode_cancel through errcode_unsupported take the
   * five consecutive indices 0x5f to 0x63, and the fmt_ group follows from 0x64.
   */
  public static final int errcode_cancel = 0x7f0d005f;
  public static final int errcode_deny = 0x7f0d0060;
  public static final int errcode_success = 0x7f0d0061;
  public static final int errcode_unknown = 0x7f0d0062;
  public static final int errcode_unsupported = 0x7f0d0063;
  public static final int fmt_afternoon = 0x7f0d0064;
  public static final int fmt_date = 0x7f0d0065;
  public static final int fmt_datetime = 0x7f0d0066;
  public static final int fmt_dawn = 0x7f0d0067;
  public static final int fmt_evening = 0x7f0d0068;
  public static final int fmt_iap_err = 0x7f0d0069;
  public static final int fmt_in60min = 0x7f0d006a;
  public static final int fmt_justnow = 0x7f0d006b;
  public static final int fmt_longdate = 0x7f0d006c;
  public static final int fmt_longtime = 0x7f0d006d;
  public static final int fmt_morning = 0x7f0d006e;
  public static final int fmt_noon = 0x7f0d006f;
  public static final int fmt_patime = 0x7f0d0070;
  public static final int fmt_pre_yesterday = 0x7f0d0071;
  public static final int get_from_wx_title = 0x7f0d0072;
  public static final int get_token_from_weixin = 0x7f0d0073;
  public static final int get_userInfo_from_weixin = 0x7f0d0074;
  public static final int goto_send = 0x7f0d0075;
  public static final int headimg = 0x7f0d0076;
  public static final int hello = 0x7f0d0077;
  public static final int input_mini_program_appid = 0x7f0d0078;
  public static final int is_timeline = 0x7f0d0079;
  public static final int jump_to_offline_pay = 0x7f0d007a;
  public static final int launch_wx = 0x7f0d007b;
  public static final int qrcode_scanned = 0x7f0d007c;
  public static final int qrcode_wait_for_scan = 0x7f0d007d;
  public static final int receive = 0x7f0d007e;
  public static final int reg = 0x7f0d007f;
  public static final int register_as_weixin_app_sender = 0x7f0d0080;
  public static final int result_json_decode_err = 0x7f0d0081;
  public static final int result_network_err = 0x7f0d0082;
  public static final int result_normal_err = 0x7f0d0083;
  /**
   * result_succ (0x84) sits among the result_ error entries (0x81 to 0x86) because ordering
   * depends only on the name, not on meaning.
   */
  public static final int result_succ = 0x7f0d0084;
  public static final int result_timeout_err = 0x7f0d0085;
  public static final int result_user_cancel = 0x7f0d0086;
  public static final int search_menu_title = 0x7f0d0087;
  public static final int send_img = 0x7f0d0088;
  public static final int send_img_file_not_exist = 0x7f0d0089;
  public static final int send_music = 0x7f0d008a;
  public static final int send_pic = 0x7f0d008b;
  public static final int send_text = 0x7f0d008c;
  public static final int send_text_default = 0x7f0d008d;
  public static final int send_to_wx_title = 0x7f0d008e;
  public static final int send_video = 0x7f0d008f;
  public static final int send_webpage = 0x7f0d0090;
  public static final int share_appdata_to_weixin = 0x7f0d0091;
  public static final int share_music_to_weixin = 0x7f0d0092;
  public static final int share_pic_to_weixin = 0x7f0d0093;
  public static final int share_text_default = 0x7f0d0094;
  public static final int share_text_to_weixin = 0x7f0d0095;
  public static final int share_url_to_weixin = 0x7f0d0096;
  public static final int share_video_to_weixin = 0x7f0d0097;
  public static final int show_from_wx_tip = 0x7f0d0098;
  public static final int show_from_wx_title = 0x7f0d0099;
  public static final int status_bar_notification_info_overflow = 0x7f0d009a;
  /**
   * The same name also appears in R$layout as 0x7f0a0068. The two ids differ only in the type byte
   * (0x0d here, 0x0a there), so they do not collide, and neither can stand in for the other.
   */
  public static final int subscribe_message = 0x7f0d009b;
  public static final int subscribe_mini_program = 0x7f0d009c;
  public static final int target_scene = 0x7f0d009d;
  public static final int target_scene_favorite = 0x7f0d009e;
  public static final int target_scene_session = 0x7f0d009f;
  public static final int target_scene_timeline = 0x7f0d00a0;
  /**
   * tt_00_00 (0xa1) is the first tt_ entry because the digit '0' (0x30) sorts before every letter.
   */
  public static final int tt_00_00 = 0x7f0d00a1;
  public static final int tt_ad = 0x7f0d00a2;
  public static final int tt_ad_logo_txt = 0x7f0d00a3;
  public static final int tt_app_name = 0x7f0d00a4;
  public static final int tt_auto_play_cancel_text = 0x7f0d00a5;
  public static final int tt_cancel = 0x7f0d00a6;
  public static final int tt_comment_num = 0x7f0d00a7;
  public static final int tt_comment_num_backup = 0x7f0d00a8;
  public static final int tt_comment_score = 0x7f0d00a9;
  public static final int tt_confirm_download = 0x7f0d00aa;
  public static final int tt_confirm_download_have_app_name = 0x7f0d00ab;
  public static final int tt_dislike_header_tv_back = 0x7f0d00ac;
  public static final int tt_dislike_header_tv_title = 0x7f0d00ad;
  public static final int tt_full_screen_skip_tx = 0x7f0d00ae;
  public static final int tt_label_cancel = 0x7f0d00af;
  public static final int tt_label_ok = 0x7f0d00b0;
  public static final int tt_no_network = 0x7f0d00b1;
  public static final int tt_permission_denied = 0x7f0d00b2;
  public static final int tt_playable_btn_play = 0x7f0d00b3;
  public static final int tt_request_permission_descript_external_storage = 0x7f0d00b4;
  public static final int tt_request_permission_descript_location = 0x7f0d00b5;
  public static final int tt_request_permission_descript_read_phone_state = 0x7f0d00b6;
  public static final int tt_reward_feedback = 0x7f0d00b7;
  public static final int tt_reward_screen_skip_tx = 0x7f0d00b8;
  public static final int tt_splash_skip_tv_text = 0x7f0d00b9;
  public static final int tt_tip = 0x7f0d00ba;
  public static final int tt_unlike = 0x7f0d00bb;
  /**
   * tt_video_bytesize (0xbc), tt_video_bytesize_M (0xbd) and tt_video_bytesize_MB (0xbe) are
   * consecutive, each name being a prefix of the next.
   */
  public static final int tt_video_bytesize = 0x7f0d00bc;
  public static final int tt_video_bytesize_M = 0x7f0d00bd;
  public static final int tt_video_bytesize_MB = 0x7f0d00be;
  public static final int tt_video_continue_play = 0x7f0d00bf;
  public static final int tt_video_dial_phone = 0x7f0d00c0;
  public static final int tt_video_download_apk = 0x7f0d00c1;
  public static final int tt_video_mobile_go_detail = 0x7f0d00c2;
  public static final int tt_video_retry_des_txt = 0x7f0d00c3;
  public static final int tt_video_without_wifi_tips = 0x7f0d00c4;
  public static final int tt_web_title_default = 0x7f0d00c5;
  public static final int tt_will_play = 0x7f0d00c6;
  public static final int unregister_from_weixin = 0x7f0d00c7;
  /**
   * The last entry has index 0xc8, which is 200, so the table holds 201 string ids. If ids are
   * reassigned in name order as they are here, any new string whose name sorts earlier would shift
   * this and every later index.
   */
  public static final int verify_password_null_tip = 0x7f0d00c8;
}
