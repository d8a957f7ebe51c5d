/*
 * Serializable feedback option with a code, name, description, url, icon and a subList of child
 * options.
 */
package com.mitera.bradelia.get.widget;

import java.io.Serializable;
import java.util.List;

public class Feedback implements Serializable {

    private static final long serialVersionUID = 2895753961392655636L;

    String desc;
    int code;
    String name;
    String url;
    String icon;
    List<Feedback> subList;
}
