/*
 * Holds the GDPR consent settings that Gson fills from the server's JSON, matching each field to
 * the key named in its SerializedName annotation. Most members are plain getters and setters.
 * getJsonObject turns part of the values back into an org.json object for code that expects that
 * format.
 */
package com.ad.gdpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ssd.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPRParams {

    /**
     * A Boolean object rather than a primitive, so a response without show_on_start leaves it null
     * instead of false.
     */
    @Expose
    @SerializedName("show_on_start")
    private Boolean showOnStart;
    @Expose
    @SerializedName("start_text")
    private String startText;
    @Expose
    @SerializedName("register_text")
    private String registerText;
    @Expose
    @SerializedName("privacy_url")
    private String privacyUrl;
    @Expose
    @SerializedName("key_link")
    private String keyLink;
    /**
     * The title and the four button labels are read from the response but are not copied by
     * getJsonObject.
     */
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("agree_button")
    private String agreeButton;
    @Expose
    @SerializedName("disagree_button")
    private String disagreeButton;
    @Expose
    @SerializedName("ok_button")
    private String okButton;
    @Expose
    @SerializedName("back_button")
    private String backButton;

    /**
     * Copies only the start flag, both texts, the privacy URL and the key link. putOpt skips a
     * null flag, and in org.json a put with a null value also leaves that key absent, so null
     * fields simply do not appear in the result. If a put throws, the message is logged and the
     * object built up to that point is returned instead of failing.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("show_on_start", getShowOnStart());
            jsonObject.put("start_text", getStartText());
            jsonObject.put("register_text", getRegisterText());
            jsonObject.put("privacy_url", getPrivacyUrl());
            jsonObject.put("key_link", getKeyLink());
        } catch (JSONException ex) {
            Logger.e("GDPRParams", ex.getMessage());
        }
        return jsonObject;
    }

    public Boolean getShowOnStart() {
        return showOnStart;
    }

    public void setShowOnStart(Boolean showOnStart) {
        this.showOnStart = showOnStart;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public String getRegisterText() {
        return registerText;
    }

    public void setRegisterText(String registerText) {
        this.registerText = registerText;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getKeyLink() {
        return keyLink;
    }

    public void setKeyLink(String keyLink) {
        this.keyLink = keyLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAgreeButton() {
        return agreeButton;
    }

    public void setAgreeButton(String agreeButton) {
        this.agreeButton = agreeButton;
    }

    public String getDisagreeButton() {
        return disagreeButton;
    }

    public void setDisagreeButton(String disagreeButton) {
        this.disagreeButton = disagreeButton;
    }

    public String getOkButton() {
        return okButton;
    }

    public void setOkButton(String okButton) {
        this.okButton = okButton;
    }

    public String getBackButton() {
        return backButton;
    }

    public void setBackButton(String backButton) {
        this.backButton = backButton;
    }
}
