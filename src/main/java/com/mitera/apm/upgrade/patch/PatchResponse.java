package com.mitera.apm.upgrade.patch;

import com.mitera.apm.common.net.ApmResponse;

import java.io.Serializable;

/**
 * Reply of the patch check: action 1 applies the patch at url (when update is true), -1 removes the
 * installed one; strategyId names the rollout the answer belongs to.
 */
public class PatchResponse extends ApmResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int action;
    public boolean update;
    public long strategyId;
    public String url;
    public String tinkerId;

    @Override
    public String toString() {
        return "PatchResponse{action=" + action + ", update=" + update + ", strategyId=" + strategyId
                + ", url='" + url + "', tinkerId='" + tinkerId + "'}";
    }
}
