/*
 * Builds the shared body of the V4 block pages as a vertical column of plain text rows, read from
 * the ServerBlockPage in the arguments: the title, each description, the current price text, the
 * bottom text, whatever addContent adds, then one clickable row per button. A button's url decides
 * what a click does. A block purchase link buys getSelectedPriceId with the link's query values,
 * any other url goes to the protocol router, and no url closes the hosting activity with RESULT_OK
 * and the passive flag.
 */
package com.mitera.bradelia.module.block.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;

import java.util.Map;

/**
 * Shared body of the V4 block pages: the page's title, descriptions, price text, its own content
 * and its buttons; a purchase button buys the price picked, another button opens its protocol url,
 * and leaving returns RESULT_OK with the passive flag.
 */
abstract class BlockV4Fragment extends BlockBaseFragment {

    protected ServerBlockPage blockPage;
    protected boolean isPassive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments blockPage stays null, and onCreateView then shows an empty column.
        if (args != null) {
            blockPage = (ServerBlockPage) args.getSerializable(ConfigKeys.dataEntity);
            // Read with the same key the base class reads into resultExtra, so both hold the same
            // flag.
            isPassive = args.getBoolean(ConfigKeys.dataBoolean, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (blockPage == null) {
            return root;
        }
        addText(root, blockPage.title);
        if (blockPage.descList != null) {
            for (String desc : blockPage.descList) {
                addText(root, desc);
            }
        }
        addText(root, blockPage.currentPriceDesc);
        addText(root, blockPage.bottomDesc);
        addContent(root);
        if (blockPage.buttonList != null) {
            for (final ServerButtonBean button : blockPage.buttonList) {
                if (button == null) continue;
                TextView buttonView = addText(root, button.text);
                buttonView.setOnClickListener(v -> onButtonClick(button));
            }
        }
        return root;
    }

    /** Adds the page's own content above its buttons. */
    protected void addContent(LinearLayout root) {
    }

    /** The price picked on the page; 0 when none is picked. */
    protected long getSelectedPriceId() {
        return 0;
    }

    protected TextView addText(LinearLayout root, CharSequence text) {
        TextView textView = new TextView(root.getContext());
        textView.setText(text);
        root.addView(textView);
        // Returned so callers can attach a click listener or a highlight to the row.
        return textView;
    }

    private void onButtonClick(ServerButtonBean button) {
        if (activity == null) {
            return;
        }
        if (button.url != null && button.url.length() > 0) {
            ZPProtocolRouter router = new ZPProtocolRouter(activity, button.url);
            if (router.isBlockBzbpo()) {
                // A purchase link buys the price picked with the link's params.
                Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(button.url);
                // The base getSelectedPriceId returns 0, so only a subclass that tracks a pick
                // sends a real price. The trial price is bought only when the link's experience
                // value is 1, and startPurchase passes business 0 to startPay.
                startPurchase(getSelectedPriceId(), params.get("params"), LText.getInt(params.get("experience")) == 1);
                EventTracker.trackBa(params.get("ba"));
            } else {
                router.handleProtocol();
            }
        } else {
            Intent data = new Intent();
            // Leaving without a url hands the passive flag back under the same key it arrived in.
            data.putExtra(ConfigKeys.dataBoolean, isPassive);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
