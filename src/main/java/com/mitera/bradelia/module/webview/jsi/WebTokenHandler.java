/*
 * Refreshes the web token when the page sends setWKCookie. handle accepts a message only if
 * params.name is "wt". If params.value is present, it stores it with UserManager.setWtToken. It
 * then sends GetWebTokenRequest, and on success replaces the stored value with the response's wt
 * if that is not empty.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWebTokenRequest;
import net.bradelia.api.GetWebTokenResponse;
import net.bradelia.base.ApiRequestCallback;

public class WebTokenHandler implements JsActionHandler {

    private final LActivity activity;

    public WebTokenHandler(LActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage message) {
        //校验合法性
        if (message.params == null || message.params.name == null || !"wt".equals(message.params.name)
            ) {
            // A missing params or name, or any name other than "wt", ends here: nothing is stored
            // and no request is sent.
            return;
        }
        if(message.params != null && message.params.value != null)
            UserManager.setWtToken(message.params.value);

        //请求token
        HttpExecutor.execute(new GetWebTokenRequest(new ApiRequestCallback<GetWebTokenResponse>() {
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<GetWebTokenResponse> response) {
                if (response.data != null) {
                    String token = response.data.wt;
                    if (!LText.empty(token)) {
                        UserManager.setWtToken(token);
                    }
                }
            }
        }));
    }
}
