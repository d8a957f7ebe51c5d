package com.mitera.bradelia.push;

/** SKELETON */
public class PushConfig {
}
