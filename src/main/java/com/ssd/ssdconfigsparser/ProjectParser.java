/*
 * Parses am_project.txt from the assets into one JSONObject that is kept for the process, and
 * offers typed reads of four settings. getInstance is synchronized, so concurrent first calls
 * build a single parser. A failed read or parse throws and leaves instance null, so the next call
 * tries again.
 */
package com.ssd.ssdconfigsparser;

import android.content.Context;

import com.ssd.utils.AssetsUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads am_project.txt once. A getter throws JSONException when its key is missing.
 */
public class ProjectParser {
    private static ProjectParser instance;
    private final JSONObject project;

    private ProjectParser(Context context) throws IOException, JSONException {
        project = new JSONObject(AssetsUtils.getAllFileData(context, "am_project.txt"));
    }

    public static synchronized ProjectParser getInstance(Context context) throws IOException, JSONException {
        if (instance == null) {
            instance = new ProjectParser(context);
        }
        return instance;
    }

    /**
     * JSONObject.getBoolean also accepts the strings "true" and "false", ignoring case.
     */
    public boolean getDisableAutoInterstitial() throws JSONException {
        return project.getBoolean("disable_auto_interstitial");
    }

    public boolean getCrossAd() throws JSONException {
        return project.getBoolean("cross_ad");
    }

    public String getVerticalBannerPosition() throws JSONException {
        return project.getString("vertical_banner_position");
    }

    public String getHorizontalBannerPosition() throws JSONException {
        return project.getString("horizontal_banner_position");
    }
}
