/*
 * A read-only view of one stored analysis record and its values and flags.
 */
package com.lordera.analysis.database;

public interface AnalysisRecord {
    boolean isEnabled();

    long getTimestamp();

    int getType();

    String getData();

    String getName();

    double getValue();

    double getRatio();

    int getCount();

    boolean isSent();
}
