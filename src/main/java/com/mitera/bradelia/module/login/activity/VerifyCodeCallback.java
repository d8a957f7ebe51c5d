package com.mitera.bradelia.module.login.activity;

import com.lordera.http.error.HttpError;

import net.bradelia.api.GetVerifyCodeResponse;

/**
 * Result of a verification-code request, as AbsAuthCodeActivity handles it.
 */
interface VerifyCodeCallback {

    void onSuccess(GetVerifyCodeResponse response);

    void onFailure(HttpError error);
}
