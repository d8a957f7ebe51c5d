package com.mitera.hunter.foundation.http.response;

import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The position tree (commonPositionList); null until filled.
 */
public class HGetPositionResponse extends HttpResponse {
    public List<LevelBean> positions;
}
