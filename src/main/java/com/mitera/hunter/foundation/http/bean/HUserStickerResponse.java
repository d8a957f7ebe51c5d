package com.mitera.hunter.foundation.http.bean;

import net.bradelia.api.bean.ServerEmotionGroupBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The sticker packs of the user (URL_USER_STICKER); null until filled.
 */
public class HUserStickerResponse extends HttpResponse {
    public List<ServerEmotionGroupBean> packs;
}
