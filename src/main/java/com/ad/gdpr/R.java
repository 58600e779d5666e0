package com.ad.gdpr;

public final class R {
    public static final class id{
        public static final int SCROLLER_ID = 2131165184;
        public static final int activity_start = 2131165207;
        public static final int gdpr_activity_text = 2131165236;
        public static final int gdpr_webview = 2131165237;
        public static final int accept_policy_button = 2131165185;
        public static final int cancel_policy_button = 2131165219;
        public static final int back_policy_button = 2131165212;
    }
    public static final class layout{
        public static final int activity_gdpr = 2131296283;
        public static final int activity_gdpr_full = 2131296284;
    }
    public static final class string{
        public static final int gdpr_activity_text = 2131427364;
        public static final int agree_policy_button = 2131427359;
        public static final int cancel_policy_button = 2131427362;
        public static final int back_policy_button = 2131427361;
        public static final int ok_policy_button = 2131427365;
    }
}
