package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int enable_service_text = 2131362443;

        private id() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131821888;
        public static final int hms_bindfaildlg_message = 2131821889;
        public static final int hms_bindfaildlg_title = 2131821890;
        public static final int hms_confirm = 2131821891;
        public static final int hms_is_spoof = 2131821892;
        public static final int hms_spoof_hints = 2131821894;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558440;

        private layout() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099922;
        public static final int emui_color_gray_10 = 2131099923;
        public static final int emui_color_gray_7 = 2131099924;

        private color() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131886371;

        private style() {
        }
    }
}
