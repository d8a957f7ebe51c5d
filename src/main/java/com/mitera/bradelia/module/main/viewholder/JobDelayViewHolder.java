/*
 * Fills a scene card about a job with a highlighted title, main and sub descriptions, an icon, an
 * optional action button and a dismiss icon. When the router reports isProlongJob, the action
 * button passes the URL's job id and params to the caller's callback. Any other protocol goes to
 * the router. The prolong path and the dismiss icon both record the scene for the job, source and
 * prolong type in JobSceneCardManager, and dismiss also sends the scene broadcast.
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

public class JobDelayViewHolder {
    private ImageView dismissIcon;
    private MTextView title;
    private MTextView contentTitle;
    private MTextView contentDesc;
    private MTextView actionButton;
    private SimpleDraweeView icon;

    /**
     * Resolved once from the app context, so every bind reuses the same color for its highlight
     * spans.
     */
    private int highlightColor;

    public JobDelayViewHolder(View itemView) {
        title = itemView.findViewById(R.id.tv_title);
        dismissIcon = itemView.findViewById(R.id.iv_dismiss);
        contentTitle = itemView.findViewById(R.id.tv_content_title);
        contentDesc = itemView.findViewById(R.id.tv_content_desc);
        actionButton = itemView.findViewById(R.id.tv_action);
        icon = itemView.findViewById(R.id.iv_icon);
        highlightColor = ContextCompat.getColor(App.get().getContext(), R.color.app_green);
    }

    /**
     * source is passed unchanged to JobSceneCardManager.setScene. callback may be null, and the
     * prolong path then only records the scene.
     */
    public void bind(Context context, final ServerSceneCardBean sceneCardBean, final int source, final ActionCallback callback) {
        if (sceneCardBean == null) {
            return;
        }
        // title
        if (sceneCardBean.titleText != null) {
            // Builds a spannable from the content and its index list, colored with highlightColor.
            // With no titleText, the title keeps its earlier text. The same holds for the sub text
            // and the icon below.
            SpannableStringBuilder spanStrBuilder = AvatarLoader.buildHighlightText(sceneCardBean.titleText.content, sceneCardBean.titleText.indexList, highlightColor);
            title.setText(spanStrBuilder);
        }

        // 主描述文字
        contentTitle.setText(sceneCardBean.mainContentText);
        // 副描述文字
        if (sceneCardBean.subContentText != null) {
            SpannableStringBuilder spanStrBuilder = AvatarLoader.buildHighlightText(sceneCardBean.subContentText.content, sceneCardBean.subContentText.indexList, highlightColor);
            contentDesc.setText(spanStrBuilder);
        }

        // 图标
        if (!TextUtils.isEmpty(sceneCardBean.imgUrl)) {
            icon.setImageURI(sceneCardBean.imgUrl);
        }

        // 操作按钮
        if (!TextUtils.isEmpty(sceneCardBean.buttonUrl)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(sceneCardBean.buttonText);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String protocol = sceneCardBean.buttonUrl;
                    // The query is parsed before the protocol type is checked, but only the
                    // prolong branch reads the result.
                    Map<String, String> urlMap = ZPProtocolRouter.ProtocolUtils.parseQueryParams(protocol);
                    if (new ZPProtocolRouter(context, protocol).isProlongJob()) {
                        long jobId = LText.getLong(urlMap.get("jobId"));
                        String params = (String) MapUtils.getValue(urlMap, "params");
                        // The scene is recorded before the callback runs, using the job id taken
                        // from the URL rather than sceneCardBean.jobId.
                        JobSceneCardManager.setScene(jobId, source, sceneCardBean.prolongType);
                        if (callback != null) {
                            callback.onAction(jobId, params);
                        }
                    } else {
                        // Any other protocol is handled by the router with the context given to
                        // bind.
                        new ZPProtocolRouter(context, sceneCardBean.buttonUrl).handleProtocol();
                    }
                }
            });
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // 移除图标
        dismissIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss uses the bean's own jobId, and setScene runs first so the scene is
                // recorded by the time the broadcast goes out.
                JobSceneCardManager.setScene(sceneCardBean.jobId, source, sceneCardBean.prolongType);
                JobSceneCardManager.sendSceneBroadcast();
            }
        });
    }
}
