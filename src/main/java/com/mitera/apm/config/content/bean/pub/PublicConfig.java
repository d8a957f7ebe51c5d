package com.mitera.apm.config.content.bean.pub;

import java.util.List;

/**
 * Configuration shared by all users: the URL parts whose requests are monitored and extra switches.
 */
public class PublicConfig {
    public List<String> monitorUrls;
    public ExtendInfo ext_info;
}
