/*
 * Converts between sign numbers, the horoscope API's sign codes and the signs' display names,
 * using two arrays kept in the same order.
 */
package com.app.lths.utils;

import java.util.Arrays;

/**
 * The twelve signs, 1 (白羊座) to 12 (双鱼座), by the horoscope API's code for each.
 */
public class StarUtils {

    private static final String[] CODES = {"baiyang", "jinniu", "shuangzi", "juxie", "shizi", "chunv",
            "tiancheng", "tianxie", "sheshou", "mojie", "shuiping", "shuangyu"};
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public static String getStarCode(int star) {
        // star must be 1 to 12: getStarCode(1) reads index 0, and 0 or 13 throws.
        return CODES[star - 1];
    }

    public static String getStarName(String code) {
        // code must be one of the listed codes; the match's index selects the name in NAMES.
        return NAMES[Arrays.asList(CODES).indexOf(code)];
    }
}
