/*
 * Plain holder that wraps a single text string and has no behavior.
 */
package com.mitera.bradelia.module.company.circle.bean;

public class CircleTextBean {

  public String text;
}
