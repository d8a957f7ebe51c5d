/*
 * Plain pair of a numeric type and a label string, not Serializable.
 */
package com.mitera.hunter.common.bean;

public class TypedLabelBean {
    public int type;
    public String label;
}
