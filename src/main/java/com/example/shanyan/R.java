package com.example.shanyan;

public final class R {
  private R() {}

  public static final class anim {
    public static final int umcsdk_anim_loading = 2130772017;

    private anim() {}
  }

  public static final class color {
    public static final int black = 2131099687;

    public static final int blue = 2131099689;

    public static final int blue_ctc = 2131099690;

    public static final int gray = 2131099851;

    public static final int red = 2131099925;

    public static final int translucent = 2131099942;

    public static final int white = 2131099959;

    private color() {}
  }

  public static final class drawable {
    public static final int btn_bg_blue = 2131230871;

    public static final int login_bg_gray = 2131231155;

    public static final int oauth_anim_loading_dialog = 2131231278;

    public static final int oauth_loading_bg = 2131231279;

    public static final int preoperaicon = 2131231300;

    public static final int progress_bar_states = 2131231304;

    public static final int sy_check = 2131231495;

    public static final int sy_sdk_left = 2131231496;

    public static final int sy_uncheck = 2131231497;

    public static final int sysdk_anim = 2131231498;

    public static final int umcsdk_anim_loading = 2131231537;

    public static final int umcsdk_checkbox_bg = 2131231538;

    public static final int umcsdk_load_dot_white = 2131231539;

    public static final int umcsdk_return_bg = 2131231540;

    public static final int umcsdk_shap_bg = 2131231541;

    private drawable() {}
  }

  public static final class id {
    public static final int agreement_title = 2131296338;

    public static final int app_name = 2131296344;

    public static final int authorize_agreement = 2131296349;

    public static final int authorize_app = 2131296350;

    public static final int baseweb_webview = 2131296393;

    public static final int brand = 2131296451;

    public static final int bt_one_key_login = 2131296455;

    public static final int ctcc_agree_checkbox = 2131296577;

    public static final int ctcc_agreement_back = 2131296578;

    public static final int ctcc_return_button = 2131296579;

    public static final int cuc_webview = 2131296581;

    public static final int cucc_agree_checkbox = 2131296582;

    public static final int cucc_authorize_agreement = 2131296583;

    public static final int cucc_return_button = 2131296584;

    public static final int is_agree = 2131296979;

    public static final int loading = 2131297235;

    public static final int loading_parent = 2131297249;

    public static final int login_before_text = 2131297287;

    public static final int navigation_bar = 2131297513;

    public static final int navigation_bar_line = 2131297514;

    public static final int oauth_back = 2131297544;

    public static final int oauth_help = 2131297545;

    public static final int oauth_loading_dialog_img = 2131297546;

    public static final int oauth_loading_dialog_txt = 2131297547;

    public static final int oauth_login = 2131297548;

    public static final int oauth_logo = 2131297549;

    public static final int oauth_mobile_et = 2131297550;

    public static final int oauth_title = 2131297551;

    public static final int other_login = 2131297571;

    public static final int protocol = 2131297655;

    public static final int service_and_privacy = 2131297854;

    public static final int shanyan_onkeylogin_loading = 2131297855;

    public static final int small_logo = 2131297872;

    public static final int sy_ctcc_agreement_ll = 2131297914;

    public static final int sy_ctcc_cb = 2131297915;

    public static final int sy_cucc_boby = 2131297916;

    public static final int sy_cucc_title_head = 2131297917;

    public static final int sysdk_authority_finish = 2131297918;

    public static final int sysdk_ctcc_login_layout = 2131297919;

    public static final int sysdk_cucc_login_layout = 2131297920;

    public static final int sysdk_cucc_slogan = 2131297921;

    public static final int sysdk_cucc_slogan_tv = 2131297922;

    public static final int sysdk_identify_tv = 2131297923;

    public static final int sysdk_log_image = 2131297924;

    public static final int sysdk_login_boby = 2131297925;

    public static final int sysdk_login_head = 2131297926;

    public static final int sysdk_title_return_button = 2131297927;

    public static final int tv_per_code = 2131298309;

    public static final int umcsdk_login_text = 2131298444;

    public static final int umcsdk_title_name_text = 2131298445;

    private id() {}
  }

  public static final class layout {
    public static final int activity_ctcc_privacy_protocol = 2131492919;

    public static final int activity_oauth = 2131492969;

    public static final int oauth_loading_dialog = 2131493387;

    public static final int sysdk_activity_onekey_login = 2131493444;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131755070;

    private string() {}
  }
}
