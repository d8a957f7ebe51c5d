/*
 * Hosts a block page that describes a paid privilege and lets the user pay for it. onCreate builds
 * a BlockPagePresenter from the ServerBlockPage in the arguments. After the views are bound, the
 * presenter's load drives this fragment through the BlockPageView callbacks, which set title and
 * description, add privilege cards to the container and show a highlighted contact line. Each card
 * wires the shared pay button: its URL is parsed, and when ZPProtocolRouter.isBlockBzbpo holds,
 * payment starts through startPay with a price id and a tracking event is sent; otherwise the
 * router handles the URL itself. The back arrow returns RESULT_OK with resultExtra.
 */
package com.mitera.bradelia.module.block.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.presenter.BlockPagePresenter;
import com.mitera.bradelia.module.block.presenter.BlockPageView;
import com.mitera.bradelia.module.block.views.BlockChatPackPrivilegeView;
import com.mitera.bradelia.module.block.views.BlockFreePrivilegeView;
import com.mitera.bradelia.module.block.views.BlockJobOnlinePayView;
import com.mitera.bradelia.module.block.views.BlockMixPrivilegeContainerView;
import com.mitera.bradelia.module.block.views.BlockVipAccountUpgradeView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

import org.json.JSONObject;

public class BlockAngelinaVipFragment extends BlockBaseFragment implements BlockPageView {
    public static final String goToSuccessAction = AppConstants.ACTION_PREFIX + ".GO_TO_SUCCESS_PAGE";

    private BlockPagePresenter presenter;

    private MTextView titleView, descView, contactView;
    private FrameLayout containerLayout;
    private MButton payButton;

    public static BlockAngelinaVipFragment newInstance(Bundle b) {
        BlockAngelinaVipFragment fragment = new BlockAngelinaVipFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them, or without a DATA_ENTITY entry, the presenter is
        // created with a null page.
        ServerBlockPage page = null;
        Bundle b = getArguments();
        if (b != null) {
            page = (ServerBlockPage) b.getSerializable(AppConstants.DATA_ENTITY);
        }
        presenter = new BlockPagePresenter(page, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_angelina_vip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before load because the BlockPageView callbacks below dereference these
        // fields.
        bindViews(view);
        presenter.load();
    }

    private void bindViews(View v) {
        // Sends the page's tracking data, then returns the inherited resultExtra to the caller
        // with RESULT_OK before closing the activity.
        findView(v, R.id.iv_back).setOnClickListener(vv -> {
            EventTracker.trackBa(presenter.getPage());
            Intent data = new Intent();
            data.putExtra(AppConstants.D, resultExtra);
            activity.setResult(Activity.RESULT_OK, data);
            ActivityNavigator.finishActivity(activity, 0);
        });
        titleView = (MTextView) findView(v, R.id.tv_block_title);
        descView = (MTextView) findView(v, R.id.tv_block_desc);
        contactView = (MTextView) findView(v, R.id.tv_contact_service);
        containerLayout = (FrameLayout) findView(v, R.id.fl_container);
        payButton = (MButton) findView(v, R.id.btn_pay);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Chooses the card view by cardId. Only ids 9 to 12 are handled; any other id adds nothing and
     * leaves the pay button untouched. Each call appends another view to the container, while the
     * pay button keeps only the last click listener that was set.
     */
    @Override
    public void showPrivilegeCard(@NonNull ServerVipItemBean item) {
        if (item.cardId == 9) {//免费特权
            BlockFreePrivilegeView view = new BlockFreePrivilegeView(activity);
            view.setLayoutParams(createLayoutParams());
            view.setDataWithoutPanel(item);
            containerLayout.addView(view);
            // Without a button, the card is still shown and the pay button keeps the visibility
            // the layout gives it.
            if (item.button != null) {
                payButton.setVisibility(View.VISIBLE);
                final ServerButtonBean bb = item.button;
                payButton.setText(bb.text);
                payButton.setOnClickListener(v -> {
                    String url = bb.url;
                    // The URL's query drives the tap: "params" is forwarded to payment, "ba" holds
                    // tracking data and "experience" marks an experience purchase.
                    Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                    ZPProtocolRouter handler = new ZPProtocolRouter(activity, url);
                    if (handler.isBlockBzbpo()) {
                        boolean isExperience = false;
                        String e = params.get("experience");
                        if (!TextUtils.isEmpty(e)) {
                            // For example, experience=1 gives true, while experience=0 or no
                            // experience value leaves it false.
                            isExperience = LText.getInt(e) == 1;
                        }
                        // This card offers no price choice, so price id 0 is submitted and
                        // tracking goes through trackBa without a price.
                        submitAction(isExperience, 0L, params.get("params"), item.business);
                        EventTracker.trackBa(params.get("ba"));
                    } else {
                        handler.handleProtocol();
                    }
                });
            }
        } else if (item.cardId == 10) {//职位在线支付
            final BlockJobOnlinePayView view = new BlockJobOnlinePayView(activity);
            view.setDataWithPanel(item);
            containerLayout.addView(view, createLayoutParams());
            if (item.button != null) {
                payButton.setVisibility(View.VISIBLE);
                final ServerButtonBean bb = item.button;
                payButton.setText(bb.text);
                payButton.setOnClickListener(v -> {
                    // The price is read at tap time, so the price the user picked after the card
                    // appeared is the one paid; with nothing selected, pid stays 0 and trackAction
                    // leaves out the p2 field.
                    ServerPrivilegePriceBean selectedPrice = view.getSelectedPriceItem();
                    long pid = 0L;
                    if (selectedPrice != null) {
                        pid = selectedPrice.priceId;
                    }
                    String url = bb.url;
                    Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                    ZPProtocolRouter handler = new ZPProtocolRouter(activity, url);
                    if (handler.isBlockBzbpo()) {
                        submitAction(false, pid, params.get("params"), item.business);
                        trackAction(params.get("ba"), pid);
                    } else {
                        handler.handleProtocol();
                    }
                });
            }
        } else if (item.cardId == 11) {//vip升级特权
            BlockVipAccountUpgradeView view = new BlockVipAccountUpgradeView(activity);
            view.setDataWithPanel(item);
            containerLayout.addView(view, createLayoutParams());
            //设置支付按钮
            if (item.button != null) {
                payButton.setVisibility(View.VISIBLE);
                final ServerButtonBean bb = item.button;
                payButton.setText(bb.text);
                payButton.setOnClickListener(v -> {
                    String url = bb.url;
                    Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                    ZPProtocolRouter handler = new ZPProtocolRouter(activity, url);
                    if (handler.isBlockBzbpo()) {
                        // Like card 9, this card submits price id 0, but it never reads the
                        // experience flag.
                        submitAction(false, 0L, params.get("params"), item.business);
                        EventTracker.trackBa(params.get("ba"));
                    } else {
                        handler.handleProtocol();
                    }
                });
            }
        } else if (item.cardId == 12) {//聊天包特权
            final BlockChatPackPrivilegeView view = new BlockChatPackPrivilegeView(activity);
            view.setDataWithPanel(item);
            containerLayout.addView(view, createLayoutParams());
            if (item.button != null) {
                payButton.setVisibility(View.VISIBLE);
                final ServerButtonBean bb = item.button;
                payButton.setText(bb.text);
                payButton.setOnClickListener(v -> {
                    // Same flow as card 10: the selected price id is read on each tap and passed
                    // to both payment and tracking.
                    ServerPrivilegePriceBean selectedPrice = view.getSelectedPriceItem();
                    long pid = 0L;
                    if (selectedPrice != null) {
                        pid = selectedPrice.priceId;
                    }
                    String url = bb.url;
                    Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                    ZPProtocolRouter handler = new ZPProtocolRouter(activity, url);
                    if (handler.isBlockBzbpo()) {
                        submitAction(false, pid, params.get("params"), item.business);
                        trackAction(params.get("ba"), pid);
                    } else {
                        handler.handleProtocol();
                    }
                });
            }
        }
    }

    @Override
    public void showMixPrivilege(@NonNull ServerVipItemBean leftItem, @NonNull ServerVipItemBean rightItem) {
        final BlockMixPrivilegeContainerView view = new BlockMixPrivilegeContainerView(activity);
        // The listener is set before setData, so it is in place for any callback the view fires
        // while taking its data. The callback receives the privilege whose button should drive
        // payment; a null privilege or button returns early and leaves the pay button as it was.
        view.setOnRefreshButtonListener(i -> {
            if (i == null) return;
            final ServerButtonBean bb = i.button;
            if (bb == null) return;
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(bb.text);
            payButton.setOnClickListener(v -> {
                // Read on each tap rather than when the button was configured, so it follows
                // whichever privilege is selected at that moment.
                long pid = view.getPriceIdOfSelectedPrivilege();
                String url = bb.url;
                Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                ZPProtocolRouter handler = new ZPProtocolRouter(activity, url);
                if (handler.isBlockBzbpo()) {
                    boolean isExperience = false;
                    String e = params.get("experience");
                    if (!TextUtils.isEmpty(e)) {
                        // Same rule as card 9: only experience equal to 1 makes this true.
                        isExperience = LText.getInt(e) == 1;
                    }
                    // The business value comes from the privilege passed to the callback, which
                    // may be either side of the mix.
                    submitAction(isExperience, pid, params.get("params"), i.business);
                    trackAction(params.get("ba"), pid);
                } else {
                    handler.handleProtocol();
                }
            });
        });
        view.setData(leftItem, rightItem);
        containerLayout.addView(view, createLayoutParams());
    }

    /**
     * Full width and content height; a new instance is created for each card view.
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showHighlight(final ServerHlShotDescBean shotDesc) {
        // A null description or an empty name hides the contact line entirely.
        if (shotDesc == null || TextUtils.isEmpty(shotDesc.name)) {
            contactView.setVisibility(View.GONE);
            return;
        }
        contactView.setVisibility(View.VISIBLE);
        String tipStr = shotDesc.name;
        SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
        final List<ServerHighlightListBean> hlList = shotDesc.highlightList;
        if (!LList.isEmpty(hlList)) {
            int size = hlList.size();
            for (int i = 0; i < size; ++i) {
                ServerHighlightListBean sBean = hlList.get(i);
                if (sBean == null) continue;
                final int start = sBean.startIndex;
                final int end = sBean.endIndex;
                // Ranges that do not fit the text are skipped instead of failing in setSpan. With
                // a 10-character name, 3 to 7 is kept, while 5 to 5, -1 to 4 and 8 to 12 are
                // dropped.
                if (start < 0 || end <= start || end > tipStr.length()) continue;
                builder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(activity, R.color.app_green_dark)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Every highlighted range opens the same shotDesc.url; with an empty url, tapping
                // does nothing.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(shotDesc.url)) {
                            new ZPProtocolRouter(activity, shotDesc.url).handleProtocol();
                        }
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod delivers taps to the ClickableSpan; without it, the highlighted text
        // would only be colored.
        contactView.setMovementMethod(LinkMovementMethod.getInstance());
        contactView.setText(builder);
    }

    /**
     * Forwards to the base fragment's startPay with null as the last argument.
     */
    private void submitAction(boolean isExperience, long pricePid, String params, int business) {
        startPay(isExperience, pricePid, params, business, null);
    }

    /**
     * Builds a tracking event from the JSON in b: the "action" key names the event, and every
     * other key goes into the parameters as its string form. For example, with pricePid 42 and b
     * {"action":"x","k":"1"}, event x is sent with {p2=42, k=1}. A JSON key named p2 overwrites
     * the price id, because the price id is put first. An empty b, a null result from parseJson or
     * any exception means nothing is sent.
     */
    public void trackAction(String b, long pricePid) {
        if (TextUtils.isEmpty(b)) return;
        try {
            JSONObject json = EventTracker.parseJson(b);
            if (json != null) {
                Iterator<String> keys = json.keys();
                Map<String, String> ext = new HashMap<>();
                // A price id of 0, as submitted by the cards without a price choice, adds no p2
                // field.
                if (pricePid > 0) {
                    ext.put("p2", String.valueOf(pricePid));
                }
                String key;
                // If the JSON has no "action" key, the event is sent with an empty action name.
                String action = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    Object obj = json.opt(key);
                    String value = obj.toString();
                    if (TextUtils.equals(key, "action")) {
                        action = value;
                        continue;
                    }
                    ext.put(key, value);
                }
                Log.d("blockBgAction", ext.toString());
                EventTracker.obtain().action(action).params(ext).send();
            }
        } catch (Exception ignored) {
        }
    }
}
