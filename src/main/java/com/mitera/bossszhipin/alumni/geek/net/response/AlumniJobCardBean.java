package com.mitera.bossszhipin.alumni.geek.net.response;

import java.io.Serializable;

/**
 * TODO
 */
public class AlumniJobCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
