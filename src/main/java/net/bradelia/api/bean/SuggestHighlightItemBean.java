/*
 * Pairs a name and code with a list of index ranges to highlight.
 */
package net.bradelia.api.bean;

import java.util.List;

public class SuggestHighlightItemBean extends BaseServerBean {

    public String name;
    public String code;
    public List<HighlightItem> highlightList;

    /**
     * One highlight span; nothing here checks its order or bounds.
     */
    public static class HighlightItem extends BaseServerBean {
        public int startIndex;
        public int endIndex;
    }

}
