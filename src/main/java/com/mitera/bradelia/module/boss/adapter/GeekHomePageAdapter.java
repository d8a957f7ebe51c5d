package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.bradelia.module.boss.render.HomeHeadRenderer;
import com.mitera.bradelia.module.boss.render.HomeImageTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeLinkTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeTextTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeVideoTrendsRenderer;
import com.mitera.bradelia.module.boss.render.NoInfoRenderer;
import com.mitera.bradelia.module.boss.render.TitleRenderer;

import java.util.List;

/**
 * The list of the geek home page (GeekHomePageActivity): the profile header first, then the
 * geek's feeds (media, video, link and text rows), or a "no info" row when there are none.
 */
public class GeekHomePageAdapter extends RendererRecyclerViewAdapter<AdapterItem> {

    public GeekHomePageAdapter(List<AdapterItem> items, Context context, FeedRenderer feedRenderer) {
        super(items, context);
        registerRenderer(new HomeHeadRenderer(context, feedRenderer));
        registerRenderer(new HomeImageTrendsRenderer(context, feedRenderer));
        registerRenderer(new HomeVideoTrendsRenderer(context, feedRenderer));
        registerRenderer(new HomeLinkTrendsRenderer(context, feedRenderer));
        registerRenderer(new HomeTextTrendsRenderer(context, feedRenderer));
        registerRenderer(new TitleRenderer(context, feedRenderer));
        registerRenderer(new NoInfoRenderer(context, feedRenderer));
    }
}
