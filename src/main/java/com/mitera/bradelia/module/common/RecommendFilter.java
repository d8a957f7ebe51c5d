/*
 * Predicate deciding whether a recommendation, given its code and name, matches.
 */
package com.mitera.bradelia.module.common;

public interface RecommendFilter {
    boolean matches(long recommendCode, String recommendName);
}
