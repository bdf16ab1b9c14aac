/*
 * The login reply; LoginFragment reads code and message, then the user fields in data.
 */
package com.app.lths.model;

public class LoginModel {
    public int code;
    public String message;
    public LoginParamsBean data;

    public static class LoginParamsBean {
        public String token;
        public String name;
        public String portraitUrl;
        /**
         * Stored as an int through SPUtils under the vip key.
         */
        public int vip;
        public String vipTime;
    }
}
