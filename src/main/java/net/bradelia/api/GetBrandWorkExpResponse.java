/*
 * Holds the content list, brand name, an int interest value and a hasWrite flag in private fields
 * that only getters expose, so callers can read them through this class but not change them.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBrandWorkExpRequest.
 */
public class GetBrandWorkExpResponse extends HttpResponse {
    private List<ContentListBean> contentList;
    private String brandName;
    private int interest;
    private boolean hasWrite;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getInterest() {
        return interest;
    }

    /**
     * The getter keeps the is-prefix before the field name, giving isHasWrite.
     */
    public boolean isHasWrite() {
        return hasWrite;
    }
}
