package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * The job seeker's resume detail, as a boss or the seeker sees it.
 */
public class GeekBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
