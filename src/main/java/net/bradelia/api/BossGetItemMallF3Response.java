/*
 * Parsed item mall list. Each entry is an ItemListBean with an int itemType, title texts, a
 * picture URL and a link URL.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class BossGetItemMallF3Response extends HttpResponse {
    /**
     * Java serialization matches saved instances by this fixed id; changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 2758964539417113294L;

    public List<ItemListBean> itemList;

    public static class ItemListBean extends BaseServerBean {
        private static final long serialVersionUID = 1782067244238161680L;
        public int itemType;
        public String title;
        public String subTitle;
        public String picUrl;
        public String url;

    }
}
