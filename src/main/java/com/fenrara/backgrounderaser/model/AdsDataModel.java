package com.fenrara.backgrounderaser.model;

/**
 * The settings of the ads config: the newest app version, which network serves the ads
 * ("admob" or "facebook"), each network's ad unit ids and the developer's store pages.
 */
public class AdsDataModel {
    /**
     * Field names must match the JSON keys Gson reads, such as "app_version" and "add_status".
     * Keys absent from the JSON leave a field null, or 0 for app_version.
     */
    private int app_version;
    /**
     * The tests put the network name here, "admob" or "facebook".
     */
    private String add_status;
    private String admob_native;
    private String admob_full_screen;
    private String admob_reward;
    private String admob_add_banner;
    private String fb_native;
    private String fb_full_screen;
    private String fb_add_banner;
    private String developer_acc_link;
    private String samsung_developer_acc_link;

    public int getApp_version() {
        return app_version;
    }

    public String getAdd_status() {
        return add_status;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public String getAdmob_full_screen() {
        return admob_full_screen;
    }

    public String getAdmob_reward() {
        return admob_reward;
    }

    public String getAdmob_add_banner() {
        return admob_add_banner;
    }

    public String getFb_native() {
        return fb_native;
    }

    public String getFb_full_screen() {
        return fb_full_screen;
    }

    public String getFb_add_banner() {
        return fb_add_banner;
    }

    public String getDeveloper_acc_link() {
        return developer_acc_link;
    }

    public String getSamsung_developer_acc_link() {
        return samsung_developer_acc_link;
    }
}
