package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossGetGeekListByJobTagRequest: the job's geeks of the tag asked for.
 */
public class BossGetGeekListByJobTagResponse extends HttpResponse {
    public List<ServerGeekCardBean> cardList;
}
