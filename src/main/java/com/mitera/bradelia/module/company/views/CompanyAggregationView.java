/*
 * Renders a brand aggregation card: a name, a logo and an action text, plus a horizontal list of
 * related brands fed to CompanyAggregationSubAdapter. Construction inflates the layout into this
 * CoordinatorLayout and wires the adapter. bindData then fills the views from a
 * SearchAggregationBean and stores the brand id, page tag and track source. Taps on the name, logo
 * or action text share one listener that opens CompanyAggregationActivity with those stored
 * values, so a later setPosition changes the page tag the next tap sends. setViewMode switches
 * between a white theme and the default colors and passes the mode to the adapter.
 */
package com.mitera.bradelia.module.company.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.adapter.CompanyAggregationSubAdapter;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.activity.CompanyAggregationActivity;
import com.zalsara.lbase.util.LList;

public class CompanyAggregationView extends CoordinatorLayout {
    private TextView nameView;
    private SimpleDraweeView logoView;
    private TextView clickView;
    private TextView tipView;
    private RecyclerView relatedList;
    /**
     * Set only when the constructor's context is an Activity; it is used for inflation, the
     * adapter, colors and starting the aggregation activity.
     */
    private Activity activity;
    private CompanyAggregationSubAdapter adapter;

    /**
     * Filled by bindData, with pageTag also replaced by setPosition.
     */
    private String brandId;
    private String pageTag;
    private String trackSource;

    /**
     * One shared instance, so rebinding the card only reattaches it; it sends whatever the fields
     * hold at tap time, not at attach time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CompanyAggregationActivity.start(activity, brandId, pageTag, trackSource);
        }
    };

    public CompanyAggregationView(Context context) {
        this(context, null);
    }

    public CompanyAggregationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyAggregationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initView();
    }

    private void initView() {
        inflate(activity, R.layout.layout_company_aggregation_item, this);

        nameView = findViewById(R.id.txt_name);
        logoView = findViewById(R.id.img_logo);
        clickView = findViewById(R.id.txt_click);
        tipView = findViewById(R.id.txt_tip);
        relatedList = findViewById(R.id.rv);
        adapter = new CompanyAggregationSubAdapter(activity);
        // Horizontal and not reversed, so related brands scroll left to right in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        relatedList.setLayoutManager(linearLayoutManager);
        relatedList.setAdapter(adapter);
    }

    public void bindData(SearchAggregationBean aggregationBean, String trackSource, String pageTag) {
        // A null bean leaves the card and its stored values unchanged.
        if (aggregationBean == null) return;
        this.trackSource = trackSource;
        this.pageTag = pageTag;
        // An empty brand name keeps whatever text the view already had, for example from an
        // earlier bind.
        if (!TextUtils.isEmpty(aggregationBean.brandName)) {
            nameView.setText(aggregationBean.brandName);
        }
        logoView.setImageURI(aggregationBean.brandLogo);
        // An empty related list is not passed on, so the adapter keeps its previous items.
        if (!LList.isEmpty(aggregationBean.relatedBrands)) {
            adapter.setData(aggregationBean.relatedBrands, this.pageTag, this.trackSource);
        }
        // String.valueOf gives the id's text form, for example 42 becomes "42".
        this.brandId = String.valueOf(aggregationBean.aggregationOrBrandId);
        clickView.setOnClickListener(clickListener);
        logoView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    public void setViewMode(int mode) {
        // Mode 1 selects white text and a white action background; every other value falls back to
        // the default colors with a green action.
        if (mode == 1) {
            nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tipView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            clickView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            clickView.setBackgroundResource(R.drawable.bg_oval_white_with_corner);
        } else {
            nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            tipView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            clickView.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
            clickView.setBackgroundResource(R.drawable.bg_oval_green_with_corner);
        }
        adapter.setViewMode(mode);
    }

    public void setPosition(String pageTag) {
        // The tag is replaced only when the adapter exists, so the next tap and the adapter both
        // use the new tag.
        if (adapter != null) {
            this.pageTag = pageTag;
            adapter.setPosition(pageTag);
        }
    }
}
