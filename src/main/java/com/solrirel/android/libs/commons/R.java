package com.solrirel.android.libs.commons;

public final class R {
    public static final class color {
        public static final int c_underline = 2131558427;
    }

    public static final class string {
        public static final int app_name = 2131230752;
        public static final int message_progress = 2131230894;
    }
}
