package com.mitera.bradelia.module.my.entity.settings;

import java.io.Serializable;

/**
 * TODO
 */
public class SettingsBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
