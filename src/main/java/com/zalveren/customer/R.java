package com.zalveren.customer;

public final class R {
    private R() {}
    
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0d0003;
    }
    
    public static final class color {
        private color() {}
        public static int ic_launcher_background = 0x7f05000f;
    }
    
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0b0000;
        public static int ic_launcher_foreground = 0x7f0b0001;
        public static int ic_launcher_round = 0x7f0b0002;
    }
    
    public static final class style {
        private style() {}
        public static int Theme_ZalveRen = 0x7f0e000a;
    }
}
