/*
 * The common code-and-message pair that server replies carry.
 */
package com.app.lths.model;

public class BaseModel {
    public int code;
    public String message;
}
