package de.torvivex.ads;

public final class R {

    public static final class styleable {

        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] RecyclerView = {16842948, 16842993, 2130771977, 2130771978, 2130771979, 2130771980};

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_layoutManager = 2;

        public static final int RecyclerView_spanCount = 3;

        public static final int RecyclerView_reverseLayout = 4;

        public static final int RecyclerView_stackFromEnd = 5;

        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_circleCrop = 2;

        public static final int[] SignInButton = {2130771981, 2130771982, 2130771983};

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;
    }

    public static final class mipmap {

        public static final int ic_ad_choices = 2130903040;

    }

    public static final class layout {

        public static final int ad_loader_view = 2130968577;

    }

    public static final class integer {

        public static final int google_play_services_version = 2131492864;

    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 2131427328;

        public static final int adjust_height = 2131427329;

        public static final int adjust_width = 2131427330;

        public static final int none = 2131427331;

        public static final int icon_only = 2131427332;

        public static final int standard = 2131427333;

        public static final int wide = 2131427334;

        public static final int auto = 2131427335;

        public static final int dark = 2131427336;

        public static final int light = 2131427337;

        public static final int tv = 2131427340;

    }

    public static final class drawable {

        public static final int learn_more_bg = 2130837796;

        public static final int interstitial_video_text_bg = 2130837795;

        public static final int play_btn_bg = 2130837808;

        public static final int cta_btn_bg = 2130837545;

        public static final int common_full_open_on_phone = 2130837524;

        public static final int common_google_signin_btn_icon_dark = 2130837525;

        public static final int common_google_signin_btn_icon_dark_disabled = 2130837526;

        public static final int common_google_signin_btn_icon_dark_focused = 2130837527;

        public static final int common_google_signin_btn_icon_dark_normal = 2130837528;

        public static final int common_google_signin_btn_icon_dark_pressed = 2130837529;

        public static final int common_google_signin_btn_icon_light = 2130837530;

        public static final int common_google_signin_btn_icon_light_disabled = 2130837531;

        public static final int common_google_signin_btn_icon_light_focused = 2130837532;

        public static final int common_google_signin_btn_icon_light_normal = 2130837533;

        public static final int common_google_signin_btn_icon_light_pressed = 2130837534;

        public static final int common_google_signin_btn_text_dark = 2130837535;

        public static final int common_google_signin_btn_text_dark_disabled = 2130837536;

        public static final int common_google_signin_btn_text_dark_focused = 2130837537;

        public static final int common_google_signin_btn_text_dark_normal = 2130837538;

        public static final int common_google_signin_btn_text_dark_pressed = 2130837539;

        public static final int common_google_signin_btn_text_light = 2130837540;

        public static final int common_google_signin_btn_text_light_disabled = 2130837541;

        public static final int common_google_signin_btn_text_light_focused = 2130837542;

        public static final int common_google_signin_btn_text_light_normal = 2130837543;

        public static final int common_google_signin_btn_text_light_pressed = 2130837544;

    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230732;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230733;

        public static final int item_touch_helper_swipe_escape_velocity = 2131230734;

        public static final int activity_horizontal_margin = 2131230728;

        public static final int activity_vertical_margin = 2131230729;

    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 2131361823;

        public static final int common_google_signin_btn_text_dark_default = 2131361804;

        public static final int common_google_signin_btn_text_dark_disabled = 2131361805;

        public static final int common_google_signin_btn_text_dark_focused = 2131361806;

        public static final int common_google_signin_btn_text_dark_pressed = 2131361807;

        public static final int common_google_signin_btn_text_light = 2131361824;

        public static final int common_google_signin_btn_text_light_default = 2131361808;

        public static final int common_google_signin_btn_text_light_disabled = 2131361809;

        public static final int common_google_signin_btn_text_light_focused = 2131361810;

        public static final int common_google_signin_btn_text_light_pressed = 2131361811;

    }

    public static final class attr {

        public static final int adSize = 2130771968;

        public static final int adSizes = 2130771969;

        public static final int adUnitId = 2130771970;

        public static final int layoutManager = 2130771977;

        public static final int spanCount = 2130771978;

        public static final int reverseLayout = 2130771979;

        public static final int stackFromEnd = 2130771980;

        public static final int imageAspectRatioAdjust = 2130771971;

        public static final int imageAspectRatio = 2130771972;

        public static final int circleCrop = 2130771973;

        public static final int buttonSize = 2130771981;

        public static final int colorScheme = 2130771982;

        public static final int scopeUris = 2130771983;

    }

    public static final class string {

        public static final int com_facebook_ads_learn_more = 2131165211;

        public static final int com_facebook_skip_ad = 2131165212;

        public static final int com_facebook_skip_ad_in = 2131165213;

        public static final int accept = 2131165184;

        public static final int common_google_play_services_enable_button = 2131165185;

        public static final int common_google_play_services_enable_text = 2131165186;

        public static final int common_google_play_services_enable_title = 2131165187;

        public static final int common_google_play_services_install_button = 2131165188;

        public static final int common_google_play_services_install_text = 2131165189;

        public static final int common_google_play_services_install_title = 2131165190;

        public static final int common_google_play_services_notification_ticker = 2131165191;

        public static final int common_google_play_services_unknown_issue = 2131165192;

        public static final int common_google_play_services_unsupported_text = 2131165193;

        public static final int common_google_play_services_update_button = 2131165194;

        public static final int common_google_play_services_update_text = 2131165195;

        public static final int common_google_play_services_update_title = 2131165196;

        public static final int common_google_play_services_updating_text = 2131165197;

        public static final int common_google_play_services_wear_update_text = 2131165198;

        public static final int common_open_on_phone = 2131165199;

        public static final int common_signin_button_text = 2131165200;

        public static final int common_signin_button_text_long = 2131165201;

        public static final int create_calendar_message = 2131165202;

        public static final int create_calendar_title = 2131165203;

        public static final int debug_menu_ad_information = 2131165204;

        public static final int debug_menu_creative_preview = 2131165205;

        public static final int debug_menu_title = 2131165206;

        public static final int debug_menu_troubleshooting = 2131165207;

        public static final int decline = 2131165208;

        public static final int store_picture_message = 2131165209;

        public static final int store_picture_title = 2131165210;

        public static final int DEFAULT_ADS_URL = 2131165322;

        public static final int loading_ad = 2131165333;

    }

    public static final class style {

        public static final int Presage_Theme_Transparent = 2131296258;

        public static final int Theme_IAPTheme = 2131296259;

    }

}
