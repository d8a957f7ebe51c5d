/*
 * Reply that carries skill word tables together with a data version number.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * Reply of GetSkillWordsRequest.
 */
public class GetSkillWordsResponse extends HttpResponse {
    /**
     * A float version that callers can compare before they replace cached data.
     */
    public float dataVersion;
    /**
     * Keys map to lists of words.
     */
    public Map<String,List<String>> workCategorywords;
    /**
     * Keys map to long ids.
     */
    public Map<String,Long> positionWordsCategory;
}
