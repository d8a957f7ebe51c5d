package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer to an iq: the query it answers and the result entries. id is the query id.
 */
public class ChatIQResponseBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String query;
    public Map<String, String> results = new HashMap<>();

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
