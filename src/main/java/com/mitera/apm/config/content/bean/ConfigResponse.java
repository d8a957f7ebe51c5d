package com.mitera.apm.config.content.bean;

import com.mitera.apm.common.net.ApmResponse;

/**
 * Reply of the APM config request; content is the {@link Content} as a JSON string.
 */
public class ConfigResponse extends ApmResponse {
    public String content;
}
