package net.bradelia.api;

import net.bradelia.api.bean.ServerEmotionGroupBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetUserStickerRequest.
 */
public class GetUserStickerResponse extends HttpResponse {
    /** The user's sticker packs. */
    public List<ServerEmotionGroupBean> packs;
}
