package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * An advert the server sent as a chat article or dialog, kept in the app database until it has
 * been shown between startTime and endTime. id is the message id it came with.
 */
@Table("AdvertBean")
public class AdvertBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    /** 0 from an article, 1 from a dialog. */
    public int type;
    public String photoUrl;
    public boolean photoDownloadComplete;
    public long startTime;
    public long endTime;
    public String titleText;
    public String descText;
    public String buttonText;
    /** Where the main button leads. */
    public String whereUrl;
    public String buttonCancelText;
    /** Where the cancel button leads. */
    public String whereCancelUrl;
    /** Statistics parameters reported with the advert. */
    public String extension;
    public boolean isShowed;
}
