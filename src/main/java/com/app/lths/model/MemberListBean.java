/*
 * One class for both the reply and its items: the outer object carries code and data, and each
 * item carries id, price and title.
 */
package com.app.lths.model;

import java.util.List;

/**
 * A reply listing rights to buy, each a MemberListBean with its id, price and title.
 */
public class MemberListBean {
    public int code;
    public String id;
    public double price;
    public String title;
    /**
     * Items are the same type, so Gson fills them with the same fields.
     */
    public List<MemberListBean> data;
}
