/*
 * Splits a menu response into header, sidebar and body item lists once, when the parser is built.
 * Each list comes from the first menu whose tag matches the section name, ignoring case. When no
 * menu matches, the list is empty, so a missing section never comes back as null. The getters
 * return the stored lists themselves, not copies.
 */
package com.selnenia.kabbani.MainPage;

import com.selnenia.kabbani.profile.Model.KabbaniMenu;
import com.selnenia.kabbani.profile.Model.KabbaniMenuItem;
import com.selnenia.kabbani.profile.networkLayer.models.MenuResponse;

import java.util.ArrayList;

public class MainMenuParser {
    private final ArrayList<KabbaniMenu> menus;
    private ArrayList<KabbaniMenuItem> headerItems;
    private ArrayList<KabbaniMenuItem> sideBarItems;
    private ArrayList<KabbaniMenuItem> bodyItems;
    private static final String HEADER = "HEADER";
    private static final String SIDEBAR = "SIDEBAR";
    private static final String BODY = "BODY";

    public MainMenuParser(MenuResponse response) {
        // The cast only succeeds when the response's list really is an ArrayList; any other List
        // implementation throws ClassCastException here.
        menus = (ArrayList<KabbaniMenu>) response.getMenus();
        headerItems = getMenuItems(HEADER);
        sideBarItems = getMenuItems(SIDEBAR);
        bodyItems = getMenuItems(BODY);
    }

    private ArrayList<KabbaniMenuItem> getMenuItems(String type) {
        for (KabbaniMenu menu : menus) {
            // Matching ignores case, so a tag of "Header" or "header" fills the header list; if
            // tags repeat, later matches are ignored.
            if (menu.getTag().equalsIgnoreCase(type)) {
                return (ArrayList<KabbaniMenuItem>) menu.getItems();
            }
        }
        return new ArrayList<>();
    }

    public ArrayList<KabbaniMenuItem> getHeaderItems() {
        return headerItems;
    }

    public ArrayList<KabbaniMenuItem> getSideBarItems() {
        return sideBarItems;
    }

    public ArrayList<KabbaniMenuItem> getBodyItems() {
        return bodyItems;
    }
}
