package com.google.android.gms.appindexing;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int buttonSize = 0x7f030071;
    public static final int circleCrop = 0x7f0300a2;
    public static final int colorScheme = 0x7f0300c7;
    public static final int imageAspectRatio = 0x7f030203;
    public static final int imageAspectRatioAdjust = 0x7f030204;
    public static final int scopeUris = 0x7f030355;
  }

  public static final class color {
    private color() {}

    public static final int common_action_bar_splitter = 0x7f050033;
    public static final int common_google_signin_btn_text_dark = 0x7f050034;
    public static final int common_google_signin_btn_text_dark_default = 0x7f050035;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f050036;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f050037;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f050038;
    public static final int common_google_signin_btn_text_light = 0x7f050039;
    public static final int common_google_signin_btn_text_light_default = 0x7f05003a;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f05003b;
    public static final int common_google_signin_btn_text_light_focused = 0x7f05003c;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f05003d;
    public static final int common_plus_signin_btn_text_dark = 0x7f05003e;
    public static final int common_plus_signin_btn_text_dark_default = 0x7f05003f;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f050040;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f050041;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f050042;
    public static final int common_plus_signin_btn_text_light = 0x7f050043;
    public static final int common_plus_signin_btn_text_light_default = 0x7f050044;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f050045;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f050046;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f050047;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 0x7f070093;
    public static final int common_google_signin_btn_icon_dark = 0x7f070094;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f070095;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f070096;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f070097;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f070098;
    public static final int common_google_signin_btn_icon_light = 0x7f070099;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f07009a;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f07009b;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f07009c;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f07009d;
    public static final int common_google_signin_btn_text_dark = 0x7f07009e;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f07009f;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0700a0;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0700a1;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0700a2;
    public static final int common_google_signin_btn_text_light = 0x7f0700a3;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0700a4;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0700a5;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0700a6;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0700a7;
    public static final int common_ic_googleplayservices = 0x7f0700a8;
    public static final int common_plus_signin_btn_icon_dark = 0x7f0700a9;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0700aa;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0700ab;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0700ac;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0700ad;
    public static final int common_plus_signin_btn_icon_light = 0x7f0700ae;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0700af;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f0700b0;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f0700b1;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f0700b2;
    public static final int common_plus_signin_btn_text_dark = 0x7f0700b3;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0700b4;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f0700b5;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f0700b6;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0700b7;
    public static final int common_plus_signin_btn_text_light = 0x7f0700b8;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f0700b9;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f0700ba;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f0700bb;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f0700bc;
  }

  public static final class id {
    private id() {}

    public static final int adjust_height = 0x7f08004e;
    public static final int adjust_width = 0x7f08004f;
    public static final int auto = 0x7f080059;
    public static final int dark = 0x7f080090;
    public static final int icon_only = 0x7f0800d7;
    public static final int light = 0x7f0800ee;
    public static final int match_parent = 0x7f0800ff;
    public static final int none = 0x7f080117;
    public static final int normal = 0x7f080118;
    public static final int slide = 0x7f080162;
    public static final int standard = 0x7f080171;
    public static final int wide = 0x7f0801bc;
    public static final int wrap_content = 0x7f0801bf;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 0x7f09000d;
  }

  public static final class string {
    private string() {}

    public static final int auth_google_play_services_client_facebook_display_name = 0x7f0f002c;
    public static final int auth_google_play_services_client_google_display_name = 0x7f0f002d;
    public static final int common_google_play_services_api_unavailable_text = 0x7f0f003e;
    public static final int common_google_play_services_enable_button = 0x7f0f003f;
    public static final int common_google_play_services_enable_text = 0x7f0f0040;
    public static final int common_google_play_services_enable_title = 0x7f0f0041;
    public static final int common_google_play_services_install_button = 0x7f0f0042;
    public static final int common_google_play_services_install_text_phone = 0x7f0f0043;
    public static final int common_google_play_services_install_text_tablet = 0x7f0f0044;
    public static final int common_google_play_services_install_title = 0x7f0f0045;
    public static final int common_google_play_services_invalid_account_text = 0x7f0f0046;
    public static final int common_google_play_services_invalid_account_title = 0x7f0f0047;
    public static final int common_google_play_services_network_error_text = 0x7f0f0048;
    public static final int common_google_play_services_network_error_title = 0x7f0f0049;
    public static final int common_google_play_services_notification_ticker = 0x7f0f004a;
    public static final int common_google_play_services_restricted_profile_text = 0x7f0f004b;
    public static final int common_google_play_services_restricted_profile_title = 0x7f0f004c;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f0f004d;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f0f004e;
    public static final int common_google_play_services_unknown_issue = 0x7f0f004f;
    public static final int common_google_play_services_unsupported_text = 0x7f0f0050;
    public static final int common_google_play_services_unsupported_title = 0x7f0f0051;
    public static final int common_google_play_services_update_button = 0x7f0f0052;
    public static final int common_google_play_services_update_text = 0x7f0f0053;
    public static final int common_google_play_services_update_title = 0x7f0f0054;
    public static final int common_google_play_services_updating_text = 0x7f0f0055;
    public static final int common_google_play_services_updating_title = 0x7f0f0056;
    public static final int common_google_play_services_wear_update_text = 0x7f0f0057;
    public static final int common_open_on_phone = 0x7f0f0058;
    public static final int common_signin_button_text = 0x7f0f0059;
    public static final int common_signin_button_text_long = 0x7f0f005a;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] LoadingImageView = { 0x7f0300a2, 0x7f030203, 0x7f030204 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 0x7f030071, 0x7f0300c7, 0x7f030355 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
