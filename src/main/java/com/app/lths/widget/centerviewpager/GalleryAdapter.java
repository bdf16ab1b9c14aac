package com.app.lths.widget.centerviewpager;

/**
 * The sign gallery's adapter; the horoscope screen declares one but does not use it yet.
 */
public class GalleryAdapter {
}
