package com.mitera.hunter.component.conversation.provider;

import com.mitera.hunter.HunterResources;

/**
 * Single-article card that keeps ArticleProvider's click handling and changes only the layout and
 * count.
 */
public class SingleArticleProvider extends ArticleProvider {
    @Override
    public int getItemViewType() {
        return HunterResources.Layout2.hunter_item_message_article_single;
    }

    @Override
    public int getItemCount() {
        return 17;
    }
}
