/*
 * Shows the recruiting-tools mall for the hunter side. onSetup finds the views, wires the
 * purchase-record and invoice rows to onClick, then asks the view model to load the mall and
 * observes three data streams. Item data fills the RecyclerView adapter, sell history feeds the
 * marquee, and VIP info can reveal the VIP banner. The invoice row depends on the view model's
 * invoice URL having arrived; until it has, a tap only shows a toast instead of opening a web
 * page.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.adpter.HMyMallItemAdapter;
import com.mitera.hunter.component.mine.viewmodel.HMyToolsMallViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.widget.marqueeview.MarqueeView;
import com.mitera.hunter.net.bean.HunterItemMallVipInfoBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.List;

/**
 * 猎头版「我的->招聘道具商城」
 */

public class HMyToolsMallActivity extends HunterBaseActivity<HMyToolsMallViewModel> implements View.OnClickListener{

    private AppTitleView titleView;

    //跑马灯相关
    private MarqueeView marqueeView;

    //VIP标签
    private LinearLayout vipTipsLayout;
    private MTextView vipDescView;
    private SimpleDraweeView vipLogoView;

    //购买记录和发票相关
    private RelativeLayout boughtRecordLayout;
    private RelativeLayout boughtInvoiceLayout;

    //商品列表
    private RecyclerView toolsRecyclerView;
    private HMyMallItemAdapter mallAdapter;

    /**
     * Builds an explicit intent for this screen and hands it to ActivityNavigator to launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HMyToolsMallActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Returns false; this screen configures its own AppTitleView from the layout in
     * initTitleAndViews.
     */
    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_mall;
    }

    /**
     * The order matters: bindClickListeners and the observers dereference fields that
     * initTitleAndViews assigns, so running them first would hit null views.
     */
    @Override
    protected void onSetup(Bundle savedInstanceState) {
        //init views
        initTitleAndViews();

        //bind listener
        bindClickListeners();

        //init common data and observers
        observeViewModel();
    }

    private void initTitleAndViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setTitleStyle(1);
        titleView.setBackButton(R.drawable.ic_action_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen through ActivityNavigator.
                ActivityNavigator.finishActivity(getContext());
            }
        });
        titleView.setTitle("招聘道具");

        marqueeView = findViewById(R.id.marqueeView);
        vipTipsLayout = findViewById(R.id.ll_vip_tips);
        vipDescView = findViewById(R.id.tv_vip_desc);
        vipLogoView = findViewById(R.id.iv_vip_logo);

        boughtRecordLayout = findViewById(R.id.rl_bought_record);
        boughtInvoiceLayout = findViewById(R.id.rl_bought_invoice);

        toolsRecyclerView = findViewById(R.id.rv_tools_mall);
        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created empty and attached once; each later list replaces its content
        // through setNewData.
        mallAdapter = new HMyMallItemAdapter();
        toolsRecyclerView.setAdapter(mallAdapter);
    }

    private void bindClickListeners() {
        this.boughtRecordLayout.setOnClickListener(this);
        this.boughtInvoiceLayout.setOnClickListener(this);
    }

    private void observeViewModel() {
        // The load is requested before the observers are attached; its results reach the screen
        // only through the three observers below.
        viewModel.loadMallList();

        //observe data
        viewModel.getItems().observe(getContext(), data -> updateMallItems(data));
        viewModel.getSellHistory().observe(getContext(), data -> updateMarquee(data));
        viewModel.getVipInfo().observe(getContext(), data -> updateVipInfo(data));
    }

    /**
     * The whole list is replaced, and notifyDataSetChanged rebinds every visible row.
     */
    private void updateMallItems(List data) {
        mallAdapter.setNewData(data);
        mallAdapter.notifyDataSetChanged();
    }

    private void updateMarquee(List data) {
        marqueeView.show(data);
    }

    /**
     * A null value is ignored. When showVipBar is false, the banner's visibility is left as it
     * was.
     */
    private void updateVipInfo(HunterItemMallVipInfoBean vipInfo) {
        if (vipInfo == null) {
            return;
        }

        if (vipInfo.showVipBar) {
            vipTipsLayout.setVisibility(View.VISIBLE);

            // The logo is set only for a non-empty URL; otherwise the image view keeps what it
            // already showed.
            if (!LText.isEmptyOrNull(vipInfo.vipLogo)) {
                vipLogoView.setImageURI(vipInfo.vipLogo);
            }

            vipDescView.setText(vipInfo.vipDesc);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both rows send the same tracking action and are told apart by the "p" parameter: 3 for
        // the purchase record and 4 for the invoice.
        if (id == R.id.rl_bought_record) {
            EventTracker.obtain()
                    .action("hunter-item-mall-others")
                    .param("p", 3)
                    .send();
            HMyOrderActivity.start(getContext());
        } else if (id == R.id.rl_bought_invoice) {
            // An empty or null invoice URL means it has not loaded yet, so a "still loading, retry
            // later" toast is shown. In that case no tracking event is sent.
            if (LText.isEmptyOrNull(viewModel.getInvoiceUrl().getValue())) {
                T.ss("正在拼命加载中，请稍后重试");
            } else {
                EventTracker.obtain()
                        .action("hunter-item-mall-others")
                        .param("p", 4)
                        .send();
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The URL is passed to WebViewActivity under the "DATA_URL" extra key.
                intent.putExtra("DATA_URL", viewModel.getInvoiceUrl().getValue());
                ActivityNavigator.startActivity(getContext(), intent);
            }
        }
    }
}
