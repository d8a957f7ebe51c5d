/*
 * Mutable holder for an event's type, name and value plus its ReportEntity.
 */
package com.lordera.ab.entity;

public class ReportInfoEntity {

    public String eventType;
    public String eventName;
    public String eventValue;
    public ReportEntity report;
}
