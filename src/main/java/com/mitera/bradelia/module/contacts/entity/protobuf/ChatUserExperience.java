/*
 * One entry with strings for its start and end dates, organization and occupation, plus an int
 * type code; toString serializes it with the shared Gson instance.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * One work or school entry of a resume card.
 */
public class ChatUserExperience extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String startDate;
    public String endDate;
    public String organization;
    public String occupation;
    public int type;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
