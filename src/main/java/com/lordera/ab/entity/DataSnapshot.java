/*
 * Mutable holder for two coordinates, a ratio and a byte payload.
 */
package com.lordera.ab.entity;

public class DataSnapshot  {

    public double x;
    public double y;
    public float ratio;
    public byte[] payload;
}
