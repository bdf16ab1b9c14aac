/*
 * One row of the home list; which field is filled depends on ViewType.
 */
package com.app.lths.model;

import java.util.List;

/**
 * A home row: ViewType 1 banners, 3 one category, 4 the search box and options.
 */
public class ListViewItemBean {
    /**
     * Read by the adapter to pick both the row type and the binding.
     */
    public int ViewType;
    public List<BannerPinkBean> bannerList;
    public VerbalTrickPageModel.CategorysBean verbalTrickCategorys;
}
