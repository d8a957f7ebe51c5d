/*
 * Holds a server error code and its message.
 */
package com.lordera.http.request;

/**
 * 接口返回error码
 */
public class ResultError {

    public int code;
    public String message;
}
