/*
 * One banner of the home list; the adapter shows title and passes workType with the bean on a tap.
 */
package com.app.lths.model;

/**
 * A home banner: its title, and the value that names the article it opens.
 */
public class BannerPinkBean {
    public String title;
    public String value;
    public int workType;
}
