package com.selvovel.glass3.framework;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int device_filter = 2131886080;
        public static final int device_filter_selvovel = 2131886081;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689541;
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

        public static final int selvovel = 2131689829;

    }

    public static final class raw {
        private raw() {
        }

        public static final int selvovel_lib_camera_click = 2131623937;
    }

    public static final class layout {
        private layout() {
        }

        public static final int selvovel_lib_dialog_camera = 2131493176;
        public static final int selvovel_lib_listitem_device = 2131493177;
    }

    public static final class id {
        private id() {
        }

        public static final int LinearLayout1 = 2131296267;
        public static final int name_text = 2131296905;
        public static final int spinner1 = 2131297099;
        public static final int textView1 = 2131297137;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int llviison_lib_list_font_size = 2131165417;
        public static final int selvovel_lib_button_size = 2131165418;
        public static final int selvovel_lib_horizontal_margin = 2131165419;
        public static final int selvovel_lib_list_height_min = 2131165420;

        public static final int selvovel_lib_vertical_margin = 2131165421;
    }
}
