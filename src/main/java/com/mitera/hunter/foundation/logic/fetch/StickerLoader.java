/*
 * Polls the user's sticker packs and hands them to the emotion data store after PollingTask's own
 * handling.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.common.view.emotion.EmotionDataManager;
import com.mitera.hunter.foundation.http.bean.HUserStickerResponse;
import com.mitera.hunter.foundation.http.request.HUserStickerRequest;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

/**
 * desc   : 获取贴纸
 */
public class StickerLoader extends PollingTask<HUserStickerResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HUserStickerRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HUserStickerResponse> response) {
        super.handleInChildThread(response);

        HUserStickerResponse info = response.data;
        // All packs from the reply go to the EmotionDataManager singleton in one call.
        EmotionDataManager.getInstance().saveGroups(info.packs);
    }
}
