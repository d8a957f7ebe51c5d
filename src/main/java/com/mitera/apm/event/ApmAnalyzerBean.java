package com.mitera.apm.event;

/**
 * One stored event waiting for upload: its action and its parameters encoded by ParamCodec.
 */
public class ApmAnalyzerBean {
    public Long id;
    public String action;
    public String params;

    public ApmAnalyzerBean(Long id, String action, String params) {
        this.id = id;
        this.action = action;
        this.params = params;
    }

    public ApmAnalyzerBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}
