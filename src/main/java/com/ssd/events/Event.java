package com.ssd.events;

import com.ad.wrapper.Rx;

public class Event {

    /**
     * Asks the game for its remove-ads purchase; the purchase itself is the game's.
     */
    public static void showInnerInApp() {
        Rx.publish("show_inner_inapp", "Event");
    }
}
