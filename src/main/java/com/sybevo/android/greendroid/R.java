package com.sybevo.android.greendroid;

/**
 * Stores the references of all application's resources. This class is
 * strictly auto-generated and all modifications to it will thus be lost
 * over time.
 */
public final class R {
    public static final class anim {
        public static final int anim_left_in=0x7f040000;
        public static final int anim_left_out=0x7f040001;
        public static final int anim_right_in=0x7f040002;
        public static final int anim_right_out=0x7f040003;
        public static final int fade_in=0x7f040004;
        public static final int fade_out=0x7f040005;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_bottom=0x7f040006;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_bottomleft_to_topright=0x7f040007;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_bottomright_to_topleft=0x7f040008;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_top=0x7f040009;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_topleft_to_bottomright=0x7f04000a;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_grow_from_topright_to_bottomleft=0x7f04000b;
        /**
         * Demo QuickPopup material
         * <p>Type: anim</p>
         */
        public static final int gd_rack=0x7f04000c;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_bottom=0x7f04000d;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_bottomleft_to_topright=0x7f04000e;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_bottomright_to_topleft=0x7f04000f;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_top=0x7f040010;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_topleft_to_bottomright=0x7f040011;
        /**
         * Demo animation
         * <p>Type: anim</p>
         */
        public static final int gd_shrink_from_topright_to_bottomleft=0x7f040012;
        public static final int in_from_left=0x7f040013;
        public static final int in_from_right=0x7f040014;
        public static final int out_to_left=0x7f040015;
        public static final int out_to_right=0x7f040016;
        public static final int slide_down_out=0x7f040017;
        public static final int slide_in_left=0x7f040018;
        public static final int slide_in_right=0x7f040019;
        public static final int slide_up_in=0x7f04001a;
    }
    public static final class array {
        public static final int month_name=0x7f0c0001;
        public static final int nongli_day=0x7f0c0003;
        public static final int nongli_month=0x7f0c0002;
        public static final int week_name=0x7f0c0000;
    }
    public static final class attr {
        public static final int activeColor=0x7f010060;
        public static final int activeDot=0x7f01005a;
        public static final int activeType=0x7f010066;
        public static final int titlePadding=0x7f010067;
        /**
         * Indicates whether the item action executed is enabled
         * <p>Type: boolean</p>
         */
        public static final int enabled=0x7f010046;
        /**
         * Text color of the selected item
         * <p>Type: color</p>
         */
        public static final int selectedColor=0x7f010069;
        /**
         * Illustrate whether the selected item of the list is bolded
         * <p>Type: boolean</p>
         */
        public static final int selectedBold=0x7f01006a;
        /**
         * Size of the selected item
         * <p>Type: dimension</p>
         */
        public static final int selectedSize=0x7f01006b;
        /**
         * Text color for general usage
         * <p>Type: color</p>
         */
        public static final int textColor=0x7f01006c;
        /**
         * Size of the text
         * <p>Type: dimension</p>
         */
        public static final int textSize=0x7f01006d;
        /**
         * Height of the footer
         * <p>Type: dimension</p>
         */
        public static final int footerLineHeight=0x7f01006e;
        /**
         * Color for the footert and horizontal line
         * <p>Type: color</p>
         */
        public static final int footerColor=0x7f01006f;
        /**
         * Height of the footer triangle
         * <p>Type: dimension</p>
         */
        public static final int footerTriangleHeight=0x7f010070;
        /**
         * Typeface as literal text
         * <p>Type: string</p>
         */
        public static final int customTypeface=0x7f010071;
        public static final int viewAbove=0x7f010072;
        public static final int viewBehind=0x7f010073;
        public static final int behindOffset=0x7f010074;
        public static final int behindWidth=0x7f010075;
        public static final int behindScrollScale=0x7f010076;
        public static final int aboveTouchMode=0x7f010077;
        public static final int behindTouchMode=0x7f010078;
        public static final int shadowDrawable=0x7f010079;
        public static final int shadowWidth=0x7f01007a;
        public static final int behindFadeEnabled=0x7f01007b;
        public static final int behindFadeDegree=0x7f01007c;
        public static final int selectorEnabled=0x7f01007d;
        public static final int selectorDrawable=0x7f01007e;
        public static final int drawable=0x7f010049;
        public static final int subtitle=0x7f01004a;
        public static final int subtext=0x7f01004b;
        public static final int thumbnail=0x7f01004c;
        public static final int thumbnailURL=0x7f01004d;
        public static final int dividerDrawable=0x7f01004e;
        public static final int dividerWidth=0x7f01004f;
        public static final int segmentedBar=0x7f010050;
        public static final int segmentedContentView=0x7f010051;
        public static final int title=0x7f010052;
        public static final int type=0x7f010053;
        public static final int homeDrawable=0x7f010054;
        public static final int maxItems=0x7f010055;
        public static final int defaultSrc=0x7f010056;
        public static final int url=0x7f010057;
        public static final int inDensity=0x7f010058;
        public static final int sidebuffer=0x7f01005f;
        public static final int dotType=0x7f01005e;
        public static final int gravity=0x7f01005d;
        public static final int dotSpacing=0x7f01005c;
        public static final int dotDrawable=0x7f01005b;
        public static final int dotCount=0x7f010059;
        public static final int centered=0x7f010063;
        public static final int fadeOut=0x7f010064;
        public static final int inactiveColor=0x7f010061;
        public static final int radius=0x7f010062;
        public static final int inactiveType=0x7f010065;
        public static final int clipPadding=0x7f010068;
        public static final int text=0x7f010047;
        public static final int isInProgress=0x7f010048;
        public static final int gdTextAppearance=0x7f010000;
        public static final int gdTextAppearanceLarge=0x7f010001;
        public static final int gdTextAppearanceMedium=0x7f010002;
        public static final int gdTextAppearanceSmall=0x7f010003;
        public static final int gdTextAppearanceSeparator=0x7f010004;
        public static final int gdDrawableWidth=0x7f010005;
        public static final int gdDrawableHeight=0x7f010006;
        public static final int gdDrawableMargin=0x7f010007;
        public static final int gdProgressBarWidth=0x7f010008;
        public static final int gdProgressBarHeight=0x7f010009;
        public static final int gdProgressBarMargin=0x7f01000a;
        public static final int gdItemViewBackground=0x7f01000b;
        public static final int gdItemViewPreferredHeight=0x7f01000c;
        public static final int gdItemViewPreferredHalfHeight=0x7f01000d;
        public static final int gdItemViewPreferredPaddingLeft=0x7f01000e;
        public static final int gdSeparatorItemViewPreferredHeight=0x7f01000f;
        public static final int gdSeparatorItemViewStyle=0x7f010013;
        public static final int gdLongTextItemViewStyle=0x7f010011;
        public static final int gdTextItemViewStyle=0x7f010010;
        public static final int gdDescriptionItemViewStyle=0x7f010012;
        public static final int gdProgressItemViewStyle=0x7f010014;
        public static final int gdProgressItemViewStyleProgressBar=0x7f010016;
        public static final int gdProgressItemViewStyleText=0x7f010015;
        public static final int gdDrawableItemViewStyle=0x7f010017;
        public static final int gdDrawableItemViewStyleText=0x7f010018;
        public static final int gdDrawableItemViewStyleDrawable=0x7f010019;
        public static final int gdSubtitleItemViewStyle=0x7f01001a;
        public static final int gdSubtitleItemViewStyleText=0x7f01001b;
        public static final int gdSubtitleItemViewStyleSubtitle=0x7f01001c;
        public static final int gdSubtextItemViewStyle=0x7f01001d;
        public static final int gdSubtextItemViewStyleText=0x7f01001e;
        public static final int gdSubtextItemViewStyleSubtext=0x7f01001f;
        public static final int gdThumbnailItemViewStyle=0x7f010020;
        public static final int gdThumbnailItemViewStyleText=0x7f010021;
        public static final int gdThumbnailItemViewStyleSubtitle=0x7f010022;
        public static final int gdThumbnailItemViewStyleThumbnail=0x7f010023;
        public static final int gdSegmentTextSize=0x7f010025;
        public static final int gdSegmentTextColor=0x7f010024;
        public static final int gdSegmentedBarStyle=0x7f010028;
        public static final int gdSegmentedHostStyle=0x7f010029;
        public static final int gdSegmentBackground=0x7f010026;
        public static final int gdSegmentCheckmark=0x7f010027;
        public static final int gdActionBarTitleColor=0x7f01002a;
        public static final int gdActionBarBackground=0x7f01002b;
        public static final int gdActionBarItemBackground=0x7f01002c;
        public static final int gdActionBarDividerDrawable=0x7f01002d;
        public static final int gdActionBarDividerWidth=0x7f01002e;
        public static final int gdActionBarApplicationDrawable=0x7f01002f;
        public static final int gdActionBarHomeDrawable=0x7f010030;
        public static final int gdActionBarItemColorNormal=0x7f010031;
        public static final int gdActionBarItemColorAlt=0x7f010032;
        public static final int gdActionBarMaxItems=0x7f010033;
        public static final int gdActionBarStyle=0x7f010034;
        public static final int gdActionBarTitleStyle=0x7f010035;
        public static final int gdActionBarDividerStyle=0x7f010036;
        public static final int gdActionBarItemStyle=0x7f010037;
        public static final int gdTabIndicatorHeight=0x7f010038;
        public static final int gdTabIndicatorTextAppearance=0x7f010039;
        public static final int gdTabIndicatorBackground=0x7f01003a;
        public static final int gdTabIndicatorStyle=0x7f01003b;
        public static final int gdQuickActionBarStyle=0x7f01003c;
        public static final int gdQuickActionBarItemStyle=0x7f01003d;
        public static final int gdQuickActionVerticalBarItemStyle=0x7f01003e;
        public static final int gdQuickActionGridStyle=0x7f01003f;
        public static final int gdQuickActionGridItemStyle=0x7f010040;
        public static final int gdPageIndicatorStyle=0x7f010041;
        public static final int gdwwPullToRefreshImg=0x7f010042;
        public static final int titleImgBg=0x7f010043;
        public static final int titleLeftBtnBg=0x7f010044;
        public static final int titleRightBtnBg=0x7f010045;
        public static final int zangliTitleImgBg=0x7f01007f;
    }
    public static final class color {
        public static final int ActionBarItemColorFront=0x7f08001a;
        public static final int black_def=0x7f080014;
        public static final int border_color=0x7f080007;
        public static final int calendar_background=0x7f080005;
        public static final int current_day_color=0x7f08000f;
        public static final int day_color=0x7f08000a;
        public static final int gd_action_bar_divider_tint=0x7f080001;
        public static final int gd_action_bar_tint=0x7f080000;
        public static final int gd_themes_color_red=0x7f080002;
        public static final int holo_blue_bright=0x7f080004;
        public static final int inner_grid_color=0x7f08000b;
        public static final int item_bar=0x7f080015;
        public static final int link=0x7f080016;
        public static final int nl_festival_color=0x7f080008;
        public static final int oneday=0x7f080017;
        public static final int place_name=0x7f080018;
        public static final int prev_next_month_day_color=0x7f08000c;
        public static final int recordremind_background=0x7f080006;
        public static final int recordremindtext_color=0x7f08000e;
        public static final int sunday_saturday_color=0x7f080012;
        public static final int sunday_saturday_prev_next_month_day_color=0x7f080013;
        public static final int text_color=0x7f08000d;
        public static final int title_pop=0x7f080019;
        public static final int today_background_color=0x7f080010;
        public static final int today_color=0x7f080011;
        public static final int transparent=0x7f080003;
        public static final int weekname_color=0x7f080009;
    }
    public static final class dimen {
        public static final int actionbar_home_width=0x7f090012;
        public static final int actionbar_home_width_100=0x7f090013;
        public static final int actionbar_home_width_150=0x7f090014;
        public static final int actionbar_home_width_160=0x7f090015;
        public static final int actionbar_home_width_170=0x7f090016;
        public static final int actionbar_home_width_180=0x7f090017;
        public static final int actionbar_home_width_190=0x7f090018;
        public static final int actionbar_home_width_200=0x7f090019;
        public static final int actionbar_home_width_250=0x7f09001a;
        public static final int calendar_border_margin=0x7f09001f;
        public static final int current_day_size=0x7f09002c;
        public static final int day_pop_margin=0x7f090031;
        public static final int day_size=0x7f090028;
        public static final int day_top_offset=0x7f09002b;
        public static final int festival_size=0x7f09002a;
        public static final int image=0x7f090030;
        public static final int image_left=0x7f090032;
        public static final int list_padding=0x7f09001c;
        public static final int logo_size=0x7f09001e;
        public static final int margin=0x7f09001d;
        public static final int menu_header_line=0x7f090010;
        public static final int menu_header_padding_top=0x7f09000f;
        public static final int menu_icon_side=0x7f090011;
        public static final int menu_item_padding=0x7f09000e;
        public static final int oneday=0x7f09002e;
        public static final int oneday_small=0x7f09002f;
        public static final int place_name=0x7f09002d;
        public static final int point_zhexian_date=0x7f090024;
        public static final int pop_text_size=0x7f090027;
        public static final int shadow_width=0x7f09001b;
        public static final int title_pop=0x7f090033;
        public static final int weekname_margin=0x7f090026;
        public static final int weekname_size=0x7f090025;
        public static final int zangli_day_size=0x7f090029;
        public static final int zhexian_border_bottom=0x7f090023;
        public static final int zhexian_border_margin=0x7f090021;
        public static final int zhexian_border_top=0x7f090022;
        public static final int zhexian_henHight=0x7f090020;
        public static final int dialog_left_margin=0x7f09000d;
        public static final int gd_action_bar_height=0x7f09000b;
        public static final int gd_arrow_offset=0x7f09000c;
        public static final int gd_drawable_height=0x7f090006;
        public static final int gd_drawable_margin=0x7f090007;
        public static final int gd_drawable_width=0x7f090005;
        public static final int gd_item_view_half_height=0x7f090003;
        public static final int gd_item_view_height=0x7f090002;
        public static final int gd_item_view_padding_left=0x7f090004;
        public static final int gd_progress_bar_height=0x7f090009;
        public static final int gd_progress_bar_margin=0x7f09000a;
        public static final int gd_progress_bar_width=0x7f090008;
        public static final int gd_separator_item_view_height=0x7f090000;
        public static final int gd_separator_item_view_padding_left=0x7f090001;
    }
    public static final class drawable {
        public static final int addcity=0x7f020000;
        public static final int amituofo=0x7f020001;
        public static final int anniversary_bg=0x7f020002;
        public static final int attend_do=0x7f020003;
        public static final int attend_do_n=0x7f020004;
        public static final int attend_do_s=0x7f020005;
        public static final int backfeed=0x7f020006;
        public static final int backgroud=0x7f020007;
        public static final int backgroud2=0x7f020008;
        public static final int bbgg=0x7f020009;
        public static final int bg1=0x7f02000a;
        public static final int bg2=0x7f02000b;
        public static final int bg_btn=0x7f02000c;
        public static final int bg_content=0x7f02000d;
        public static final int bg_delwords=0x7f02000e;
        public static final int bg_delwords_nor=0x7f02000f;
        public static final int bg_delwords_sel=0x7f020010;
        public static final int bg_press=0x7f020011;
        public static final int bg_title=0x7f020012;
        public static final int birthday_bg=0x7f020013;
        public static final int black_line=0x7f020014;
        public static final int bookcity_bottom_selected=0x7f020015;
        public static final int bookcity_bottom_unselected=0x7f020016;
        public static final int btn_ic_add=0x7f020017;
        public static final int btn_nav_bg=0x7f020018;
        public static final int btn_press=0x7f020019;
        public static final int btn_press1=0x7f02001a;
        public static final int btn_press2=0x7f02001b;
        public static final int btn_remind_off=0x7f02001c;
        public static final int btn_remind_on=0x7f02001d;
        public static final int button_2_bg=0x7f02001e;
        public static final int button_2_bg_sel=0x7f02001f;
        public static final int calendar=0x7f020020;
        public static final int circle_list_middle=0x7f020021;
        public static final int circle_list_middle_f=0x7f020022;
        public static final int circle_list_middle_n=0x7f020023;
        public static final int circle_list_middle_s=0x7f020024;
        public static final int close=0x7f020025;
        public static final int close_normal=0x7f020026;
        public static final int close_press=0x7f020027;
        public static final int close_selector=0x7f020028;
        public static final int count_ic_time=0x7f020029;
        public static final int count_text_bg=0x7f02002a;
        public static final int countdown_bg=0x7f02002b;
        public static final int datepick_top_bg=0x7f02002c;
        public static final int day=0x7f02002d;
        public static final int day_bg=0x7f02002e;
        public static final int defaultshadow=0x7f02002f;
        public static final int del_pic=0x7f020030;
        /**
         * Drawables for dialogs
         * <p>Type: drawable</p>
         */
        public static final int dialog_bg=0x7f020031;
        public static final int dizang=0x7f020032;
        public static final int dota=0x7f020033;
        public static final int expand_ic_right=0x7f020034;
        public static final int festival_bg=0x7f020035;
        public static final int fun_ic_home=0x7f020036;
        public static final int fun_ic_jieri=0x7f020037;
        public static final int fun_ic_jishi=0x7f020038;
        public static final int fun_ic_richeng=0x7f020039;
        public static final int fun_ic_setting=0x7f02003a;
        public static final int fun_ic_share=0x7f02003b;
        public static final int fun_ic_theme=0x7f02003c;
        public static final int fun_ic_tianqi=0x7f02003d;
        public static final int fun_ic_tools=0x7f02003e;
        public static final int fun_syn=0x7f02003f;
        public static final int gd_action_bar_add=0x7f020040;
        public static final int gd_action_bar_all_friends=0x7f020041;
        public static final int gd_action_bar_compass=0x7f020042;
        public static final int gd_action_bar_compose=0x7f020043;
        public static final int gd_action_bar_edit=0x7f020044;
        public static final int gd_action_bar_export=0x7f020045;
        public static final int gd_action_bar_eye=0x7f020046;
        public static final int gd_action_bar_gallery=0x7f020047;
        public static final int gd_action_bar_group=0x7f020048;
        public static final int gd_action_bar_help=0x7f020049;
        public static final int gd_action_bar_home=0x7f02004a;
        public static final int gd_action_bar_info=0x7f02004b;
        public static final int gd_action_bar_item=0x7f02004c;
        public static final int gd_action_bar_item_focused=0x7f02004d;
        public static final int gd_action_bar_item_pressed=0x7f02004e;
        public static final int gd_action_bar_list=0x7f02004f;
        public static final int gd_action_bar_locate=0x7f020050;
        public static final int gd_action_bar_locate_myself=0x7f020051;
        public static final int gd_action_bar_mail=0x7f020052;
        public static final int gd_action_bar_refresh=0x7f020053;
        public static final int gd_action_bar_search=0x7f020054;
        public static final int gd_action_bar_settings=0x7f020055;
        public static final int gd_action_bar_share=0x7f020056;
        public static final int gd_action_bar_slideshow=0x7f020057;
        public static final int gd_action_bar_sort_alpha=0x7f020058;
        public static final int gd_action_bar_sort_by_size=0x7f020059;
        public static final int gd_action_bar_star=0x7f02005a;
        public static final int gd_action_bar_take_photo=0x7f02005b;
        public static final int gd_action_bar_talk=0x7f02005c;
        public static final int gd_action_bar_trashcan=0x7f02005d;
        public static final int gd_page_indicator_dot=0x7f02005e;
        public static final int gd_page_indicator_dot_focused=0x7f02005f;
        public static final int gd_page_indicator_dot_normal=0x7f020060;
        public static final int gd_page_indicator_dot_normal_focused=0x7f020061;
        public static final int gd_page_indicator_dot_normal_normal=0x7f020062;
        public static final int gd_page_indicator_dot_normal_pressed=0x7f020063;
        public static final int gd_page_indicator_dot_pressed=0x7f020064;
        public static final int gd_page_indicator_dot_selected=0x7f020065;
        public static final int gd_page_indicator_dot_selected_focused=0x7f020066;
        public static final int gd_page_indicator_dot_selected_normal=0x7f020067;
        public static final int gd_page_indicator_dot_selected_pressed=0x7f020068;
        public static final int gd_quick_action_arrow_up=0x7f020069;
        public static final int gd_quick_action_bar_arrow_down=0x7f02006a;
        public static final int gd_quick_action_bar_background=0x7f02006b;
        public static final int gd_quick_action_bar_bottom_frame=0x7f02006c;
        public static final int gd_quick_action_bar_grip_left=0x7f02006d;
        public static final int gd_quick_action_bar_grip_right=0x7f02006e;
        public static final int gd_quick_action_bar_item=0x7f02006f;
        public static final int gd_quick_action_bar_item_normal=0x7f020070;
        public static final int gd_quick_action_bar_item_pressed=0x7f020071;
        public static final int gd_quick_action_bar_item_selected=0x7f020072;
        public static final int gd_quick_action_grid_arrow_down=0x7f020073;
        public static final int gd_quick_action_grid_bg=0x7f020074;
        public static final int gd_quick_action_grid_bottom_frame=0x7f020075;
        public static final int gd_quick_action_grid_selector=0x7f020076;
        public static final int gd_quick_action_grid_selector_focused=0x7f020077;
        public static final int gd_quick_action_grid_selector_pressed=0x7f020078;
        public static final int gd_quick_action_top_frame=0x7f020079;
        public static final int gd_segment_checkmark=0x7f02007a;
        public static final int gd_segment_checkmark_off=0x7f02007b;
        public static final int gd_segment_checkmark_on=0x7f02007c;
        public static final int gd_segment_divider=0x7f02007d;
        public static final int gd_segment_label=0x7f02007e;
        public static final int gd_segment_label_focused=0x7f02007f;
        public static final int gd_segment_label_normal=0x7f020080;
        public static final int gd_segment_label_pressed=0x7f020081;
        public static final int gd_shadow_bottom=0x7f020082;
        public static final int gd_shadow_top=0x7f020083;
        public static final int gd_tab_indicator=0x7f020084;
        public static final int gd_tab_indicator_normal=0x7f020085;
        public static final int gd_tab_indicator_pressed=0x7f020086;
        public static final int gd_tab_indicator_selected=0x7f020087;
        public static final int gd_tab_indicator_unselected=0x7f020088;
        public static final int gfan_analyse_feedback_bar_bg=0x7f020089;
        public static final int gfan_analyse_gradient_green=0x7f02008a;
        public static final int gfan_analyse_gradient_orange=0x7f02008b;
        public static final int gfan_analyse_submit_selector=0x7f02008c;
        public static final int group_fold_arrow=0x7f02008d;
        public static final int group_unfold_arrow=0x7f02008e;
        public static final int guanyin=0x7f02008f;
        public static final int guodu=0x7f020090;
        public static final int helptitle=0x7f020091;
        public static final int huangli_grid=0x7f020092;
        public static final int ic_btn_refresh=0x7f020093;
        public static final int ic_date=0x7f020094;
        public static final int ic_fun_add=0x7f020095;
        public static final int ic_fun_back=0x7f020096;
        public static final int ic_fun_cam=0x7f020097;
        public static final int ic_fun_delete=0x7f020098;
        public static final int ic_fun_edit=0x7f020099;
        public static final int ic_fun_history=0x7f02009a;
        public static final int ic_fun_img=0x7f02009b;
        public static final int ic_fun_info=0x7f02009c;
        public static final int ic_fun_next=0x7f02009d;
        public static final int ic_fun_pre=0x7f02009e;
        public static final int ic_fun_search=0x7f02009f;
        public static final int ic_fun_share=0x7f0200a0;
        public static final int ic_fun_sort=0x7f0200a1;
        public static final int ic_pulltorefresh_arrow=0x7f0200a2;
        public static final int ic_pulltorefresh_arrow_red=0x7f0200a3;
        public static final int ic_remind=0x7f0200a4;
        public static final int ic_remind_on=0x7f0200a5;
        public static final int ic_repeat=0x7f0200a6;
        public static final int ic_taskgroup_add=0x7f0200a7;
        public static final int ic_time=0x7f0200a8;
        public static final int ic_time_today=0x7f0200a9;
        public static final int ic_user=0x7f0200aa;
        public static final int icon=0x7f0200ab;
        public static final int icon_delwords=0x7f0200ac;
        public static final int image_background=0x7f0200ad;
        public static final int info_pop=0x7f0200ae;
        public static final int info_popb=0x7f0200af;
        public static final int left_all=0x7f0200b0;
        public static final int left_birthday=0x7f0200b1;
        public static final int left_daoshu=0x7f0200b2;
        public static final int left_down=0x7f0200b3;
        public static final int left_front=0x7f0200b4;
        public static final int left_jinian=0x7f0200b5;
        public static final int lianshi=0x7f0200b6;
        public static final int logo1=0x7f0200b7;
        public static final int logozangli=0x7f0200b8;
        public static final int lvdumu=0x7f0200b9;
        public static final int menu_aboutour=0x7f0200ba;
        public static final int menu_aboutzangli=0x7f0200bb;
        public static final int menu_shixiuxinyu=0x7f0200bc;
        public static final int menu_xiuyu=0x7f0200bd;
        public static final int meun_bg_front=0x7f0200be;
        public static final int meun_bg_press=0x7f0200bf;
        public static final int more_app_divider=0x7f0200c0;
        public static final int myday_cover_top=0x7f0200c1;
        public static final int mygradient=0x7f0200c2;
        public static final int note_done_btn_bg=0x7f0200c3;
        public static final int note_done_btn_bg2=0x7f0200c4;
        public static final int note_done_btn_sel=0x7f0200c5;
        public static final int note_ic_type=0x7f0200c6;
        public static final int note_item_bg=0x7f0200c7;
        public static final int note_item_bg2=0x7f0200c8;
        public static final int note_item_date=0x7f0200c9;
        public static final int note_item_sel=0x7f0200ca;
        public static final int note_item_sel2=0x7f0200cb;
        public static final int note_lock_input=0x7f0200cc;
        public static final int note_lock_title=0x7f0200cd;
        public static final int note_null_add_bg=0x7f0200ce;
        public static final int off=0x7f0200cf;
        public static final int on=0x7f0200d0;
        public static final int p_day=0x7f0200d1;
        public static final int p_night=0x7f0200d2;
        public static final int progressbar_48=0x7f0200d3;
        public static final int qianjie=0x7f0200d4;
        public static final int richu=0x7f0200d5;
        public static final int right_down=0x7f0200d6;
        public static final int right_front=0x7f0200d7;
        public static final int seekbar_vol=0x7f0200d8;
        public static final int seg_gong_bg=0x7f0200d9;
        public static final int seg_gong_sel=0x7f0200da;
        public static final int seg_nong_bg=0x7f0200db;
        public static final int seg_nong_sel=0x7f0200dc;
        public static final int shadow=0x7f0200dd;
        public static final int shared=0x7f0200de;
        public static final int shijia=0x7f0200df;
        public static final int sort_list_icon_new=0x7f0200e0;
        public static final int syn=0x7f0200e1;
        public static final int tab_bg=0x7f0200e2;
        public static final int tab_bg_bg=0x7f0200e3;
        public static final int tab_press=0x7f0200e4;
        public static final int tab_select=0x7f0200e5;
        public static final int tips_bg=0x7f0200e6;
        public static final int tishi=0x7f0200e7;
        public static final int title_bg=0x7f0200e8;
        public static final int title_bg1=0x7f0200e9;
        public static final int title_left_front=0x7f0200ea;
        public static final int title_left_front2=0x7f0200eb;
        public static final int title_left_press=0x7f0200ec;
        public static final int title_left_press2=0x7f0200ed;
        public static final int title_right_front=0x7f0200ee;
        public static final int title_right_front2=0x7f0200ef;
        public static final int title_right_press=0x7f0200f0;
        public static final int title_right_press2=0x7f0200f1;
        public static final int tixing=0x7f0200f2;
        public static final int today_bg=0x7f0200f3;
        public static final int type_ic_anniversary=0x7f0200f4;
        public static final int type_ic_birthday=0x7f0200f5;
        public static final int type_ic_countdown=0x7f0200f6;
        public static final int type_ic_note=0x7f0200f7;
        public static final int type_ic_task=0x7f0200f8;
        public static final int w0=0x7f0200f9;
        public static final int w1=0x7f0200fa;
        public static final int w10=0x7f0200fb;
        public static final int w13=0x7f0200fc;
        public static final int w14=0x7f0200fd;
        public static final int w15=0x7f0200fe;
        public static final int w16=0x7f0200ff;
        public static final int w17=0x7f020100;
        public static final int w18=0x7f020101;
        public static final int w19=0x7f020102;
        public static final int w2=0x7f020103;
        public static final int w20=0x7f020104;
        public static final int w21=0x7f020105;
        public static final int w29=0x7f020106;
        public static final int w3=0x7f020107;
        public static final int w30=0x7f020108;
        public static final int w31=0x7f020109;
        public static final int w32=0x7f02010a;
        public static final int w33=0x7f02010b;
        public static final int w34=0x7f02010c;
        public static final int w35=0x7f02010d;
        public static final int w36=0x7f02010e;
        public static final int w4=0x7f02010f;
        public static final int w5=0x7f020110;
        public static final int w6=0x7f020111;
        public static final int w7=0x7f020112;
        public static final int w8=0x7f020113;
        public static final int w9=0x7f020114;
        public static final int weibolist_item_even=0x7f020115;
        public static final int weibolist_item_even_down=0x7f020116;
        public static final int weibolist_item_odd=0x7f020117;
        public static final int weibolist_item_odd_down=0x7f020118;
        public static final int widget_task_icon=0x7f020119;
        public static final int widget_weather_light_bg=0x7f02011a;
        public static final int widget_xg_right=0x7f02011b;
        public static final int withoutnet=0x7f02011c;
        public static final int xiangqing=0x7f02011d;
        public static final int xinyu=0x7f02011e;
        public static final int xinyu2=0x7f02011f;
        public static final int xinyu3=0x7f020120;
        public static final int xiuyu4=0x7f020121;
        public static final int xiuyu_bg=0x7f020122;
        public static final int xml_menu_bg=0x7f020123;
        public static final int xml_note_item=0x7f020124;
        public static final int xml_null=0x7f020125;
        public static final int xml_progressbar=0x7f020126;
        public static final int xml_tab_bottom_festival=0x7f020127;
        public static final int xml_title_left_btn=0x7f020128;
        public static final int xml_title_right_btn=0x7f020129;
        public static final int xml_weather_citys=0x7f02012a;
        public static final int xml_weather_daybg=0x7f02012b;
        public static final int xml_weilist_item_all=0x7f02012c;
        public static final int xml_weilist_item_even=0x7f02012d;
        public static final int xml_weilist_item_odd=0x7f02012e;
        public static final int xml_zltitle_left=0x7f02012f;
        public static final int xml_zltitle_right=0x7f020130;
        public static final int yaoshi=0x7f020131;
        public static final int zangli=0x7f020132;
        public static final int zangli_logo=0x7f020133;
        public static final int zhexian_bg=0x7f020134;
        public static final int zhexian_bg_bg=0x7f020135;
        public static final int zhexian_bg_press=0x7f020136;
        public static final int zhexiandd_bg=0x7f020137;
        public static final int zhishu_bg=0x7f020138;
        public static final int zhishu_bg_press=0x7f020139;
        public static final int zl_bg=0x7f02013a;
        public static final int zl_bg2=0x7f02013b;
        public static final int zl_bg3=0x7f02013c;
        public static final int zl_bg480=0x7f02013d;
        public static final int zltitle_bg=0x7f02013e;
        public static final int zs_ic_chenlian=0x7f02013f;
        public static final int zs_ic_chuanyi=0x7f020140;
        public static final int zs_ic_dasan=0x7f020141;
        public static final int zs_ic_ganmao=0x7f020142;
        public static final int zs_ic_gouwu=0x7f020143;
        public static final int zs_ic_liangshai=0x7f020144;
        public static final int zs_ic_lvyou=0x7f020145;
        public static final int zs_ic_shushi=0x7f020146;
        public static final int zs_ic_unknow=0x7f020147;
        public static final int zs_ic_wuran=0x7f020148;
        public static final int zs_ic_xiche=0x7f020149;
        public static final int zs_ic_yuehui=0x7f02014a;
        public static final int zs_ic_yundong=0x7f02014b;
        public static final int zs_ic_ziwaixian=0x7f02014c;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f07012b;
        public static final int aab_tv_date=0x7f07001d;
        public static final int aab_tv_name=0x7f07001c;
        public static final int aab_tv_remind=0x7f07001e;
        public static final int aab_tv_space=0x7f070020;
        public static final int aab_tv_text=0x7f070021;
        public static final int aab_tv_time=0x7f07001f;
        public static final int aajn_tv_cycle=0x7f070027;
        public static final int aajn_tv_date=0x7f070023;
        public static final int aajn_tv_remind=0x7f070024;
        public static final int aajn_tv_space=0x7f070026;
        public static final int aajn_tv_text=0x7f070022;
        public static final int aajn_tv_time=0x7f070025;
        public static final int aan_btn_add=0x7f070028;
        public static final int aan_iv_cam=0x7f070029;
        public static final int aan_iv_close=0x7f07002e;
        public static final int aan_iv_img=0x7f07002a;
        public static final int aan_iv_imge=0x7f07002d;
        public static final int aan_iv_info=0x7f07002b;
        public static final int aan_tv_text=0x7f07002c;
        public static final int aas_tv_cycle=0x7f070034;
        public static final int aas_tv_date=0x7f070030;
        public static final int aas_tv_remind=0x7f070031;
        public static final int aas_tv_space=0x7f070033;
        public static final int aas_tv_text=0x7f07002f;
        public static final int aas_tv_time=0x7f070032;
        public static final int acn_btn_add=0x7f070058;
        public static final int acn_btn_edit=0x7f070059;
        public static final int acn_btn_next=0x7f07005a;
        public static final int acn_btn_pre=0x7f070057;
        public static final int acn_rl_rl1=0x7f070050;
        public static final int acn_rl_rl2=0x7f070053;
        public static final int acn_rl_rv=0x7f070054;
        public static final int afd_ll_ll=0x7f070040;
        public static final int afd_rl_rl=0x7f07003e;
        public static final int afd_tv_cycle=0x7f070048;
        public static final int afd_tv_remind=0x7f070049;
        public static final int afd_tv_remindpadding=0x7f070047;
        public static final int afd_tv_text=0x7f070046;
        public static final int afd_tv_time=0x7f07003f;
        public static final int afd_tv_time1=0x7f070042;
        public static final int afd_tv_time1name=0x7f070043;
        public static final int afd_tv_time2=0x7f070044;
        public static final int afd_tv_time2name=0x7f070045;
        public static final int afd_tv_yiguo=0x7f070041;
        public static final int ar_btn_later=0x7f07003d;
        public static final int ar_btn_ok=0x7f07003c;
        public static final int ar_tv_date=0x7f070038;
        public static final int ar_tv_day=0x7f070037;
        public static final int ar_tv_name=0x7f07003b;
        public static final int ar_tv_nlDay=0x7f070039;
        public static final int ar_tv_time=0x7f07003a;
        public static final int ar_tv_title=0x7f070036;
        public static final int asn_btn_back=0x7f070051;
        public static final int asn_iv_imge=0x7f070056;
        public static final int asn_iv_info=0x7f070052;
        public static final int asn_tv_text=0x7f070055;
        public static final int ass_tv_cycle=0x7f07004f;
        public static final int ass_tv_date=0x7f07004b;
        public static final int ass_tv_remind=0x7f07004c;
        public static final int ass_tv_space=0x7f07004e;
        public static final int ass_tv_text=0x7f07004a;
        public static final int ass_tv_time=0x7f07004d;
        public static final int averate_qiwen=0x7f0700d4;
        public static final int bottom=0x7f070008;
        public static final int center=0x7f07000d;
        public static final int center_horizontal=0x7f07000c;
        public static final int center_vertical=0x7f07000b;
        public static final int cities=0x7f070102;
        public static final int close=0x7f07005b;
        public static final int close_image=0x7f07010d;
        public static final int content_frame=0x7f07001a;
        public static final int dashboard=0x7f070001;
        public static final int date_oneday=0x7f070148;
        public static final int date_pop=0x7f07005e;
        public static final int dds_btn_gl=0x7f070072;
        public static final int dds_btn_nl=0x7f070073;
        public static final int dds_btn_today=0x7f070077;
        public static final int dds_btn_yes=0x7f070076;
        public static final int dds_dp_dp=0x7f070075;
        public static final int dds_ll_ll=0x7f07007c;
        public static final int dds_lv_day=0x7f07007b;
        public static final int dds_lv_month=0x7f07007a;
        public static final int dds_lv_year=0x7f070079;
        public static final int dds_tv_date=0x7f070074;
        public static final int dds_tv_day=0x7f07007f;
        public static final int dds_tv_month=0x7f07007e;
        public static final int dds_tv_year=0x7f07007d;
        public static final int dts_btn_cancel=0x7f070083;
        public static final int dts_btn_yes=0x7f070082;
        public static final int dts_tp_tp=0x7f070081;
        public static final int dts_tv_date=0x7f070080;
        public static final int empty=0x7f070002;
        public static final int etEdit=0x7f070136;
        public static final int fb_btn_email=0x7f070097;
        public static final int fb_btn_houtai=0x7f0700a2;
        public static final int fb_et_email=0x7f07009f;
        public static final int fb_et_name=0x7f07009a;
        public static final int fb_et_need=0x7f0700a0;
        public static final int fb_et_phoneNum=0x7f07009c;
        public static final int fbf_btn_cancel=0x7f070096;
        public static final int fbf_btn_houtai=0x7f070098;
        public static final int fbf_et_content=0x7f070094;
        public static final int fbf_et_qq=0x7f070095;
        public static final int fbf_ll_bottom=0x7f070092;
        public static final int fbf_tv_shuoming=0x7f070093;
        public static final int fdp_elv_expandablelistview=0x7f0700a3;
        public static final int fenli=0x7f0700d2;
        public static final int fenli_oneday=0x7f07014b;
        public static final int ff_include_in=0x7f0700a9;
        public static final int ff_lv_lv=0x7f0700aa;
        public static final int ff_rbtn_all=0x7f0700a5;
        public static final int ff_rbtn_birthday=0x7f0700a6;
        public static final int ff_rbtn_daoshuri=0x7f0700a8;
        public static final int ff_rbtn_jinianri=0x7f0700a7;
        public static final int ff_rg_festivalTab=0x7f0700a4;
        public static final int fh_tv_banben1=0x7f0700ae;
        public static final int fh_tv_banben2=0x7f0700af;
        public static final int fh_tv_text=0x7f0700b0;
        public static final int fh_tv_title=0x7f0700ac;
        public static final int fill=0x7f070011;
        public static final int flPic=0x7f070133;
        public static final int fli_tv_date=0x7f070087;
        public static final int fli_tv_day=0x7f070089;
        public static final int fli_tv_haiyou=0x7f070086;
        public static final int fli_tv_icon=0x7f070084;
        public static final int fli_tv_name=0x7f070085;
        public static final int fli_tv_time=0x7f070088;
        public static final int flo_ll_ll=0x7f07008a;
        public static final int flo_tv_day=0x7f07008f;
        public static final int flo_tv_dayNum=0x7f07008e;
        public static final int flo_tv_haiyou=0x7f07008c;
        public static final int flo_tv_name=0x7f07008b;
        public static final int flo_tv_time=0x7f07008d;
        public static final int fn_btn_search=0x7f0700c4;
        public static final int fn_btn_sort=0x7f0700c5;
        public static final int fn_lv_lv=0x7f0700c2;
        public static final int fn_rl_rv=0x7f0700c3;
        public static final int fpv_paged_view=0x7f0700db;
        public static final int fs_btn_history=0x7f0700c8;
        public static final int fs_elv_elv=0x7f0700c6;
        public static final int fs_rl_rv=0x7f0700c7;
        public static final int fullscreen=0x7f070013;
        public static final int fw_pi_bottom=0x7f0700ca;
        public static final int fw_pv_view=0x7f0700c9;
        public static final int gd_action_bar=0x7f070016;
        public static final int gd_action_bar_content_view=0x7f070018;
        public static final int gd_action_bar_home_item=0x7f0700dc;
        public static final int gd_action_bar_host=0x7f070017;
        public static final int gd_action_bar_item=0x7f0700de;
        public static final int gd_action_bar_item_progress_bar=0x7f0700df;
        public static final int gd_action_bar_title=0x7f0700dd;
        public static final int gd_description=0x7f0700e0;
        public static final int gd_drawable=0x7f0700e1;
        public static final int gd_progress_bar=0x7f0700e3;
        public static final int gd_segmented_bar=0x7f070014;
        public static final int gd_segmented_content_view=0x7f070015;
        public static final int gd_separator_text=0x7f0700ed;
        public static final int gd_subtext=0x7f0700ee;
        public static final int gd_subtitle=0x7f0700ef;
        public static final int gd_text=0x7f0700e2;
        public static final int gd_thumbnail=0x7f0700f0;
        public static final int gdi_arrow_down=0x7f0700ea;
        public static final int gdi_arrow_up=0x7f0700e6;
        public static final int gdi_footer=0x7f0700e9;
        public static final int gdi_grid=0x7f0700eb;
        public static final int gdi_header=0x7f0700e4;
        public static final int gdi_hor_scroll=0x7f0700e5;
        public static final int gdi_quick_action_items=0x7f0700e8;
        public static final int gdi_rack=0x7f0700e7;
        public static final int gdi_scroll=0x7f0700ec;
        public static final int gfan_analyse_feedback_cancel=0x7f0700f5;
        public static final int gfan_analyse_feedback_submit=0x7f0700f6;
        public static final int gfan_analyse_rootId=0x7f0700f1;
        public static final int gfan_feedback_contact=0x7f0700f4;
        public static final int gfan_feedback_content=0x7f0700f3;
        public static final int gfan_feedback_title=0x7f0700f2;
        public static final int hdpi=0x7f070005;
        public static final int imageView1=0x7f070061;
        public static final int imageView2=0x7f070065;
        public static final int imageView3=0x7f070069;
        public static final int imageView4=0x7f07006d;
        public static final int include_day1=0x7f0700d6;
        public static final int include_day2=0x7f0700d7;
        public static final int include_day3=0x7f0700d8;
        public static final int include_day4=0x7f0700d9;
        public static final int include_title=0x7f070090;
        public static final int ivDelPic=0x7f070135;
        public static final int ivImage=0x7f070134;
        public static final int ldpi=0x7f070003;
        public static final int left=0x7f070009;
        public static final int linearLayout1=0x7f070099;
        public static final int linearLayout2=0x7f07009b;
        public static final int linearLayout3=0x7f07009d;
        public static final int linearLayout4=0x7f070091;
        public static final int linearLayout5=0x7f0700a1;
        public static final int linear_banben=0x7f0700ad;
        public static final int llImage=0x7f07012f;
        public static final int ll_text_limit_unit=0x7f070131;
        public static final int logo_iv_logo=0x7f070035;
        public static final int m_ll_bgMusic=0x7f0700bb;
        public static final int m_ll_set=0x7f0700b1;
        public static final int m_tv_about=0x7f0700bd;
        public static final int m_tv_aboutOur=0x7f0700c1;
        public static final int m_tv_changgui=0x7f0700b3;
        public static final int m_tv_fenxiang=0x7f0700c0;
        public static final int m_tv_gongjuSet=0x7f0700ba;
        public static final int m_tv_help=0x7f0700b9;
        public static final int m_tv_jieri=0x7f0700b7;
        public static final int m_tv_jishi=0x7f0700b5;
        public static final int m_tv_name=0x7f0700b2;
        public static final int m_tv_richeng=0x7f0700b6;
        public static final int m_tv_rili=0x7f0700b4;
        public static final int m_tv_sxxy=0x7f0700bc;
        public static final int m_tv_tianqi=0x7f0700b8;
        public static final int m_tv_xitongSet=0x7f0700be;
        public static final int m_tv_zhuti=0x7f0700bf;
        public static final int margin=0x7f070012;
        public static final int mdpi=0x7f070004;
        public static final int menu_frame=0x7f07001b;
        public static final int multiple=0x7f07000f;
        public static final int mydialog=0x7f070101;
        public static final int nli_iv_icon=0x7f070109;
        public static final int nli_rl_rl=0x7f070104;
        public static final int nli_rl_root=0x7f070103;
        public static final int nli_tv_date=0x7f070105;
        public static final int nli_tv_dot=0x7f07010b;
        public static final int nli_tv_fenlei=0x7f070107;
        public static final int nli_tv_syn=0x7f070108;
        public static final int nli_tv_text=0x7f07010a;
        public static final int nli_tv_time=0x7f070106;
        public static final int normal=0x7f070000;
        public static final int pa_tv_xinjian=0x7f07011d;
        public static final int pa_v_add=0x7f07011c;
        public static final int pe_btn_ok=0x7f07011f;
        public static final int pe_et_name=0x7f07011e;
        public static final int pi_tv_name=0x7f070120;
        public static final int place=0x7f0700cd;
        public static final int pm_lv_listView=0x7f07011b;
        public static final int pop_Title=0x7f070116;
        public static final int progress=0x7f070121;
        public static final int provinces=0x7f070078;
        public static final int pull_to_refresh_header=0x7f070122;
        public static final int pull_to_refresh_image=0x7f070123;
        public static final int pull_to_refresh_progress=0x7f070124;
        public static final int pull_to_refresh_text=0x7f070125;
        public static final int pull_to_refresh_updated_at=0x7f070126;
        public static final int pv_btn_add=0x7f07010f;
        public static final int pv_lv_lv=0x7f07010e;
        public static final int pv_tv_nlday=0x7f070117;
        public static final int pv_tv_nlmonth=0x7f070118;
        public static final int pv_tv_title=0x7f07010c;
        public static final int pv_tv_zldate=0x7f070119;
        public static final int pv_tv_zlexpain=0x7f07011a;
        public static final int pva_lv_lv=0x7f070110;
        public static final int pvali_iv_icon=0x7f070111;
        public static final int pvali_tv_name=0x7f070112;
        public static final int pvi_et_text=0x7f070100;
        public static final int pvi_ll_ll=0x7f0700fe;
        public static final int pvi_rl_rlc=0x7f0700f7;
        public static final int pvi_tv_date=0x7f0700ff;
        public static final int pvi_tv_hen=0x7f0700fb;
        public static final int pvi_tv_nMonth=0x7f0700f8;
        public static final int pvi_tv_nWeek=0x7f0700f9;
        public static final int pvi_tv_nYear=0x7f0700fc;
        public static final int pvi_tv_ndate=0x7f0700fd;
        public static final int pvi_tv_nday=0x7f0700fa;
        public static final int pvli_tv_icon=0x7f070113;
        public static final int pvli_tv_name=0x7f070114;
        public static final int pvli_tv_time=0x7f070115;
        public static final int qiwen_oneday=0x7f07014a;
        public static final int relativeLayout1=0x7f07005c;
        public static final int relativeLayout2=0x7f070060;
        public static final int relativeLayout3=0x7f070064;
        public static final int relativeLayout4=0x7f070068;
        public static final int relativeLayout5=0x7f07006c;
        public static final int richu=0x7f07006e;
        public static final int richu_time=0x7f070070;
        public static final int right=0x7f07000a;
        public static final int riluo=0x7f07006f;
        public static final int riluo_time=0x7f070071;
        public static final int rlTotal=0x7f070130;
        public static final int sci_tv_date=0x7f070129;
        public static final int sci_tv_name=0x7f070128;
        public static final int sci_tv_spaceNum=0x7f07012a;
        public static final int sci_tv_time=0x7f070127;
        public static final int scrollView1=0x7f0700ab;
        public static final int selected_view=0x7f070019;
        public static final int sgi_iv_image=0x7f07012c;
        public static final int sgi_tv_name=0x7f07012d;
        public static final int sgi_tv_num=0x7f07012e;
        public static final int shidu=0x7f0700d3;
        public static final int single=0x7f07000e;
        public static final int slidingmenulayout=0x7f070138;
        public static final int slidingmenumain=0x7f070137;
        public static final int slidingmenurowicon=0x7f070139;
        public static final int slidingmenurowtitle=0x7f07013a;
        public static final int stroke=0x7f070010;
        public static final int textView1=0x7f07005d;
        public static final int textView2=0x7f070063;
        public static final int textView3=0x7f07009e;
        public static final int textView4=0x7f07006a;
        public static final int textView5=0x7f07006b;
        public static final int tianqi=0x7f0700d1;
        public static final int tianqi_oneday=0x7f070149;
        public static final int tianqixiangqing=0x7f070066;
        public static final int title_btn_left=0x7f07013b;
        public static final int title_btn_right=0x7f07013d;
        public static final int title_tv_name=0x7f07013c;
        public static final int title_tv_nlname=0x7f07016a;
        public static final int today_relativeLayout=0x7f0700cb;
        public static final int today_title_image=0x7f0700cc;
        public static final int top=0x7f070007;
        public static final int tv_text_limit=0x7f070132;
        public static final int w_btn_refresh=0x7f0700da;
        public static final int w_ll_llbottom=0x7f0700d5;
        public static final int w_tv_date=0x7f0700cf;
        public static final int w_tv_week=0x7f0700ce;
        public static final int week_oneday=0x7f070147;
        public static final int week_pop=0x7f07005f;
        public static final int wendu=0x7f0700d0;
        public static final int wenxintishi=0x7f070062;
        public static final int won_include_title=0x7f070166;
        public static final int won_iv_image=0x7f070167;
        public static final int won_iv_shuoming=0x7f070168;
        public static final int won_pg_wait=0x7f070169;
        public static final int wpc_gv_gv=0x7f07013f;
        public static final int wpc_tv_tv=0x7f07013e;
        public static final int wpci_tv_cityName=0x7f070140;
        public static final int wpci_tv_tianqi=0x7f070141;
        public static final int wpci_tv_wendu=0x7f070142;
        public static final int wpm_ll_llbottom=0x7f070145;
        public static final int wpm_tv_date=0x7f070144;
        public static final int wpm_tv_refresh=0x7f070146;
        public static final int wpm_tv_week=0x7f070143;
        public static final int wpz_include_day0=0x7f07014d;
        public static final int wpz_include_day00=0x7f070157;
        public static final int wpz_include_day1=0x7f07014f;
        public static final int wpz_include_day11=0x7f070158;
        public static final int wpz_include_day2=0x7f070151;
        public static final int wpz_include_day22=0x7f070159;
        public static final int wpz_include_day3=0x7f070153;
        public static final int wpz_include_day33=0x7f07015a;
        public static final int wpz_include_day4=0x7f070155;
        public static final int wpz_include_day44=0x7f07015b;
        public static final int wpz_tv_cityName=0x7f07015c;
        public static final int wpz_tv_day0_week=0x7f07014c;
        public static final int wpz_tv_day1_week=0x7f07014e;
        public static final int wpz_tv_day2_week=0x7f070150;
        public static final int wpz_tv_day3_week=0x7f070152;
        public static final int wpz_tv_day4_week=0x7f070154;
        public static final int wpz_tv_zhexian=0x7f070156;
        public static final int wpzi_tv_icon=0x7f070164;
        public static final int wpzi_tv_img=0x7f07015d;
        public static final int wpzi_tv_tianqi=0x7f07015e;
        public static final int wpzi_tv_zhishu=0x7f070165;
        public static final int wpzs_gv_gv=0x7f070161;
        public static final int wpzs_ll_ll=0x7f070160;
        public static final int wpzs_rl_rl=0x7f07015f;
        public static final int wpzs_tv_shuoming=0x7f070162;
        public static final int wpzs_tv_tv=0x7f070163;
        public static final int xhdpi=0x7f070006;
        public static final int xiangqing_day_pop=0x7f070067;
    }
    public static final class layout {
        public static final int a_content_frame=0x7f030000;
        public static final int a_menu_frame=0x7f030001;
        public static final int acty_addedit_birthday=0x7f030002;
        public static final int acty_addedit_daoshu=0x7f030003;
        public static final int acty_addedit_jinian=0x7f030004;
        public static final int acty_addedit_note=0x7f030005;
        public static final int acty_addedit_schedule=0x7f030006;
        public static final int acty_logo=0x7f030007;
        public static final int acty_remind=0x7f030008;
        public static final int acty_see_festival=0x7f030009;
        public static final int acty_see_schedule=0x7f03000a;
        public static final int acty_seenote=0x7f03000b;
        public static final int day_pop_window=0x7f03000c;
        public static final int dlg_date_select=0x7f03000d;
        public static final int dlg_date_select_test=0x7f03000e;
        public static final int dlg_time_select=0x7f03000f;
        public static final int emnet=0x7f030010;
        public static final int festival_list_item=0x7f030011;
        public static final int festival_list_one=0x7f030012;
        public static final int fragment_backfeed=0x7f030013;
        public static final int fragment_backfeed_old=0x7f030014;
        public static final int fragment_dayplan=0x7f030015;
        public static final int fragment_festival=0x7f030016;
        public static final int fragment_help=0x7f030017;
        public static final int fragment_menu=0x7f030018;
        public static final int fragment_note=0x7f030019;
        public static final int fragment_schedule=0x7f03001a;
        public static final int fragment_weather=0x7f03001b;
        public static final int fragment_weather_old=0x7f03001c;
        public static final int fragment_xiuyu=0x7f03001d;
        public static final int fragment_zangli=0x7f03001e;
        public static final int gd_action_bar_dashboard=0x7f03001f;
        public static final int gd_action_bar_empty=0x7f030020;
        public static final int gd_action_bar_item_base=0x7f030021;
        public static final int gd_action_bar_item_loader=0x7f030022;
        public static final int gd_action_bar_normal=0x7f030023;
        public static final int gd_content_dashboard=0x7f030024;
        public static final int gd_content_empty=0x7f030025;
        public static final int gd_content_normal=0x7f030026;
        public static final int gd_description_item_view=0x7f030027;
        public static final int gd_drawable_item_view=0x7f030028;
        public static final int gd_expandable_list_content_dashboard=0x7f030029;
        public static final int gd_expandable_list_content_empty=0x7f03002a;
        public static final int gd_expandable_list_content_normal=0x7f03002b;
        public static final int gd_list_content_dashboard=0x7f03002c;
        public static final int gd_list_content_empty=0x7f03002d;
        public static final int gd_list_content_normal=0x7f03002e;
        public static final int gd_long_text_item_view=0x7f03002f;
        public static final int gd_progress_item_view=0x7f030030;
        public static final int gd_quick_action_bar=0x7f030031;
        public static final int gd_quick_action_bar_item=0x7f030032;
        public static final int gd_quick_action_grid=0x7f030033;
        public static final int gd_quick_action_grid_item=0x7f030034;
        public static final int gd_quick_action_vertical_bar=0x7f030035;
        public static final int gd_quick_action_verticalbar_item=0x7f030036;
        public static final int gd_segment=0x7f030037;
        public static final int gd_separator_item_view=0x7f030038;
        public static final int gd_subtext_item_view=0x7f030039;
        public static final int gd_subtitle_item_view=0x7f03003a;
        public static final int gd_tab_content=0x7f03003b;
        public static final int gd_tab_indicator=0x7f03003c;
        public static final int gd_text_item_view=0x7f03003d;
        public static final int gd_thumbnail_item_view=0x7f03003e;
        public static final int gfan_send_feedback=0x7f03003f;
        public static final int item_xiuyu=0x7f030040;
        public static final int list=0x7f030041;
        public static final int mydialog=0x7f030042;
        public static final int note_list_item=0x7f030043;
        public static final int pop_view=0x7f030044;
        public static final int pop_view_add=0x7f030045;
        public static final int pop_view_add_list_item=0x7f030046;
        public static final int pop_view_list_item=0x7f030047;
        public static final int pop_view_list_one=0x7f030048;
        public static final int popmenu=0x7f030049;
        public static final int popmenu_add=0x7f03004a;
        public static final int popmenu_edit=0x7f03004b;
        public static final int popmenu_item=0x7f03004c;
        public static final int progress=0x7f03004d;
        public static final int progress_dialog=0x7f03004e;
        public static final int pull_to_refresh_header=0x7f03004f;
        public static final int schedule_child_item=0x7f030050;
        public static final int schedule_group_item=0x7f030051;
        public static final int shadow=0x7f030052;
        public static final int share_sina=0x7f030053;
        public static final int slidingmenumain=0x7f030054;
        public static final int slidingmenumainlist=0x7f030055;
        public static final int slidingmenurow=0x7f030056;
        public static final int title=0x7f030057;
        public static final int weather_pageview_citys=0x7f030058;
        public static final int weather_pageview_citys_item=0x7f030059;
        public static final int weather_pageview_citys_item_add=0x7f03005a;
        public static final int weather_pageview_main=0x7f03005b;
        public static final int weather_pageview_main_item=0x7f03005c;
        public static final int weather_pageview_zhexian=0x7f03005d;
        public static final int weather_pageview_zhexian_item=0x7f03005e;
        public static final int weather_pageview_zhishu=0x7f03005f;
        public static final int weather_pageview_zhishu_item=0x7f030060;
        public static final int without_net=0x7f030061;
        public static final int zl_title=0x7f030062;
    }
    public static final class raw {
        public static final int click=0x7f060000;
        public static final int festival_ring=0x7f060001;
        public static final int zangli=0x7f060002;
    }
    public static final class string {
        public static final int TCDeleteThread=0x7f0a0027;
        public static final int TCEmptyFbNotAllowed=0x7f0a0020;
        public static final int TCFeedbackAlreadySubmit=0x7f0a0028;
        public static final int TCFeedbackCancel=0x7f0a0026;
        public static final int TCFeedbackCannotEmpty=0x7f0a0029;
        public static final int TCFeedbackContactHint=0x7f0a0023;
        public static final int TCFeedbackContentHint=0x7f0a0024;
        public static final int TCFeedbackConversationTitle=0x7f0a0022;
        public static final int TCFeedbackSubmmit=0x7f0a0025;
        public static final int TCFeedbackTitle=0x7f0a0021;
        public static final int about=0x7f0a002e;
        public static final int app_name=0x7f0a002d;
        public static final int gd_add=0x7f0a000b;
        public static final int gd_all_friends=0x7f0a0017;
        public static final int gd_compass=0x7f0a0010;
        public static final int gd_compose=0x7f0a0003;
        public static final int gd_edit=0x7f0a000a;
        public static final int gd_export=0x7f0a0004;
        public static final int gd_eye=0x7f0a0016;
        public static final int gd_gallery=0x7f0a0019;
        public static final int gd_go_home=0x7f0a0000;
        public static final int gd_group=0x7f0a0018;
        public static final int gd_help=0x7f0a0011;
        public static final int gd_info=0x7f0a0012;
        public static final int gd_list=0x7f0a0014;
        public static final int gd_locate=0x7f0a0009;
        public static final int gd_locate_myself=0x7f0a000f;
        public static final int gd_mail=0x7f0a001b;
        public static final int gd_pick_photo=0x7f0a0008;
        public static final int gd_refresh=0x7f0a0006;
        public static final int gd_search=0x7f0a0001;
        public static final int gd_settings=0x7f0a0013;
        public static final int gd_share=0x7f0a0005;
        public static final int gd_slideshow=0x7f0a001a;
        public static final int gd_sort_alpha=0x7f0a000e;
        public static final int gd_sort_by_size=0x7f0a000d;
        public static final int gd_star=0x7f0a000c;
        public static final int gd_take_photo=0x7f0a0007;
        public static final int gd_talk=0x7f0a0002;
        public static final int gd_trashcan=0x7f0a0015;
        public static final int gongsi=0x7f0a0034;
        public static final int hello=0x7f0a002a;
        public static final int helpMsg=0x7f0a0032;
        public static final int helpMsgbanben=0x7f0a0031;
        public static final int imageexplain=0x7f0a0036;
        public static final int pull_to_refresh_pull_label=0x7f0a001c;
        public static final int pull_to_refresh_refreshing_label=0x7f0a001e;
        public static final int pull_to_refresh_release_label=0x7f0a001d;
        public static final int pull_to_refresh_tap_label=0x7f0a001f;
        public static final int recordremind_name=0x7f0a002b;
        public static final int remindsetting_name=0x7f0a002c;
        public static final int shixiuxinyu=0x7f0a002f;
        public static final int supportus=0x7f0a0035;
        public static final int xydate=0x7f0a0030;
        public static final int zangli=0x7f0a0033;
    }
    public static final class style {
        /**
         * The default GreenDroid theme. This theme also defines default text
         * colors, font sizes, ...
         * <p>Type: style</p>
         */
        public static final int GreenDroid=0x7f0b0006;
        /**
         * Base animation
         * <p>Type: style:</p>
         */
        public static final int GreenDroid_Animation=0x7f0b002d;
        public static final int GreenDroid_Animation_PopDown=0x7f0b002e;
        public static final int GreenDroid_Animation_PopDown_Center=0x7f0b0031;
        public static final int GreenDroid_Animation_PopDown_Left=0x7f0b002f;
        public static final int GreenDroid_Animation_PopDown_Right=0x7f0b0030;
        public static final int GreenDroid_Animation_PopUp=0x7f0b0032;
        public static final int GreenDroid_Animation_PopUp_Center=0x7f0b0035;
        public static final int GreenDroid_Animation_PopUp_Left=0x7f0b0033;
        public static final int GreenDroid_Animation_PopUp_Right=0x7f0b0034;
        /**
         * Base style for GreenDroid widgets
         * <p>Type: style</p>
         */
        public static final int GreenDroid_Widget=0x7f0b0007;
        public static final int GreenDroid_Widget_ActionBar=0x7f0b001f;
        public static final int GreenDroid_Widget_ActionBar_Dashboard=0x7f0b0020;
        public static final int GreenDroid_Widget_ActionBar_Empty=0x7f0b0021;
        public static final int GreenDroid_Widget_ActionBar_Item=0x7f0b0022;
        public static final int GreenDroid_Widget_ActionBar_Title=0x7f0b0023;
        public static final int GreenDroid_Widget_ItemView=0x7f0b0008;
        public static final int GreenDroid_Widget_ItemView_DescriptionItemView=0x7f0b000b;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView=0x7f0b000d;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable=0x7f0b000e;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text=0x7f0b000f;
        public static final int GreenDroid_Widget_ItemView_LongTextItemView=0x7f0b000a;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView=0x7f0b0010;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar=0x7f0b0011;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text=0x7f0b0012;
        public static final int GreenDroid_Widget_ItemView_SeparatorItemView=0x7f0b000c;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView=0x7f0b0016;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext=0x7f0b0018;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text=0x7f0b0017;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView=0x7f0b0013;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle=0x7f0b0015;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text=0x7f0b0014;
        public static final int GreenDroid_Widget_ItemView_TextItemView=0x7f0b0009;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView=0x7f0b0019;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle=0x7f0b001b;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text=0x7f0b001a;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail=0x7f0b001c;
        public static final int GreenDroid_Widget_PageIndicator=0x7f0b002c;
        public static final int GreenDroid_Widget_QuickAction=0x7f0b0025;
        public static final int GreenDroid_Widget_QuickAction_Bar=0x7f0b0026;
        public static final int GreenDroid_Widget_QuickAction_Bar_Item=0x7f0b0029;
        public static final int GreenDroid_Widget_QuickAction_Grid=0x7f0b0027;
        public static final int GreenDroid_Widget_QuickAction_Grid_Item=0x7f0b002b;
        public static final int GreenDroid_Widget_QuickAction_Item=0x7f0b0028;
        public static final int GreenDroid_Widget_QuickAction_VerticalBar_Item=0x7f0b002a;
        public static final int GreenDroid_Widget_SegmentedBar=0x7f0b001d;
        public static final int GreenDroid_Widget_SegmentedHost=0x7f0b001e;
        public static final int GreenDroid_Widget_TabIndicator=0x7f0b0024;
        /**
         * Base TextAppearance style
         * <p>Type: style</p>
         */
        public static final int TextAppearance=0x7f0b0000;
        /**
         * Large TextAppearance style
         * <p>Type: style</p>
         */
        public static final int TextAppearance_Large=0x7f0b0001;
        /**
         * Medium TextAppearance style
         * <p>Type: style</p>
         */
        public static final int TextAppearance_Medium=0x7f0b0002;
        /**
         * Small TextAppearance style
         * <p>Type: style</p>
         */
        public static final int TextAppearance_Small=0x7f0b0003;
        /**
         * TextAppearance style used by separator items
         * <p>Type: style</p>
         */
        public static final int TextAppearance_Separator=0x7f0b0004;
        /**
         * TextAppearance style used by tabs indicator items
         * <p>Type: style</p>
         */
        public static final int TextAppearance_TabIndicator=0x7f0b0005;
        public static final int Theme_GreenDroid=0x7f0b003a;
        public static final int Theme_GreenDroid_Light=0x7f0b003c;
        public static final int Theme_GreenDroid_Light_NoTitleBar=0x7f0b003d;
        public static final int Theme_GreenDroid_NoTitleBar=0x7f0b003b;
        public static final int Theme_Zangli=0x7f0b0042;
        public static final int notitle=0x7f0b003e;
        public static final int ContentOverlay=0x7f0b0039;
        public static final int AnimationPreview=0x7f0b0038;
        public static final int popup_left_in_out=0x7f0b0036;
        public static final int popup_right_in_out=0x7f0b0037;
        public static final int TANCStyle=0x7f0b003f;
        public static final int TitleStyle=0x7f0b0040;
        public static final int TitleText=0x7f0b0041;
    }
    public static final class styleable {
        /**
         * <p>Attributes that can be used with a ActionBar.
         * These specify the format of attributes for widgets in the
         * GreenDroid ActionBar
         */
        public static final int[] ActionBar = {
            0x7f01004e, 0x7f01004f, 0x7f010052, 0x7f010053,
            0x7f010054, 0x7f010055
        };

        public static final int ActionBar_dividerDrawable = 0;

        public static final int ActionBar_dividerWidth = 1;

        public static final int ActionBar_title = 2;

        public static final int ActionBar_type = 3;

        public static final int ActionBar_homeDrawable = 4;

        public static final int ActionBar_maxItems = 5;

        /**
         * <p>Attributes that can be used with a AsyncImageView.
         * These specify the format of attributes for widgets in the
         * GreenDroid AsyncImageView
         */
        public static final int[] AsyncImageView = {
            0x7f010056, 0x7f010057, 0x7f010058
        };

        public static final int AsyncImageView_defaultSrc = 0;

        public static final int AsyncImageView_url = 1;

        public static final int AsyncImageView_inDensity = 2;

        /**
         * <p>Attributes that can be used with a CircleFlowIndicator.
         * These specify the format of attributes for widgets in the
         * CircleFlow CircleFlowIndicator
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
            0x7f010064, 0x7f010065, 0x7f010066
        };

        public static final int CircleFlowIndicator_activeColor = 0;

        public static final int CircleFlowIndicator_inactiveColor = 1;

        public static final int CircleFlowIndicator_radius = 2;

        public static final int CircleFlowIndicator_centered = 3;

        public static final int CircleFlowIndicator_fadeOut = 4;

        public static final int CircleFlowIndicator_inactiveType = 5;

        public static final int CircleFlowIndicator_activeType = 6;

        /**
         * <p>Empty attributes</p>
         */
        public static final int[] DescriptionItem = {
        };

        /**
         * <p>Attributes that can be used with a DrawableItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid DrawableItem
         */
        public static final int[] DrawableItem = {
            0x7f010049
        };

        public static final int DrawableItem_drawable = 0;

        /**
         * <p>Attributes that can be used with a Item.
         * These specify the format of attributes for widgets in the
         * GreenDroid Item
         */
        public static final int[] Item = {
            0x7f010046
        };

        public static final int Item_enabled = 0;

        /**
         * <p>Empty attributes</p>
         */
        public static final int[] LongTextItem = {
        };

        /**
         * <p>Attributes that can be used with a PageIndicator.
         * These specify the format of attributes for widgets in the
         * GreenDroid PageIndicator
         */
        public static final int[] PageIndicator = {
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
            0x7f01005d, 0x7f01005e
        };

        public static final int PageIndicator_dotCount = 0;

        public static final int PageIndicator_activeDot = 1;

        public static final int PageIndicator_dotDrawable = 2;

        public static final int PageIndicator_dotSpacing = 3;

        public static final int PageIndicator_gravity = 4;

        public static final int PageIndicator_dotType = 5;

        /**
         * <p>Attributes that can be used with a ProgressItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid ProgressItem
         */
        public static final int[] ProgressItem = {
            0x7f010048
        };

        public static final int ProgressItem_isInProgress = 0;

        /**
         * <p>Attributes that can be used with a SegmentedBar.
         * These specify the format of attributes for widgets in the
         * GreenDroid SegmentedBar
         */
        public static final int[] SegmentedBar = {
            0x7f01004e, 0x7f01004f
        };

        public static final int SegmentedBar_dividerDrawable = 0;

        public static final int SegmentedBar_dividerWidth = 1;

        /**
         * <p>Attributes that can be used with a SegmentedHost.
         * These specify the format of attributes for widgets in the
         * GreenDroid SegmentedHost
         */
        public static final int[] SegmentedHost = {
            0x7f010050, 0x7f010051
        };

        public static final int SegmentedHost_segmentedBar = 0;

        public static final int SegmentedHost_segmentedContentView = 1;

        /**
         * <p>Empty attributes</p>
         */
        public static final int[] SeparatorItem = {
        };

        public static final int[] SlidingMenu = {
            0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
            0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
            0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
            0x7f01007e
        };

        public static final int SlidingMenu_viewAbove = 0;

        public static final int SlidingMenu_viewBehind = 1;

        public static final int SlidingMenu_behindOffset = 2;

        public static final int SlidingMenu_behindWidth = 3;

        public static final int SlidingMenu_behindScrollScale = 4;

        public static final int SlidingMenu_aboveTouchMode = 5;

        public static final int SlidingMenu_behindTouchMode = 6;

        public static final int SlidingMenu_shadowDrawable = 7;

        public static final int SlidingMenu_shadowWidth = 8;

        public static final int SlidingMenu_behindFadeEnabled = 9;

        public static final int SlidingMenu_behindFadeDegree = 10;

        public static final int SlidingMenu_selectorEnabled = 11;

        public static final int SlidingMenu_selectorDrawable = 12;

        /**
         * <p>Attributes that can be used with a SubtextItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid SubtextItem
         */
        public static final int[] SubtextItem = {
            0x7f01004b
        };

        public static final int SubtextItem_subtext = 0;

        /**
         * <p>Attributes that can be used with a SubtitleItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid SubtitleItem
         */
        public static final int[] SubtitleItem = {
            0x7f01004a
        };

        public static final int SubtitleItem_subtitle = 0;

        /**
         * <p>Attributes that can be used with a TextItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid TextItem
         */
        public static final int[] TextItem = {
            0x7f010047
        };

        public static final int TextItem_text = 0;

        /**
         * <p>Attributes that can be used with a ThumbnailItem.
         * These specify the format of attributes for widgets in the
         * GreenDroid ThumbnailItem
         */
        public static final int[] ThumbnailItem = {
            0x7f01004c, 0x7f01004d
        };

        public static final int ThumbnailItem_thumbnail = 0;

        public static final int ThumbnailItem_thumbnailURL = 1;

        /**
         * <p>Attributes that can be used with a TitleFlowIndicator.
         * These specify the format of attributes for widgets in the
         * TitleFlow TitleFlowIndicator
         */
        public static final int[] TitleFlowIndicator = {
            0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
            0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
            0x7f01006f, 0x7f010070, 0x7f010071
        };

        public static final int TitleFlowIndicator_titlePadding = 0;

        public static final int TitleFlowIndicator_clipPadding = 1;

        public static final int TitleFlowIndicator_selectedColor = 2;

        public static final int TitleFlowIndicator_selectedBold = 3;

        public static final int TitleFlowIndicator_selectedSize = 4;

        public static final int TitleFlowIndicator_textColor = 5;

        public static final int TitleFlowIndicator_textSize = 6;

        public static final int TitleFlowIndicator_footerLineHeight = 7;

        public static final int TitleFlowIndicator_footerColor = 8;

        public static final int TitleFlowIndicator_footerTriangleHeight = 9;

        public static final int TitleFlowIndicator_customTypeface = 10;

        /**
         * <p>Attributes that can be used with a ViewFlow.
         */
        public static final int[] ViewFlow = {
            0x7f01005f
        };

        public static final int ViewFlow_sidebuffer = 0;
    }
    public static final class xml {
        public static final int main=0x7f050000;
    }
}
