package com.mitera.bradelia.module.videointerview.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class AVideoInterviewBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
