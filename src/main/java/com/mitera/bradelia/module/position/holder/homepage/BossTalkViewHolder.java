/*
 * Binds a boss talk card on the home page: a title, an optional icon and a list of
 * question-and-answer rows rebuilt from cardList on every bind. Both bind methods fill the views
 * in the same way and differ only in what a row click does. bindBossTalk opens the row's
 * zhiShuoUrl in WebViewActivity, while bindBossTalkWithListener sends row clicks to the given
 * listener. Both methods give that listener to the icon. When bossTalkDetail is null, nothing is
 * rebound and the holder keeps its previous content.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.position.entity.home.HPBossTalkInfo;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import net.bradelia.api.bean.ServerBossTalkDetailBean;
import net.bradelia.api.bean.ServerBossTalkQaBean;

public class BossTalkViewHolder extends RecyclerView.ViewHolder {
    private MTextView titleView;
    private SimpleDraweeView iconView;
    private LinearLayout qaContainer;

    public BossTalkViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_boss_talk_title);
        iconView = itemView.findViewById(R.id.iv_boss_talk_icon);
        qaContainer = itemView.findViewById(R.id.ll_qa);
    }


    /**
     * 绑定职说卡片，点击问答打开对应链接
     */
    public void bindBossTalk(final Activity activity, HPBossTalkInfo bossTalkInfo, View.OnClickListener listener) {
        // bossTalkInfo itself is dereferenced without a check, so it must not be null; only its
        // bossTalkDetail may be.
        ServerBossTalkDetailBean talkDetailBean = bossTalkInfo.bossTalkDetail;

        if (talkDetailBean != null) {
            titleView.setText(talkDetailBean.zhiShuoTopTitle);
            // With an empty icon URL, setImageURI is not called, so a reused holder keeps the
            // image from its previous card.
            if (!TextUtils.isEmpty(talkDetailBean.zhiShuoIcon))
                iconView.setImageURI(FilterValueFormatter.getUri(talkDetailBean.zhiShuoIcon));
            iconView.setOnClickListener(listener);
            // The rows are rebuilt from scratch each time; without this, rows from earlier binds
            // would pile up in a reused holder.
            qaContainer.removeAllViews();
            if (!LList.isEmpty(talkDetailBean.cardList)) {
                for (final ServerBossTalkQaBean qa : talkDetailBean.cardList) {
                    // Null entries are skipped, so there can be fewer rows than cardList entries.
                    if (qa == null) {
                        continue;
                    }
                    // Inflated with a null parent, so the root's layout attributes from the XML
                    // are dropped and addView uses the container's default params.
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.item_homepage_boss_talk_qa, null);
                    MTextView questionView = itemView.findViewById(R.id.tv_boss_talk_question);
                    CollapseTextView2 answerView = itemView.findViewById(R.id.tv_boss_talk_answer);
                    questionView.setTextWithVisibility(qa.zhiShuoTitle, 8);
                    if (TextUtils.isEmpty(qa.zhiShuoContent)) {
                        answerView.setVisibility(View.GONE);
                    } else {
                        answerView.setVisibility(View.VISIBLE);
                        // Collapse width is the display width minus Scale.dip2px(activity, 30);
                        // for example, a width of 1080 and a result of 90 give 990.
                        int maxWidth = App.get().getDisplayWidth() - Scale.dip2px(activity, 30);
                        answerView.setMaxLines(3);
                        answerView.initWidth(maxWidth);
                        answerView.setCloseText(qa.zhiShuoContent);
                    }

                    // The URL is checked when the row is clicked, not when it is bound; a row with
                    // an empty URL is still clickable but does nothing.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(qa.zhiShuoUrl)) {
                                Intent qaIntent = new Intent(activity, WebViewActivity.class);
                                // WebViewActivity reads the page address from the "DATA_URL"
                                // extra.
                                qaIntent.putExtra("DATA_URL", qa.zhiShuoUrl);
                                ActivityNavigator.startActivity(activity, qaIntent);
                            }
                        }
                    });
                    qaContainer.addView(itemView);
                }
            }

        }
    }

    /**
     * 绑定职说卡片，点击问答回调传入的 listener
     */
    public void bindBossTalkWithListener(final Activity activity, HPBossTalkInfo hpBossTalkInfo, View.OnClickListener listener) {
        // Same steps as bindBossTalk, with the same non-null requirement on hpBossTalkInfo.
        final ServerBossTalkDetailBean talkDetailBean = hpBossTalkInfo.bossTalkDetail;
        if (talkDetailBean != null) {
            titleView.setText(talkDetailBean.zhiShuoTopTitle);
            if (!TextUtils.isEmpty(talkDetailBean.zhiShuoIcon)) {
                iconView.setImageURI(FilterValueFormatter.getUri(talkDetailBean.zhiShuoIcon));
            }
            iconView.setOnClickListener(listener);
            // Cleared before rebuilding for the same reason as in bindBossTalk.
            qaContainer.removeAllViews();
            if (!LList.isEmpty(talkDetailBean.cardList)) {
                for (final ServerBossTalkQaBean qa : talkDetailBean.cardList) {
                    if (qa == null) continue;
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.item_homepage_boss_talk_qa, null);
                    MTextView questionView = itemView.findViewById(R.id.tv_boss_talk_question);
                    CollapseTextView2 answerView = itemView.findViewById(R.id.tv_boss_talk_answer);
                    questionView.setTextWithVisibility(qa.zhiShuoTitle, 8);
                    if (TextUtils.isEmpty(qa.zhiShuoContent)) {
                        answerView.setVisibility(View.GONE);
                    } else {
                        answerView.setVisibility(View.VISIBLE);
                        int maxWidth = App.get().getDisplayWidth() - Scale.dip2px(activity, 30);
                        answerView.setMaxLines(3);
                        answerView.initWidth(maxWidth);
                        answerView.setCloseText(qa.zhiShuoContent);
                    }
                    // Every row and the icon share one listener, which receives only the clicked
                    // View, not the question-and-answer entry behind it.
                    itemView.setOnClickListener(listener);
                    qaContainer.addView(itemView);
                }
            }

        }
    }
}
