package com.alipay.sdk.pay.lib;

public final class R {
    public static final class drawable {
        public static final int msp_demo_title = 2130837959;
        public static final int msp_demo_title_bg = 2130837960;
        public static final int msp_icon = 2130837961;
    }

    public static final class id {
        public static final int check = 2131100228;
        public static final int fragment = 2131100229;
        public static final int pay = 2131100075;
        public static final int product_price = 2131100227;
        public static final int product_subject = 2131100226;
    }

    public static final class layout {
        public static final int pay_external = 2130903182;
        public static final int pay_main = 2130903183;
    }

    public static final class string {
        public static final int app_name = 2131165203;
    }
}
