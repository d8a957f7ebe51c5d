package com.mitera.bradelia.camera;

/** SKELETON */
public class AvoidFragment {
}
