package com.mitera.bradelia.module.photoselect.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class FolderBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
