package com.mitera.bradelia.config;

/**
 * Sources of the input match list: which dictionary the typed text is matched against.
 */
public class InputMatchConfig {
    /** Match against school names. */
    public static final String SCHOOL_SOURCE = "school";
    /** Match against majors. */
    public static final String MAJOR_SOURCE = "major";
}
