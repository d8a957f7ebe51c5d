package com.mitera.bradelia.net;

/**
 * Result holder. Every factory goes through createFull, so anything not supplied stays at data
 * null, page 0, message null.
 */
public class Response {
    private Object data;
    private int code;
    private int page = 0;
    private String message = null;

    public int getPage() {
        return this.page;
    }

    public void setPage(int i2) {
        this.page = i2;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    /** The result code: 0 for success. */
    public int getCode() {
        return this.code;
    }

    public void setCode(int i2) {
        this.code = i2;
    }

    public void setData(Object obj) {
        this.data = obj;
    }

    public static Response create(int i2) {
        return createFull(i2, null, 0, null);
    }

    public static Response createWithData(int i2, Object obj) {
        return createFull(i2, obj, 0, null);
    }

    /**
     * The string here becomes the message.
     */
    public static Response createWithPage(int i2, int i3, String str) {
        return createFull(i2, null, i3, str);
    }

    /**
     * Argument order is code, data, page, message.
     */
    public static Response createFull(int i2, Object obj, int i3, String str) {
        Response response = new Response();
        response.setData(obj);
        response.setPage(i3);
        response.setCode(i2);
        response.setMessage(str);
        return response;
    }
}
