package com.evtanix.android.push;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int ic_launcher = 2130837504;
    }
    public static final class id {
        public static int addTag = 2131099652;
        public static int bind = 2131099650;
        public static int deltag = 2131099653;
        public static int start = 2131099648;
        public static int stop = 2131099649;
        public static int unbind = 2131099651;
    }
    public static final class layout {
        public static int activity_main = 2130903040;
    }
    public static final class string {
        public static int addTag = 2130968582;
        public static int app_name = 2130968576;
        public static int bind = 2130968580;
        public static int delTag = 2130968583;
        public static int hello_world = 2130968577;
        public static int start = 2130968578;
        public static int stop = 2130968579;
        public static int unbind = 2130968581;
    }
    public static final class style {
        public static int AppBaseTheme = 2131034112;
        public static int AppTheme = 2131034113;
    }
}
