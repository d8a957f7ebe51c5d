/*
 * Flat record whose strings and lists start non-empty-safe: most text fields start as "" and both
 * lists start as empty ArrayLists.
 */
package net.bradelia.api.bean;

import java.util.ArrayList;
import java.util.List;

public class TeastePullRecordBean extends BaseServerBean {

    public long id;
    public int status;
    public long brandWorkTasteId;
    public long brandId;
    public String userTitle = "";
    public String userName = "";
    public String title = "";
    /**
     * Unlike the other text fields, workYears, hireDate and lid have no initial value and stay
     * null until assigned.
     */
    public String workYears;
    public String hireDate;
    public String headPic = "";
    public List<TitleDescBean> content = new ArrayList<>();
    public List<String> picList = new ArrayList<>();
    public String pics = "";
    public String lid;
}
