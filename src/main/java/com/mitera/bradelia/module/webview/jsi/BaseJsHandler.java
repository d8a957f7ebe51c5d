/*
 * Abstract JsActionHandler base that holds the LActivity for subclasses in a package-visible
 * field.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.zalsara.lbase.activity.LActivity;

public abstract class BaseJsHandler implements JsActionHandler {

    final LActivity activity;

    public BaseJsHandler(LActivity activity) {
        this.activity = activity;
    }

}
