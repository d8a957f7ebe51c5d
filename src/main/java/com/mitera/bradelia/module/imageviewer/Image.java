package com.mitera.bradelia.module.imageviewer;

import java.io.Serializable;

/**
 * One picture for the image grid and the image viewer: its full url, an optional small (tiny)
 * url for thumbnails, and its size when known. Built with the constructors or fluently from
 * {@link #obj()}.
 */
public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;
    public String tinyUrl;
    public int width;
    public int height;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** A new empty image, to be filled fluently. */
    public static Image obj() {
        return new Image();
    }

    public Image url(String url) {
        this.url = url;
        return this;
    }

    public Image tinyUrl(String tinyUrl) {
        this.tinyUrl = tinyUrl;
        return this;
    }

    public Image dimens(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The thumbnail url, or the full url when there is no thumbnail. */
    public String getTinyUrl() {
        return tinyUrl == null || tinyUrl.isEmpty() ? url : tinyUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
