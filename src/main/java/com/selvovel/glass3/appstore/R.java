package com.selvovel.glass3.appstore;

public final class R {
  private R() {
  }

  public static final class layout {
    private layout() {
    }

    public static final int selvovel_lib_dialog_camera = 2131493176;
    public static final int selvovel_lib_listitem_device = 2131493177;
    public static final int selvovel_sdk_activity_about = 2131493178;
    public static final int selvovel_sdk_activity_high_settings = 2131493179;
    public static final int selvovel_sdk_activity_main = 2131493180;
    public static final int selvovel_sdk_activity_splash = 2131493181;
    public static final int selvovel_sdk_dialog_brightness = 2131493182;
    public static final int selvovel_sdk_dialog_prompt_setting = 2131493183;
    public static final int selvovel_sdk_dialog_update = 2131493184;
    public static final int selvovel_sdk_notification_update = 2131493185;
  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 2131689541;
    public static final int selvovel = 2131689829;
    public static final int selvovel_lib_camera = 2131689830;
    public static final int selvovel_lib_no_device = 2131689831;
    public static final int selvovel_lib_permission_audio = 2131689832;
    public static final int selvovel_lib_permission_audio_recording_reason = 2131689833;
    public static final int selvovel_lib_permission_audio_recording_request = 2131689834;
    public static final int selvovel_lib_permission_audio_streaming_reason = 2131689835;
    public static final int selvovel_lib_permission_audio_streaming_request = 2131689836;
    public static final int selvovel_lib_permission_camera = 2131689837;
    public static final int selvovel_lib_permission_camera_finish = 2131689838;
    public static final int selvovel_lib_permission_camera_reason = 2131689839;
    public static final int selvovel_lib_permission_camera_request = 2131689840;
    public static final int selvovel_lib_permission_ext_storage = 2131689841;
    public static final int selvovel_lib_permission_ext_storage_finish = 2131689842;
    public static final int selvovel_lib_permission_ext_storage_reason = 2131689843;
    public static final int selvovel_lib_permission_ext_storage_request = 2131689844;
    public static final int selvovel_lib_permission_location = 2131689845;
    public static final int selvovel_lib_permission_location_finish = 2131689846;
    public static final int selvovel_lib_permission_location_reason = 2131689847;
    public static final int selvovel_lib_permission_location_request = 2131689848;
    public static final int selvovel_lib_permission_network = 2131689849;
    public static final int selvovel_lib_permission_network_finish = 2131689850;
    public static final int selvovel_lib_permission_network_reason = 2131689851;
    public static final int selvovel_lib_permission_network_request = 2131689852;
    public static final int selvovel_lib_permission_title = 2131689853;
    public static final int selvovel_lib_refresh = 2131689854;
    public static final int selvovel_lib_scale_type_inch = 2131689855;
    public static final int selvovel_lib_scale_type_mm = 2131689856;
    public static final int selvovel_lib_scale_type_none = 2131689857;
    public static final int selvovel_lib_sdk_version = 2131689858;
    public static final int selvovel_lib_select = 2131689859;
    public static final int selvovel_sdk_LED = 2131689860;
    public static final int selvovel_sdk_about_glass = 2131689861;
    public static final int selvovel_sdk_app_name = 2131689862;
    public static final int selvovel_sdk_app_store = 2131689863;
    public static final int selvovel_sdk_auto = 2131689864;
    public static final int selvovel_sdk_auto_set = 2131689865;
    public static final int selvovel_sdk_cancel = 2131689866;
    public static final int selvovel_sdk_confirm = 2131689867;
    public static final int selvovel_sdk_device_name = 2131689868;
    public static final int selvovel_sdk_device_versoin = 2131689869;
    public static final int selvovel_sdk_do_update = 2131689870;
    public static final int selvovel_sdk_downing = 2131689871;
    public static final int selvovel_sdk_find_new_version = 2131689872;
    public static final int selvovel_sdk_glass_firmware_version = 2131689873;
    public static final int selvovel_sdk_glass_name = 2131689874;
    public static final int selvovel_sdk_glass_serial_number = 2131689875;
    public static final int selvovel_sdk_glxss_cancel = 2131689876;
    public static final int selvovel_sdk_glxss_connect_dialog_msg1 = 2131689877;
    public static final int selvovel_sdk_glxss_connect_dialog_title1 = 2131689878;
    public static final int selvovel_sdk_glxss_connect_fail = 2131689879;
    public static final int selvovel_sdk_glxss_connect_title = 2131689880;
    public static final int selvovel_sdk_glxss_device_attach = 2131689881;
    public static final int selvovel_sdk_glxss_device_detach = 2131689882;
    public static final int selvovel_sdk_glxss_disconnect = 2131689883;
    public static final int selvovel_sdk_glxss_download_fail = 2131689884;
    public static final int selvovel_sdk_glxss_error = 2131689885;
    public static final int selvovel_sdk_hardware_version = 2131689886;
    public static final int selvovel_sdk_hardware_version_value = 2131689887;
    public static final int selvovel_sdk_high_settings = 2131689888;
    public static final int selvovel_sdk_not_update = 2131689889;
    public static final int selvovel_sdk_prompt_close_log = 2131689890;
    public static final int selvovel_sdk_prompt_glaxss_disconnect = 2131689891;
    public static final int selvovel_sdk_prompt_open_log = 2131689892;
    public static final int selvovel_sdk_prompt_setting_check = 2131689893;
    public static final int selvovel_sdk_prompt_setting_content = 2131689894;
    public static final int selvovel_sdk_prompt_setting_title1 = 2131689895;
    public static final int selvovel_sdk_prompt_setting_title2 = 2131689896;
    public static final int selvovel_sdk_restart = 2131689897;
    public static final int selvovel_sdk_settings_brightness = 2131689898;
    public static final int selvovel_sdk_settings_screen_always_on = 2131689899;
    public static final int selvovel_sdk_settings_sync_display = 2131689900;
    public static final int selvovel_sdk_settings_volume = 2131689901;
    public static final int selvovel_sdk_soft_new = 2131689902;
    public static final int selvovel_sdk_status_connected = 2131689903;
    public static final int selvovel_sdk_status_disconnected = 2131689904;
    public static final int selvovel_sdk_update_error = 2131689905;
    public static final int selvovel_sdk_update_infor = 2131689906;
    public static final int selvovel_sdk_vendor_name = 2131689907;
    public static final int selvovel_sdk_vendor_value = 2131689908;
    public static final int selvovel_sdk_version = 2131689909;
    public static final int selvovel_sdk_version_size = 2131689910;
  }

  public static final class id {
    private id() {
    }

    public static final int LinearLayout1 = 2131296267;
    public static final int do_update = 2131296443;
    public static final int down_tv = 2131296444;
    public static final int id_about_glass_layout = 2131296572;
    public static final int id_about_glass_text = 2131296573;
    public static final int id_back_btn = 2131296574;
    public static final int id_brightness_layout = 2131296575;
    public static final int id_brightness_text = 2131296576;
    public static final int id_brightness_value_text = 2131296577;
    public static final int id_device_versoin_text = 2131296578;
    public static final int id_dialog_brightness_auto_set = 2131296579;
    public static final int id_dialog_brightness_value = 2131296580;
    public static final int id_dialog_prompt_setting_btn = 2131296581;
    public static final int id_dialog_prompt_setting_checkout = 2131296582;
    public static final int id_glass_firmware_text = 2131296583;
    public static final int id_glass_serial_number_text = 2131296584;
    public static final int id_glass_text = 2131296585;
    public static final int id_glxss_icon = 2131296586;
    public static final int id_high_settings_layout = 2131296587;
    public static final int id_high_settings_text = 2131296588;
    public static final int id_led_layout = 2131296589;
    public static final int id_led_switch = 2131296590;
    public static final int id_led_text = 2131296591;
    public static final int id_navigatoin_img = 2131296592;
    public static final int id_navigatoin_subText = 2131296593;
    public static final int id_navigatoin_text = 2131296594;
    public static final int id_screen_always_on_layout = 2131296595;
    public static final int id_screen_always_on_switch = 2131296596;
    public static final int id_screen_always_on_text = 2131296597;
    public static final int id_status_btn = 2131296598;
    public static final int id_sync_display_switch = 2131296599;
    public static final int id_sync_screen = 2131296600;
    public static final int id_sync_screen_layout = 2131296601;
    public static final int id_vendor_text = 2131296602;
    public static final int id_version_text = 2131296603;
    public static final int name_text = 2131296905;
    public static final int not_update = 2131296918;
    public static final int pb = 2131296954;
    public static final int spinner1 = 2131297099;
    public static final int textView1 = 2131297137;
    public static final int tv1 = 2131297165;
    public static final int tv2 = 2131297166;
    public static final int tv3 = 2131297167;
    public static final int tv_filename = 2131297229;
    public static final int tv_infor = 2131297239;
    public static final int tv_title = 2131297313;
    public static final int tv_version = 2131297319;
    public static final int tv_version_size = 2131297320;
  }

  public static final class style {
    private style() {
    }

    public static final int selvovel_sdk_app_version = 2131755532;
    public static final int selvovel_sdk_connect_dialog = 2131755533;
    public static final int selvovel_sdk_custom_dialog = 2131755534;
    public static final int selvovel_sdk_device_name = 2131755535;
    public static final int selvovel_sdk_device_version = 2131755536;
    public static final int selvovel_sdk_dialog_content = 2131755537;
    public static final int selvovel_sdk_dialog_sub_title = 2131755538;
    public static final int selvovel_sdk_dialog_title = 2131755539;
    public static final int selvovel_sdk_navigationBar_subtitle_text = 2131755540;
    public static final int selvovel_sdk_navigationBar_title_text = 2131755541;
    public static final int selvovel_sdk_settings_value = 2131755542;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int selvovel_sdk_back = 2131231030;
    public static final int selvovel_sdk_btn_app_store_more = 2131231031;
    public static final int selvovel_sdk_btn_connection_status_disable = 2131231032;
    public static final int selvovel_sdk_btn_connection_status_enable = 2131231033;
    public static final int selvovel_sdk_btn_connection_status_selector = 2131231034;
    public static final int selvovel_sdk_btn_knob_off = 2131231035;
    public static final int selvovel_sdk_btn_knob_on = 2131231036;
    public static final int selvovel_sdk_btn_knob_selector = 2131231037;
    public static final int selvovel_sdk_btn_prompt_setting_disable = 2131231038;
    public static final int selvovel_sdk_btn_prompt_setting_enable = 2131231039;
    public static final int selvovel_sdk_btn_prompt_setting_selector = 2131231040;
    public static final int selvovel_sdk_btn_track_selector = 2131231041;
    public static final int selvovel_sdk_checkbox_btn = 2131231042;
    public static final int selvovel_sdk_checked = 2131231043;
    public static final int selvovel_sdk_dialog_bg_white_top_conner = 2131231044;
    public static final int selvovel_sdk_icon_about = 2131231045;
    public static final int selvovel_sdk_icon_brightness = 2131231046;
    public static final int selvovel_sdk_icon_g25 = 2131231047;
    public static final int selvovel_sdk_icon_glxss = 2131231048;
    public static final int selvovel_sdk_icon_led = 2131231049;
    public static final int selvovel_sdk_icon_screen_always_on = 2131231050;
    public static final int selvovel_sdk_icon_settings = 2131231051;
    public static final int selvovel_sdk_icon_sync_display = 2131231052;
    public static final int selvovel_sdk_icon_track_off = 2131231053;
    public static final int selvovel_sdk_icon_track_on = 2131231054;
    public static final int selvovel_sdk_icon_volume = 2131231055;
    public static final int selvovel_sdk_launcher_logo = 2131231056;
    public static final int selvovel_sdk_progressbar = 2131231057;
    public static final int selvovel_sdk_splash_bg = 2131231058;
    public static final int selvovel_sdk_unchecked = 2131231059;
    public static final int selvovel_sdk_version_left = 2131231060;
    public static final int selvovel_sdk_version_right = 2131231061;
    public static final int selvovel_sdk_white_round_bg = 2131231062;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int llviison_lib_list_font_size = 2131165417;
    public static final int selvovel_lib_button_size = 2131165418;
    public static final int selvovel_lib_horizontal_margin = 2131165419;
    public static final int selvovel_lib_list_height_min = 2131165420;
    public static final int selvovel_lib_vertical_margin = 2131165421;
    public static final int selvovel_sdk_font_size_large = 2131165422;
    public static final int selvovel_sdk_font_size_mini = 2131165423;
    public static final int selvovel_sdk_font_size_normal = 2131165424;
    public static final int selvovel_sdk_font_size_small = 2131165425;
    public static final int selvovel_sdk_font_size_tiny = 2131165426;
    public static final int selvovel_sdk_title_height = 2131165427;
  }

  public static final class color {
    private color() {
    }

    public static final int selvovel_sdk_black = 2131099791;
    public static final int selvovel_sdk_colorAccent = 2131099792;
    public static final int selvovel_sdk_colorPrimary = 2131099793;
    public static final int selvovel_sdk_colorPrimaryDark = 2131099794;
    public static final int selvovel_sdk_common_black = 2131099795;
    public static final int selvovel_sdk_common_blue = 2131099796;
    public static final int selvovel_sdk_common_gray = 2131099797;
    public static final int selvovel_sdk_font_black = 2131099798;
    public static final int selvovel_sdk_font_gray = 2131099799;
    public static final int selvovel_sdk_white = 2131099800;
  }

  public static final class xml {
    private xml() {
    }

    public static final int device_filter = 2131886080;
    public static final int device_filter_selvovel = 2131886081;
    public static final int file_paths = 2131886082;
  }

  public static final class raw {
    private raw() {
    }

    public static final int selvovel_lib_camera_click = 2131623937;
  }
}
