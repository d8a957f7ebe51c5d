package com.mitera.apm.config.content.bean;

import com.mitera.apm.config.content.bean.pri.PrivateConfig;
import com.mitera.apm.config.content.bean.pub.PublicConfig;

/**
 * APM configuration for this client: the part shared by all users and the user's own part.
 */
public class Content {
    public PublicConfig pub_config;
    public PrivateConfig pri_config;
}
