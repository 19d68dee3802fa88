package com.fenrara.backgrounderaser.model;

/** The ads config the server returns for the app: whether ads are on, and their settings. */
public class AdsModel {
    private boolean status;
    /**
     * The name matches the JSON key "data"; it is null when that key is absent.
     */
    private AdsDataModel data;

    public boolean isStatus() {
        return status;
    }

    public AdsDataModel getDataModel() {
        return data;
    }
}
