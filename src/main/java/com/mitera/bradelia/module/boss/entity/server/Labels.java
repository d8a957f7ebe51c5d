package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The personality labels of a home page: hobbies and character.
 */
public class Labels implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> hobby;
    public ArrayList<String> character;
}
