package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Boss F1牛人筛选保存
 */
public class BossF1FilterKeywordAddResponse extends HttpResponse {

    // 是否添加成功
    public boolean data;
}
