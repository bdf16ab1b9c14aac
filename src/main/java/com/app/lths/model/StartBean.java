/*
 * The parsed horoscope reply. Field names follow the reply's own keys, so Gson's default name
 * matching fills them.
 */
package com.app.lths.model;

/**
 * The horoscope API's reply for one sign.
 */
public class StartBean {
    public ShowapiResBodyBean showapi_res_body;

    public static class ShowapiResBodyBean {
        public String star;
        /**
         * One PeriodBean for each time span the reply covers.
         */
        public PeriodBean day, tomorrow, week, month, year;
    }

    /**
     * One period's four ratings (out of five) and texts.
     */
    public static class PeriodBean {
        /**
         * Floats, so half ratings such as 3.5 keep their fraction.
         */
        public float summary_star, work_star, love_star, money_star;
        public String lucky_color, lucky_direction, grxz, lucky_num, love_txt, general_txt;
    }
}
