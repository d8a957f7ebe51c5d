/*
 * Shows keyword buttons and a search entry for a resume. Bind inflates one button per non-empty
 * keyword into a FlexboxLayout. A keyword tap opens the advanced search results with that keyword
 * as a company-name query, the current job's city and the security id. Tapping the search area
 * opens the advanced search screen instead. Both paths use the job read from JobCache when the
 * holder was created.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.JobCache;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.resume.entity.ResumeSearchRelativeInfo;
import com.zalsara.lbase.util.LList;

import java.util.List;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeekSearchRelativeInfoViewHolder extends RecyclerView.ViewHolder {
    private ZPUIConstraintLayout searchLayout;

    private FlexboxLayout keywordLayout;

    private JobBean job;

    public GeekSearchRelativeInfoViewHolder(View itemView) {
        super(itemView);
        searchLayout = itemView.findViewById(R.id.cl_search);
        keywordLayout = itemView.findViewById(R.id.flexboxLayout);

        // Read once here, not on each bind, so every bind of this holder reuses the job object
        // fetched at creation.
        job = JobCache.getCurrentJob();
    }

    public void bind(Activity activity,ResumeSearchRelativeInfo data, ParamBean paramBean) {
        List<String> keywords = data.keywords;
        // A null or empty list hides the layout without removing old buttons; they reappear only
        // after the else branch clears them.
        if (LList.isEmpty(keywords)) {
            keywordLayout.setVisibility(View.GONE);
        } else {
            keywordLayout.setVisibility(View.VISIBLE);
            // A recycled holder still holds the previous row's buttons, so they are cleared before
            // new ones are added.
            keywordLayout.removeAllViews();

            for (String keyword: keywords) {
                // Empty strings are skipped, so the layout can be visible yet hold no buttons when
                // every keyword is empty.
                if (TextUtils.isEmpty(keyword))
                    continue;
                keywordLayout.addView(createKeywordButton(activity,keyword,paramBean.securityId));
            }
        }

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent with p set to 1 for the search area; openSearchResult sends 2
                // for a keyword tap.
                EventTracker.obtain().action("enter-search-click").param("p",1).send();
                // The value 10 matches the dataFrom extra that openSearchResult sets.
                SearchAdvancedActivity2.start(activity,job,"", 10,"");
            }
        });
    }

    private ZPUIRoundButton createKeywordButton(Activity activity, String keyword,String securityId) {
        // Inflated with no parent, so the view is not attached here; the button found by id is
        // what bind adds to the flex layout.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_search_similar_info_keyword, null);
        ZPUIRoundButton keywordButton = rootView.findViewById(R.id.btn_keyword);
        keywordButton.setText(keyword);
        keywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchResult(activity,keyword,securityId);
            }
        });
        return keywordButton;
    }

    private void openSearchResult(Activity activity, String keyword,String securityId) {
        EventTracker.obtain().action("enter-search-click").param("p",2).param("p2",keyword).send();

        Intent intent = new Intent(activity, SearchAdvancedResultActivity.class);
        AdvancedSearchBean bean = new AdvancedSearchBean();

        // The list is cleared so that the query holds this keyword only and none of what the new
        // bean starts with.
        bean.companyNames.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // The same prefix "x" goes into the PQuery and the dataPrefix extra, and the two must
            // match.
            bean.companyNames.add(new AdvancedSearchBean.PQuery("x", keyword));
            intent.putExtra(ConfigKeys.dataQuery,keyword);
            intent.putExtra(ConfigKeys.dataPrefix,"x");
        }

        // A city filter is added only when a job exists; otherwise cityList keeps whatever the new
        // bean starts with.
        if (job != null) {
            bean.cityList.add(new LevelBean(job.locationIndex, job.locationName));
        }
        intent.putExtra(ConfigKeys.dataFrom,10);
        intent.putExtra(ConfigKeys.dataEntity, bean);
        intent.putExtra(ConfigKeys.dataSecurityId,securityId);
        ActivityNavigator.startActivity(activity,intent);
    }
}
