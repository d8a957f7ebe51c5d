/*
 * Holds one page of study-abroad articles plus a hasMore flag telling the caller whether another
 * page exists.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class StudyAbroadArticleListResponse extends HttpResponse {

    public boolean hasMore;
    public List<ArticleListBean> articleList;

    /**
     * Each entry carries display fields plus a top flag and tag names.
     */
    public static class ArticleListBean extends BaseServerBean {
        public String title;
        public String coverUrl;
        public String detailUrl;
        public boolean top;
        public List<String> tagNames;
    }

}
