package com.mitera.bradelia.exception;

/** SKELETON */
public class AppExceptionHandler {
    private static final AppExceptionHandler INSTANCE = new AppExceptionHandler();
    public static AppExceptionHandler getInstance() { return INSTANCE; }
    public static AppExceptionHandler get() { return INSTANCE; }
}
