/*
 * Article provider for the single-article layout, returning 17 from getItemCount. All other
 * behavior is inherited.
 */
package com.mitera.hunter.component.conversation.provider;

import com.mitera.hunter.R;

public class SingleArticleProvider extends ArticleProvider {
    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_article_single;
    }

    @Override
    public int getItemCount() {
        return 17;
    }
}
