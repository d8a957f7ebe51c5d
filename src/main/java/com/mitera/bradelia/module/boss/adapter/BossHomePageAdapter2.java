/*
 * Builds the boss home page list by registering one renderer per kind of row on the shared
 * renderer adapter, which picks the renderer for each item. Every renderer gets the page's
 * context, and all but the position renderer also get the page's BossInfoCallback, so taps in any
 * row reach that one callback. The position renderer gets only the callback's openJobDetail,
 * adapted to its single-method click listener. The item list is handed to the base class as given;
 * this class adds no state of its own.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.render.AddColleagueRenderer;
import com.mitera.bradelia.module.boss.render.AddMyPersonalityTagRenderer;
import com.mitera.bradelia.module.boss.render.AddProfessionalBackgroundRenderer;
import com.mitera.bradelia.module.boss.render.BossPositionRenderer;
import com.mitera.bradelia.module.boss.render.BossStoryRenderer;
import com.mitera.bradelia.module.boss.render.ColleagueRenderer;
import com.mitera.bradelia.module.boss.render.HeaderRenderer;
import com.mitera.bradelia.module.boss.render.NoInfoRenderer;
import com.mitera.bradelia.module.boss.render.ProfessionalBackgroundRenderer2;
import com.mitera.bradelia.module.boss.render.TitleRenderer;
import com.mitera.bradelia.module.boss.render.TitleRenderer2;
import com.mitera.bradelia.module.boss.render.TopicImageTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicLinkTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicTextTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicVideoTrendsRenderer;

import java.util.List;

/**
 * The list of the boss home page (BossHomePageActivity2): the detail header, the profile sections
 * (labels, colleagues, work experience, each with its "add" row for the owner), the "Boss直说"
 * topic title with the feeds, and the job cards with their count title.
 */
public class BossHomePageAdapter2 extends RendererRecyclerViewAdapter<AdapterItem> {

    /**
     * All renderers are registered here, before the adapter can bind any row, so every item kind
     * in the list must match one of them.
     */
    public BossHomePageAdapter2(List<AdapterItem> items, Context context, BossInfoCallback callback) {
        super(items, context);
        registerRenderer(new HeaderRenderer(context, callback));
        registerRenderer(new BossStoryRenderer(context, callback));
        registerRenderer(new AddMyPersonalityTagRenderer(context, callback));
        registerRenderer(new ColleagueRenderer(context, callback));
        registerRenderer(new AddColleagueRenderer(context, callback));
        registerRenderer(new ProfessionalBackgroundRenderer2(context, callback));
        registerRenderer(new AddProfessionalBackgroundRenderer(context, callback));
        registerRenderer(new TitleRenderer2(context, callback));
        registerRenderer(new TopicImageTrendsRenderer(context, callback));
        registerRenderer(new TopicVideoTrendsRenderer(context, callback));
        registerRenderer(new TopicLinkTrendsRenderer(context, callback));
        registerRenderer(new TopicTextTrendsRenderer(context, callback));
        registerRenderer(new TitleRenderer(context, callback));
        registerRenderer(new NoInfoRenderer(context, callback));
        // callback::openJobDetail binds to the callback object here, at construction, so a null
        // callback throws a NullPointerException at this point. HiringPositionAdapter builds the
        // same renderer but checks for null at tap time instead. Any job the renderer reports is
        // passed straight to openJobDetail.
        registerRenderer(new BossPositionRenderer(context, callback::openJobDetail));
    }
}
