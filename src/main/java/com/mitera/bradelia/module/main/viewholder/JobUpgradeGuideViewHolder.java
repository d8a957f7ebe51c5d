/*
 * Shows a job scene card with a title, a highlighted description, an icon, an optional action
 * button and a dismiss button. A click on the action button parses buttonUrl. If the router
 * reports a prolong-job protocol, the scene is recorded through JobSceneCardManager and the job id
 * and params go to the callback; otherwise the router handles the protocol itself. Dismiss records
 * the scene for the card's own jobId and sends a scene broadcast.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.callback.ActionCallback;
import com.mitera.bradelia.module.main.common.JobSceneCardManager;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerSceneCardBean;

public class JobUpgradeGuideViewHolder {

    private ImageView dismissView;
    private MTextView titleView;
    private MTextView descView;
    private MTextView actionView;
    private SimpleDraweeView iconView;

    /**
     * Resolved once in the constructor from the application context, then used to colour the
     * indexed spans of the description.
     */
    private int greenColor;

    public JobUpgradeGuideViewHolder(View rootView) {
        this.dismissView = (ImageView) rootView.findViewById(R.id.iv_dismiss);
        this.titleView = (MTextView) rootView.findViewById(R.id.tv_content_title);
        this.descView = (MTextView) rootView.findViewById(R.id.tv_content_desc);
        this.actionView = (MTextView) rootView.findViewById(R.id.tv_action);
        this.iconView = (SimpleDraweeView) rootView.findViewById(R.id.iv_icon);

        this.greenColor = ContextCompat.getColor(App.get().getContext(), R.color.app_green);
    }

    public void bind(final Context context, final ServerSceneCardBean sceneCard,
                     final int source, final ActionCallback callback) {
        // With a null card the method returns before touching any view, so every view keeps what
        // an earlier bind set.
        if (sceneCard == null) return;
        titleView.setText(sceneCard.mainContentText);
        // When subContentText is null, descView is not cleared. Likewise, an empty imgUrl leaves
        // the previous icon in place.
        if (sceneCard.subContentText != null) {
            SpannableStringBuilder descSSB = AvatarLoader.buildHighlightText(sceneCard.subContentText.content,
                    sceneCard.subContentText.indexList,
                    greenColor);
            descView.setText(descSSB);
        }
        if (!TextUtils.isEmpty(sceneCard.imgUrl)) {
            iconView.setImageURI(sceneCard.imgUrl);
        }
        // The button shows only when buttonUrl is non-empty. Otherwise it is hidden, so a stale
        // listener cannot be tapped.
        if (!TextUtils.isEmpty(sceneCard.buttonUrl)) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(sceneCard.buttonText);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read at click time from the card captured at bind.
                    String protocolUrl = sceneCard.buttonUrl;
                    Map<String, String> paramMap
                            = ZPProtocolRouter.ProtocolUtils.parseQueryParams(protocolUrl);
                    ZPProtocolRouter zpRouter = new ZPProtocolRouter(context, protocolUrl);
                    if (zpRouter.isProlongJob()) {
                        // The job id comes from the URL's "jobId" query parameter and the hunter
                        // list from its "params" key, not from sceneCard.jobId.
                        long jobId = LText.getLong(paramMap.get("jobId"));
                        String dstHunterList = MapUtils.get(paramMap, "params");
                        // The scene is stored with the bind-time source and the card's prolongType
                        // before the callback runs.
                        JobSceneCardManager.setScene(jobId, source, sceneCard.prolongType);
                        if (callback != null) {
                            callback.onAction(jobId, dstHunterList);
                        }
                    } else {
                        // A second router is built from the same URL to handle any protocol that
                        // is not a prolong job.
                        ZPProtocolRouter zp = new ZPProtocolRouter(context, sceneCard.buttonUrl);
                        zp.handleProtocol();
                    }
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
        }
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss button uses the card's jobId field, unlike the action path, which
                // parses the id from the URL.
                JobSceneCardManager.setScene(sceneCard.jobId, source, sceneCard.prolongType);
                JobSceneCardManager.sendSceneBroadcast();
            }
        });
    }


}
