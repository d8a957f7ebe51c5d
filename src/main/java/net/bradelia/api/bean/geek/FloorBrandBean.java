/*
 * Describes one brand section: its type, title and description, a hasMore flag, the brand list,
 * and the sort and filter keyword options. The nested types hold a keyword, a titled group of
 * keywords, an index range, and a named text with its highlight ranges. BrandListItemWrapper pairs
 * one brand with its own int type.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class FloorBrandBean extends BaseServerBean {

    public static class BrandListItemWrapper extends BaseServerBean {

        public BrandListItem brand;
        public int type;

        /**
         * Stores both arguments as given, with no null check on item.
         */
        public BrandListItemWrapper(BrandListItem item, int type) {
            this.brand = item;
            this.type = type;
        }
    }

    public int type;
    public String title;
    public String desc;
    public boolean hasMore;
    public List<BrandListItem> brandList;

    public List<FilterKeyword> sortTags;
    public FilterTags filterTags;

    /**
     * One selectable option: code is the value, show is its label, and selected marks the current
     * choice.
     */
    public static class FilterKeyword extends BaseServerBean {
        public String code;
        public String show;
        public boolean selected;
    }

    public static class FilterTags extends BaseServerBean {
        public String title;
        public List<FilterKeyword> filterKeywords;
    }

    public static class HighlightListItem extends BaseServerBean {
        public int startIndex;

        public int endIndex;
    }

    public static class HighlightIntroduce extends BaseServerBean {
        public String name;

        public List<HighlightListItem> highlightList;
    }
}
