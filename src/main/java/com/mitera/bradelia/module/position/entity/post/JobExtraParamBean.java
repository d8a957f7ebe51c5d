/*
 * Mutable entity for extra job parameters: a params string, a source class name, a finish flag and
 * a from value. getSelf creates it empty, and the setters fill it.
 */
package com.mitera.bradelia.module.position.entity.post;

import com.mitera.bradelia.base.BaseEntity;

import java.util.Map;

public class JobExtraParamBean extends BaseEntity {
    public String zpParams;
    private String sourceClass;
    private boolean isFinish;
    private String from;


    //getter  setter

    public void setZpParams(Map<String, String> zpParams) {
        // A null map leaves both fields unchanged. A map lacking a key sets that field to null;
        // for example, {params=x} gives zpParams x and from null.
        if (null != zpParams) {
            this.zpParams = zpParams.get("params");
            this.from = zpParams.get("from");
        }
    }

    public void setParams(String params) {
        this.zpParams = params;
    }

    public void setSourceClass(String sourceClass) {
        this.sourceClass = sourceClass;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getZpParams() {
        return zpParams;
    }

    public String getSourceClass() {
        return sourceClass;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public String getFrom() {
        return from;
    }

    public static JobExtraParamBean getSelf() {
        return new JobExtraParamBean();
    }
}
