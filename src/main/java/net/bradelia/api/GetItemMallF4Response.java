/*
 * Holds the tool entries for the geek's home page, each with a title, subtitle, picture, link and
 * item type.
 */
package net.bradelia.api;

import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * 【牛人】新主页-更多工具箱
 */
public class GetItemMallF4Response extends HttpResponse {


    public List<MallItem> itemList;

    public static class MallItem extends BaseServerBean {
        public String title;
        public String subTitle;
        public String picUrl;
        public String url;
        public int itemType;

        /**
         * Returns true only when title, subTitle, picUrl and url are all non-empty according to
         * LText.empty. itemType is not checked, so an entry with type 0 can still pass.
         */
        public boolean isValid() {
            return !LText.empty(title) && !LText.empty(subTitle) && !LText.empty(picUrl) && !LText.empty(url);
        }
    }
}
