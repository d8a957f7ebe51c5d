package com.mitera.bradelia.base;

/** SKELETON */
public class BaseApplication extends com.zalsara.lbase.LBase {
}
