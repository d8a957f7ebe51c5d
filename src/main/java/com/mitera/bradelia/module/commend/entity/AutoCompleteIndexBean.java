package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;

import org.json.JSONObject;

/**
 * One highlighted range of a suggested text: the typed word runs from startIdx up to endIdx.
 */
public class AutoCompleteIndexBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public int startIdx;
    public int endIdx;

    /**
     * Reads the range from the server's "startIndex" and "endIndex"; missing keys give 0.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        startIdx = json.optInt("startIndex");
        endIdx = json.optInt("endIndex");
    }
}
