package com.tencent.youtufacelive;

public final class R {

    private R() {
    }
}
