package com.mitera.bradelia.base;

/** SKELETON */
public class PushHandler {
}
