package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 职位列表排序信息返回
 */
public class BossJobListSortResponse extends HttpResponse {
}
