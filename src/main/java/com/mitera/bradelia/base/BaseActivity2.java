/*
 * Extends BaseActivity and answers true to its isImmersiveEnabled check.
 */
package com.mitera.bradelia.base;

public class BaseActivity2 extends BaseActivity {
    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }
}
