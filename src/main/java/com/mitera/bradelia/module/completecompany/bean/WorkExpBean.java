/*
 * Serializable holder for one work-experience entry of a brand; picList is kept as a single
 * string.
 */
package com.mitera.bradelia.module.completecompany.bean;

import java.io.Serializable;

public class WorkExpBean implements Serializable {
    public long id;
    public long brandId;
    public String title;
    public String useTitile;
    public String hireDate;
    public String content;
    public String picList;
    public int status;
}
