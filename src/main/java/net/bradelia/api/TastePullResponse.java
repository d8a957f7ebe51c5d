/*
 * Result type for the taste fetch: one record bean plus a list of advice text.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.TeastePullRecordBean;
import net.bradelia.base.HttpResponse;

/**
 * 口味拉取接口 <Response>
 *
 */
public class TastePullResponse extends HttpResponse {

    public TeastePullRecordBean record;//	口味拉取结果
    public List<String> advice;//	口味拉取建议
}
