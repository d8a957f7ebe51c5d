/*
 * Displays a company news item in an embedded web view, under a bar showing the brand name and,
 * for geek users, a report menu. start packs the BrandNews into the Intent as a serializable
 * extra. onCreate reads it back, closes the page if it is missing, and loads its sourceUrl. Link
 * clicks stay inside the web view, and back presses walk its history before leaving the page. Both
 * menu entries end in reportNews, which sends the news id and a reason string to the server.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.zalsara.lbase.util.LList;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BrandNewsReportRequest;
import net.bradelia.api.BrandNewsReportResponse;
import net.bradelia.api.bean.BrandNews;
import net.bradelia.base.ApiRequestCallback;

public class TrendDetailActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, BrandNews brandNews) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        // The extra key must match the one read in onCreate, and BrandNews must be Serializable
        // since it is read back with getSerializableExtra.
        intent.putExtra("key_brand_news", brandNews);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finish(TrendDetailActivity.this);
            }
        });
        final MTextView nameBtn = (MTextView) findViewById(R.id.nameBtn);
        final ImageView moreView = (ImageView) findViewById(R.id.more);
        final BrandNews brandNews = (BrandNews) getIntent().getSerializableExtra("key_brand_news");
        // The early return skips all web view setup, leaving webView null; onDestroy's null check
        // covers this path.
        if (brandNews == null) {
            T.ss("数据出错，请稍候重试");
            ActivityNavigator.finish(this);
            return;
        }
        nameBtn.setText(brandNews.brandName);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, brandNews);
            }
        });
        // The report menu is offered only to geek users; for others the button is removed from the
        // layout.
        moreView.setVisibility(UserManager.isGeek() ? View.VISIBLE : View.GONE);
        webView = (WebView) findViewById(R.id.trendDetailView);
        // Script and DOM storage are on for pages that need them; overview mode with a wide
        // viewport fits wide pages to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//只在当前网页跳转,不在外部浏览器打开
                // Returning true tells the web view the host handled the URL, so the load started
                // above is the only one.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // A null or empty sourceUrl leaves the web view blank instead of loading an invalid
        // address.
        if (!TextUtils.isEmpty(brandNews.sourceUrl)) {
            webView.loadUrl(ZPProtocolRouter.addHttpScheme(brandNews.sourceUrl));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed into onBackPressed so it follows the web history;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // E.g. after following two links, two back presses return to the first page and a third
        // closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy, and the field is cleared so nothing later touches the
        // destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void showPopupMenu(View anchor, final BrandNews brandNews) {
        View rootView = LayoutInflater.from(TrendDetailActivity.this).inflate(R.layout.view_popup_company_trend_menu, null);
        // Zero measure specs are UNSPECIFIED, so the popup is sized to its content's natural width
        // and height.
        rootView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), true);
        // A background drawable lets a touch outside the focusable popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        LinearLayout llCompanyUnrelated = (LinearLayout) rootView.findViewById(R.id.ll_company_unrelated);
        LinearLayout llCompanyReport = (LinearLayout) rootView.findViewById(R.id.ll_company_report);

        llCompanyUnrelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unrelated entry reports with a fixed reason string and closes the menu at
                // once.
                reportNews(brandNews.id, "不相关");
                popupWindow.dismiss();
            }
        });
        llCompanyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog rd = new ReportDialog();
                rd.setListener(new ReportDialog.ReportActionListener() {
                    @Override
                    public void onReportAction(int position, long friendId, long jobId, long cardId, long code) {
                        // The reason is looked up by position in the report reasons list. When the
                        // lookup yields null, the code value is sent as text instead, e.g. code 3
                        // becomes "3".
                        LevelBean reason = LList.getElement(DataVersionManager.getInstance().getReportReasons(), position);
                        reportNews(brandNews.id, reason != null ? reason.name : String.valueOf(code));
                    }
                });
                List<String> reasons = new ArrayList<>();
                reasons.add("广告");
                reasons.add("负面新闻");
                reasons.add("内容虚假");
                reasons.add("其它");
                rd.show(TrendDetailActivity.this, 0, 0, 0);
                // The popup closes right after the dialog opens, and the dialog's listener then
                // drives the report on its own.
                popupWindow.dismiss();
            }
        });
        // The gravity overload of showAsDropDown exists only from KitKat. E.g. a 90x60 anchor
        // shifts the menu 30 right and 20 up, aligned to the end; older devices use the plain
        // anchor position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight() / 3, Gravity.END);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * The int id is sent as a string. A progress dialog shows while the request runs, ending in a
     * thanks toast on success or the error reason on failure.
     */
    private void reportNews(int id, String reason) {
        BrandNewsReportRequest request = new BrandNewsReportRequest(new ApiRequestCallback<BrandNewsReportResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("举报中…");
            }

            @Override
            public void onSuccess(HttpResponse2<BrandNewsReportResponse> response) {
                T.ss("感谢反馈");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.id = String.valueOf(id);
        request.reason = reason;
        HttpExecutor.execute(request);
    }

}
