package com.selnotix;

public final class R {
    public static final class anim {
        /**  底部菜单动画 
         */
        public static final int anim_bottommenu_in=0x7f040000;
        public static final int anim_bottommenu_out=0x7f040001;
        public static final int anim_loading=0x7f040002;
        /**  顶部菜单动画 
         */
        public static final int anim_topmenu_in=0x7f040003;
        public static final int anim_topmenu_out=0x7f040004;
        public static final int anim_translation_port_in=0x7f040005;
        public static final int anim_translation_port_out=0x7f040006;
        public static final int cycle_7=0x7f040007;
        public static final int shake=0x7f040008;
    }
    public static final class array {
        public static final int arr_poster_des=0x7f08002d;
        public static final int array_translate_key=0x7f08002a;
        public static final int array_translate_value=0x7f08002b;
        public static final int bottommenu_page0_icon=0x7f080027;
        public static final int bottommenu_page0_title=0x7f080024;
        public static final int bottommenu_page1_icon=0x7f080028;
        public static final int bottommenu_page1_title=0x7f080025;
        public static final int bottommenu_page2_icon=0x7f080029;
        public static final int bottommenu_page2_title=0x7f080026;
        public static final int bottommenu_pages_icon=0x7f080023;
        public static final int bottommenu_pages_title=0x7f080022;
        public static final int clock_during=0x7f08002c;
        public static final int crisite_icons=0x7f080003;
        public static final int engine_icons_en=0x7f08001e;
        public static final int engine_icons_fiction=0x7f08001a;
        public static final int engine_icons_music=0x7f08001c;
        public static final int engine_icons_news=0x7f080019;
        public static final int engine_icons_shop=0x7f08001b;
        public static final int engine_icons_tr=0x7f08001f;
        public static final int engine_icons_video=0x7f08001d;
        public static final int engine_icons_webpage=0x7f080018;
        public static final int engine_links_en=0x7f080016;
        public static final int engine_links_fiction=0x7f080012;
        public static final int engine_links_music=0x7f080014;
        public static final int engine_links_news=0x7f080011;
        public static final int engine_links_shop=0x7f080013;
        public static final int engine_links_tr=0x7f080017;
        public static final int engine_links_video=0x7f080015;
        public static final int engine_links_webpage=0x7f080010;
        public static final int engine_pages_icon=0x7f080006;
        public static final int engine_pages_link=0x7f080007;
        public static final int engine_pages_title=0x7f080005;
        public static final int engine_titles_en=0x7f08000e;
        public static final int engine_titles_fiction=0x7f08000a;
        public static final int engine_titles_music=0x7f08000c;
        public static final int engine_titles_news=0x7f080009;
        public static final int engine_titles_shop=0x7f08000b;
        public static final int engine_titles_tr=0x7f08000f;
        public static final int engine_titles_video=0x7f08000d;
        public static final int engine_titles_webpage=0x7f080008;
        public static final int leftbottompage_icons=0x7f080001;
        public static final int lefttoppage_icons=0x7f080000;
        public static final int mainad_icons=0x7f080004;
        public static final int rightpage_icons=0x7f080002;
        public static final int share_choice_icons=0x7f080021;
        public static final int share_choice_titles=0x7f080020;
    }
    public static final class attr {
        public static final int aspectRatioX=0x7f010002;
        public static final int aspectRatioY=0x7f010003;
        public static final int column_count_landscape=0x7f010006;
        public static final int column_count_portrait=0x7f010005;
        public static final int entries=0x7f01000c;
        public static final int fixAspectRatio=0x7f010001;
        public static final int guidelines=0x7f010000;
        public static final int imageResource=0x7f010004;
        public static final int gravity=0x7f01000d;
        public static final int grid_paddingBottom=0x7f01000b;
        public static final int grid_paddingLeft=0x7f010008;
        public static final int grid_paddingRight=0x7f010009;
        public static final int grid_paddingTop=0x7f01000a;
        public static final int item_margin=0x7f010007;
        public static final int lineSpacingExtra=0x7f010016;
        public static final int spacing=0x7f010010;
        public static final int textColor=0x7f010015;
        public static final int textSize=0x7f010014;
        public static final int textwidth=0x7f010012;
        public static final int typeface=0x7f010013;
        public static final int unselectedAlpha=0x7f010011;
        public static final int animationDuration=0x7f01000f;
        public static final int galleryStyle=0x7f01000e;
    }
    public static final class color {
        public static final int color_black=0x7f0a0001;
        public static final int color_gray=0x7f0a0002;
        public static final int color_graylittle=0x7f0a0003;
        public static final int color_graymore=0x7f0a0004;
        public static final int color_darkgray=0x7f0a0005;
        public static final int color_transparent=0x7f0a0006;
        public static final int color_engine_normal_day=0x7f0a000d;
        public static final int color_engine_pressed_day=0x7f0a000e;
        public static final int color_engine_normal_night=0x7f0a000f;
        public static final int color_engine_pressed_night=0x7f0a0010;
        public static final int color_system_bottommenu_tv_normal=0x7f0a0053;
        public static final int color_system_bottommenu_tv_pressed=0x7f0a0054;
        public static final int colorselector_addbookmark_choice=0x7f0a007c;
        public static final int colorselector_bookmark_buttontext=0x7f0a007d;
        public static final int colorselector_bt_topabove=0x7f0a007e;
        public static final int colorselector_exit_heightlight=0x7f0a007f;
        public static final int colorselector_exit_normal=0x7f0a0080;
        public static final int colorselector_maintop_bt=0x7f0a0081;
        public static final int colorselector_rbt_text=0x7f0a0082;
        public static final int colorselector_systemmenu_tv=0x7f0a0083;
        public static final int day_checked_textcolor_mpagetop=0x7f0a0014;
        public static final int day_default_textcolor_mpagetop=0x7f0a0013;
        public static final int daycolor_addbookmark_bt_checked=0x7f0a0025;
        public static final int daycolor_addbookmark_bt_unchecked=0x7f0a0024;
        public static final int daycolor_addbookmark_tv_normal=0x7f0a0026;
        public static final int daycolor_bookmark_bg=0x7f0a002c;
        public static final int daycolor_bookmark_edt_stroke_focus=0x7f0a0037;
        public static final int daycolor_bookmark_edt_stroke_normal=0x7f0a0038;
        public static final int daycolor_bookmark_item_pressed=0x7f0a002a;
        public static final int daycolor_bookmark_longclick_grayer=0x7f0a002b;
        public static final int daycolor_btbg_bottommenu_pressed=0x7f0a0052;
        public static final int daycolor_bttext_topabove_checked=0x7f0a0009;
        public static final int daycolor_bttext_topabove_normal=0x7f0a0007;
        public static final int daycolor_bttext_topabove_pressed=0x7f0a0008;
        public static final int daycolor_default_normal=0x7f0a0057;
        public static final int daycolor_default_pressed=0x7f0a0058;
        public static final int daycolor_dialog_btcancel_normal=0x7f0a002e;
        public static final int daycolor_dialog_btcancel_pressed=0x7f0a002f;
        public static final int daycolor_dialog_btconfirm_normal=0x7f0a0030;
        public static final int daycolor_dialog_btconfirm_pressed=0x7f0a0031;
        public static final int daycolor_dialog_bttext=0x7f0a002d;
        public static final int daycolor_download_progress_ed=0x7f0a0070;
        public static final int daycolor_download_progress_ing=0x7f0a006f;
        public static final int daycolor_ercode_result_bg=0x7f0a004e;
        public static final int daycolor_exit_heightlight_normal=0x7f0a005c;
        public static final int daycolor_exit_heightlight_pressed=0x7f0a005d;
        public static final int daycolor_exit_normal_normal=0x7f0a005e;
        public static final int daycolor_exit_normal_pressed=0x7f0a005f;
        public static final int daycolor_itemlayoutbg_lefttop_line=0x7f0a0019;
        public static final int daycolor_itemlayoutbg_lefttop_normal=0x7f0a0017;
        public static final int daycolor_itemlayoutbg_lefttop_pressed=0x7f0a0018;
        public static final int daycolor_mainrightpage_item=0x7f0a0022;
        public static final int daycolor_maintop_bt_normal=0x7f0a001e;
        public static final int daycolor_maintop_bt_pressed=0x7f0a001f;
        public static final int daycolor_preference_everyone_pressed=0x7f0a0068;
        public static final int daycolor_preference_itembg=0x7f0a0064;
        public static final int daycolor_preference_itemstroke=0x7f0a0066;
        public static final int daycolor_recommend_des=0x7f0a007a;
        public static final int daycolor_recommend_title=0x7f0a0079;
        public static final int daycolor_sync_btncancel_normal=0x7f0a0073;
        public static final int daycolor_sync_btncancel_pressed=0x7f0a0074;
        public static final int daycolor_sync_btnlogin_normal=0x7f0a0075;
        public static final int daycolor_sync_btnlogin_pressed=0x7f0a0076;
        public static final int daycolor_sync_btnregister_normal=0x7f0a0077;
        public static final int daycolor_sync_btnregister_pressed=0x7f0a0078;
        public static final int daycolor_sync_inputtext_hint=0x7f0a0071;
        public static final int daycolor_sync_inputtext_text=0x7f0a0072;
        public static final int daycolor_system_bottommenu_bg=0x7f0a004f;
        public static final int daycolor_system_bottommenu_tv_disable=0x7f0a0055;
        public static final int daycolor_tabcount_tvtext=0x7f0a0028;
        public static final int daycolor_topbartext=0x7f0a0011;
        public static final int default_dayselcolor=0x7f0a0084;
        public static final int default_nightselcolor=0x7f0a0085;
        public static final int default_preference_des=0x7f0a006a;
        public static final int download_notification_other=0x7f0a006c;
        public static final int download_notification_title=0x7f0a006b;
        public static final int graffiti_btnpressed_color=0x7f0a003e;
        public static final int graffiti_pencolor_00=0x7f0a003f;
        public static final int graffiti_pencolor_01=0x7f0a0040;
        public static final int graffiti_pencolor_02=0x7f0a0041;
        public static final int graffiti_pencolor_03=0x7f0a0042;
        public static final int graffiti_pencolor_04=0x7f0a0043;
        public static final int graffiti_pencolor_05=0x7f0a0044;
        public static final int graffiti_pencolor_10=0x7f0a0045;
        public static final int graffiti_pencolor_11=0x7f0a0046;
        public static final int graffiti_pencolor_12=0x7f0a0047;
        public static final int graffiti_pencolor_13=0x7f0a0048;
        public static final int graffiti_pencolor_14=0x7f0a0049;
        public static final int graffiti_pencolor_15=0x7f0a004a;
        public static final int graffiti_pencolor_itemview_bg=0x7f0a003d;
        public static final int graffiti_seekbar_color_default=0x7f0a003c;
        public static final int graffiti_seekbar_color_disable=0x7f0a003b;
        public static final int graffiti_seekbar_color_progress=0x7f0a003a;
        public static final int night_checked_textcolor_mpagetop=0x7f0a0016;
        public static final int night_default_textcolor_mpagetop=0x7f0a0015;
        public static final int nightcolor_addbookmark_tv_normal=0x7f0a0027;
        public static final int nightcolor_bookmark_bg=0x7f0a0032;
        public static final int nightcolor_btbg_bottommenu_pressed=0x7f0a0051;
        public static final int nightcolor_bttext_topabove_checked=0x7f0a000c;
        public static final int nightcolor_bttext_topabove_normal=0x7f0a000a;
        public static final int nightcolor_bttext_topabove_pressed=0x7f0a000b;
        public static final int nightcolor_default_normal=0x7f0a0059;
        public static final int nightcolor_default_pressed=0x7f0a005a;
        public static final int nightcolor_dialog_btcancel_normal=0x7f0a0033;
        public static final int nightcolor_dialog_btcancel_pressed=0x7f0a0034;
        public static final int nightcolor_dialog_btconfirm_normal=0x7f0a0035;
        public static final int nightcolor_dialog_btconfirm_pressed=0x7f0a0036;
        public static final int nightcolor_dialog_line=0x7f0a0039;
        public static final int nightcolor_download_progress_ed=0x7f0a006e;
        public static final int nightcolor_download_progress_ing=0x7f0a006d;
        public static final int nightcolor_exit_heightlight_normal=0x7f0a0060;
        public static final int nightcolor_exit_heightlight_pressed=0x7f0a0061;
        public static final int nightcolor_exit_normal_normal=0x7f0a0062;
        public static final int nightcolor_exit_normal_pressed=0x7f0a0063;
        public static final int nightcolor_itemlayoutbg_leftbottom_normal=0x7f0a001d;
        public static final int nightcolor_itemlayoutbg_lefttop_line=0x7f0a001c;
        public static final int nightcolor_itemlayoutbg_lefttop_normal=0x7f0a001a;
        public static final int nightcolor_itemlayoutbg_lefttop_pressed=0x7f0a001b;
        public static final int nightcolor_mainrightpage_item=0x7f0a0023;
        public static final int nightcolor_maintop_bt_normal=0x7f0a0020;
        public static final int nightcolor_maintop_bt_pressed=0x7f0a0021;
        public static final int nightcolor_preference_everyone_pressed=0x7f0a0069;
        public static final int nightcolor_preference_itembg=0x7f0a0065;
        public static final int nightcolor_preference_itemstroke=0x7f0a0067;
        public static final int nightcolor_read=0x7f0a005b;
        public static final int nightcolor_recommend_listbg=0x7f0a007b;
        public static final int nightcolor_system_bottommenu_bg=0x7f0a0050;
        public static final int nightcolor_system_bottommenu_tv_disable=0x7f0a0056;
        public static final int nightcolor_tabcount_tvtext=0x7f0a0029;
        public static final int nightcolor_topbartext=0x7f0a0012;
        public static final int possible_result_points=0x7f0a004d;
        public static final int result_view=0x7f0a004b;
        public static final int selcolor_bt_engine_day=0x7f0a0086;
        public static final int selcolor_bt_engine_night=0x7f0a0087;
        public static final int translate_btn_black_gray=0x7f0a0088;
        public static final int viewfinder_mask=0x7f0a004c;
        public static final int color_white=0x7f0a0000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0066;
        public static final int anchor_l_ad_top=0x7f0b0045;
        public static final int anchor_p_ad_top=0x7f0b0042;
        public static final int anchor_p_friend_item=0x7f0b0043;
        public static final int anchor_p_top=0x7f0b0041;
        public static final int anchor_p_website_item=0x7f0b0044;
        public static final int app_icon_size=0x7f0b005f;
        public static final int banner_height=0x7f0b000a;
        public static final int bannerpoint_height=0x7f0b000c;
        public static final int bannerpoint_padding=0x7f0b000d;
        public static final int bannerpoint_width=0x7f0b000b;
        public static final int bottombar_height=0x7f0b0001;
        public static final int clock_content_iconbg=0x7f0b003d;
        public static final int clock_contentbg=0x7f0b003c;
        public static final int clock_favorite_margin=0x7f0b003e;
        public static final int clockbg_height=0x7f0b0035;
        public static final int clockbg_width=0x7f0b0034;
        public static final int fastscroll_overlay_size=0x7f0b0062;
        public static final int fastscroll_thumb_height=0x7f0b0064;
        public static final int fastscroll_thumb_width=0x7f0b0063;
        public static final int font_size_10=0x7f0b0049;
        public static final int font_size_11=0x7f0b004a;
        public static final int font_size_12=0x7f0b004b;
        public static final int font_size_13=0x7f0b004c;
        public static final int font_size_14=0x7f0b004d;
        public static final int font_size_15=0x7f0b004e;
        public static final int font_size_16=0x7f0b004f;
        public static final int font_size_17=0x7f0b0050;
        public static final int font_size_18=0x7f0b0051;
        public static final int font_size_19=0x7f0b0052;
        public static final int font_size_20=0x7f0b0053;
        public static final int font_size_21=0x7f0b0054;
        public static final int font_size_22=0x7f0b0055;
        public static final int font_size_23=0x7f0b0056;
        public static final int font_size_24=0x7f0b0057;
        public static final int font_size_25=0x7f0b0058;
        public static final int font_size_26=0x7f0b0059;
        public static final int font_size_27=0x7f0b005a;
        public static final int h_bookmark_classbar=0x7f0b0010;
        public static final int h_leftpage_bottomitem=0x7f0b0014;
        public static final int h_leftpage_bottomitem_titlebar=0x7f0b0012;
        public static final int h_leftpage_bottomitem_titlebar_opposite=0x7f0b0013;
        public static final int h_leftpage_land_margin=0x7f0b0015;
        public static final int h_leftpage_topitem=0x7f0b0018;
        public static final int h_scantabs_thumb=0x7f0b0027;
        public static final int h_scantabs_topbar=0x7f0b0026;
        public static final int h_sel_engine=0x7f0b000f;
        public static final int h_skin_item=0x7f0b0030;
        public static final int h_skinshow=0x7f0b0032;
        public static final int height_graffiti_bottombar=0x7f0b002d;
        public static final int height_graffiti_erasersetting=0x7f0b002b;
        public static final int height_graffiti_pensetting=0x7f0b002a;
        public static final int height_graffiti_topbar=0x7f0b002c;
        public static final int homepage_ad_height_land=0x7f0b0040;
        public static final int homepage_ad_height_port=0x7f0b003f;
        public static final int hour_height=0x7f0b0037;
        public static final int hour_width=0x7f0b0036;
        public static final int margin=0x7f0b0065;
        public static final int menu_point_height=0x7f0b0008;
        public static final int menu_point_padding=0x7f0b0009;
        public static final int menu_point_width=0x7f0b0007;
        public static final int minute_height=0x7f0b0039;
        public static final int minute_width=0x7f0b0038;
        public static final int point_padding=0x7f0b0047;
        public static final int point_width=0x7f0b0046;
        public static final int refresh_listview_head_height=0x7f0b0048;
        public static final int second_height=0x7f0b003b;
        public static final int second_width=0x7f0b003a;
        public static final int status_bar_height=0x7f0b0061;
        public static final int system_menu_height=0x7f0b0006;
        public static final int thumbnail_height=0x7f0b005e;
        public static final int thumbnail_width=0x7f0b005d;
        public static final int toast_y_offset=0x7f0b0060;
        public static final int topabove=0x7f0b0003;
        public static final int topabove_opposite=0x7f0b0004;
        public static final int topbar_cancel=0x7f0b0002;
        public static final int topbar_height=0x7f0b0000;
        public static final int translate_separate_width=0x7f0b0005;
        public static final int travel_topimg_height_land=0x7f0b005c;
        public static final int travel_topimg_height_port=0x7f0b005b;
        public static final int w_addtab_edt_clear=0x7f0b0020;
        public static final int w_bottom_menu_cursor=0x7f0b0021;
        public static final int w_bottom_menu_cursor_padding=0x7f0b0022;
        public static final int w_bottom_menu_cursor_padding_land=0x7f0b0023;
        public static final int w_collect_choice_dialog=0x7f0b0025;
        public static final int w_custom_edittext_padding=0x7f0b0011;
        public static final int w_dialog_margin=0x7f0b0024;
        public static final int w_leftpage_topitem=0x7f0b0017;
        public static final int w_leftpage_topitem_parentmargin=0x7f0b0016;
        public static final int w_rightpage_item=0x7f0b0019;
        public static final int w_rightpage_item_hspacing_land=0x7f0b001d;
        public static final int w_rightpage_item_hspacing_port=0x7f0b001c;
        public static final int w_rightpage_item_icon=0x7f0b001a;
        public static final int w_rightpage_item_remove=0x7f0b001b;
        public static final int w_sel_engine=0x7f0b000e;
        public static final int w_sharemethodchoice_item=0x7f0b001e;
        public static final int w_sharemethodchoice_itemicon=0x7f0b001f;
        public static final int w_skin_item=0x7f0b002f;
        public static final int w_skinshow=0x7f0b0031;
        public static final int width_graffiti_erasersetting=0x7f0b0029;
        public static final int width_graffiti_pensetting=0x7f0b0028;
        public static final int width_graffiti_preview=0x7f0b002e;
    }
    public static final class drawable {
        public static final int arrower_blue_bottom=0x7f020000;
        public static final int arrower_blue_right=0x7f020001;
        public static final int arrower_blue_top=0x7f020002;
        public static final int arrower_gray_bottom=0x7f020003;
        public static final int arrower_gray_right=0x7f020004;
        public static final int arrower_gray_top=0x7f020005;
        public static final int arrower_white_bottom=0x7f020006;
        public static final int arrower_white_left=0x7f020007;
        public static final int arrower_white_right=0x7f020008;
        public static final int arrower_white_top=0x7f020009;
        public static final int banner_point_checked=0x7f02000a;
        public static final int banner_point_normal=0x7f02000b;
        public static final int banner_point_selector=0x7f02000c;
        public static final int barbtn_ercode_selector=0x7f02000d;
        public static final int barbtn_favorite_selector=0x7f02000e;
        public static final int barbtn_goback_selector=0x7f02000f;
        public static final int barbtn_goforward_selector=0x7f020010;
        public static final int barbtn_home_selector=0x7f020011;
        public static final int barbtn_menu_selector=0x7f020012;
        public static final int barbtn_search_selector=0x7f020013;
        public static final int barbtn_sync_selector=0x7f020014;
        public static final int barbtn_tabs_selector=0x7f020015;
        public static final int bg_1=0x7f020016;
        public static final int bg_2=0x7f020017;
        public static final int bg_bai_0=0x7f020018;
        public static final int bg_bai_1=0x7f020019;
        public static final int bg_bai_2=0x7f02001a;
        public static final int bg_menu_0=0x7f02001b;
        public static final int bg_menu_1=0x7f02001c;
        public static final int bg_set=0x7f02001d;
        public static final int bg_set_1=0x7f02001e;
        public static final int bg_set_2=0x7f02001f;
        public static final int bg_set_op=0x7f020020;
        public static final int bg_ye_0=0x7f020021;
        public static final int bottombar_day_goback0=0x7f020022;
        public static final int bottombar_day_goback1=0x7f020023;
        public static final int bottombar_day_goback2=0x7f020024;
        public static final int bottombar_day_goforward0=0x7f020025;
        public static final int bottombar_day_goforward1=0x7f020026;
        public static final int bottombar_day_goforward2=0x7f020027;
        public static final int bottombar_day_home0=0x7f020028;
        public static final int bottombar_day_home1=0x7f020029;
        public static final int bottombar_day_home2=0x7f02002a;
        public static final int bottombar_day_menu0=0x7f02002b;
        public static final int bottombar_day_menu1=0x7f02002c;
        public static final int bottombar_day_menu2=0x7f02002d;
        public static final int bottombar_day_tabs0=0x7f02002e;
        public static final int bottombar_day_tabs1=0x7f02002f;
        public static final int bottombar_day_tabs2=0x7f020030;
        public static final int bottombar_night_goback0=0x7f020031;
        public static final int bottombar_night_goback1=0x7f020032;
        public static final int bottombar_night_goback2=0x7f020033;
        public static final int bottombar_night_goforward0=0x7f020034;
        public static final int bottombar_night_goforward1=0x7f020035;
        public static final int bottombar_night_goforward2=0x7f020036;
        public static final int bottombar_night_home0=0x7f020037;
        public static final int bottombar_night_home1=0x7f020038;
        public static final int bottombar_night_home2=0x7f020039;
        public static final int bottombar_night_menu0=0x7f02003a;
        public static final int bottombar_night_menu1=0x7f02003b;
        public static final int bottombar_night_menu2=0x7f02003c;
        public static final int bottombar_night_tabs0=0x7f02003d;
        public static final int bottombar_night_tabs1=0x7f02003e;
        public static final int bottombar_night_tabs2=0x7f02003f;
        public static final int bs_1=0x7f020040;
        public static final int bs_2=0x7f020041;
        public static final int bs_bai_3=0x7f020042;
        public static final int bs_bai_5=0x7f020043;
        public static final int bs_ye_3=0x7f020044;
        public static final int bs_ye_5=0x7f020045;
        public static final int bt_edt_clear=0x7f020046;
        public static final int bt_red_0=0x7f020047;
        public static final int bt_red_1=0x7f020048;
        public static final int bt_wed_0=0x7f020049;
        public static final int bt_wed_1=0x7f02004a;
        public static final int bt_wed_2=0x7f02004b;
        public static final int bt_wed_3=0x7f02004c;
        public static final int bt_wed_4=0x7f02004d;
        public static final int checkbox_gray_check=0x7f02004e;
        public static final int checkbox_gray_uncheck=0x7f02004f;
        public static final int checkbox_night_check=0x7f020050;
        public static final int checkbox_night_uncheck=0x7f020051;
        public static final int checkbox_white_check=0x7f020052;
        public static final int checkbox_white_uncheck=0x7f020053;
        public static final int choice_bg=0x7f020054;
        public static final int clock_bg=0x7f020055;
        public static final int clock_bg_ye=0x7f020056;
        public static final int clock_fenzhen=0x7f020057;
        public static final int clock_fenzhen_ye=0x7f020058;
        public static final int clock_miaozhen=0x7f020059;
        public static final int clock_shizhen=0x7f02005a;
        public static final int clock_shizhen_ye=0x7f02005b;
        public static final int clock_shizhong_bottombg_land=0x7f02005c;
        public static final int clock_shizhong_bottombg_land_ye=0x7f02005d;
        public static final int clock_shizhong_bottombg_port=0x7f02005e;
        public static final int clock_shizhong_bottombg_port_ye=0x7f02005f;
        public static final int clock_shizhong_iconbg=0x7f020060;
        public static final int clock_shizhong_iconbg_ye=0x7f020061;
        public static final int collect_1=0x7f020062;
        public static final int collect_2=0x7f020063;
        public static final int collect_choice_0=0x7f020064;
        public static final int collect_choice_1=0x7f020065;
        public static final int collect_choice_2=0x7f020066;
        public static final int collect_choice_3=0x7f020067;
        public static final int collect_choice_bg=0x7f020068;
        public static final int crisite_0=0x7f020069;
        public static final int crisite_1=0x7f02006a;
        public static final int crisite_10=0x7f02006b;
        public static final int crisite_11=0x7f02006c;
        public static final int crisite_12=0x7f02006d;
        public static final int crisite_13=0x7f02006e;
        public static final int crisite_14=0x7f02006f;
        public static final int crisite_15=0x7f020070;
        public static final int crisite_16=0x7f020071;
        public static final int crisite_17=0x7f020072;
        public static final int crisite_2=0x7f020073;
        public static final int crisite_3=0x7f020074;
        public static final int crisite_4=0x7f020075;
        public static final int crisite_5=0x7f020076;
        public static final int crisite_6=0x7f020077;
        public static final int crisite_7=0x7f020078;
        public static final int crisite_8=0x7f020079;
        public static final int crisite_9=0x7f02007a;
        public static final int day_itemlayout_leftbottom_sel=0x7f02007b;
        public static final int day_itemlayout_leftbottom_shapenormal=0x7f02007c;
        public static final int day_itemlayout_leftbottom_shapepressed=0x7f02007d;
        public static final int day_itemlayout_lefttop_sel=0x7f02007e;
        public static final int day_itemlayout_lefttop_shapenormal=0x7f02007f;
        public static final int day_itemlayout_lefttop_shapepressed=0x7f020080;
        public static final int day_preference_itembg=0x7f020081;
        public static final int day_sel_addbookmark_choice_bookmark=0x7f020082;
        public static final int day_sel_addbookmark_choice_hometab=0x7f020083;
        public static final int day_sel_bookmark_classbar=0x7f020084;
        public static final int day_sel_bookmark_item=0x7f020085;
        public static final int day_sel_bottommenu_bt=0x7f020086;
        public static final int day_sel_dialog_bt_cancel=0x7f020087;
        public static final int day_sel_dialog_bt_confirm=0x7f020088;
        public static final int day_sel_find_bt_cancel=0x7f020089;
        public static final int day_sel_find_bt_next=0x7f02008a;
        public static final int day_sel_find_bt_previous=0x7f02008b;
        public static final int day_sel_longclick_bookmark=0x7f02008c;
        public static final int day_sel_mainpage_bottom_point=0x7f02008d;
        public static final int day_sel_preference_everyone_pressed=0x7f02008e;
        public static final int day_sel_turnscreen_rbt=0x7f02008f;
        public static final int day_shape_addbookmark_itembg=0x7f020090;
        public static final int day_shape_dialog_bg=0x7f020091;
        public static final int day_shape_dialog_btcancel_normal=0x7f020092;
        public static final int day_shape_dialog_btcancel_pressed=0x7f020093;
        public static final int day_shape_dialog_btconfirm_normal=0x7f020094;
        public static final int day_shape_dialog_btconfirm_pressed=0x7f020095;
        public static final int day_shape_dialog_choice_bg=0x7f020096;
        public static final int day_shape_dialog_topbar_bg=0x7f020097;
        public static final int day_shape_ercode_result_bg=0x7f020098;
        public static final int day_shape_line=0x7f020099;
        public static final int day_shape_share_choice_bg=0x7f02009a;
        public static final int day_shapebg_longclick_bookmark=0x7f02009b;
        public static final int day_share_preference_everyone_pressed=0x7f02009c;
        public static final int dayshape_bottommenu_bt_pressed=0x7f02009d;
        public static final int default_guanggao=0x7f02009e;
        public static final int default_iconsite=0x7f02009f;
        public static final int default_recommend=0x7f0200a0;
        public static final int defaultbrowser_already=0x7f0200a1;
        public static final int defaultbrowser_startclear=0x7f0200a2;
        public static final int defaultbrowser_startset=0x7f0200a3;
        public static final int download_icon_apk=0x7f0200a4;
        public static final int download_icon_file=0x7f0200a5;
        public static final int download_icon_movie=0x7f0200a6;
        public static final int download_icon_music=0x7f0200a7;
        public static final int download_icon_picture=0x7f0200a8;
        public static final int download_icon_zip=0x7f0200a9;
        public static final int download_progressbarcolor_day=0x7f0200aa;
        public static final int download_progressbarcolor_night=0x7f0200ab;
        public static final int empty_photo=0x7f0200ac;
        public static final int find_1_0=0x7f0200ad;
        public static final int find_1_1=0x7f0200ae;
        public static final int find_2_0=0x7f0200af;
        public static final int find_2_1=0x7f0200b0;
        public static final int find_3_0=0x7f0200b1;
        public static final int find_3_1=0x7f0200b2;
        public static final int find_4_0=0x7f0200b3;
        public static final int find_4_1=0x7f0200b4;
        public static final int graffiti_bg_bottombar=0x7f0200b5;
        public static final int graffiti_bg_topbar=0x7f0200b6;
        public static final int graffiti_bottombar_pressedcolor=0x7f0200b7;
        public static final int graffiti_selbtn_bottombar=0x7f0200b8;
        public static final int graffiti_selbtn_eraser=0x7f0200b9;
        public static final int graffiti_selbtn_pan=0x7f0200ba;
        public static final int graffiti_selbtn_undo=0x7f0200bb;
        public static final int graffiti_setting_bg=0x7f0200bc;
        public static final int graffiti_setting_close=0x7f0200bd;
        public static final int graffiti_setting_color_picker_bg=0x7f0200be;
        public static final int graffiti_setting_preview_bg=0x7f0200bf;
        public static final int graffiti_setting_seekbar_btn=0x7f0200c0;
        public static final int graffiti_shape_pen_itembgcolor=0x7f0200c1;
        public static final int graffiti_toolbar_share_icon=0x7f0200c2;
        public static final int graffiti_tools_eraser=0x7f0200c3;
        public static final int graffiti_tools_eraser_selected=0x7f0200c4;
        public static final int graffiti_tools_pen=0x7f0200c5;
        public static final int graffiti_tools_pen_selected=0x7f0200c6;
        public static final int graffiti_tools_undo=0x7f0200c7;
        public static final int graffiti_tools_undo_pressed=0x7f0200c8;
        public static final int guanggao_1=0x7f0200c9;
        public static final int guanggao_2=0x7f0200ca;
        public static final int guanggao_3=0x7f0200cb;
        public static final int guide_dot=0x7f0200cc;
        public static final int guide_dot0=0x7f0200cd;
        public static final int guide_dot1=0x7f0200ce;
        public static final int guide_page0=0x7f0200cf;
        public static final int guide_page1=0x7f0200d0;
        public static final int guide_page2=0x7f0200d1;
        public static final int history_1=0x7f0200d2;
        public static final int history_3=0x7f0200d3;
        public static final int history_3_1=0x7f0200d4;
        public static final int history_3_ye=0x7f0200d5;
        public static final int history_4=0x7f0200d6;
        public static final int history_5_0=0x7f0200d7;
        public static final int history_5_1=0x7f0200d8;
        public static final int history_6_0=0x7f0200d9;
        public static final int history_6_1=0x7f0200da;
        public static final int ic_about=0x7f0200db;
        public static final int ic_check_blue=0x7f0200dc;
        public static final int ic_check_darkgray=0x7f0200dd;
        public static final int ic_check_gray=0x7f0200de;
        public static final int ic_check_green=0x7f0200df;
        public static final int ic_check_white=0x7f0200e0;
        public static final int ic_check_white1=0x7f0200e1;
        public static final int ic_launcher=0x7f0200e2;
        public static final int language_choice0=0x7f0200e3;
        public static final int line_port=0x7f0200e4;
        public static final int loading_1=0x7f0200e5;
        public static final int loading_10=0x7f0200e6;
        public static final int loading_11=0x7f0200e7;
        public static final int loading_12=0x7f0200e8;
        public static final int loading_2=0x7f0200e9;
        public static final int loading_3=0x7f0200ea;
        public static final int loading_4=0x7f0200eb;
        public static final int loading_5=0x7f0200ec;
        public static final int loading_6=0x7f0200ed;
        public static final int loading_7=0x7f0200ee;
        public static final int loading_8=0x7f0200ef;
        public static final int loading_9=0x7f0200f0;
        public static final int lock_off=0x7f0200f1;
        public static final int lock_on=0x7f0200f2;
        public static final int main_ad_picture=0x7f0200f3;
        public static final int mediacontroller_bg=0x7f0200f4;
        public static final int mediacontroller_pause01=0x7f0200f5;
        public static final int mediacontroller_pause02=0x7f0200f6;
        public static final int mediacontroller_pause_button=0x7f0200f7;
        public static final int mediacontroller_play01=0x7f0200f8;
        public static final int mediacontroller_play02=0x7f0200f9;
        public static final int mediacontroller_play_button=0x7f0200fa;
        public static final int mediacontroller_seekbar=0x7f0200fb;
        public static final int mediacontroller_seekbar01=0x7f0200fc;
        public static final int mediacontroller_seekbar02=0x7f0200fd;
        public static final int mediacontroller_seekbar_thumb=0x7f0200fe;
        public static final int menu_addtab_selector=0x7f0200ff;
        public static final int menu_bookmark_selector=0x7f020100;
        public static final int menu_brightness_selector=0x7f020101;
        public static final int menu_clockfavorite_selector=0x7f020102;
        public static final int menu_copy_selector=0x7f020103;
        public static final int menu_createtab_selector=0x7f020104;
        public static final int menu_daymode_selector=0x7f020105;
        public static final int menu_download_selector=0x7f020106;
        public static final int menu_ercode_selector=0x7f020107;
        public static final int menu_exit_selector=0x7f020108;
        public static final int menu_feedback_selector=0x7f020109;
        public static final int menu_find_night_selector=0x7f02010a;
        public static final int menu_find_selector=0x7f02010b;
        public static final int menu_fontsize_selector=0x7f02010c;
        public static final int menu_fullscreen_selector=0x7f02010d;
        public static final int menu_graffiti_selector=0x7f02010e;
        public static final int menu_language_selector=0x7f02010f;
        public static final int menu_nightmode=0x7f020110;
        public static final int menu_onehand_disable_selector=0x7f020111;
        public static final int menu_onehand_enable_selector=0x7f020112;
        public static final int menu_pic_disable_selector=0x7f020113;
        public static final int menu_pic_enable_selector=0x7f020114;
        public static final int menu_point_checked=0x7f020115;
        public static final int menu_point_normal=0x7f020116;
        public static final int menu_point_selector=0x7f020117;
        public static final int menu_record_disable_selector=0x7f020118;
        public static final int menu_record_enable_selector=0x7f020119;
        public static final int menu_refresh_night_selector=0x7f02011a;
        public static final int menu_refresh_selector=0x7f02011b;
        public static final int menu_removetab_selector=0x7f02011c;
        public static final int menu_share_selector=0x7f02011d;
        public static final int menu_systemset_selector=0x7f02011e;
        public static final int menu_theme_selector=0x7f02011f;
        public static final int menu_turnscreen_selector=0x7f020120;
        public static final int menu_update_selector=0x7f020121;
        public static final int menuicon_addtab_disable=0x7f020122;
        public static final int menuicon_addtab_disable_night=0x7f020123;
        public static final int menuicon_addtab_normal=0x7f020124;
        public static final int menuicon_bookmark_normal=0x7f020125;
        public static final int menuicon_bookmark_pressed=0x7f020126;
        public static final int menuicon_brightness_normal=0x7f020127;
        public static final int menuicon_brightness_pressed=0x7f020128;
        public static final int menuicon_clock_normal=0x7f020129;
        public static final int menuicon_clock_pressed=0x7f02012a;
        public static final int menuicon_copy_disable=0x7f02012b;
        public static final int menuicon_copy_disable_night=0x7f02012c;
        public static final int menuicon_copy_normal=0x7f02012d;
        public static final int menuicon_copy_pressed=0x7f02012e;
        public static final int menuicon_createdtab_normal=0x7f02012f;
        public static final int menuicon_createdtab_pressed=0x7f020130;
        public static final int menuicon_daymode=0x7f020131;
        public static final int menuicon_download_normal=0x7f020132;
        public static final int menuicon_download_pressed=0x7f020133;
        public static final int menuicon_ercode_normal=0x7f020134;
        public static final int menuicon_ercode_pressed=0x7f020135;
        public static final int menuicon_exit_normal=0x7f020136;
        public static final int menuicon_exit_pressed=0x7f020137;
        public static final int menuicon_feedback_normal=0x7f020138;
        public static final int menuicon_feedback_pressed=0x7f020139;
        public static final int menuicon_find_disable=0x7f02013a;
        public static final int menuicon_find_disable_night=0x7f02013b;
        public static final int menuicon_find_normal=0x7f02013c;
        public static final int menuicon_find_pressed=0x7f02013d;
        public static final int menuicon_fontsize_normal=0x7f02013e;
        public static final int menuicon_fontsize_pressed=0x7f02013f;
        public static final int menuicon_fullscreen_normal=0x7f020140;
        public static final int menuicon_fullscreen_pressed=0x7f020141;
        public static final int menuicon_graffiti_normal=0x7f020142;
        public static final int menuicon_graffiti_pressed=0x7f020143;
        public static final int menuicon_language_normal=0x7f020144;
        public static final int menuicon_language_pressed=0x7f020145;
        public static final int menuicon_nightmode=0x7f020146;
        public static final int menuicon_onehand_disable=0x7f020147;
        public static final int menuicon_onehand_enable=0x7f020148;
        public static final int menuicon_pic_disable=0x7f020149;
        public static final int menuicon_pic_enable=0x7f02014a;
        public static final int menuicon_record_disable=0x7f02014b;
        public static final int menuicon_record_enable=0x7f02014c;
        public static final int menuicon_refresh_disable=0x7f02014d;
        public static final int menuicon_refresh_disable_night=0x7f02014e;
        public static final int menuicon_refresh_normal=0x7f02014f;
        public static final int menuicon_refresh_pressed=0x7f020150;
        public static final int menuicon_removetab_pressed=0x7f020151;
        public static final int menuicon_share_normal=0x7f020152;
        public static final int menuicon_share_pressed=0x7f020153;
        public static final int menuicon_systemset_normal=0x7f020154;
        public static final int menuicon_systemset_pressed=0x7f020155;
        public static final int menuicon_theme_normal=0x7f020156;
        public static final int menuicon_theme_pressed=0x7f020157;
        public static final int menuicon_turnscreen_normal=0x7f020158;
        public static final int menuicon_turnscreen_pressed=0x7f020159;
        public static final int menuicon_update_normal=0x7f02015a;
        public static final int menuicon_update_pressed=0x7f02015b;
        public static final int mlistview_arrow=0x7f02015c;
        public static final int news_item_bg=0x7f02015d;
        public static final int player_pause_highlight=0x7f02015e;
        public static final int player_play_highlight=0x7f02015f;
        public static final int player_prev_highlight=0x7f020160;
        public static final int player_progress=0x7f020161;
        public static final int player_progress_background=0x7f020162;
        public static final int player_progress_second=0x7f020163;
        public static final int player_progress_thumb=0x7f020164;
        public static final int player_progress_thumb_pressed=0x7f020165;
        public static final int player_quality_current_background=0x7f020166;
        public static final int player_seek_thumb=0x7f020167;
        public static final int player_seekbar_horizontal=0x7f020168;
        public static final int point_selector=0x7f020169;
        public static final int progress_one=0x7f02016a;
        public static final int progress_three=0x7f02016b;
        public static final int progress_two=0x7f02016c;
        public static final int progressbar_color=0x7f02016d;
        public static final int progressbar_pic=0x7f02016e;
        public static final int qrcode_scan_line=0x7f02016f;
        public static final int recommend_dayshape_listbg=0x7f020170;
        public static final int recommend_new_warn=0x7f020171;
        public static final int red_0=0x7f020172;
        public static final int red_1=0x7f020173;
        public static final int red_10=0x7f020174;
        public static final int red_11=0x7f020175;
        public static final int red_12=0x7f020176;
        public static final int red_13=0x7f020177;
        public static final int red_2=0x7f020178;
        public static final int red_3=0x7f020179;
        public static final int red_4=0x7f02017a;
        public static final int red_5=0x7f02017b;
        public static final int red_6=0x7f02017c;
        public static final int red_7=0x7f02017d;
        public static final int red_8=0x7f02017e;
        public static final int red_9=0x7f02017f;
        public static final int rotate0=0x7f020180;
        public static final int rotate1=0x7f020181;
        public static final int screen_lock0=0x7f020182;
        public static final int screen_lock1=0x7f020183;
        public static final int screen_unlock0=0x7f020184;
        public static final int screen_unlock1=0x7f020185;
        public static final int search_bai_0=0x7f020186;
        public static final int search_bai_1=0x7f020187;
        public static final int search_bt_2=0x7f020188;
        public static final int search_fiction_0=0x7f020189;
        public static final int search_fiction_1=0x7f02018a;
        public static final int search_fiction_2=0x7f02018b;
        public static final int search_fiction_3=0x7f02018c;
        public static final int search_fiction_4=0x7f02018d;
        public static final int search_fiction_5=0x7f02018e;
        public static final int search_logo_0=0x7f02018f;
        public static final int search_logo_1=0x7f020190;
        public static final int search_logo_2=0x7f020191;
        public static final int search_logo_3=0x7f020192;
        public static final int search_logo_4=0x7f020193;
        public static final int search_logo_5=0x7f020194;
        public static final int search_logo_6=0x7f020195;
        public static final int search_logo_7=0x7f020196;
        public static final int search_logo_8=0x7f020197;
        public static final int search_logo_9=0x7f020198;
        public static final int search_logo_bg_0=0x7f020199;
        public static final int search_logo_bg_1=0x7f02019a;
        public static final int search_music_0=0x7f02019b;
        public static final int search_music_1=0x7f02019c;
        public static final int search_music_2=0x7f02019d;
        public static final int search_music_3=0x7f02019e;
        public static final int search_music_4=0x7f02019f;
        public static final int search_news_0=0x7f0201a0;
        public static final int search_news_1=0x7f0201a1;
        public static final int search_news_2=0x7f0201a2;
        public static final int search_news_3=0x7f0201a3;
        public static final int search_news_4=0x7f0201a4;
        public static final int search_shop_0=0x7f0201a5;
        public static final int search_shop_1=0x7f0201a6;
        public static final int search_shop_2=0x7f0201a7;
        public static final int search_shop_3=0x7f0201a8;
        public static final int search_shop_4=0x7f0201a9;
        public static final int search_shop_5=0x7f0201aa;
        public static final int search_shop_6=0x7f0201ab;
        public static final int search_video_0=0x7f0201ac;
        public static final int search_video_1=0x7f0201ad;
        public static final int search_video_2=0x7f0201ae;
        public static final int search_video_3=0x7f0201af;
        public static final int search_video_4=0x7f0201b0;
        public static final int search_video_5=0x7f0201b1;
        public static final int search_web_0=0x7f0201b2;
        public static final int search_web_1=0x7f0201b3;
        public static final int search_web_2=0x7f0201b4;
        public static final int search_web_3=0x7f0201b5;
        public static final int search_web_4=0x7f0201b6;
        public static final int search_web_5=0x7f0201b7;
        public static final int search_web_yandex=0x7f0201b8;
        public static final int seekbar_status=0x7f0201b9;
        public static final int sel_bt_topabove=0x7f0201ba;
        public static final int sel_checkbox_style_gray=0x7f0201bb;
        public static final int sel_checkbox_style_round_blue_white=0x7f0201bc;
        public static final int sel_checkbox_style_round_green_gray=0x7f0201bd;
        public static final int sel_checkbox_style_round_green_white=0x7f0201be;
        public static final int sel_checkbox_style_white=0x7f0201bf;
        public static final int sel_collect_choice_bt=0x7f0201c0;
        public static final int sel_edt_addtab=0x7f0201c1;
        public static final int sel_edt_addtab_focused=0x7f0201c2;
        public static final int sel_edt_addtab_normal=0x7f0201c3;
        public static final int sel_engine_bt_day=0x7f0201c4;
        public static final int sel_screen_lock=0x7f0201c5;
        public static final int sel_screen_unlock=0x7f0201c6;
        public static final int sel_sync_btncancel=0x7f0201c7;
        public static final int sel_sync_btnlogin=0x7f0201c8;
        public static final int sel_sync_btnregister=0x7f0201c9;
        public static final int selector_rotate=0x7f0201ca;
        public static final int set_0_1=0x7f0201cb;
        public static final int set_0_2=0x7f0201cc;
        public static final int shape_bookmark_pressed=0x7f0201cd;
        public static final int shape_bottom_point_normal=0x7f0201ce;
        public static final int shape_bottom_point_pressed=0x7f0201cf;
        public static final int shape_collect_choice_bt_pressed=0x7f0201d0;
        public static final int shape_engine_bt_pressed_day=0x7f0201d1;
        public static final int shape_engine_bt_pressed_night=0x7f0201d2;
        public static final int shape_gray=0x7f0201d3;
        public static final int shape_grayer=0x7f0201d4;
        public static final int shape_round_darkblue=0x7f0201d5;
        public static final int shape_round_smoke=0x7f0201d6;
        public static final int shape_sync_btn_graymore=0x7f0201d7;
        public static final int shape_sync_btncancel_normal=0x7f0201d8;
        public static final int shape_sync_btncancel_pressed=0x7f0201d9;
        public static final int shape_sync_btnlogin_normal=0x7f0201da;
        public static final int shape_sync_btnlogin_pressed=0x7f0201db;
        public static final int shape_sync_btnregister_normal=0x7f0201dc;
        public static final int shape_sync_btnregister_pressed=0x7f0201dd;
        public static final int shape_transparent=0x7f0201de;
        public static final int shape_white=0x7f0201df;
        public static final int share_choice_icon0=0x7f0201e0;
        public static final int share_choice_icon1=0x7f0201e1;
        public static final int share_choice_icon2=0x7f0201e2;
        public static final int share_choice_icon3=0x7f0201e3;
        public static final int share_choice_icon4=0x7f0201e4;
        public static final int share_choice_icon5=0x7f0201e5;
        public static final int share_choice_icon6=0x7f0201e6;
        public static final int share_choice_icon7=0x7f0201e7;
        public static final int show_bar=0x7f0201e8;
        public static final int show_bar1=0x7f0201e9;
        public static final int showbar_btn_selector=0x7f0201ea;
        public static final int skin_above=0x7f0201eb;
        public static final int skin_add=0x7f0201ec;
        public static final int skin_choice=0x7f0201ed;
        public static final int switch_button=0x7f0201ee;
        public static final int switch_button_off=0x7f0201ef;
        public static final int switch_button_on=0x7f0201f0;
        public static final int sync_default_avatar=0x7f0201f1;
        public static final int sync_inputbg_day=0x7f0201f2;
        public static final int sync_inputbg_night=0x7f0201f3;
        public static final int sync_login_btbg_day=0x7f0201f4;
        public static final int sync_login_btbg_night=0x7f0201f5;
        public static final int sync_register_btbg_day=0x7f0201f6;
        public static final int sync_register_btbg_night=0x7f0201f7;
        public static final int tag_1=0x7f0201f8;
        public static final int tag_bg=0x7f0201f9;
        public static final int tag_bg0=0x7f0201fa;
        public static final int tag_close=0x7f0201fb;
        public static final int tag_kuang=0x7f0201fc;
        public static final int tag_kuang_ye=0x7f0201fd;
        public static final int test_player_next_highlight=0x7f0201fe;
        public static final int topbar_day_ercode0=0x7f0201ff;
        public static final int topbar_day_ercode1=0x7f020200;
        public static final int topbar_day_favorite0=0x7f020201;
        public static final int topbar_day_favorite1=0x7f020202;
        public static final int topbar_day_login0=0x7f020203;
        public static final int topbar_day_login1=0x7f020204;
        public static final int topbar_day_search0=0x7f020205;
        public static final int topbar_day_search1=0x7f020206;
        public static final int topbar_night_ercode0=0x7f020207;
        public static final int topbar_night_ercode1=0x7f020208;
        public static final int topbar_night_favorite0=0x7f020209;
        public static final int topbar_night_favorite1=0x7f02020a;
        public static final int topbar_night_login0=0x7f02020b;
        public static final int topbar_night_login1=0x7f02020c;
        public static final int topbar_night_search0=0x7f02020d;
        public static final int topbar_night_search1=0x7f02020e;
        public static final int translate_bigpic_icon=0x7f02020f;
        public static final int translate_exchange=0x7f020210;
        public static final int translate_gvitem_selector=0x7f020211;
        public static final int translate_icon_airport=0x7f020212;
        public static final int translate_icon_attraction=0x7f020213;
        public static final int translate_icon_bank=0x7f020214;
        public static final int translate_icon_car=0x7f020215;
        public static final int translate_icon_classics=0x7f020216;
        public static final int translate_icon_emergency=0x7f020217;
        public static final int translate_icon_entertainment=0x7f020218;
        public static final int translate_icon_hospital=0x7f020219;
        public static final int translate_icon_hotel=0x7f02021a;
        public static final int translate_icon_life=0x7f02021b;
        public static final int translate_icon_postoffice=0x7f02021c;
        public static final int translate_icon_restaurant=0x7f02021d;
        public static final int translate_icon_shopping=0x7f02021e;
        public static final int translate_icon_traffic=0x7f02021f;
        public static final int translate_round_bg=0x7f020220;
        public static final int translate_sort_tvbg_normal=0x7f020221;
        public static final int translate_sort_tvbg_pressed=0x7f020222;
        public static final int translate_sort_tvbg_selected=0x7f020223;
        public static final int translate_voice=0x7f020224;
        public static final int travel_anhui=0x7f020225;
        public static final int travel_aomen=0x7f020226;
        public static final int travel_beijing=0x7f020227;
        public static final int travel_chongqing=0x7f020228;
        public static final int travel_fujian=0x7f020229;
        public static final int travel_gansu=0x7f02022a;
        public static final int travel_guangdong=0x7f02022b;
        public static final int travel_guangxi=0x7f02022c;
        public static final int travel_guizhou=0x7f02022d;
        public static final int travel_hainan=0x7f02022e;
        public static final int travel_haiwai=0x7f02022f;
        public static final int travel_hebei=0x7f020230;
        public static final int travel_heilongjiang=0x7f020231;
        public static final int travel_henan=0x7f020232;
        public static final int travel_hongkong=0x7f020233;
        public static final int travel_hubei=0x7f020234;
        public static final int travel_hunan=0x7f020235;
        public static final int travel_jiangsu=0x7f020236;
        public static final int travel_jiangxi=0x7f020237;
        public static final int travel_jilin=0x7f020238;
        public static final int travel_liaoning=0x7f020239;
        public static final int travel_neimenggu=0x7f02023a;
        public static final int travel_ningxia=0x7f02023b;
        public static final int travel_play_icon=0x7f02023c;
        public static final int travel_shan_xi=0x7f02023d;
        public static final int travel_shandong=0x7f02023e;
        public static final int travel_shanghai=0x7f02023f;
        public static final int travel_shanxi=0x7f020240;
        public static final int travel_sichuan=0x7f020241;
        public static final int travel_taiwan=0x7f020242;
        public static final int travel_tianjin=0x7f020243;
        public static final int travel_tibet=0x7f020244;
        public static final int travel_top=0x7f020245;
        public static final int travel_xinjiang=0x7f020246;
        public static final int travel_yunnan=0x7f020247;
        public static final int travel_zhejiang=0x7f020248;
        public static final int video_brightness_bg=0x7f020249;
        public static final int video_num_bg=0x7f02024a;
        public static final int video_num_front=0x7f02024b;
        public static final int video_volumn_bg=0x7f02024c;
        public static final int wed_logo_0=0x7f02024d;
        public static final int wed_logo_1=0x7f02024e;
        public static final int wed_logo_2=0x7f02024f;
        public static final int wed_logo_3=0x7f020250;
        public static final int wed_logo_4=0x7f020251;
        public static final int wed_logo_5=0x7f020252;
        public static final int wed_logo_6=0x7f020253;
        public static final int wed_logo_7=0x7f020254;
        public static final int wed_logo_8=0x7f020255;
        public static final int wed_logo_9=0x7f020256;
        public static final int wed_logo_bg=0x7f020257;
        public static final int wed_logo_bg1=0x7f020258;
        public static final int wheel_bg=0x7f020259;
        public static final int wheel_val=0x7f02025a;
    }
    public static final class id {
        public static final int CropOverlayView=0x7f090075;
        public static final int ImageView_image=0x7f090074;
        public static final int about_version_code=0x7f09001d;
        public static final int add_shortcuts_bt_cancel=0x7f090078;
        public static final int add_shortcuts_bt_confirm=0x7f090077;
        public static final int add_shortcuts_tv_msg=0x7f090076;
        public static final int addbookmark_bt_bookmark=0x7f090039;
        public static final int addbookmark_bt_hometab=0x7f09003a;
        public static final int addbookmark_edt_link=0x7f090036;
        public static final int addbookmark_edt_title=0x7f090034;
        public static final int addbookmark_layout0=0x7f090033;
        public static final int addbookmark_layout1=0x7f090038;
        public static final int addbookmark_line=0x7f090035;
        public static final int addbookmark_saveas=0x7f090037;
        public static final int addskin_bt_choice=0x7f0901ea;
        public static final int addskin_bt_origin=0x7f0901eb;
        public static final int addskin_bt_photo=0x7f0901e9;
        public static final int addtabs_edt_link=0x7f090048;
        public static final int addtabs_edt_title=0x7f090047;
        public static final int addtabs_img_cursor=0x7f09004b;
        public static final int addtabs_img_cursor_other=0x7f09004c;
        public static final int addtabs_rbt_bookmark=0x7f090049;
        public static final int addtabs_rbt_history=0x7f09004a;
        public static final int addtabs_viewpager=0x7f09004d;
        public static final int auto_focus=0x7f09000f;
        public static final int bookhistory_bookmark_listview=0x7f090063;
        public static final int bookmark_bt_back=0x7f09005a;
        public static final int bookmark_bt_createbookmark=0x7f09005c;
        public static final int bookmark_bt_editbookmark=0x7f090058;
        public static final int bookmark_bt_finished0=0x7f09005d;
        public static final int bookmark_bt_sync=0x7f090059;
        public static final int bookmark_img_cursor=0x7f090054;
        public static final int bookmark_img_cursor_other=0x7f090055;
        public static final int bookmark_item_favicon=0x7f09005f;
        public static final int bookmark_item_favorite=0x7f090062;
        public static final int bookmark_item_line=0x7f090051;
        public static final int bookmark_item_link=0x7f090061;
        public static final int bookmark_item_remove=0x7f09005e;
        public static final int bookmark_item_title=0x7f090060;
        public static final int bookmark_layout0=0x7f090057;
        public static final int bookmark_layout1=0x7f09005b;
        public static final int bookmark_listview=0x7f09004e;
        public static final int bookmark_longclick_addtohometab=0x7f090091;
        public static final int bookmark_longclick_delete=0x7f09008f;
        public static final int bookmark_longclick_edit=0x7f090090;
        public static final int bookmark_longclick_openbynew=0x7f09008e;
        public static final int bookmark_rbt_bookmark=0x7f090052;
        public static final int bookmark_rbt_history=0x7f090053;
        public static final int bookmark_viewpager=0x7f090056;
        public static final int bottom=0x7f090004;
        public static final int bottom_menu_bt_close=0x7f09002c;
        public static final int bottom_menu_engine_item=0x7f0901a8;
        public static final int bottom_menu_icon=0x7f09006b;
        public static final int bottom_menu_layout=0x7f090066;
        public static final int bottom_menu_page_gridview=0x7f090069;
        public static final int bottom_menu_page_item=0x7f09006a;
        public static final int bottom_menu_title=0x7f09006c;
        public static final int bottom_menu_viewpager=0x7f090067;
        public static final int bottom_menu_viewpager_pointlayout=0x7f090068;
        public static final int brightness_checkbox=0x7f09006f;
        public static final int brightness_seekbar=0x7f09006e;
        public static final int brightness_textview=0x7f090070;
        public static final int buff=0x7f090224;
        public static final int buttom_lin=0x7f090214;
        public static final int center=0x7f09000b;
        public static final int center_horizontal=0x7f090009;
        public static final int center_vertical=0x7f090007;
        public static final int clip_horizontal=0x7f09000e;
        public static final int clip_vertical=0x7f09000d;
        public static final int clock_icon=0x7f0900fb;
        public static final int clock_icon_layout=0x7f0900fa;
        public static final int clock_layout=0x7f0900f5;
        public static final int clock_scan_clock=0x7f0900f8;
        public static final int clock_scan_timenow=0x7f0900f7;
        public static final int clock_select_wheelview=0x7f09009e;
        public static final int clock_title=0x7f0900fc;
        public static final int clock_title_des=0x7f0900f6;
        public static final int clockfavorite_bt_cancel=0x7f09003b;
        public static final int clockfavorite_bt_selecttime=0x7f090041;
        public static final int clockfavorite_bt_submit=0x7f09003c;
        public static final int clockfavorite_edt_link=0x7f090040;
        public static final int clockfavorite_edt_title=0x7f09003e;
        public static final int clockfavorite_img_cursor=0x7f090044;
        public static final int clockfavorite_img_cursor_other=0x7f090045;
        public static final int clockfavorite_layout0=0x7f09003d;
        public static final int clockfavorite_leftlayout=0x7f0900f4;
        public static final int clockfavorite_line=0x7f09003f;
        public static final int clockfavorite_rbt_bookmark=0x7f090042;
        public static final int clockfavorite_rbt_history=0x7f090043;
        public static final int clockfavorite_rightlayout=0x7f0900f9;
        public static final int clockfavorite_viewpager=0x7f090046;
        public static final int collect_choice_bookmark=0x7f09007d;
        public static final int collect_choice_bookmark_mark=0x7f09007e;
        public static final int collect_choice_edit=0x7f09007f;
        public static final int collect_choice_hometab=0x7f090080;
        public static final int collect_choice_interlist=0x7f090081;
        public static final int common_topbar_cancel=0x7f090071;
        public static final int common_topbar_confirm=0x7f090073;
        public static final int common_topbar_title=0x7f090072;
        public static final int confirm_dialog_bt_cancel=0x7f09007a;
        public static final int confirm_dialog_bt_confirm=0x7f09007b;
        public static final int confirm_dialog_bt_confirm1=0x7f09007c;
        public static final int confirm_dialog_message=0x7f090079;
        public static final int custom_dialog_item0=0x7f090092;
        public static final int custom_dialog_item1=0x7f090093;
        public static final int custom_dialog_item2=0x7f090094;
        public static final int custom_dialog_item3=0x7f090095;
        public static final int decode=0x7f090010;
        public static final int decode_failed=0x7f090011;
        public static final int decode_succeeded=0x7f090012;
        public static final int dialog_deletewarn_cancel=0x7f0900ac;
        public static final int dialog_deletewarn_task=0x7f0900aa;
        public static final int dialog_deletewarn_taskandfile=0x7f0900ab;
        public static final int dialog_exit_cancel=0x7f090088;
        public static final int dialog_exit_exitandclear=0x7f090086;
        public static final int dialog_exit_exitandonly=0x7f090087;
        public static final int dialog_fontsize_larger=0x7f09008b;
        public static final int dialog_fontsize_largest=0x7f09008c;
        public static final int dialog_fontsize_normal=0x7f09008a;
        public static final int dialog_fontsize_smaller=0x7f090089;
        public static final int dialog_fontsize_title=0x7f09008d;
        public static final int dialog_layoutbg=0x7f09006d;
        public static final int dialog_longclick_mainpage_openbyback=0x7f090096;
        public static final int dialog_longclick_mainpage_openbynew=0x7f090097;
        public static final int dialog_longclick_mainpage_remove_often=0x7f090098;
        public static final int dialog_screenlock_bt=0x7f090099;
        public static final int dialog_share_choice_gridview=0x7f0900a1;
        public static final int download_btn_clear=0x7f0900af;
        public static final int download_btn_delete=0x7f0900b1;
        public static final int download_btn_redownload=0x7f0900b0;
        public static final int download_custompath_cancel=0x7f0900a8;
        public static final int download_custompath_confirm=0x7f0900a9;
        public static final int download_custompath_name=0x7f0900a7;
        public static final int download_item_checkbox=0x7f0900b2;
        public static final int download_item_content=0x7f0900b3;
        public static final int download_item_finished=0x7f0900b7;
        public static final int download_item_icon=0x7f0900b4;
        public static final int download_item_progressbar=0x7f0900b6;
        public static final int download_item_speed=0x7f0900b8;
        public static final int download_item_title=0x7f0900b5;
        public static final int download_notification_finished=0x7f0900ba;
        public static final int download_notification_speed=0x7f0900bb;
        public static final int download_notification_title=0x7f0900b9;
        public static final int download_viewswitcher=0x7f0900ae;
        public static final int downloading_listview=0x7f0900ad;
        public static final int edit_sharecontent_btn_send=0x7f0900c2;
        public static final int edit_sharecontent_cbx_pic=0x7f0900c0;
        public static final int edit_sharecontent_edt_content=0x7f0900bd;
        public static final int edit_sharecontent_textview=0x7f0900c1;
        public static final int edit_sharecontent_topbar=0x7f0900c3;
        public static final int edit_sharecontent_topbar_tv_title=0x7f0900c4;
        public static final int edit_sharecontent_tv_textnum=0x7f0900be;
        public static final int edit_sharecontent_tv_title=0x7f0900bf;
        public static final int editbookmark_bt_cancel=0x7f090084;
        public static final int editbookmark_bt_confirm=0x7f090085;
        public static final int editbookmark_edt_link=0x7f090083;
        public static final int editbookmark_edt_title=0x7f090082;
        public static final int encode_failed=0x7f090013;
        public static final int encode_succeeded=0x7f090014;
        public static final int ercode_capture_bt_back=0x7f0900c9;
        public static final int ercode_capture_bt_file=0x7f0900ca;
        public static final int ercode_scan_result=0x7f0900cd;
        public static final int ercode_scanresult_bt_back=0x7f0900ce;
        public static final int ercode_scanresult_bt_copy=0x7f0900cb;
        public static final int ercode_scanresult_bt_redo=0x7f0900cf;
        public static final int ercode_scanresult_bt_search=0x7f0900cc;
        public static final int ercode_scanresult_layout=0x7f0900d0;
        public static final int ercode_scanresult_tv_result=0x7f0900d1;
        public static final int fill=0x7f09000c;
        public static final int fill_horizontal=0x7f09000a;
        public static final int fill_vertical=0x7f090008;
        public static final int font=0x7f09021a;
        public static final int graffiti_bg=0x7f0900dd;
        public static final int graffiti_btn_cancel=0x7f0900d9;
        public static final int graffiti_btn_eraser=0x7f0900e9;
        public static final int graffiti_btn_pen=0x7f0900e8;
        public static final int graffiti_btn_save=0x7f0900d7;
        public static final int graffiti_btn_share=0x7f0900d8;
        public static final int graffiti_btn_undo=0x7f0900ea;
        public static final int graffiti_erasersetting=0x7f0900e0;
        public static final int graffiti_img_penpreview=0x7f0900e5;
        public static final int graffiti_img_penpreview_eraser=0x7f0900e2;
        public static final int graffiti_layout=0x7f0900dc;
        public static final int graffiti_layout_center=0x7f0900db;
        public static final int graffiti_paintarea=0x7f0900de;
        public static final int graffiti_pen_gridview=0x7f0900e6;
        public static final int graffiti_pensetting=0x7f0900e3;
        public static final int graffiti_seekbar=0x7f0900e4;
        public static final int graffiti_seekbar_eraser=0x7f0900e1;
        public static final int graffiti_setting=0x7f0900df;
        public static final int graffiti_topbar=0x7f0900e7;
        public static final int grid_view=0x7f09011c;
        public static final int gridview=0x7f09001b;
        public static final int news_list=0x7f09011e;
        public static final int news_pic=0x7f09011f;
        public static final int news_time=0x7f090121;
        public static final int news_title=0x7f090120;
        public static final int guide_next_btn=0x7f0900f0;
        public static final int guide_start_img=0x7f0900ed;
        public static final int guidepage_dot_layout=0x7f0900f2;
        public static final int guidepage_viewpager=0x7f0900f1;
        public static final int history_classbar_arrower=0x7f090050;
        public static final int history_classbar_title=0x7f09004f;
        public static final int history_expandablelistview=0x7f090064;
        public static final int history_listview=0x7f090065;
        public static final int homepage_category_landlayout=0x7f0900fe;
        public static final int homepage_category_portlayout=0x7f090105;
        public static final int homepage_main_scrollview=0x7f090114;
        public static final int homepage_translate_bigpic=0x7f090115;
        public static final int homepage_translate_bigpic_icon=0x7f09022c;
        public static final int homepage_translate_bigpic_point_layout=0x7f090117;
        public static final int homepage_translate_bigpic_viewpager=0x7f090116;
        public static final int homepage_translate_gridview=0x7f090118;
        public static final int homepage_translate_gvitem_icon=0x7f09011a;
        public static final int homepage_translate_gvitem_layout=0x7f090119;
        public static final int homepage_translate_gvitem_title=0x7f09011b;
        public static final int homepage_travel_bigpic=0x7f090229;
        public static final int homepage_travel_bigpic_point_layout=0x7f09022b;
        public static final int homepage_travel_bigpic_viewpager=0x7f09022a;
        public static final int iconwebsite_gridview=0x7f09011d;
        public static final int image_lock=0x7f090213;
        public static final int include1=0x7f0900c8;
        public static final int itemview_pan_colorselector=0x7f0900da;
        public static final int language_listview=0x7f090122;
        public static final int language_lvitem_choice=0x7f090124;
        public static final int language_lvitem_title=0x7f090123;
        public static final int launch_product_query=0x7f090015;
        public static final int launcher_ad=0x7f0901ac;
        public static final int launcher_icon=0x7f0901ab;
        public static final int launcher_text0=0x7f0901ae;
        public static final int launcher_text1=0x7f0901af;
        public static final int layout_item_rightpage_icon=0x7f090125;
        public static final int layout_item_rightpage_remove=0x7f090127;
        public static final int layout_item_rightpage_title=0x7f090126;
        public static final int layout_main=0x7f090023;
        public static final int layout_topbar_imgbutton_back=0x7f0900c5;
        public static final int layout_wordfind=0x7f0900d2;
        public static final int left=0x7f090005;
        public static final int leftbottom_title=0x7f0900eb;
        public static final int lefttop_img=0x7f0900ec;
        public static final int mWallPaper=0x7f090032;
        public static final int main_ad_hintlayout=0x7f090103;
        public static final int main_ad_layout=0x7f090101;
        public static final int main_ad_point_layout=0x7f090104;
        public static final int mainpage_ad_viewpager=0x7f090102;
        public static final int mainpage_bottom_viewflipper=0x7f090030;
        public static final int mainpage_bottombar=0x7f090128;
        public static final int mainpage_bottombar_bt_goback=0x7f09012a;
        public static final int mainpage_bottombar_bt_goback_h=0x7f090133;
        public static final int mainpage_bottombar_bt_goforward=0x7f09012b;
        public static final int mainpage_bottombar_bt_goforward_h=0x7f090134;
        public static final int mainpage_bottombar_bt_home=0x7f090130;
        public static final int mainpage_bottombar_bt_home_h=0x7f090144;
        public static final int mainpage_bottombar_bt_menu=0x7f09012d;
        public static final int mainpage_bottombar_bt_menu_h=0x7f090141;
        public static final int mainpage_bottombar_bt_tabs=0x7f09012f;
        public static final int mainpage_bottombar_bt_tabs_h=0x7f090143;
        public static final int mainpage_bottombar_contain_visible=0x7f09002b;
        public static final int mainpage_bottombar_left=0x7f090129;
        public static final int mainpage_bottombar_left_h=0x7f090132;
        public static final int mainpage_bottombar_right=0x7f09012c;
        public static final int mainpage_bottombar_right_h=0x7f090140;
        public static final int mainpage_bottombar_tv_tabsnum=0x7f09012e;
        public static final int mainpage_bottombar_tv_tabsnum_h=0x7f090142;
        public static final int mainpage_btn_showbar=0x7f09002d;
        public static final int mainpage_centercontent_viewflipper=0x7f090026;
        public static final int mainpage_centercontent_viewpage=0x7f090027;
        public static final int mainpage_centercontent_viewpage_pointlayout=0x7f090028;
        public static final int mainpage_centercontent_webviews=0x7f090029;
        public static final int mainpage_engine_gridview=0x7f0901a7;
        public static final int mainpage_layout_centercontain=0x7f09002e;
        public static final int mainpage_page_left_bottom=0x7f09010b;
        public static final int mainpage_page_lefttop_button0=0x7f090108;
        public static final int mainpage_page_lefttop_button1=0x7f090109;
        public static final int mainpage_page_lefttop_button2=0x7f09010a;
        public static final int mainpage_page_lefttop_gridview=0x7f090106;
        public static final int mainpage_page_lefttop_gridview_h=0x7f0900ff;
        public static final int mainpage_page_lefttop_layout=0x7f090107;
        public static final int mainpage_pageright_gridview=0x7f0900f3;
        public static final int mainpage_pagerightbtn_editcancel=0x7f090031;
        public static final int mainpage_recommend_viewflipper=0x7f0900fd;
        public static final int mainpage_search_engine=0x7f0901a5;
        public static final int mainpage_search_engine_closebtn=0x7f0901a6;
        public static final int mainpage_search_website_closebtn=0x7f0901aa;
        public static final int mainpage_search_website_ercode=0x7f0901a9;
        public static final int mainpage_topabove_rbtn_fiction=0x7f090148;
        public static final int mainpage_topabove_rbtn_news=0x7f090147;
        public static final int mainpage_topabove_rbtn_shopping=0x7f090149;
        public static final int mainpage_topabove_rbtn_song=0x7f09014a;
        public static final int mainpage_topabove_rbtn_video=0x7f09014b;
        public static final int mainpage_topabove_rbtn_webpage=0x7f090146;
        public static final int mainpage_topbar=0x7f090131;
        public static final int mainpage_topbar_above=0x7f090145;
        public static final int mainpage_topbar_contain=0x7f09002f;
        public static final int mainpage_topbar_contain_visible=0x7f090025;
        public static final int mainpage_wallpaper_imageview=0x7f090024;
        public static final int maintopbar_btn_cancel=0x7f09013f;
        public static final int maintopbar_btn_collect=0x7f090136;
        public static final int maintopbar_btn_engine=0x7f090138;
        public static final int maintopbar_btn_ercode=0x7f090137;
        public static final int maintopbar_btn_search=0x7f09013d;
        public static final int maintopbar_btn_url=0x7f09013a;
        public static final int maintopbar_edt_search=0x7f09013c;
        public static final int maintopbar_edt_url=0x7f09013b;
        public static final int maintopbar_img_engine=0x7f090139;
        public static final int maintopbar_img_login=0x7f09013e;
        public static final int maintopbar_urlbg_layout=0x7f090135;
        public static final int manager_account_bt_qq=0x7f09018b;
        public static final int manager_account_bt_sina=0x7f090187;
        public static final int manager_account_bt_tqq=0x7f090189;
        public static final int manager_account_switch_qq=0x7f09018a;
        public static final int manager_account_switch_sina=0x7f090186;
        public static final int manager_account_switch_tqq=0x7f090188;
        public static final int maodian_scrollview=0x7f090100;
        public static final int mediacontroller_file_name=0x7f090150;
        public static final int mediacontroller_play_pause=0x7f09014c;
        public static final int mediacontroller_seekbar=0x7f09014f;
        public static final int mediacontroller_time_current=0x7f09014d;
        public static final int mediacontroller_time_total=0x7f09014e;
        public static final int mlistview_footer_content=0x7f090151;
        public static final int mlistview_footer_hint_textview=0x7f090152;
        public static final int mlistview_footer_progressbar=0x7f090153;
        public static final int mlistview_header_arrow=0x7f090158;
        public static final int mlistview_header_content=0x7f090154;
        public static final int mlistview_header_hint_textview=0x7f090156;
        public static final int mlistview_header_progressbar=0x7f090159;
        public static final int mlistview_header_text=0x7f090155;
        public static final int mlistview_header_time=0x7f090157;
        public static final int monospace=0x7f090022;
        public static final int movie_name=0x7f090211;
        public static final int movie_time=0x7f090212;
        public static final int next=0x7f09021c;
        public static final int normal=0x7f09001f;
        public static final int oauth_qq_webview=0x7f09015b;
        public static final int oauth_sina_webview=0x7f09015c;
        public static final int oauth_tencentweibo_webview=0x7f09015d;
        public static final int oauth_topbar_tv_title=0x7f09015a;
        public static final int off=0x7f090002;
        public static final int on=0x7f090000;
        public static final int onTouch=0x7f090001;
        public static final int operation_bg=0x7f09021f;
        public static final int operation_full=0x7f090220;
        public static final int operation_percent=0x7f090221;
        public static final int operation_volume_brightness=0x7f09021e;
        public static final int pageleft_bottomitem_classbar=0x7f09010e;
        public static final int pageleft_bottomitem_gridview=0x7f09010d;
        public static final int pageleft_bottomitem_line=0x7f090113;
        public static final int pageleft_bottomitem_toparrower=0x7f090112;
        public static final int pageleft_bottomitem_topdes=0x7f090111;
        public static final int pageleft_bottomitem_toplayout=0x7f09010c;
        public static final int pageleft_bottomitem_toplogo=0x7f09010f;
        public static final int pageleft_bottomitem_toptitle=0x7f090110;
        public static final int panel_content=0x7f090225;
        public static final int pb=0x7f090222;
        public static final int play=0x7f090218;
        public static final int play1=0x7f09021b;
        public static final int play_end_time=0x7f090217;
        public static final int play_time=0x7f090215;
        public static final int poster_appname=0x7f0900ef;
        public static final int poster_des=0x7f0900ee;
        public static final int preference_aboutapp_feedback=0x7f09015f;
        public static final int preference_aboutapp_shareto=0x7f090160;
        public static final int preference_aboutapp_version=0x7f09015e;
        public static final int preference_checkupdate_des=0x7f090184;
        public static final int preference_checkupdate_title=0x7f090183;
        public static final int preference_clearcache_bt_cache=0x7f090169;
        public static final int preference_clearcache_bt_cookies=0x7f09016b;
        public static final int preference_clearcache_bt_form=0x7f090167;
        public static final int preference_clearcache_bt_history=0x7f090163;
        public static final int preference_clearcache_bt_often=0x7f090165;
        public static final int preference_clearcache_cbx_cache=0x7f090168;
        public static final int preference_clearcache_cbx_cookies=0x7f09016a;
        public static final int preference_clearcache_cbx_form=0x7f090166;
        public static final int preference_clearcache_cbx_history=0x7f090162;
        public static final int preference_clearcache_cbx_often=0x7f090164;
        public static final int preference_clearcache_confirm=0x7f09016c;
        public static final int preference_defaultbrowser_button=0x7f090170;
        public static final int preference_defaultbrowser_des0=0x7f09016e;
        public static final int preference_defaultbrowser_des1=0x7f09016f;
        public static final int preference_defaultbrowser_img=0x7f09016d;
        public static final int preference_defaultbrowser_switch=0x7f09017f;
        public static final int preference_downloadpath_title=0x7f090176;
        public static final int preference_engine_des=0x7f090173;
        public static final int preference_engine_title=0x7f090172;
        public static final int preference_item_0=0x7f090171;
        public static final int preference_item_1=0x7f090175;
        public static final int preference_item_2=0x7f090178;
        public static final int preference_item_3=0x7f09017c;
        public static final int preference_item_bt_aboutapp=0x7f090182;
        public static final int preference_item_bt_checkupdate=0x7f090185;
        public static final int preference_item_bt_clearcache=0x7f090181;
        public static final int preference_item_bt_defaultbrowser=0x7f090180;
        public static final int preference_item_bt_downloadpath=0x7f090177;
        public static final int preference_item_bt_engine=0x7f090174;
        public static final int preference_item_bt_receive=0x7f09017e;
        public static final int preference_item_bt_shareaccount=0x7f09017b;
        public static final int preference_layout_parent=0x7f090161;
        public static final int preference_receive_switch=0x7f09017d;
        public static final int preference_shareaccount_des=0x7f09017a;
        public static final int preference_shareaccount_title=0x7f090179;
        public static final int preview_view=0x7f0900c6;
        public static final int quit=0x7f090016;
        public static final int recommend_des=0x7f09018d;
        public static final int recommend_from=0x7f09018e;
        public static final int recommend_info=0x7f090192;
        public static final int recommend_listview=0x7f090195;
        public static final int recommend_listview_empty=0x7f090196;
        public static final int recommend_new_sign=0x7f090193;
        public static final int recommend_photo=0x7f090191;
        public static final int recommend_photo_layout=0x7f090190;
        public static final int recommend_time=0x7f09018f;
        public static final int recommend_title=0x7f09018c;
        public static final int recommend_topbar_bt_back=0x7f090197;
        public static final int recommend_topbar_bt_confirm=0x7f090199;
        public static final int recommend_topbar_tv_title=0x7f090198;
        public static final int recommend_tv_empty=0x7f090194;
        public static final int restart_preview=0x7f090017;
        public static final int return_scan_result=0x7f090018;
        public static final int right=0x7f090006;
        public static final int sans=0x7f090020;
        public static final int scan_travelpicture_img=0x7f09019a;
        public static final int scantabs_bottom=0x7f09019b;
        public static final int scantabs_bottom_bt_back=0x7f09019c;
        public static final int scantabs_bottom_bt_created=0x7f09019d;
        public static final int scantabs_layout=0x7f09019f;
        public static final int scantabs_layout_parent=0x7f09019e;
        public static final int scantabs_lv_item_bg=0x7f0901a0;
        public static final int scantabs_lv_item_icon=0x7f0901a4;
        public static final int scantabs_lv_item_iconbg=0x7f0901a3;
        public static final int scantabs_lv_item_remove=0x7f0901a2;
        public static final int scantabs_lv_item_title=0x7f0901a1;
        public static final int search_book_contents_failed=0x7f090019;
        public static final int search_book_contents_succeeded=0x7f09001a;
        public static final int searchengine_choice_baidu=0x7f09009a;
        public static final int searchengine_choice_google=0x7f09009b;
        public static final int searchengine_choice_sogou=0x7f09009c;
        public static final int searchengine_choice_soso=0x7f09009d;
        public static final int seekBar=0x7f090216;
        public static final int serif=0x7f090021;
        public static final int share_choice_item_icon=0x7f0900a2;
        public static final int share_choice_item_title=0x7f0900a3;
        public static final int sharecontent_edit_layout=0x7f0900bc;
        public static final int skin_item_choice=0x7f0901ed;
        public static final int skin_item_dosomething=0x7f0901ee;
        public static final int skin_item_icon=0x7f0901ec;
        public static final int skin_item_remove=0x7f0901ef;
        public static final int split=0x7f09001e;
        public static final int sudu=0x7f090223;
        public static final int sudu2=0x7f09021d;
        public static final int surface_view=0x7f09020e;
        public static final int sync_controller_avatar=0x7f0901b0;
        public static final int sync_controller_bookmark=0x7f0901b7;
        public static final int sync_controller_bookmark_switcher=0x7f0901b5;
        public static final int sync_controller_bt_modify=0x7f0901d0;
        public static final int sync_controller_bt_modify_userinfo=0x7f0901b4;
        public static final int sync_controller_btn_logout=0x7f0901c2;
        public static final int sync_controller_btn_onekeysync=0x7f0901c1;
        public static final int sync_controller_cbx_bookmark=0x7f0901b6;
        public static final int sync_controller_cbx_history=0x7f0901b9;
        public static final int sync_controller_cbx_hometab=0x7f0901bc;
        public static final int sync_controller_cbx_onwifi=0x7f0901bf;
        public static final int sync_controller_history=0x7f0901ba;
        public static final int sync_controller_history_switcher=0x7f0901b8;
        public static final int sync_controller_hometab=0x7f0901bd;
        public static final int sync_controller_hometab_switcher=0x7f0901bb;
        public static final int sync_controller_onwifi=0x7f0901c0;
        public static final int sync_controller_onwifi_switcher=0x7f0901be;
        public static final int sync_controller_username=0x7f0901b3;
        public static final int sync_controller_username_arrower=0x7f0901b2;
        public static final int sync_controller_username_default=0x7f0901b1;
        public static final int sync_login_auth_layout=0x7f0901ca;
        public static final int sync_login_auth_layout1=0x7f0901cb;
        public static final int sync_login_btn_forget=0x7f0901c7;
        public static final int sync_login_btn_login=0x7f0901c9;
        public static final int sync_login_btn_qq=0x7f0901cc;
        public static final int sync_login_btn_register=0x7f0901c8;
        public static final int sync_login_btn_sina=0x7f0901cd;
        public static final int sync_login_btn_tqq=0x7f0901ce;
        public static final int sync_login_cbx_remember=0x7f0901c5;
        public static final int sync_login_edt_account=0x7f0901c3;
        public static final int sync_login_edt_password=0x7f0901c4;
        public static final int sync_login_tv_remember=0x7f0901c6;
        public static final int sync_modify_account=0x7f0901d3;
        public static final int sync_modify_account_default=0x7f0901d2;
        public static final int sync_modify_avatar=0x7f0901d1;
        public static final int sync_modify_cbx_password_visible=0x7f0901d6;
        public static final int sync_modify_layout_origin_pwd=0x7f0901d8;
        public static final int sync_modify_nickname=0x7f0901d5;
        public static final int sync_modify_nickname_default=0x7f0901d4;
        public static final int sync_modify_password0=0x7f0901da;
        public static final int sync_modify_password0_default=0x7f0901d9;
        public static final int sync_modify_password1=0x7f0901dc;
        public static final int sync_modify_password1_default=0x7f0901db;
        public static final int sync_modify_password2=0x7f0901de;
        public static final int sync_modify_password2_default=0x7f0901dd;
        public static final int sync_modify_submit=0x7f0901cf;
        public static final int sync_modify_tv_password_visible=0x7f0901d7;
        public static final int sync_register_btn_register=0x7f0901e6;
        public static final int sync_register_cbx_password_visible=0x7f0901e4;
        public static final int sync_register_edt_account=0x7f0901df;
        public static final int sync_register_edt_email=0x7f0901e1;
        public static final int sync_register_edt_nickname=0x7f0901e0;
        public static final int sync_register_edt_password=0x7f0901e2;
        public static final int sync_register_edt_passwordagain=0x7f0901e3;
        public static final int sync_register_tv_password_visible=0x7f0901e5;
        public static final int theme_bottomlayout0=0x7f0901f5;
        public static final int theme_bottomlayout1=0x7f0901f8;
        public static final int theme_skin_bt_back=0x7f0901f7;
        public static final int theme_skin_bt_confirm=0x7f0901f6;
        public static final int theme_skin_bt_editfinished=0x7f0901f9;
        public static final int theme_skin_choicemethodbg=0x7f0901e8;
        public static final int theme_skin_cropImageView=0x7f0901f3;
        public static final int theme_skin_layout_choicemethod=0x7f0901e7;
        public static final int theme_skin_rotate=0x7f0901f4;
        public static final int theme_skin_scan_gridview=0x7f0901f1;
        public static final int theme_skin_scan_gridview_empty=0x7f0901f2;
        public static final int theme_skin_viewflipper=0x7f0901f0;
        public static final int title_fl=0x7f090210;
        public static final int top=0x7f090003;
        public static final int translate_child_lvitem_from=0x7f0901fa;
        public static final int translate_child_lvitem_line=0x7f0901fd;
        public static final int translate_child_lvitem_to=0x7f0901fb;
        public static final int translate_child_lvitem_voice=0x7f0901fc;
        public static final int translate_choose_btn_close=0x7f090208;
        public static final int translate_choose_btn_from=0x7f090202;
        public static final int translate_choose_btn_to=0x7f090204;
        public static final int translate_choose_language=0x7f090209;
        public static final int translate_choose_layout=0x7f090206;
        public static final int translate_choose_title=0x7f090207;
        public static final int translate_content_listview=0x7f090205;
        public static final int translate_iv_exchange=0x7f090203;
        public static final int translate_language_lvitem_line=0x7f0901ff;
        public static final int translate_language_lvitem_name=0x7f0901fe;
        public static final int translate_sort_icon=0x7f090200;
        public static final int translate_sort_lvitem_arrow=0x7f09020c;
        public static final int translate_sort_lvitem_listview=0x7f09020d;
        public static final int translate_sort_lvitem_open=0x7f09020a;
        public static final int translate_sort_lvitem_title=0x7f09020b;
        public static final int translate_sort_name=0x7f090201;
        public static final int travel_videoplay_loadingpic=0x7f09020f;
        public static final int travel_watergridview_item_img=0x7f090226;
        public static final int travel_watergridview_item_play=0x7f090228;
        public static final int travel_watergridview_item_title=0x7f090227;
        public static final int turnscreen_rbtn_followsystem=0x7f0900a4;
        public static final int turnscreen_rbtn_locklandscape=0x7f0900a5;
        public static final int turnscreen_rbtn_lockportrait=0x7f0900a6;
        public static final int vertical_line=0x7f0901ad;
        public static final int view1=0x7f09009f;
        public static final int view2=0x7f0900a0;
        public static final int viewfinder_view=0x7f0900c7;
        public static final int webview=0x7f09001c;
        public static final int webview_progressbar=0x7f09002a;
        public static final int wordfind_bt_cancel=0x7f0900d3;
        public static final int wordfind_bt_next=0x7f0900d6;
        public static final int wordfind_bt_previous=0x7f0900d5;
        public static final int wordfind_edt_keyword=0x7f0900d4;
        public static final int zhiliang=0x7f090219;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int addbookmark_layout=0x7f030001;
        public static final int addclockfavorite_layout=0x7f030002;
        public static final int addhometabs_layout=0x7f030003;
        public static final int addtabs_itemlayout=0x7f030004;
        public static final int bookmarhistory_history_classbar=0x7f030005;
        public static final int bookmark_history_layout=0x7f030006;
        public static final int bookmark_item=0x7f030007;
        public static final int bookmarkhistory_bookmark=0x7f030008;
        public static final int bookmarkhistory_history=0x7f030009;
        public static final int bookmarkhistory_history_listview=0x7f03000a;
        public static final int bottom_menu=0x7f03000b;
        public static final int bottom_menu_page=0x7f03000c;
        public static final int bottom_menu_page_item=0x7f03000d;
        public static final int brightness_layout=0x7f03000e;
        public static final int clockfavorite_layout=0x7f03000f;
        public static final int common_topbar=0x7f030010;
        public static final int crop_image_view=0x7f030011;
        public static final int dialog_add_shortcuts=0x7f030012;
        public static final int dialog_addbookmark=0x7f030013;
        public static final int dialog_collect_choice=0x7f030014;
        public static final int dialog_editbookmark=0x7f030015;
        public static final int dialog_exitsystem=0x7f030016;
        public static final int dialog_fontsize_setting=0x7f030017;
        public static final int dialog_longclick_bookmark=0x7f030018;
        public static final int dialog_longclick_custom=0x7f030019;
        public static final int dialog_longclick_mainpage=0x7f03001a;
        public static final int dialog_screen_lock=0x7f03001b;
        public static final int dialog_searchengine_choice=0x7f03001c;
        public static final int dialog_select_time=0x7f03001d;
        public static final int dialog_share_choice=0x7f03001e;
        public static final int dialog_share_choice_item=0x7f03001f;
        public static final int dialog_turnscreen=0x7f030020;
        public static final int download_custompath=0x7f030021;
        public static final int download_delete_confirm=0x7f030022;
        public static final int download_layout=0x7f030023;
        public static final int download_listview_item=0x7f030024;
        public static final int download_notification_item=0x7f030025;
        public static final int edit_sharecontent_layout=0x7f030026;
        public static final int edit_sharecontent_topbar=0x7f030027;
        public static final int ercode_capture_layout=0x7f030028;
        public static final int ercode_capture_topbar=0x7f030029;
        public static final int ercode_longclick_choice=0x7f03002a;
        public static final int ercode_scan_result=0x7f03002b;
        public static final int findword=0x7f03002c;
        public static final int graffiti_bottombar=0x7f03002d;
        public static final int graffiti_item_pen_colorselector=0x7f03002e;
        public static final int graffiti_layout=0x7f03002f;
        public static final int graffiti_setting_eraser=0x7f030030;
        public static final int graffiti_setting_pen=0x7f030031;
        public static final int graffiti_topbar=0x7f030032;
        public static final int gridview_item_leftpagebottom=0x7f030033;
        public static final int gridview_item_leftpagetop=0x7f030034;
        public static final int guidepage_item=0x7f030035;
        public static final int guidepage_layout=0x7f030036;
        public static final int homepage_application=0x7f030037;
        public static final int homepage_clockfav=0x7f030038;
        public static final int homepage_main=0x7f030039;
        public static final int homepage_main_classbar=0x7f03003a;
        public static final int homepage_translate=0x7f03003b;
        public static final int homepage_translate_gvitem=0x7f03003c;
        public static final int homepage_travel=0x7f03003d;
        public static final int iconwebsite_of_maipage=0x7f03003e;
        public static final int infos_list=0x7f03003f;
        public static final int language_layout=0x7f030040;
        public static final int language_lvitem=0x7f030041;
        public static final int layout_item_rightpage=0x7f030042;
        public static final int mainpage_bottombar=0x7f030043;
        public static final int mainpage_topbar=0x7f030044;
        public static final int mainpage_topbar_above=0x7f030045;
        public static final int mediacontroller=0x7f030046;
        public static final int mlistview_footer=0x7f030047;
        public static final int mlistview_header=0x7f030048;
        public static final int oauth_layout_topbar=0x7f030049;
        public static final int oauth_qq_layout=0x7f03004a;
        public static final int oauth_sina_layout=0x7f03004b;
        public static final int oauth_tencentweibo_layout=0x7f03004c;
        public static final int preference_about=0x7f03004d;
        public static final int preference_clear_cache=0x7f03004e;
        public static final int preference_default_browser=0x7f03004f;
        public static final int preference_item0=0x7f030050;
        public static final int preference_item1=0x7f030051;
        public static final int preference_item2=0x7f030052;
        public static final int preference_item3=0x7f030053;
        public static final int preference_layout=0x7f030054;
        public static final int preference_manager_account=0x7f030055;
        public static final int recommend_item=0x7f030056;
        public static final int recommend_listview_empty=0x7f030057;
        public static final int recommend_of_maipage=0x7f030058;
        public static final int recommendlayout=0x7f030059;
        public static final int scan_travelpicture=0x7f03005a;
        public static final int scantabs_bottom=0x7f03005b;
        public static final int scantabs_layout=0x7f03005c;
        public static final int scantabs_lv_item=0x7f03005d;
        public static final int search_engine=0x7f03005e;
        public static final int search_engine_layout=0x7f03005f;
        public static final int search_engine_layout_item=0x7f030060;
        public static final int search_website_ercode=0x7f030061;
        public static final int startpage_layout=0x7f030062;
        public static final int sync_controller=0x7f030063;
        public static final int sync_controller_layout=0x7f030064;
        public static final int sync_login=0x7f030065;
        public static final int sync_login_layout=0x7f030066;
        public static final int sync_modify=0x7f030067;
        public static final int sync_modify_layout=0x7f030068;
        public static final int sync_register=0x7f030069;
        public static final int sync_register_layout=0x7f03006a;
        public static final int theme_addskin_choice_method=0x7f03006b;
        public static final int theme_gridview_item=0x7f03006c;
        public static final int theme_layout=0x7f03006d;
        public static final int translate_child_lvitem=0x7f03006e;
        public static final int translate_language_lvitem=0x7f03006f;
        public static final int translate_layout=0x7f030070;
        public static final int translate_sort_lvitem=0x7f030071;
        public static final int travel_video_layout=0x7f030072;
        public static final int travel_video_play_layout=0x7f030073;
        public static final int travel_watergridview_item=0x7f030074;
        public static final int traveladdress_gvitem_header=0x7f030075;
        public static final int travelvideo_gvitem_header=0x7f030076;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int cri_icon_site=0x7f050001;
        public static final int home_ad=0x7f050002;
        public static final int home_cate_header=0x7f050003;
        public static final int home_cate_list=0x7f050004;
        public static final int home_icon_site=0x7f050005;
        public static final int launch_img=0x7f050006;
        public static final int libarm=0x7f050007;
        public static final int realm_properties=0x7f050008;
        public static final int trans=0x7f050009;
        public static final int travel_anhui=0x7f05000a;
        public static final int travel_aomen=0x7f05000b;
        public static final int travel_beijing=0x7f05000c;
        public static final int travel_chongqing=0x7f05000d;
        public static final int travel_fujian=0x7f05000e;
        public static final int travel_gansu=0x7f05000f;
        public static final int travel_guangdong=0x7f050010;
        public static final int travel_guangxi=0x7f050011;
        public static final int travel_guizhou=0x7f050012;
        public static final int travel_hainan=0x7f050013;
        public static final int travel_haiwai=0x7f050014;
        public static final int travel_hebei=0x7f050015;
        public static final int travel_heilongjiang=0x7f050016;
        public static final int travel_henan=0x7f050017;
        public static final int travel_hongkong=0x7f050018;
        public static final int travel_hubei=0x7f050019;
        public static final int travel_hunan=0x7f05001a;
        public static final int travel_jiangsu=0x7f05001b;
        public static final int travel_jiangxi=0x7f05001c;
        public static final int travel_jilin=0x7f05001d;
        public static final int travel_liaoning=0x7f05001e;
        public static final int travel_neimenggu=0x7f05001f;
        public static final int travel_ningxia=0x7f050020;
        public static final int travel_shan_xi=0x7f050021;
        public static final int travel_shandong=0x7f050022;
        public static final int travel_shanghai=0x7f050023;
        public static final int travel_shanxi=0x7f050024;
        public static final int travel_sichuan=0x7f050025;
        public static final int travel_taiwan=0x7f050026;
        public static final int travel_tianjin=0x7f050027;
        public static final int travel_tibet=0x7f050028;
        public static final int travel_xinjiang=0x7f050029;
        public static final int travel_yunnan=0x7f05002a;
        public static final int travel_zhejiang=0x7f05002b;
    }
    public static final class string {
        public static final int add_navtabs_wran_fail=0x7f060047;
        public static final int add_navtabs_wran_success=0x7f060046;
        public static final int addbookmark_addbookmark_title=0x7f060053;
        public static final int addbookmark_addhometab_title=0x7f060054;
        public static final int addbookmark_dialog_bad_website=0x7f06004e;
        public static final int addbookmark_dialog_exist=0x7f06004d;
        public static final int addbookmark_dialog_exist_bookmark=0x7f060052;
        public static final int addbookmark_dialog_exist_hometab=0x7f060051;
        public static final int addbookmark_dialog_name=0x7f06004b;
        public static final int addbookmark_dialog_saveas=0x7f06004a;
        public static final int addbookmark_dialog_success_bookmark=0x7f060050;
        public static final int addbookmark_dialog_success_hometab=0x7f06004f;
        public static final int addbookmark_dialog_website=0x7f06004c;
        public static final int addtabs_bttext_bookmark=0x7f060022;
        public static final int addtabs_bttext_history=0x7f060023;
        public static final int addtabs_tvtext_link=0x7f060021;
        public static final int addtabs_tvtext_title=0x7f060020;
        public static final int app_add_shortcuts=0x7f060008;
        public static final int app_add_shortcuts_success=0x7f060009;
        public static final int app_name=0x7f060007;
        /**  检查更新 
         */
        public static final int appupdate_already_created_task=0x7f06009f;
        public static final int appupdate_already_last=0x7f06009c;
        public static final int appupdate_bttext_confirm=0x7f06009e;
        public static final int appupdate_checking=0x7f06009b;
        public static final int appupdate_versiondes=0x7f06009d;
        /**  书签 
         */
        public static final int bookmark_bttext_back=0x7f06003c;
        public static final int bookmark_bttext_clearhistory=0x7f060040;
        public static final int bookmark_bttext_createbookmark=0x7f06003f;
        public static final int bookmark_bttext_edit=0x7f06003d;
        public static final int bookmark_bttext_finish=0x7f06003e;
        public static final int bookmark_bttext_longclick_addtohometab=0x7f060045;
        public static final int bookmark_bttext_longclick_delete=0x7f060042;
        public static final int bookmark_bttext_longclick_deletehistory=0x7f060043;
        public static final int bookmark_bttext_longclick_edit=0x7f060044;
        public static final int bookmark_bttext_longclick_openbynew=0x7f060041;
        public static final int bookmark_bttext_sycn=0x7f06003b;
        /**  亮度 
         */
        public static final int brightness_dilaog_auto=0x7f060049;
        public static final int brightness_dilaog_title=0x7f060048;
        public static final int bttext_topabove_fiction=0x7f06001b;
        public static final int bttext_topabove_news=0x7f06001a;
        public static final int bttext_topabove_shopping=0x7f06001c;
        public static final int bttext_topabove_song=0x7f06001d;
        public static final int bttext_topabove_video=0x7f06001e;
        public static final int bttext_topabove_webpage=0x7f060019;
        public static final int bttext_topbar_inter=0x7f060018;
        public static final int bttext_topbar_url_hint=0x7f060016;
        public static final int bttext_topbar_url_loading=0x7f060017;
        /**  时钟 
         */
        public static final int clock_currentfavorite_delete=0x7f0600a2;
        public static final int clock_currenttime_none=0x7f0600a0;
        public static final int clock_favorite_create=0x7f0600a1;
        public static final int clock_favorite_delete=0x7f0600a3;
        public static final int clock_favorite_notify=0x7f0600a4;
        public static final int clock_favorite_notify_open=0x7f0600a5;
        public static final int clock_time_0=0x7f0601c3;
        public static final int clock_time_1=0x7f0601c4;
        public static final int clock_time_10=0x7f0601cd;
        public static final int clock_time_11=0x7f0601ce;
        public static final int clock_time_12=0x7f0601cf;
        public static final int clock_time_13=0x7f0601d0;
        public static final int clock_time_14=0x7f0601d1;
        public static final int clock_time_15=0x7f0601d2;
        public static final int clock_time_16=0x7f0601d3;
        public static final int clock_time_17=0x7f0601d4;
        public static final int clock_time_18=0x7f0601d5;
        public static final int clock_time_19=0x7f0601d6;
        public static final int clock_time_2=0x7f0601c5;
        public static final int clock_time_20=0x7f0601d7;
        public static final int clock_time_21=0x7f0601d8;
        public static final int clock_time_22=0x7f0601d9;
        public static final int clock_time_23=0x7f0601da;
        public static final int clock_time_3=0x7f0601c6;
        public static final int clock_time_4=0x7f0601c7;
        public static final int clock_time_5=0x7f0601c8;
        public static final int clock_time_6=0x7f0601c9;
        public static final int clock_time_7=0x7f0601ca;
        public static final int clock_time_8=0x7f0601cb;
        public static final int clock_time_9=0x7f0601cc;
        public static final int clockfavorite_app_name=0x7f0601fd;
        public static final int clockfavorite_bttext_bookmark=0x7f0600a8;
        public static final int clockfavorite_bttext_history=0x7f0600a9;
        public static final int clockfavorite_hint_selecttime=0x7f0600aa;
        public static final int clockfavorite_hint_title=0x7f0600a7;
        public static final int clockfavorite_toast_create_success=0x7f0600ab;
        public static final int clockfavorite_toast_remove_success=0x7f0600ad;
        public static final int clockfavorite_toast_update_success=0x7f0600ac;
        public static final int clockfavorite_topbar_title=0x7f0600a6;
        /**  收藏整理 
         */
        public static final int collect_choice_title0_0=0x7f060055;
        public static final int collect_choice_title1=0x7f060056;
        public static final int collect_choice_title2=0x7f060057;
        public static final int customdialog_itemtext_copylink=0x7f060096;
        public static final int customdialog_itemtext_fontsize=0x7f060099;
        public static final int customdialog_itemtext_openback=0x7f060093;
        public static final int customdialog_itemtext_opennew=0x7f060094;
        public static final int customdialog_itemtext_savepic=0x7f060097;
        public static final int customdialog_itemtext_savepic_success=0x7f06009a;
        public static final int customdialog_itemtext_scanpic=0x7f060098;
        public static final int customdialog_itemtext_selectandcopy=0x7f060095;
        public static final int dialog_exitsystem_exit=0x7f06005b;
        public static final int dialog_exitsystem_exitandclear=0x7f06005a;
        public static final int dialog_exitsystem_title=0x7f060059;
        public static final int dialog_mainpage_bttext_openbyback=0x7f06007b;
        public static final int dialog_mainpage_bttext_openbynew=0x7f06007c;
        public static final int dialog_mainpage_bttext_remove_often=0x7f06007d;
        public static final int dialog_setfontsize_big=0x7f06005f;
        public static final int dialog_setfontsize_bigger=0x7f060060;
        public static final int dialog_setfontsize_middle=0x7f06005e;
        public static final int dialog_setfontsize_small=0x7f06005d;
        public static final int dialog_setfontsize_title=0x7f06005c;
        public static final int dialog_turnscreen_auto=0x7f060062;
        public static final int dialog_turnscreen_landscape=0x7f060063;
        public static final int dialog_turnscreen_portrait=0x7f060064;
        public static final int dialog_turnscreen_title=0x7f060061;
        /**  下载 
         */
        public static final int download_btntext_clear=0x7f06016b;
        public static final int download_btntext_continue=0x7f0600bd;
        public static final int download_btntext_delete=0x7f06016d;
        public static final int download_btntext_pause=0x7f0600bc;
        public static final int download_btntext_redownload=0x7f06016c;
        public static final int download_bttext_continue_download=0x7f0600c4;
        public static final int download_bttext_finished=0x7f0600c7;
        public static final int download_clear_task=0x7f0600cd;
        public static final int download_clear_taskandfile=0x7f0600ce;
        public static final int download_custom_path=0x7f0600c8;
        public static final int download_custom_path_hint=0x7f0600c9;
        public static final int download_custom_start_download=0x7f0600ca;
        public static final int download_delete_task=0x7f0600cb;
        public static final int download_delete_taskandfile=0x7f0600cc;
        public static final int download_toast_downloadurl_isnull=0x7f0600c5;
        public static final int download_toast_failure=0x7f0600c6;
        public static final int download_topbar_title=0x7f0600b9;
        public static final int download_topbartext_ed=0x7f0600bb;
        public static final int download_topbartext_ing=0x7f0600ba;
        public static final int download_tvtext_continue_download=0x7f0600c3;
        public static final int download_tvtext_createtask=0x7f0600c2;
        public static final int download_tvtext_getNetFileName=0x7f0600c1;
        public static final int download_tvtext_install=0x7f0600bf;
        public static final int download_tvtext_open=0x7f0600c0;
        public static final int download_tvtext_pause=0x7f0600be;
        public static final int editbookmark_dialog_title=0x7f060058;
        public static final int edttext_topbar_search_hint=0x7f060015;
        public static final int edttext_topbar_url_hint=0x7f060014;
        /**  搜索引擎 
         */
        public static final int enginelink_en_0=0x7f06024a;
        public static final int enginelink_en_1=0x7f06024b;
        public static final int enginelink_en_2=0x7f06024c;
        public static final int enginelink_fiction_0=0x7f060232;
        public static final int enginelink_fiction_1=0x7f060233;
        public static final int enginelink_fiction_2=0x7f060234;
        public static final int enginelink_fiction_3=0x7f060235;
        public static final int enginelink_fiction_4=0x7f060236;
        public static final int enginelink_fiction_5=0x7f060237;
        public static final int enginelink_music_0=0x7f06023f;
        public static final int enginelink_music_1=0x7f060240;
        public static final int enginelink_music_2=0x7f060241;
        public static final int enginelink_music_3=0x7f060242;
        public static final int enginelink_music_4=0x7f060243;
        public static final int enginelink_news_0=0x7f06022d;
        public static final int enginelink_news_1=0x7f06022e;
        public static final int enginelink_news_2=0x7f06022f;
        public static final int enginelink_news_3=0x7f060230;
        public static final int enginelink_news_4=0x7f060231;
        public static final int enginelink_shop_0=0x7f060238;
        public static final int enginelink_shop_1=0x7f060239;
        public static final int enginelink_shop_2=0x7f06023a;
        public static final int enginelink_shop_3=0x7f06023b;
        public static final int enginelink_shop_4=0x7f06023c;
        public static final int enginelink_shop_5=0x7f06023d;
        public static final int enginelink_shop_6=0x7f06023e;
        public static final int enginelink_tr_0=0x7f06024d;
        public static final int enginelink_tr_1=0x7f06024e;
        public static final int enginelink_video_0=0x7f060244;
        public static final int enginelink_video_1=0x7f060245;
        public static final int enginelink_video_2=0x7f060246;
        public static final int enginelink_video_3=0x7f060247;
        public static final int enginelink_video_4=0x7f060248;
        public static final int enginelink_video_5=0x7f060249;
        public static final int enginelink_webpage_0=0x7f060227;
        public static final int enginelink_webpage_1=0x7f060228;
        public static final int enginelink_webpage_2=0x7f060229;
        public static final int enginelink_webpage_3=0x7f06022a;
        public static final int enginelink_webpage_4=0x7f06022b;
        public static final int enginelink_webpage_5=0x7f06022c;
        public static final int enginetitle_en_0=0x7f060222;
        public static final int enginetitle_en_1=0x7f060223;
        public static final int enginetitle_en_2=0x7f060224;
        public static final int enginetitle_fiction_0=0x7f06020a;
        public static final int enginetitle_fiction_1=0x7f06020b;
        public static final int enginetitle_fiction_2=0x7f06020c;
        public static final int enginetitle_fiction_3=0x7f06020d;
        public static final int enginetitle_fiction_4=0x7f06020e;
        public static final int enginetitle_fiction_5=0x7f06020f;
        public static final int enginetitle_music_0=0x7f060217;
        public static final int enginetitle_music_1=0x7f060218;
        public static final int enginetitle_music_2=0x7f060219;
        public static final int enginetitle_music_3=0x7f06021a;
        public static final int enginetitle_music_4=0x7f06021b;
        public static final int enginetitle_news_0=0x7f060205;
        public static final int enginetitle_news_1=0x7f060206;
        public static final int enginetitle_news_2=0x7f060207;
        public static final int enginetitle_news_3=0x7f060208;
        public static final int enginetitle_news_4=0x7f060209;
        public static final int enginetitle_shop_0=0x7f060210;
        public static final int enginetitle_shop_1=0x7f060211;
        public static final int enginetitle_shop_2=0x7f060212;
        public static final int enginetitle_shop_3=0x7f060213;
        public static final int enginetitle_shop_4=0x7f060214;
        public static final int enginetitle_shop_5=0x7f060215;
        public static final int enginetitle_shop_6=0x7f060216;
        public static final int enginetitle_tr_0=0x7f060225;
        public static final int enginetitle_tr_1=0x7f060226;
        public static final int enginetitle_video_0=0x7f06021c;
        public static final int enginetitle_video_1=0x7f06021d;
        public static final int enginetitle_video_2=0x7f06021e;
        public static final int enginetitle_video_3=0x7f06021f;
        public static final int enginetitle_video_4=0x7f060220;
        public static final int enginetitle_video_5=0x7f060221;
        public static final int enginetitle_webpage_0=0x7f0601ff;
        public static final int enginetitle_webpage_1=0x7f060200;
        public static final int enginetitle_webpage_2=0x7f060201;
        public static final int enginetitle_webpage_3=0x7f060202;
        public static final int enginetitle_webpage_4=0x7f060203;
        public static final int enginetitle_webpage_5=0x7f060204;
        public static final int ercode_scan_capture_choice=0x7f060081;
        public static final int ercode_scan_capture_choicetitle=0x7f060085;
        public static final int ercode_scan_capture_failed=0x7f060084;
        public static final int ercode_scan_capture_scanning=0x7f060083;
        public static final int ercode_scan_capture_title=0x7f060082;
        public static final int ercode_scan_msg_cancel=0x7f060087;
        public static final int ercode_scan_result_back=0x7f06007f;
        public static final int ercode_scan_result_choice_copy=0x7f060088;
        public static final int ercode_scan_result_redo=0x7f060080;
        public static final int ercode_scan_result_title=0x7f060086;
        public static final int ercode_scan_text=0x7f06007e;
        public static final int experience_begin=0x7f06000a;
        /**  查找 
         */
        public static final int find_text_hint=0x7f060065;
        /**  涂鸦板 
         */
        public static final int graffiti_tvtext_edit=0x7f06006b;
        public static final int graffiti_tvtext_saved=0x7f06006c;
        public static final int graffiti_tvtext_share=0x7f06006d;
        public static final int history_classbar_longago=0x7f060068;
        public static final int history_classbar_today=0x7f060066;
        public static final int history_classbar_yesterday=0x7f060067;
        public static final int history_dialog_clearmsg=0x7f06006a;
        public static final int history_dialog_cleartitle=0x7f060069;
        /**  主页面 
         */
        public static final int mainpage_right_bttext_finishedit=0x7f06001f;
        /**  播放器 
         */
        public static final int mediacontroller_play_pause=0x7f060006;
        /**  菜单 
         */
        public static final int menutitle_bookmark=0x7f060029;
        public static final int menutitle_brightness=0x7f06002b;
        public static final int menutitle_clockfavorite=0x7f060036;
        public static final int menutitle_createtab=0x7f06002a;
        public static final int menutitle_download=0x7f060035;
        public static final int menutitle_ercode=0x7f060034;
        public static final int menutitle_exit=0x7f060028;
        public static final int menutitle_feedback=0x7f060038;
        public static final int menutitle_find=0x7f060037;
        public static final int menutitle_fontsize=0x7f060025;
        public static final int menutitle_fullscreen=0x7f060168;
        public static final int menutitle_fullscreen_1=0x7f060169;
        public static final int menutitle_graffiti=0x7f060027;
        public static final int menutitle_language=0x7f06016a;
        public static final int menutitle_modepic=0x7f06002e;
        public static final int menutitle_modepic_1=0x7f06002f;
        public static final int menutitle_nightmode=0x7f06002c;
        public static final int menutitle_nightmode_1=0x7f06002d;
        public static final int menutitle_record=0x7f060030;
        public static final int menutitle_record_1=0x7f060031;
        public static final int menutitle_refresh=0x7f060024;
        public static final int menutitle_setting=0x7f060039;
        public static final int menutitle_share=0x7f060026;
        public static final int menutitle_skin=0x7f060033;
        public static final int menutitle_turnscreen=0x7f060032;
        public static final int mlistview_footer_hint_excp=0x7f0600d6;
        public static final int mlistview_footer_hint_full=0x7f0600d5;
        public static final int mlistview_footer_hint_normal=0x7f0600d3;
        public static final int mlistview_footer_hint_ready=0x7f0600d4;
        public static final int mlistview_header_hint_loading=0x7f0600d1;
        public static final int mlistview_header_hint_normal=0x7f0600cf;
        public static final int mlistview_header_hint_ready=0x7f0600d0;
        public static final int mlistview_header_last_time=0x7f0600d2;
        /**  第三方登录 
         */
        public static final int oauth_str_msg_sina_cancel=0x7f060142;
        public static final int oauth_str_msg_sina_failure=0x7f060141;
        public static final int oauth_str_msg_sina_progress=0x7f06013f;
        public static final int oauth_str_msg_sina_success=0x7f060140;
        public static final int oauth_str_title_qqzone=0x7f06013d;
        public static final int oauth_str_title_sina=0x7f06013c;
        public static final int oauth_str_title_tencentweibo=0x7f06013e;
        public static final int often_visit_title=0x7f060013;
        public static final int poster_des_0=0x7f0601c0;
        public static final int poster_des_1=0x7f0601c1;
        public static final int poster_des_2=0x7f0601c2;
        /**  设置 
         */
        public static final int preference_about_feedback=0x7f0600f3;
        public static final int preference_about_shareto=0x7f0600f4;
        public static final int preference_about_versionname=0x7f0600f1;
        public static final int preference_about_website=0x7f0600f2;
        public static final int preference_clearcache_cache=0x7f0600ec;
        public static final int preference_clearcache_clear=0x7f0600ef;
        public static final int preference_clearcache_confirm_msg=0x7f0600ee;
        public static final int preference_clearcache_cookies=0x7f0600ed;
        public static final int preference_clearcache_form=0x7f0600eb;
        public static final int preference_clearcache_history=0x7f0600e9;
        public static final int preference_clearcache_often=0x7f0600ea;
        public static final int preference_clearcache_success=0x7f0600f0;
        public static final int preference_defaultbrowser_already_self=0x7f0600f5;
        public static final int preference_defaultbrowser_alreadyset_other=0x7f0600fd;
        public static final int preference_defaultbrowser_cleardefaultset=0x7f0600f6;
        public static final int preference_defaultbrowser_cleardefaultset_success=0x7f0600fe;
        public static final int preference_defaultbrowser_cleardefaultsetstart=0x7f0600f7;
        public static final int preference_defaultbrowser_cleardefaultsetstart_des=0x7f0600f8;
        public static final int preference_defaultbrowser_set_successs=0x7f0600ff;
        public static final int preference_defaultbrowser_setstart=0x7f0600f9;
        public static final int preference_defaultbrowser_setstart_des0=0x7f0600fa;
        public static final int preference_defaultbrowser_setstart_des1=0x7f0600fb;
        public static final int preference_defaultbrowser_setstart_failure=0x7f0600fc;
        public static final int preference_itemtitle3_des=0x7f0600e1;
        public static final int preference_itemtitle_about=0x7f0600de;
        public static final int preference_itemtitle_accountmanager=0x7f0600da;
        public static final int preference_itemtitle_clear=0x7f0600dc;
        public static final int preference_itemtitle_downloadpath=0x7f0600d9;
        public static final int preference_itemtitle_receivenotification=0x7f0600db;
        public static final int preference_itemtitle_searchengine=0x7f0600d8;
        public static final int preference_itemtitle_setdefault_browser=0x7f0600dd;
        public static final int preference_itemtitle_shareto=0x7f0600df;
        public static final int preference_itemtitle_update=0x7f0600e0;
        public static final int preference_searchengine_baidu=0x7f0600e3;
        public static final int preference_searchengine_choice=0x7f0600e2;
        public static final int preference_searchengine_google=0x7f0600e4;
        public static final int preference_searchengine_sogou=0x7f0600e5;
        public static final int preference_searchengine_soso=0x7f0600e6;
        public static final int preference_sharecontent=0x7f0600e8;
        public static final int preference_sharetitle=0x7f0600e7;
        public static final int preference_topbar_title=0x7f0600d7;
        /**  推荐 
         */
        public static final int recommend_loaded=0x7f0600b7;
        public static final int recommend_loading=0x7f0600b6;
        public static final int recommend_string_back=0x7f0600b8;
        public static final int recommend_string_empty=0x7f0600b4;
        public static final int recommend_string_loading=0x7f0600b5;
        /**  Scan界面 
         */
        public static final int scantab_item_defaulttext=0x7f06003a;
        /**  第三方分享 
         */
        public static final int share_bundle_account_qq=0x7f06015b;
        public static final int share_bundle_account_sina=0x7f060159;
        public static final int share_bundle_account_tqq=0x7f06015a;
        public static final int share_bundle_failure=0x7f060160;
        public static final int share_bundle_waiting=0x7f06015f;
        public static final int share_choice_title0=0x7f060134;
        public static final int share_choice_title1=0x7f060135;
        public static final int share_choice_title2=0x7f060136;
        public static final int share_choice_title3=0x7f060137;
        public static final int share_choice_title4=0x7f060138;
        public static final int share_choice_title5=0x7f060139;
        public static final int share_choice_title6=0x7f06013a;
        public static final int share_choice_title7=0x7f06013b;
        public static final int share_edit_have_pic=0x7f060144;
        public static final int share_edit_hint_content=0x7f060143;
        public static final int share_edit_send=0x7f060145;
        public static final int share_edit_send_cancel=0x7f060146;
        public static final int share_edit_sharecontent_default=0x7f060147;
        public static final int share_edit_title_qqzone=0x7f06014a;
        public static final int share_edit_title_sina=0x7f060148;
        public static final int share_edit_title_tencentweibo=0x7f060149;
        /**  涂鸦板分享 
         */
        public static final int share_graffiti_default_content=0x7f06014b;
        public static final int share_manager_qq=0x7f060158;
        public static final int share_manager_sina=0x7f060156;
        public static final int share_manager_tqq=0x7f060157;
        /**  其他分享方式 
         */
        public static final int share_other_method_extrasubjuct_default=0x7f06014c;
        public static final int share_other_method_extratext_custom=0x7f06014e;
        public static final int share_other_method_extratext_default=0x7f06014d;
        public static final int share_other_method_extratext_url=0x7f06014f;
        public static final int share_toast_oauth_cancel=0x7f060154;
        public static final int share_toast_oauth_failure=0x7f060155;
        public static final int share_toast_share_cancel=0x7f060153;
        public static final int share_toast_share_failure=0x7f060152;
        public static final int share_toast_share_success=0x7f060151;
        public static final int share_toast_uploading=0x7f060150;
        public static final int share_unbundle_account_qq=0x7f06015e;
        public static final int share_unbundle_account_sina=0x7f06015c;
        public static final int share_unbundle_account_tqq=0x7f06015d;
        public static final int sharechoice_title=0x7f060131;
        public static final int sharechoice_title_copy=0x7f060133;
        public static final int sharechoice_title_other=0x7f060132;
        public static final int skin_bttext_back=0x7f06008b;
        public static final int skin_bttext_confirm=0x7f06008a;
        public static final int skin_bttext_finished=0x7f06008c;
        public static final int skin_topbar_title=0x7f060089;
        /**  换肤 
         */
        public static final int skintext_addskin_choice=0x7f06008f;
        public static final int skintext_addskin_failure=0x7f060091;
        public static final int skintext_addskin_origin=0x7f060090;
        public static final int skintext_addskin_photo=0x7f06008e;
        public static final int skintext_addskin_title=0x7f06008d;
        public static final int skintext_loading=0x7f060092;
        public static final int str_app_launcher_des=0x7f0601fe;
        public static final int str_common_addbookmark=0x7f060011;
        public static final int str_common_back=0x7f060012;
        /**  通用字符串 
         */
        public static final int str_common_cancel=0x7f06000d;
        public static final int str_common_close=0x7f06000b;
        public static final int str_common_confirm=0x7f06000c;
        public static final int str_common_inputlink=0x7f060010;
        public static final int str_common_inputname=0x7f06000f;
        public static final int str_common_search=0x7f06000e;
        public static final int str_language=0x7f060161;
        public static final int str_language_auto=0x7f060162;
        public static final int str_language_chinese=0x7f060163;
        public static final int str_language_confirm_msg=0x7f060167;
        public static final int str_language_english=0x7f060165;
        public static final int str_language_tchinese=0x7f060164;
        public static final int str_language_turkish=0x7f060166;
        /**  同步功能 
         */
        public static final int sync_bottombar_btntext_back=0x7f060104;
        public static final int sync_controller_logout=0x7f060123;
        public static final int sync_controller_onekeysync=0x7f060124;
        public static final int sync_controller_tv_account=0x7f06011d;
        public static final int sync_controller_tv_bookmark=0x7f06011f;
        public static final int sync_controller_tv_history=0x7f060120;
        public static final int sync_controller_tv_hometab=0x7f060121;
        public static final int sync_controller_tv_onlywifi=0x7f060122;
        public static final int sync_controller_tv_title0=0x7f06011e;
        public static final int sync_login_hint_account=0x7f06010f;
        public static final int sync_login_hint_email=0x7f060111;
        public static final int sync_login_hint_nickname=0x7f060110;
        public static final int sync_login_hint_password=0x7f060112;
        public static final int sync_login_hint_password_again=0x7f060113;
        public static final int sync_login_tv_account=0x7f060105;
        public static final int sync_login_tv_email=0x7f060108;
        public static final int sync_login_tv_forget=0x7f06010b;
        public static final int sync_login_tv_login=0x7f06010d;
        public static final int sync_login_tv_nickname=0x7f060106;
        public static final int sync_login_tv_othermethod=0x7f06010e;
        public static final int sync_login_tv_password=0x7f060107;
        public static final int sync_login_tv_password_visible=0x7f06010a;
        public static final int sync_login_tv_qq=0x7f06011a;
        public static final int sync_login_tv_register=0x7f06010c;
        public static final int sync_login_tv_remember=0x7f060109;
        public static final int sync_login_tv_sina=0x7f06011b;
        public static final int sync_login_tv_tqq=0x7f06011c;
        public static final int sync_modify_bttext_submit=0x7f060125;
        public static final int sync_modify_tvtext_item0=0x7f060126;
        public static final int sync_modify_tvtext_item00=0x7f060127;
        public static final int sync_modify_tvtext_item01=0x7f060128;
        public static final int sync_modify_tvtext_item1=0x7f060129;
        public static final int sync_modify_tvtext_item2=0x7f06012a;
        public static final int sync_modify_tvtext_item20=0x7f06012b;
        public static final int sync_modify_tvtext_item200=0x7f06012e;
        public static final int sync_modify_tvtext_item21=0x7f06012c;
        public static final int sync_modify_tvtext_item211=0x7f06012f;
        public static final int sync_modify_tvtext_item22=0x7f06012d;
        public static final int sync_modify_tvtext_item222=0x7f060130;
        public static final int sync_toast_alter_error=0x7f060119;
        public static final int sync_toast_errorlength_password=0x7f060114;
        public static final int sync_toast_login_error=0x7f060117;
        public static final int sync_toast_no_internet=0x7f060116;
        public static final int sync_toast_not_same_password=0x7f060115;
        public static final int sync_toast_register_error=0x7f060118;
        public static final int sync_topbar_title_controller=0x7f060100;
        public static final int sync_topbar_title_login=0x7f060101;
        public static final int sync_topbar_title_modify=0x7f060103;
        public static final int sync_topbar_title_register=0x7f060102;
        public static final int time_ago_day=0x7f0600af;
        public static final int time_ago_hour=0x7f0600b0;
        public static final int time_ago_minute=0x7f0600b1;
        public static final int time_ago_one_second=0x7f0600b3;
        public static final int time_ago_second=0x7f0600b2;
        public static final int time_ago_year=0x7f0600ae;
        public static final int toast_msg_content_copy_already=0x7f060078;
        public static final int toast_msg_disable_image=0x7f060071;
        public static final int toast_msg_disable_record=0x7f060073;
        public static final int toast_msg_download_pic_failure=0x7f060079;
        public static final int toast_msg_enable_image=0x7f060070;
        public static final int toast_msg_enable_record=0x7f060072;
        public static final int toast_msg_mode_day=0x7f060075;
        public static final int toast_msg_mode_night=0x7f060074;
        public static final int toast_msg_network_unwork=0x7f06007a;
        public static final int toast_msg_sdcard_invalid=0x7f06006e;
        public static final int toast_msg_sdcard_success=0x7f06006f;
        public static final int toast_msg_update_last=0x7f060076;
        public static final int toast_sdcark_not_mounting=0x7f060077;
        public static final int translate_child_banlidengji=0x7f06017d;
        public static final int translate_child_bowuguan=0x7f060191;
        public static final int translate_child_chuzuche=0x7f060183;
        public static final int translate_child_dadianhua=0x7f060197;
        public static final int translate_child_dengjiruzhu=0x7f060188;
        public static final int translate_child_diancai=0x7f06018d;
        public static final int translate_child_ditie=0x7f060184;
        public static final int translate_child_duihuanwaibi=0x7f060181;
        public static final int translate_child_fukuan=0x7f060195;
        public static final int translate_child_fuwu=0x7f06018e;
        public static final int translate_child_gongjiaoche=0x7f060182;
        public static final int translate_child_guahao=0x7f060199;
        public static final int translate_child_huoche=0x7f060185;
        public static final int translate_child_jiage=0x7f060193;
        public static final int translate_child_jiaofei=0x7f06019b;
        public static final int translate_child_jiaoji=0x7f060196;
        public static final int translate_child_kanzhen=0x7f06019a;
        public static final int translate_child_kefangfuwu=0x7f060189;
        public static final int translate_child_lunchuan=0x7f060186;
        public static final int translate_child_maidan=0x7f06018f;
        public static final int translate_child_meishuguan=0x7f060190;
        public static final int translate_child_quxingli=0x7f060180;
        public static final int translate_child_souluomeishi=0x7f06018c;
        public static final int translate_child_tiaoxuan=0x7f060192;
        public static final int translate_child_tousu=0x7f06018a;
        public static final int translate_child_tuifang=0x7f06018b;
        public static final int translate_child_tuihuan=0x7f060194;
        public static final int translate_child_xinglituoyun=0x7f06017e;
        public static final int translate_child_xunzhaoxishoujian=0x7f060198;
        public static final int translate_child_zhuanji=0x7f06017f;
        public static final int translate_child_zijiache=0x7f060187;
        public static final int translate_item_airport=0x7f06016f;
        public static final int translate_item_attraction=0x7f060173;
        public static final int translate_item_bank=0x7f060176;
        public static final int translate_item_car=0x7f060178;
        public static final int translate_item_classics=0x7f06017c;
        public static final int translate_item_emergency=0x7f06017b;
        public static final int translate_item_entertainment=0x7f060174;
        public static final int translate_item_hospital=0x7f06017a;
        public static final int translate_item_hotel=0x7f060171;
        public static final int translate_item_life=0x7f060179;
        public static final int translate_item_postoffice=0x7f060177;
        public static final int translate_item_restaurant=0x7f060172;
        public static final int translate_item_shopping=0x7f060175;
        public static final int translate_item_traffic=0x7f060170;
        public static final int translate_language_en=0x7f0601be;
        public static final int translate_language_setfrom=0x7f0601bb;
        public static final int translate_language_setto=0x7f0601bc;
        public static final int translate_language_tr=0x7f0601bf;
        public static final int translate_language_zh=0x7f0601bd;
        public static final int translate_mark_banlidengji=0x7f06019c;
        public static final int translate_mark_bowuguan=0x7f0601b0;
        public static final int translate_mark_chuzuche=0x7f0601a2;
        public static final int translate_mark_dadianhua=0x7f0601b6;
        public static final int translate_mark_dengjiruzhu=0x7f0601a7;
        public static final int translate_mark_diancai=0x7f0601ac;
        public static final int translate_mark_ditie=0x7f0601a3;
        public static final int translate_mark_duihuanwaibi=0x7f0601a0;
        public static final int translate_mark_fukuan=0x7f0601b4;
        public static final int translate_mark_fuwu=0x7f0601ad;
        public static final int translate_mark_gongjiaoche=0x7f0601a1;
        public static final int translate_mark_guahao=0x7f0601b8;
        public static final int translate_mark_huoche=0x7f0601a4;
        public static final int translate_mark_jiage=0x7f0601b2;
        public static final int translate_mark_jiaofei=0x7f0601ba;
        public static final int translate_mark_jiaoji=0x7f0601b5;
        public static final int translate_mark_kanzhen=0x7f0601b9;
        public static final int translate_mark_kefangfuwu=0x7f0601a8;
        public static final int translate_mark_lunchuan=0x7f0601a5;
        public static final int translate_mark_maidan=0x7f0601ae;
        public static final int translate_mark_meishuguan=0x7f0601af;
        public static final int translate_mark_quxingli=0x7f06019f;
        public static final int translate_mark_souluomeishi=0x7f0601ab;
        public static final int translate_mark_tiaoxuan=0x7f0601b1;
        public static final int translate_mark_tousu=0x7f0601a9;
        public static final int translate_mark_tuifang=0x7f0601aa;
        public static final int translate_mark_tuihuan=0x7f0601b3;
        public static final int translate_mark_xinglituoyun=0x7f06019d;
        public static final int translate_mark_xunzhaoxishoujian=0x7f0601b7;
        public static final int translate_mark_zhuanji=0x7f06019e;
        public static final int translate_mark_zijiache=0x7f0601a6;
        public static final int translate_topbar_title=0x7f06016e;
        public static final int travel_anhui=0x7f0601e8;
        public static final int travel_aomen=0x7f0601fc;
        public static final int travel_beijing=0x7f0601db;
        public static final int travel_chongqing=0x7f0601f5;
        public static final int travel_fujian=0x7f0601e3;
        public static final int travel_gansu=0x7f0601ea;
        public static final int travel_guangdong=0x7f0601dc;
        public static final int travel_guangxi=0x7f0601ee;
        public static final int travel_guizhou=0x7f0601e6;
        public static final int travel_hainan=0x7f0601e1;
        public static final int travel_haiwai=0x7f0601fa;
        public static final int travel_hebei=0x7f0601e7;
        public static final int travel_heilongjiang=0x7f0601f6;
        public static final int travel_henan=0x7f0601e4;
        public static final int travel_hongkong=0x7f0601e9;
        public static final int travel_hubei=0x7f0601f2;
        public static final int travel_hunan=0x7f0601dd;
        public static final int travel_jiangsu=0x7f0601ec;
        public static final int travel_jiangxi=0x7f0601ef;
        public static final int travel_jilin=0x7f0601f4;
        public static final int travel_liaoning=0x7f0601f0;
        public static final int travel_neimenggu=0x7f0601f8;
        public static final int travel_ningxia=0x7f0601eb;
        public static final int travel_shan_xi=0x7f0601e5;
        public static final int travel_shandong=0x7f0601f3;
        public static final int travel_shanghai=0x7f0601de;
        public static final int travel_shanxi=0x7f0601df;
        public static final int travel_sichuan=0x7f0601e0;
        public static final int travel_taiwan=0x7f0601f7;
        public static final int travel_tianjin=0x7f0601e2;
        public static final int travel_tibet=0x7f0601f9;
        public static final int travel_xinjiang=0x7f0601fb;
        public static final int travel_yunnan=0x7f0601ed;
        public static final int travel_zhejiang=0x7f0601f1;
        public static final int vitamio_init_decoders=0x7f060001;
        public static final int vitamio_name=0x7f060000;
        public static final int vitamio_videoview_error_button=0x7f060005;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback=0x7f060003;
        /**  Vitamio 视频播放 
         */
        public static final int vitamio_videoview_error_text_unknown=0x7f060004;
        public static final int vitamio_videoview_error_title=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070002;
        public static final int AppTheme=0x7f070003;
        public static final int MediaController_SeekBar=0x7f070000;
        public static final int MediaController_Text=0x7f070001;
        public static final int StyleAnimBottomMenu=0x7f070005;
        public static final int StyleBottomMenu=0x7f07000b;
        public static final int StyleCheckboxTheme=0x7f070006;
        public static final int StyleCommonDialogTheme=0x7f070007;
        public static final int StyleCommonDialogThemeTransparent=0x7f070008;
        public static final int StyleEdtAddTabTheme=0x7f070009;
        public static final int StyleGuideDot=0x7f07000a;
        public static final int StyleSmallProgressBar=0x7f07000d;
        public static final int StyleStartActivity=0x7f070004;
        public static final int StyleTopMenu=0x7f07000c;
        public static final int StyleTravelImgTitle=0x7f07000f;
        public static final int StyleTravelItemImg=0x7f07000e;
        public static final int player_progressBarStyleHorizontal=0x7f070010;
    }
    public static final class styleable {
        /** Attributes that can be used with a AbsSpinner.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AbsSpinner_entries com.selnotix:entries}</code></td><td></td></tr>
           </table>
           @see #AbsSpinner_entries
         */
        public static final int[] AbsSpinner={
            0x7f01000c
        };
        /**
           <p>This symbol is the offset where the {@link com.selnotix.R.attr#entries}
           attribute's value can be found in the {@link #AbsSpinner} array.
          @attr name com.selnotix:entries
          */
        public static final int AbsSpinner_entries=0;
        /** Attributes that can be used with a CYTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CYTextView_lineSpacingExtra com.selnotix:lineSpacingExtra}</code></td><td></td></tr>
           <tr><td><code>{@link #CYTextView_textColor com.selnotix:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CYTextView_textSize com.selnotix:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #CYTextView_textwidth com.selnotix:textwidth}</code></td><td></td></tr>
           <tr><td><code>{@link #CYTextView_typeface com.selnotix:typeface}</code></td><td></td></tr>
           </table>
           @see #CYTextView_lineSpacingExtra
           @see #CYTextView_textColor
           @see #CYTextView_textSize
           @see #CYTextView_textwidth
           @see #CYTextView_typeface
         */
        public static final int[] CYTextView={
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016
        };
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#lineSpacingExtra}
          attribute's value can be found in the {@link #CYTextView} array.
          @attr name com.selnotix:lineSpacingExtra
          */
        public static final int CYTextView_lineSpacingExtra=4;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#textColor}
          attribute's value can be found in the {@link #CYTextView} array.
          @attr name com.selnotix:textColor
          */
        public static final int CYTextView_textColor=3;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#textSize}
          attribute's value can be found in the {@link #CYTextView} array.
          @attr name com.selnotix:textSize
          */
        public static final int CYTextView_textSize=2;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#textwidth}
          attribute's value can be found in the {@link #CYTextView} array.
          @attr name com.selnotix:textwidth
          */
        public static final int CYTextView_textwidth=0;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#typeface}
          attribute's value can be found in the {@link #CYTextView} array.
          @attr name com.selnotix:typeface
          */
        public static final int CYTextView_typeface=1;
        /** Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioX com.selnotix:aspectRatioX}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioY com.selnotix:aspectRatioY}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_fixAspectRatio com.selnotix:fixAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_guidelines com.selnotix:guidelines}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_imageResource com.selnotix:imageResource}</code></td><td></td></tr>
           </table>
           @see #CropImageView_aspectRatioX
           @see #CropImageView_aspectRatioY
           @see #CropImageView_fixAspectRatio
           @see #CropImageView_guidelines
           @see #CropImageView_imageResource
         */
        public static final int[] CropImageView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#aspectRatioX}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.selnotix:aspectRatioX
          */
        public static final int CropImageView_aspectRatioX=2;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#aspectRatioY}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.selnotix:aspectRatioY
          */
        public static final int CropImageView_aspectRatioY=3;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#fixAspectRatio}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.selnotix:fixAspectRatio
          */
        public static final int CropImageView_fixAspectRatio=1;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#guidelines}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.selnotix:guidelines
          */
        public static final int CropImageView_guidelines=0;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#imageResource}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.selnotix:imageResource
          */
        public static final int CropImageView_imageResource=4;
        /** Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_animationDuration com.selnotix:animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_gravity com.selnotix:gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_spacing com.selnotix:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_unselectedAlpha com.selnotix:unselectedAlpha}</code></td><td></td></tr>
           </table>
           @see #Gallery_animationDuration
           @see #Gallery_gravity
           @see #Gallery_spacing
           @see #Gallery_unselectedAlpha
         */
        public static final int[] Gallery={
            0x7f01000d, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#animationDuration}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.selnotix:animationDuration
          */
        public static final int Gallery_animationDuration=1;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#gravity}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.selnotix:gravity
          */
        public static final int Gallery_gravity=0;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#spacing}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.selnotix:spacing
          */
        public static final int Gallery_spacing=2;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#unselectedAlpha}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.selnotix:unselectedAlpha
          */
        public static final int Gallery_unselectedAlpha=3;
        /** Attributes that can be used with a StaggeredGridView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #StaggeredGridView_column_count_landscape com.selnotix:column_count_landscape}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_column_count_portrait com.selnotix:column_count_portrait}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_grid_paddingBottom com.selnotix:grid_paddingBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_grid_paddingLeft com.selnotix:grid_paddingLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_grid_paddingRight com.selnotix:grid_paddingRight}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_grid_paddingTop com.selnotix:grid_paddingTop}</code></td><td></td></tr>
           <tr><td><code>{@link #StaggeredGridView_item_margin com.selnotix:item_margin}</code></td><td></td></tr>
           </table>
           @see #StaggeredGridView_column_count_landscape
           @see #StaggeredGridView_column_count_portrait
           @see #StaggeredGridView_grid_paddingBottom
           @see #StaggeredGridView_grid_paddingLeft
           @see #StaggeredGridView_grid_paddingRight
           @see #StaggeredGridView_grid_paddingTop
           @see #StaggeredGridView_item_margin
         */
        public static final int[] StaggeredGridView={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#column_count_landscape}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:column_count_landscape
          */
        public static final int StaggeredGridView_column_count_landscape=1;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#column_count_portrait}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:column_count_portrait
          */
        public static final int StaggeredGridView_column_count_portrait=0;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#grid_paddingBottom}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:grid_paddingBottom
          */
        public static final int StaggeredGridView_grid_paddingBottom=6;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#grid_paddingLeft}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:grid_paddingLeft
          */
        public static final int StaggeredGridView_grid_paddingLeft=3;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#grid_paddingRight}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:grid_paddingRight
          */
        public static final int StaggeredGridView_grid_paddingRight=4;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#grid_paddingTop}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:grid_paddingTop
          */
        public static final int StaggeredGridView_grid_paddingTop=5;
        /**
          <p>This symbol is the offset where the {@link com.selnotix.R.attr#item_margin}
          attribute's value can be found in the {@link #StaggeredGridView} array.
          @attr name com.selnotix:item_margin
          */
        public static final int StaggeredGridView_item_margin=2;
    }
}
