/*
 * Data holder for one promoted item: a link URL, a recommendIndex position, and an image whose URL
 * comes with its width and height.
 */
package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class OperationInfo extends BaseServerBean {

    public int recommendIndex;
    public OperationImage operationImg;
    public String linkUrl;


    public static class OperationImage extends BaseServerBean {
        public String url;
        public int width;
        public int height;

    }
}
