/*
 * Gson-mapped holder for a list of KabbaniMenu entries, read from the JSON key "Menus".
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.selnenia.kabbani.profile.Model.KabbaniMenu;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponse {

    /**
     * Stays null when the JSON has no Menus key, so callers must check for null before iterating.
     */
    @SerializedName("Menus")
    private List<KabbaniMenu> menus = null;

    public List<KabbaniMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<KabbaniMenu> menus) {
        this.menus = menus;
    }

}
