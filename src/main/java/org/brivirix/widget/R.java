package org.brivirix.widget;

public final class R {

    public static final class attr {
        public static int max = 0x7f01000b;
        public static int numberProgressBarStyle = 0x7f010014;
        public static int progress = 0x7f01000a;
        public static int progress_reached_bar_height = 0x7f01000e;
        public static int progress_reached_color = 0x7f01000d;
        public static int progress_text_color = 0x7f010011;
        public static int progress_text_offset = 0x7f010012;
        public static int progress_text_size = 0x7f010010;
        public static int progress_text_visibility = 0x7f010013;
        public static int progress_unreached_bar_height = 0x7f01000f;
        public static int progress_unreached_color = 0x7f01000c;
        public static int rcAutoTextChange = 0x7f010025;
        public static int rcBackgroundColor = 0x7f01001e;
        public static int rcBackgroundPadding = 0x7f010016;
        public static int rcBackgroundRadius = 0x7f010017;
        public static int rcHeaderColor = 0x7f01001c;
        public static int rcIconPadding = 0x7f01001b;
        public static int rcIconSize = 0x7f01001a;
        public static int rcIconSrc = 0x7f010019;
        public static int rcMax = 0x7f010018;
        public static int rcProgress = 0x7f010015;
        public static int rcProgressColor = 0x7f01001d;
        public static int rcSecondaryProgress = 0x7f010026;
        public static int rcSecondaryProgressColor = 0x7f010027;
        public static int rcTextProgress = 0x7f010020;
        public static int rcTextProgressColor = 0x7f01001f;
        public static int rcTextProgressPadding = 0x7f010024;
        public static int rcTextProgressSize = 0x7f010022;
        public static int rcTextProgressUnit = 0x7f010021;
        public static int rcTextProgressWidth = 0x7f010023;
        public static int rv_alpha = 0x7f010000;
        public static int rv_centered = 0x7f010005;
        public static int rv_color = 0x7f010004;
        public static int rv_framerate = 0x7f010001;
        public static int rv_rippleDuration = 0x7f010002;
        public static int rv_ripplePadding = 0x7f010007;
        public static int rv_type = 0x7f010006;
        public static int rv_zoom = 0x7f010008;
        public static int rv_zoomDuration = 0x7f010003;
        public static int rv_zoomScale = 0x7f010009;
    }

    public static final class color {
        public static int material_blue_500 = 0x7f050002;
        public static int rippelColor = 0x7f050001;
        public static int tb_munion_item_force = 0x7f050000;
    }

    public static final class drawable {
        public static int round_corner_progress_icon = 0x7f020023;
        public static int tb_munion_icon = 0x7f020024;
        public static int tb_munion_item_selector = 0x7f020025;
        public static int umeng_common_gradient_green = 0x7f020026;
        public static int umeng_common_gradient_orange = 0x7f020027;
        public static int umeng_common_gradient_red = 0x7f020028;
        public static int umeng_update_btn_check_off_focused_holo_light = 0x7f020029;
        public static int umeng_update_btn_check_off_holo_light = 0x7f02002a;
        public static int umeng_update_btn_check_off_pressed_holo_light = 0x7f02002b;
        public static int umeng_update_btn_check_on_focused_holo_light = 0x7f02002c;
        public static int umeng_update_btn_check_on_holo_light = 0x7f02002d;
        public static int umeng_update_btn_check_on_pressed_holo_light = 0x7f02002e;
        public static int umeng_update_button_cancel_bg_focused = 0x7f02002f;
        public static int umeng_update_button_cancel_bg_normal = 0x7f020030;
        public static int umeng_update_button_cancel_bg_selector = 0x7f020031;
        public static int umeng_update_button_cancel_bg_tap = 0x7f020032;
        public static int umeng_update_button_check_selector = 0x7f020033;
        public static int umeng_update_button_close_bg_selector = 0x7f020034;
        public static int umeng_update_button_ok_bg_focused = 0x7f020035;
        public static int umeng_update_button_ok_bg_normal = 0x7f020036;
        public static int umeng_update_button_ok_bg_selector = 0x7f020037;
        public static int umeng_update_button_ok_bg_tap = 0x7f020038;
        public static int umeng_update_close_bg_normal = 0x7f020039;
        public static int umeng_update_close_bg_tap = 0x7f02003a;
        public static int umeng_update_dialog_bg = 0x7f02003b;
        public static int umeng_update_title_bg = 0x7f02003c;
        public static int umeng_update_wifi_disable = 0x7f02003d;
    }

    public static final class id {
        public static int ad_image = 0x7f0a0044;
        public static int doubleRipple = 0x7f0a0003;
        public static int invisible = 0x7f0a0006;
        public static int loading = 0x7f0a0048;
        public static int progress_frame = 0x7f0a0046;
        public static int promoter_frame = 0x7f0a0045;
        public static int rectangle = 0x7f0a0004;
        public static int round_corner_progress_background = 0x7f0a003e;
        public static int round_corner_progress_header = 0x7f0a0041;
        public static int round_corner_progress_icon = 0x7f0a0042;
        public static int round_corner_progress_progress = 0x7f0a0040;
        public static int round_corner_progress_secondary_progress = 0x7f0a003f;
        public static int round_corner_progress_text = 0x7f0a0043;
        public static int simpleRipple = 0x7f0a0005;
        public static int status_msg = 0x7f0a0047;
        public static int umeng_common_icon_view = 0x7f0a0049;
        public static int umeng_common_notification = 0x7f0a004d;
        public static int umeng_common_notification_controller = 0x7f0a004a;
        public static int umeng_common_progress_bar = 0x7f0a0050;
        public static int umeng_common_progress_text = 0x7f0a004f;
        public static int umeng_common_rich_notification_cancel = 0x7f0a004c;
        public static int umeng_common_title = 0x7f0a004e;
        public static int umeng_common_rich_notification_continue = 0x7f0a004b;
        public static int umeng_update_content = 0x7f0a0054;
        public static int umeng_update_frame = 0x7f0a0051;
        public static int umeng_update_id_cancel = 0x7f0a0057;
        public static int umeng_update_id_check = 0x7f0a0055;
        public static int umeng_update_id_close = 0x7f0a0053;
        public static int umeng_update_id_ignore = 0x7f0a0058;
        public static int umeng_update_id_ok = 0x7f0a0056;
        public static int umeng_update_wifi_indicator = 0x7f0a0052;
        public static int visible = 0x7f0a0007;
    }

    public static final class layout {
        public static int round_corner_layout = 0x7f030012;
        public static int round_corner_with_icon_layout = 0x7f030013;
        public static int round_corner_with_text_layout = 0x7f030014;
        public static int tb_munion_aditem = 0x7f030015;
        public static int tb_munion_adview = 0x7f030016;
        public static int umeng_common_download_notification = 0x7f030017;
        public static int umeng_update_dialog = 0x7f030018;
    }

    public static final class string {
        public static int UMAppUpdate = 0x7f060018;
        public static int UMBreak_Network = 0x7f060010;
        public static int UMDialog_InstallAPK = 0x7f06001c;
        public static int UMGprsCondition = 0x7f060016;
        public static int UMIgnore = 0x7f06001a;
        public static int UMNewVersion = 0x7f060012;
        public static int UMNotNow = 0x7f060019;
        public static int UMTargetSize = 0x7f060015;
        public static int UMToast_IsUpdating = 0x7f06001b;
        public static int UMUpdateCheck = 0x7f06001d;
        public static int UMUpdateContent = 0x7f060013;
        public static int UMUpdateNow = 0x7f060017;
        public static int UMUpdateSize = 0x7f060014;
        public static int UMUpdateTitle = 0x7f060011;
        public static int tb_munion_tip_download_prefix = 0x7f060000;
        public static int umeng_common_action_cancel = 0x7f060005;
        public static int umeng_common_action_continue = 0x7f060004;
        public static int umeng_common_action_info_exist = 0x7f060001;
        public static int umeng_common_action_pause = 0x7f060003;
        public static int umeng_common_download_failed = 0x7f06000b;
        public static int umeng_common_download_finish = 0x7f06000c;
        public static int umeng_common_download_notification_prefix = 0x7f060006;
        public static int umeng_common_icon = 0x7f06000f;
        public static int umeng_common_info_interrupt = 0x7f060002;
        public static int umeng_common_network_break_alert = 0x7f06000a;
        public static int umeng_common_patch_finish = 0x7f06000d;
        public static int umeng_common_pause_notification_prefix = 0x7f060007;
        public static int umeng_common_silent_download_finish = 0x7f06000e;
        public static int umeng_common_start_download_notification = 0x7f060008;
        public static int umeng_common_start_patch_notification = 0x7f060009;
    }

    public static final class style {
        public static int NumberProgressBar_Beauty_Red = 0x7f070002;
        public static int NumberProgressBar_Default = 0x7f070000;
        public static int NumberProgressBar_Funny_Orange = 0x7f070006;
        public static int NumberProgressBar_Grace_Yellow = 0x7f070005;
        public static int NumberProgressBar_Passing_Green = 0x7f070001;
        public static int NumberProgressBar_Relax_Blue = 0x7f070004;
        public static int NumberProgressBar_Twinkle_Night = 0x7f070007;
        public static int NumberProgressBar_Warning_Red = 0x7f070003;
    }

    public static final class styleable {
        public static final int[] RippleView = {R.attr.rv_alpha, R.attr.rv_framerate, R.attr.rv_rippleDuration, R.attr.rv_zoomDuration, R.attr.rv_color, R.attr.rv_centered, R.attr.rv_type, R.attr.rv_ripplePadding, R.attr.rv_zoom, R.attr.rv_zoomScale};
        public static int RippleView_rv_alpha = 0x00000000;
        public static int RippleView_rv_centered = 0x00000005;
        public static int RippleView_rv_color = 0x00000004;
        public static int RippleView_rv_framerate = 0x00000001;
        public static int RippleView_rv_rippleDuration = 0x00000002;
        public static int RippleView_rv_ripplePadding = 0x00000007;
        public static int RippleView_rv_type = 0x00000006;
        public static int RippleView_rv_zoom = 0x00000008;
        public static int RippleView_rv_zoomDuration = 0x00000003;
        public static int RippleView_rv_zoomScale = 0x00000009;
        public static final int[] Themes = {R.attr.numberProgressBarStyle};
        public static int Themes_numberProgressBarStyle = 0x00000000;
        public static final int[] NumberProgressBar = {R.attr.progress, R.attr.max, R.attr.progress_unreached_color, R.attr.progress_reached_color, R.attr.progress_reached_bar_height, R.attr.progress_unreached_bar_height, R.attr.progress_text_size, R.attr.progress_text_color, R.attr.progress_text_offset, R.attr.progress_text_visibility};
        public static int NumberProgressBar_max = 0x00000001;
        public static int NumberProgressBar_progress = 0x00000000;
        public static int NumberProgressBar_progress_reached_bar_height = 0x00000004;
        public static int NumberProgressBar_progress_reached_color = 0x00000003;
        public static int NumberProgressBar_progress_text_color = 0x00000007;
        public static int NumberProgressBar_progress_text_offset = 0x00000008;
        public static int NumberProgressBar_progress_text_size = 0x00000006;
        public static int NumberProgressBar_progress_text_visibility = 0x00000009;
        public static int NumberProgressBar_progress_unreached_bar_height = 0x00000005;
        public static int NumberProgressBar_progress_unreached_color = 0x00000002;
        public static final int[] RoundCornerProgress = {R.attr.rcProgress, R.attr.rcBackgroundPadding, R.attr.rcBackgroundRadius, R.attr.rcMax, R.attr.rcIconSrc, R.attr.rcIconSize, R.attr.rcIconPadding, R.attr.rcHeaderColor, R.attr.rcProgressColor, R.attr.rcBackgroundColor, R.attr.rcTextProgressColor, R.attr.rcTextProgress, R.attr.rcTextProgressUnit, R.attr.rcTextProgressSize, R.attr.rcTextProgressWidth, R.attr.rcTextProgressPadding, R.attr.rcAutoTextChange, R.attr.rcSecondaryProgress, R.attr.rcSecondaryProgressColor};
        public static int RoundCornerProgress_rcAutoTextChange = 0x00000010;
        public static int RoundCornerProgress_rcBackgroundColor = 0x00000009;
        public static int RoundCornerProgress_rcBackgroundPadding = 0x00000001;
        public static int RoundCornerProgress_rcBackgroundRadius = 0x00000002;
        public static int RoundCornerProgress_rcHeaderColor = 0x00000007;
        public static int RoundCornerProgress_rcIconPadding = 0x00000006;
        public static int RoundCornerProgress_rcIconSize = 0x00000005;
        public static int RoundCornerProgress_rcIconSrc = 0x00000004;
        public static int RoundCornerProgress_rcMax = 0x00000003;
        public static int RoundCornerProgress_rcProgress = 0x00000000;
        public static int RoundCornerProgress_rcProgressColor = 0x00000008;
        public static int RoundCornerProgress_rcSecondaryProgress = 0x00000011;
        public static int RoundCornerProgress_rcSecondaryProgressColor = 0x00000012;
        public static int RoundCornerProgress_rcTextProgress = 0x0000000b;
        public static int RoundCornerProgress_rcTextProgressColor = 0x0000000a;
        public static int RoundCornerProgress_rcTextProgressPadding = 0x0000000f;
        public static int RoundCornerProgress_rcTextProgressSize = 0x0000000d;
        public static int RoundCornerProgress_rcTextProgressUnit = 0x0000000c;
        public static int RoundCornerProgress_rcTextProgressWidth = 0x0000000e;
    }
}
