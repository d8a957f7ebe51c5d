package com.mitera.bradelia.module.position.utils;

/**
 * Shared helpers of the job detail list builders.
 */
public class BaseJobUtils {
}
