package com.lordera.ab.net;

import com.lordera.ab.entity.ScreenEntity;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The experiments of an app version: used only when app_version is the running one.
 */
public class HttpEchoViewInfoResponse extends HttpResponse {
    public String app_version;
    public List<ScreenEntity> screen_data;
}
