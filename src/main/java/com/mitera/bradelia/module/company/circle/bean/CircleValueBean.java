/*
 * Immutable wrapper for one string value, which only the constructor sets.
 */
package com.mitera.bradelia.module.company.circle.bean;

public class CircleValueBean {

  public final String value;

  public CircleValueBean(String value) {
    this.value = value;
  }
}
