package com.mitera.bradelia.base;

/** SKELETON */
public class BaseActivity extends com.zalsara.lbase.activity.LActivity {
    protected boolean isImmersiveEnabled() { return false; }
}
