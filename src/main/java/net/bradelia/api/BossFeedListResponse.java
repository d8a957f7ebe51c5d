/*
 * Also read nested in BossHomePageBatchResponse under boss.feed.list, so changing a field here
 * changes both replies.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.Feed;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossFeedListRequest.
 */
public class BossFeedListResponse extends HttpResponse {
    public boolean more;
    public List<Feed> list;
}
