/*
 * Shows a row of purchasable search items as tabs, renders the chosen item's card (description,
 * options, discounts, tips, price) with a buy or use action, and returns the outcome to the
 * launching screen as an activity result. onCreate hands the intent extras to
 * AdvancedSearchPresenter and asks it to load; the presenter then calls back through
 * AdvancedSearchView (showLoading, hideLoading, showItems, showItem, showChatPrivilege,
 * showCallDialog). Two pieces of state are shared: the presenter holds the selected item type that
 * the tab row reads, and listAdapter holds the selected option that renderPurchaseAction and
 * finishWithResult read. showItem relies on renderOptions setting that option before
 * renderPurchaseAction runs.
 */
package com.mitera.bradelia.module.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.adapter.PrivilegeTipsAdapter2;
import com.mitera.bradelia.module.block.adapter.SecretGeekItemPurchaseListAdapter;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.page.AdvancedSearchPresenter;
import com.mitera.bradelia.module.block.page.AdvancedSearchView;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.block.views.PreferentialView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.bean.ServerAdvancedItemOptionBean;
import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerAdvancedSearchSimilarBarBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

/**
 * Implements AdvancedSearchView so the presenter can drive every visible change; this class only
 * renders data and forwards user actions back to the presenter.
 */
public class SecretGeekItemPurchaseActivity2 extends BaseActivity implements AdvancedSearchView {
    /**
     * Created in onCreate before any view exists; it keeps the security id, the ParamBean and the
     * currently selected item type for the life of the screen.
     */
    private AdvancedSearchPresenter presenter;

    private ImageView loadingView;
    private AnimationDrawable loadingDrawable;

    private LinearLayout indicatorLayout;
    private ConstraintLayout cardLayout;
    private MTextView itemNameView;
    private MTextView itemDescView;
    private SimpleDraweeView itemIconView;
    private MTextView itemUsingTipView;
    private MTextView otherTipView;
    private MTextView chatCountView;
    private PrivilegeTipsAdapter2 privilegeTipsAdapter;
    private SecretGeekItemPurchaseListAdapter listAdapter;
    private PreferentialView preferentialView;
    private Group groupView;
    private SelectJobPanelLayout selectJobPanel;
    private ConstraintLayout purchaseActionLayout;
    private ImageView vipSpecialView;
    private MTextView priceView;
    private MButton purchaseButton;
    private MButton useButton;

    private ConstraintLayout similarAnalyzeLayout;
    private MTextView similarAnalyzeContentView;
    private SimpleDraweeView similarAnalyzeAvatarsView;

    /**
     * Private input keys, written by start and read only in onCreate.
     */
    private static final String EXTRA_SECURITY_ID = ConfigKeys.packageName + ".SECURITY_ID";
    private static final String EXTRA_PARAM_BEAN = ConfigKeys.packageName + ".PARAM_BEAN";

    /**
     * Public result keys the caller reads; EXTRA_ITEM_ACTION is set to 1 after the call dialog, 2
     * after an item payment and 3 after a chat privilege is used.
     */
    public static final String EXTRA_ITEM_ACTION = ConfigKeys.packageName + ".ITEM_ACTION";
    public static final String EXTRA_ITEM_ACTION_RESULT = ConfigKeys.packageName + ".ITEM_ACTION_RESULT";

    public static final String EXTRA_SEARCH_CARD_RESP_FRIEND_ID = ConfigKeys.packageName + ".SEARCH_CARD_RESP_FRIEND_ID";
    public static final String EXTRA_SEARCH_CARD_RESP_SECURITY_ID = ConfigKeys.packageName + ".SEARCH_CARD_RESP_SECURITY_ID";
    public static final String EXTRA_SEARCH_CARD_RESP_SUCCESS_TIP = ConfigKeys.packageName + ".SEARCH_CARD_RESP_SUCCESS_TIP";
    public static final String EXTRA_SEARCH_CARD_SELECT_JOB_ID = ConfigKeys.packageName + ".SEARCH_CARD_SELECT_JOB_ID";

    /**
     * Opens the screen for a result through ActivityNavigator with the request values 1012 and 7;
     * onCreate reads paramBean back with getSerializableExtra and casts it, so it travels as a
     * Serializable extra.
     */
    public static void start(Context context, ParamBean paramBean, String securityId) {

        Intent intent = new Intent(context, SecretGeekItemPurchaseActivity2.class);
        intent.putExtra(EXTRA_SECURITY_ID, securityId);
        intent.putExtra(EXTRA_PARAM_BEAN, paramBean);
        ActivityNavigator.startActivityForResult(context, intent, 1012, 7);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String securityId = intent.getStringExtra(EXTRA_SECURITY_ID);
        ParamBean paramBean = (ParamBean) intent.getSerializableExtra(EXTRA_PARAM_BEAN);

        // The presenter is configured before the layout is inflated, so it must not call back into
        // the view until loading is requested below.
        presenter = new AdvancedSearchPresenter(this, this);
        presenter.setSecurityId(securityId);
        presenter.setParam(paramBean);

        setContentView(R.layout.activity_secret_geek_item_purchase_2);
        initViews();
        // Loading is requested only after initViews, so callbacks such as showLoading and
        // showItems find every view field assigned.
        presenter.loadAdvancedSearchPrivilege();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleStyle(2, 0);

        titleView.setClickListener("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(SecretGeekItemPurchaseActivity2.this);
            }
        });

        loadingView = findViewById(R.id.iv_loading);
        // The cast assumes the layout gives this image an AnimationDrawable; a null drawable
        // passes the cast and is guarded in showLoading and hideLoading.
        loadingDrawable = (AnimationDrawable) loadingView.getDrawable();

        indicatorLayout = findViewById(R.id.ll_indicator);
        cardLayout = findViewById(R.id.cl_card);
        itemNameView = findViewById(R.id.tv_item_name);
        itemDescView = findViewById(R.id.tv_item_desc);
        itemIconView = findViewById(R.id.iv_item_icon);
        itemUsingTipView = findViewById(R.id.tv_item_using_tip);
        otherTipView = findViewById(R.id.tv_other_tip);
        chatCountView = findViewById(R.id.tv_chat_count);

        RecyclerView listView = findViewById(R.id.rv_list);
        // Nested scrolling is off on both lists so they scroll as part of the outer page instead
        // of on their own.
        listView.setNestedScrollingEnabled(false);
        listAdapter = new SecretGeekItemPurchaseListAdapter(this);
        listView.setAdapter(listAdapter);

        RecyclerView tipsView = findViewById(R.id.rv_privilege_tips);
        tipsView.setNestedScrollingEnabled(false);
        privilegeTipsAdapter = new PrivilegeTipsAdapter2(this);
        tipsView.setAdapter(privilegeTipsAdapter);

        preferentialView = findViewById(R.id.preferential_view);
        groupView = findViewById(R.id.group);

        selectJobPanel = findViewById(R.id.select_job_panel);
        purchaseActionLayout = findViewById(R.id.cl_purchase_action);
        vipSpecialView = findViewById(R.id.iv_vip_special);
        priceView = findViewById(R.id.tv_price);
        purchaseButton = findViewById(R.id.btn_purchase);
        useButton = findViewById(R.id.btn_use);

        similarAnalyzeLayout = findViewById(R.id.cl_similar_analyze);
        similarAnalyzeContentView = findViewById(R.id.tv_similar_analyze_content);
        similarAnalyzeAvatarsView = findViewById(R.id.iv_similar_analyze_avatars);
    }

    @Override
    public void showLoading() {
        // The view is made visible before the animation starts so the first frames are drawn.
        loadingView.setVisibility(View.VISIBLE);
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDrawable != null) {
            // The animation is stopped before the view is removed from layout so it does not keep
            // running while hidden.
            loadingDrawable.stop();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<ServerAdvancedSearchItemBean> items) {
        // The tab row stays hidden until the presenter delivers items.
        indicatorLayout.setVisibility(View.VISIBLE);
        addItemViews(items);
    }

    private void addItemViews(List<ServerAdvancedSearchItemBean> items) {
        // Every rebuild starts from an empty row, so a tab switch that calls this again does not
        // append duplicate tabs.
        indicatorLayout.removeAllViews();

        for (int i = 0, size = items.size(); i < size; i++) {
            ServerAdvancedSearchItemBean item = items.get(i);
            if (item != null) {
                MTextView view = new MTextView(this);
                // -1 is MATCH_PARENT; with weight 1 each non-null item takes an equal share of the
                // row, e.g. three items get a third each, and null entries get no tab at all.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.weight = 1.0f;
                view.setLayoutParams(layoutParams);
                view.setGravity(Gravity.CENTER);
                view.setText(item.itemName);
                // The tab whose type matches the presenter's current type is drawn highlighted;
                // all others get white text and no background.
                if (presenter.getItemType() == item.itemType) {
                    view.setTextColor(ContextCompat.getColor(this, R.color.app_green_dark));
                    view.setBackgroundResource(R.drawable.bg_white_round_corner);
                } else {
                    view.setTextColor(ContextCompat.getColor(this, R.color.app_white));
                    view.setBackgroundResource(0);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected tab does nothing. Otherwise the presenter's
                        // type is updated first so the rebuilt row highlights the new tab, then
                        // the card is redrawn for the tapped item from the same captured list.
                        if (presenter.getItemType() != item.itemType) {
                            presenter.setItemType(item.itemType);
                            addItemViews(items);
                            showItem(item);
                        }
                    }
                });

                indicatorLayout.addView(view);
            }
        }
    }

    @Override
    public void showItem(ServerAdvancedSearchItemBean item) {
        // A null item hides the whole card and skips all rendering below, leaving the old content
        // in the hidden views.
        if (item == null) {
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
        }
        if (item == null) {
            return;
        }
        itemNameView.setTextWithVisibility(item.itemName, View.GONE);
        // The icon is only set when a URI is present, so an item without one keeps showing the
        // previous item's icon.
        if (!TextUtils.isEmpty(item.itemIcon)) {
            itemIconView.setImageURI(item.itemIcon);
        }
        // When the description list is empty the description view is not touched and keeps its
        // previous text.
        if (!LList.isEmpty(item.itemDesc)) {
            StringBuilder itemDesc = new StringBuilder();
            List<String> descList = item.itemDesc;
            // Each non-empty line gets a " · " prefix and all but the last get a newline; for
            // ["a", "", "b"] the result is " · a\n · b", while ["a", ""] gives " · a\n" with a
            // trailing newline because the last index was skipped.
            for (int index = 0, size = descList.size(); index < size; index++) {
                String s = descList.get(index);
                if (!TextUtils.isEmpty(s)) {
                    if (index == size - 1) {
                        itemDesc.append(" · ");
                        itemDesc.append(s);
                    } else {
                        itemDesc.append(" · ");
                        itemDesc.append(s);
                        itemDesc.append("\n");
                    }
                }
            }
            itemDescView.setTextWithVisibility(itemDesc.toString(), View.GONE);
        }

        itemUsingTipView.setTextWithVisibility(item.itemNote, View.GONE);
        otherTipView.setTextWithVisibility(item.otherTip, View.GONE);
        // The heading gains the service description only for items with similarGray 1.
        chatCountView.setText(buildTitleText(item.serviceDesc, item.similarGray));

        // renderOptions must run before renderPurchaseAction, because the purchase area reads the
        // option that renderOptions just selected in listAdapter.
        renderSimilarAnalyze(item);
        renderOptions(item);
        renderPrivilegeTips(item.noteList);
        renderPurchaseAction(item);
    }

    /**
     * Builds the options heading: the fixed prefix is 7 characters including its trailing space,
     * and all three spans cover exactly indices 0 to 7, so any appended serviceDesc keeps the
     * default style.
     */
    private SpannableStringBuilder buildTitleText(String serviceDesc, int similarGray) {
        String text = "选择畅聊权益 ";
        if (!TextUtils.isEmpty(serviceDesc) && similarGray == 1) {
            text = text + serviceDesc;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int start = 0;
        int end = 7;
        spannableStringBuilder.setSpan(new FakeBoldStyle(1), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_c6)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void renderSimilarAnalyze(ServerAdvancedSearchItemBean item) {
        String totalCount = presenter.getTotalCountText();
        // The block shows only when all three hold: similarGray is 1, the item has a similar bar,
        // and the presenter has non-empty total count text.
        if (item.similarGray != 1 || item.similarBar == null || TextUtils.isEmpty(totalCount)) {
            similarAnalyzeLayout.setVisibility(View.GONE);
        } else {
            similarAnalyzeLayout.setVisibility(View.VISIBLE);
            ServerAdvancedSearchSimilarBarBean similarBar = item.similarBar;
            String content = "";
            int highlightLen = 0;

            // highlightLen marks where the enlarged span starts, so only the count text is scaled;
            // e.g. a 5-character description followed by "120" gives a span from 5 to 8, and no
            // description gives a span over the whole string.
            if (!TextUtils.isEmpty(similarBar.similarityDesc)) {
                content = content + similarBar.similarityDesc;
                highlightLen = similarBar.similarityDesc.length();
            }
            content = content + totalCount;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), highlightLen, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            similarAnalyzeContentView.setText(spannableStringBuilder);

            similarAnalyzeAvatarsView.setImageURI(similarBar.headImg);
            // The strip's height is fixed at 30dp converted to pixels for this screen's density.
            int height = zpui.lib.ui.utils.DensityUtils.dp2px(this, 30.0f);
            // keep the avatar strip's aspect ratio at a fixed height
            int width = 0;
            // Width scales the image's width by the same factor as its height; e.g. an image of
            // 300 by 100 at a height of 90px gives 270px. The 1.0f forces float math so the ratio
            // is not cut by integer division, and a zero imgHeight leaves width at 0 instead of
            // dividing by zero.
            if (similarBar.imgHeight != 0) {
                width = (int) (1.0f * similarBar.imgWidth * height / similarBar.imgHeight);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) similarAnalyzeAvatarsView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            similarAnalyzeAvatarsView.setLayoutParams(layoutParams);
        }
    }

    private void renderOptions(ServerAdvancedSearchItemBean item) {
        if (item == null || LList.isEmpty(item.optionList)) {
            groupView.setVisibility(View.GONE);
        } else {
            groupView.setVisibility(View.VISIBLE);

            List<ServerAdvancedItemOptionBean> optionList = item.optionList;
            int size = optionList.size();
            ServerAdvancedItemOptionBean option = null;
            // The first non-null option flagged suggest becomes the initial selection; later
            // suggested options are ignored.
            for (ServerAdvancedItemOptionBean itemOptionBean : optionList) {
                if (itemOptionBean != null && itemOptionBean.suggest) {
                    option = itemOptionBean;
                    break;
                }
            }
            // no suggested option: fall back to the last one
            if (option == null) {
                // The list is known non-empty here, so size - 1 is a valid index; that element may
                // itself be null, which renderDiscount treats as no discount.
                option = LList.getElement(optionList, size - 1);
            }

            if (listAdapter != null) {
                // Data, selection, type and flag are all set before notifyDataSetChanged so rows
                // are bound once with consistent state.
                listAdapter.setData(optionList);
                listAdapter.setSelectedOption(option);
                listAdapter.setItemType(item.itemType);
                listAdapter.setSimilarGray(item.similarGray == 1);
                // The listener captures this item, so picking another option redraws the discount
                // and the purchase area for the same item.
                listAdapter.setOnItemSelectListener((option1) -> onOptionSelected(item, option1));
                listAdapter.notifyDataSetChanged();
            }
            renderDiscount(option);
        }
    }

    /**
     * Called with the newly picked option; the purchase area re-reads the selection from
     * listAdapter rather than using this argument.
     */
    private void onOptionSelected(ServerAdvancedSearchItemBean item, ServerAdvancedItemOptionBean option) {
        renderDiscount(option);
        renderPurchaseAction(item);
    }

    private void renderDiscount(ServerAdvancedItemOptionBean option) {
        // Hidden for a null option or an empty discount list; otherwise the view gets the option's
        // discount list.
        if (option == null || LList.isEmpty(option.discountList)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(option.discountList);
        }
    }

    /**
     * The adapter receives the list as given, including null, and is redrawn in full.
     */
    private void renderPrivilegeTips(List<ServerHlShotDescBean> noteList) {
        if (privilegeTipsAdapter != null) {
            privilegeTipsAdapter.setData(noteList);
            privilegeTipsAdapter.notifyDataSetChanged();
        }
    }

    private void renderPurchaseAction(ServerAdvancedSearchItemBean item) {
        // Both action areas are hidden first, so each render shows at most one of them and an
        // earlier item's button does not linger.
        purchaseActionLayout.setVisibility(View.GONE);
        useButton.setVisibility(View.GONE);
        // With no selected option nothing is shown, so a missing or null fallback option leaves
        // the page without an action.
        if (listAdapter == null || listAdapter.getSelectedOption() == null) {
            return;
        }
        ServerAdvancedItemOptionBean option = listAdapter.getSelectedOption();
        // itemId and option are captured into the click listeners at render time; because every
        // option change re-renders, the listeners always match the current selection.
        long itemId = option.itemId;
        // Three outcomes: a chat card that still needs buying shows the pay area, a chat card
        // already owned shows an activate button, and any other item type shows a use button.
        if (item.isSearchChatCard()) {
            if (item.needBuy()) {
                purchaseActionLayout.setVisibility(View.VISIBLE);
                // The VIP badge appears only when priceStatus is 1.
                vipSpecialView.setVisibility(item.priceStatus == 1 ? View.VISIBLE : View.GONE);
                priceView.setText(buildPriceText(option.price, option.priceDesc, option.oprice));
                String buttonText = "去支付";
                // similarGray 1 swaps the default button label for the alternative one.
                if (item.similarGray == 1) {
                    buttonText = "精准找人";
                }
                purchaseButton.setText(buttonText);

                purchaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracked with type 0 to mark the purchase button, before the payment
                        // screen opens.
                        trackCompareButton(itemId, 0);
                        ItemParams itemParams = new ItemParams();
                        itemParams.itemId = itemId;
                        // Payment parameters carry only the selected option's item id plus the
                        // presenter's source entrance.
                        PayParams2 payParams = PayParams2.getItemPayParams(itemParams);
                        payParams.source = presenter.getPaySourceEntrance();
                        PayBusinessCenterActivity.start(SecretGeekItemPurchaseActivity2.this, payParams);
                    }
                });
            } else {
                useButton.setVisibility(View.VISIBLE);
                useButton.setText("激活并使用");
                useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap opens the job panel and uses the job it reports on
                        // selection; a tap while the panel is already open uses the panel's
                        // current job directly.
                        if (selectJobPanel.isShowing()) {
                            long positionId = selectJobPanel.getSelectJobId();
                            presenter.useChatPrivilege(positionId, itemId);
                        } else {
                            selectJobPanel.show(SecretGeekItemPurchaseActivity2.this, presenter.getSecurityId(), new SelectJobPanelLayout.OnJobSelectListener() {
                                @Override
                                public void onJobSelected(long positionId) {
                                    presenter.useChatPrivilege(positionId, itemId);
                                }
                            });
                        }
                    }
                });
            }

        } else {
            useButton.setVisibility(View.VISIBLE);
            useButton.setText("立即使用");
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracked with type 1 to mark the use button, on every tap including the one
                    // that only opens the panel.
                    trackCompareButton(itemId, 1);

                    if (selectJobPanel.isShowing()) {
                        long positionId = selectJobPanel.getSelectJobId();
                        // The option's count decides whether a confirmation dialog appears at all.
                        showUseDialog(positionId, option.count);
                    } else {
                        selectJobPanel.show(SecretGeekItemPurchaseActivity2.this, presenter.getSecurityId(), new SelectJobPanelLayout.OnJobSelectListener() {
                            @Override
                            public void onJobSelected(long positionId) {
                                showUseDialog(positionId, option.count);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows nothing when count is 0 or less. Otherwise the count is formatted into the
     * description, the dialog cannot be dismissed by tapping outside, and only the confirm button
     * calls presenter.useCall with the chosen job.
     */
    public void showUseDialog(long positionId, int count) {
        if (count > 0) {
            String title = getString(R.string.string_webcall_use_item_title);
            String desc = getString(R.string.string_webcall_use_item_desc, count);
            new DialogUtils.DialogBuilder(SecretGeekItemPurchaseActivity2.this)
                    .setCancelable(false)
                    .setDoubleButton()
                    .setTitle(title)
                    .setDesc(desc)
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.useCall(positionId);
                        }
                    }).build().show();
        }
    }

    /**
     * Called after a chat privilege is used: closes the job panel if open, then returns action 3
     * with the friend id, security id, success tip and job id.
     */
    @Override
    public void showChatPrivilege(long friendId, String securityId, long jobId, String successTip) {
        if(selectJobPanel != null && selectJobPanel.isShowing()){
            selectJobPanel.dismiss();
        }
        // Extras are written onto the launching intent, so the caller also gets back the original
        // security id and ParamBean extras alongside the result keys.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_ITEM_ACTION, 3);
        intent.putExtra(EXTRA_SEARCH_CARD_RESP_SECURITY_ID, securityId);
        intent.putExtra(EXTRA_SEARCH_CARD_RESP_FRIEND_ID, friendId);
        intent.putExtra(EXTRA_SEARCH_CARD_RESP_SUCCESS_TIP, successTip);
        intent.putExtra(EXTRA_SEARCH_CARD_SELECT_JOB_ID, jobId);
        // -1 is Activity.RESULT_OK, the only result code this screen sets.
        setResult(-1, intent);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public void showCallDialog(ServerDialogBean dialog, long positionId) {
        // Tracking is skipped when no ParamBean was passed in, but the dialog is still shown;
        // dialog itself must be non-null.
        ParamBean param = presenter.getParam();
        if (param != null) {
            EventTracker.obtain().action("geek-call-used")
                    .param("p", param.secretUserId)
                    .param("p2", String.valueOf(positionId))
                    .param("p4", String.valueOf(param.from))
                    .param("p5", String.valueOf(param.lid))
                    .send();
        }
        new DialogUtils.DialogBuilder(SecretGeekItemPurchaseActivity2.this)
                .setCancelable(false)
                .setSingleButton()
                .setTitle(dialog.title)
                .setDesc(dialog.content)
                .setPositiveAction(R.string.string_see, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        // Confirming the dialog is the only way out of it, and it returns action 1
                        // and closes the screen.
                        intent.putExtra(EXTRA_ITEM_ACTION, 1);
                        setResult(-1, intent);
                        ActivityNavigator.finishActivity(SecretGeekItemPurchaseActivity2.this);
                    }
                }).build().show();

    }

    /**
     * With a price of 30, priceDesc "x" and originalPrice "y", text is "30x\ny": 0 to 2 is
     * enlarged, and 3 to 5, the newline and original price, is shrunk and recoloured. The price
     * itself only appears when priceDesc is non-empty.
     */
    private SpannableStringBuilder buildPriceText(int price, String priceDesc, String originalPrice) {
        String priceText = String.valueOf(price);
        String text = "";
        if (!TextUtils.isEmpty(priceDesc)) {
            text = priceText + priceDesc;
        }
        if (!TextUtils.isEmpty(originalPrice)) {
            text = text + "\n" + originalPrice;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.85f), (priceText + priceDesc).length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_c3)), (priceText + priceDesc).length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;

    }

    /**
     * type is 0 for the purchase button and 1 for the use button, sent with the option's item id.
     */
    private void trackCompareButton(long itemId, int type) {
        EventTracker.obtain().action("search-geek-compare-button")
                .param("p", String.valueOf(itemId))
                .param("p2", String.valueOf(type))
                .send();
    }

    /**
     * Returns the given action with the pay result, after stamping that result with the selected
     * option's item id, or 0 when no option is selected.
     */
    private void finishWithResult(int action, PayResult payResult) {

        long itemId = 0;
        if (listAdapter != null && listAdapter.getSelectedOption() != null) {
            itemId = listAdapter.getSelectedOption().itemId;
        }
        Intent intent = getIntent();
        intent.putExtra(EXTRA_ITEM_ACTION, action);
        if (payResult != null) {
            payResult.itemId = itemId;
        }
        // The pay result is put even when null, so the caller may receive a null
        // EXTRA_ITEM_ACTION_RESULT.
        intent.putExtra(EXTRA_ITEM_ACTION_RESULT, payResult);
        setResult(-1, intent);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data under request code 10000 is handled; anything else
        // leaves the screen open.
        if (resultCode == -1 && data != null && requestCode == 10000) {
            Serializable result = data.getSerializableExtra(ConfigKeys.dataEntity);

            if (result instanceof PayResult) {
                PayResult payResult = (PayResult) result;
                // Only an item payment finishes the screen with action 2; other pay results are
                // ignored.
                if (payResult.isItemPay()) {
                    finishWithResult(2, payResult);
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes the job panel first if it is open
        if (keyCode == KeyEvent.KEYCODE_BACK && selectJobPanel != null && selectJobPanel.isShowing()) {
            selectJobPanel.dismiss();
            // super.onKeyDown is not called here, so this back press only dismisses the panel and
            // does not go on to close the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
