/*
 * The parsed home reply: banners for the banner row and categories for the category rows.
 */
package com.app.lths.model;

import java.util.List;

/**
 * The home list: banners and categories.
 */
public class VerbalTrickPageModel {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<BannerPinkBean> banners;
        public List<CategorysBean> categorys;
    }

    public static class CategorysBean {
        public String id;
        public String title;
        /**
         * Passed with title and id to onItemChildClick when the category row is tapped.
         */
        public int role;
    }
}
