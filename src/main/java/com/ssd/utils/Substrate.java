/*
 * A RelativeLayout that places a child at one of nine spots, given by a horizontal and a vertical
 * position. The enums turn config strings into positions, ignoring case, with a default for
 * unknown text. addView keeps the view's own size and leaves exactly one horizontal and one
 * vertical alignment rule set. Children added without params fill the layer.
 */
package com.ssd.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The full-screen layer over the game that holds the banner and its cross.
 */
public class Substrate extends RelativeLayout {

    public enum HPosition {
        LEFT, CENTER, RIGHT;

        /**
         * Unknown names give CENTER.
         */
        public static HPosition detectPosition(String position) {
            // Matches against the lowercase names ignoring case, so "Right" and "RIGHT" both give
            // RIGHT; null matches nothing and gives CENTER.
            for (HPosition value : values()) {
                if (value.toString().equalsIgnoreCase(position)) {
                    return value;
                }
            }
            return CENTER;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public enum VPosition {
        TOP, CENTER, BOTTOM;

        /**
         * Unknown names give BOTTOM.
         */
        public static VPosition detectPosition(String position) {
            // Same matching as HPosition, but null or unknown text falls to BOTTOM.
            for (VPosition value : values()) {
                if (value.toString().equalsIgnoreCase(position)) {
                    return value;
                }
            }
            return BOTTOM;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public Substrate(Context context) {
        super(context);
    }

    /**
     * Adds the view at the given position; it keeps its own size.
     */
    public void addView(View view, HPosition hPosition, VPosition vPosition) {
        ViewGroup.LayoutParams own = view.getLayoutParams();
        // RelativeLayout params are reused as they are, other params are converted with their
        // width and height kept, and a view with no params wraps its content.
        LayoutParams params = own instanceof LayoutParams ? (LayoutParams) own
                : own != null ? new LayoutParams(own) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both arrays follow the order of the enum constants, so ordinal indexes them: RIGHT,
        // ordinal 2, picks ALIGN_PARENT_RIGHT.
        int[] horizontal = {ALIGN_PARENT_LEFT, CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT};
        int[] vertical = {ALIGN_PARENT_TOP, CENTER_VERTICAL, ALIGN_PARENT_BOTTOM};
        for (int i = 0; i < 3; i++) {
            // Every rule is either set or cleared, so params reused from an earlier placement keep
            // no stale alignment. For RIGHT and TOP, only ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP
            // end up TRUE.
            params.addRule(horizontal[i], i == hPosition.ordinal() ? TRUE : 0);
            params.addRule(vertical[i], i == vPosition.ordinal() ? TRUE : 0);
        }
        addView(view, params);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params, so that child covers the whole layer.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
