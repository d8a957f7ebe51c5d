package com.mitera.bradelia.manager;

/** SKELETON */
public class ProtocolHandler {
}
