/*
 * Holds the result of a network call: a code, an optional data object, a page number and a
 * message. All three shorter factories go through createFull and fill the fields they don't take
 * with null or 0.
 */
package com.mitera.bradelia.net;

public class Response {
    private Object data;
    private int code;
    /**
     * Page defaults to 0 and message to null, the same values the shorter factories pass.
     */
    private int page = 0;
    private String message = null;

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The result code: 0 for success. */
    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static Response create(int code) {
        return createFull(code, null, 0, null);
    }

    public static Response createWithData(int code, Object data) {
        return createFull(code, data, 0, null);
    }

    public static Response createWithPage(int code, int page, String message) {
        return createFull(code, null, page, message);
    }

    /**
     * Every field is set here, so a Response built by any factory never depends on field defaults.
     */
    public static Response createFull(int code, Object data, int page, String message) {
        Response response = new Response();
        response.setData(data);
        response.setPage(page);
        response.setCode(code);
        response.setMessage(message);
        return response;
    }
}
