package com.evtanix.android.component.ad;

/**
 * An ad shown among the posts of the stock forum: its id and type (the user can hide a type),
 * whether it is the only one of its type shown (display 1), its title, icon and picture.
 */
public class LgtAdConfigModel {
    int adId;
    int type;
    int display;
    String title;
    String iconUrl;
    String imgUrl;

    public int getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public int getDisplay() {
        return display;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
