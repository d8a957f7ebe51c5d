package com.mitera.bradelia.exception;

/** SKELETON */
public class MException {
}
