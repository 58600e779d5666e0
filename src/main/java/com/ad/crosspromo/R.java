package com.ad.crosspromo;

public final class R {
    public static final class drawable {
        public static final int rounded_button = 2131099748;
        public static final int timer_back_1 = 2131099749;
        public static final int remove_ads_round = 2131099747;
        public static final int mute_button = 2131099733;
        public static final int unmute_button = 2131099750;
	}
    public static final class layout {
        public static final int interstitial_banner = 2131296286;
        public static final int video_banner = 2131296308;
	}
    public static final class id {
        public static final int activity_player = 2131165206;
        public static final int interstitial = 2131165246;
        public static final int close_cross_image = 2131165222;
        public static final int removeadsbtn = 2131165265;
        public static final int sound_button = 2131165287;
        public static final int video_downcounter = 2131165310;
        public static final int video_view = 2131165311;
        public static final int imageView = 2131165244;
	}
    public static final class string {
        public static final int app_name = 2131427360;
	}

}
