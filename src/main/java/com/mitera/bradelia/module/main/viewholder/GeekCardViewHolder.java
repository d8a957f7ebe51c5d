/*
 * Holds one list row made of a GeekCardView and an ExtraCardView text line below it. Each bind
 * method fills the card in a different list style. bindF2Item and bindActionDate also show or hide
 * the extra line, while bindF1Item leaves it as the layout or an earlier bind set it.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.GeekCardView;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

/**
 * 牛人卡片列表的集合，包含了三类卡片样式
 * <p>
 * 1.F2列表的卡片，带互动描述
 * 2.带用户动作时间的卡片
 * 3.F1列表的卡片
 */

public class GeekCardViewHolder {
    /**
     * 牛人的卡片样式
     */
    private GeekCardView geekCardView;
    /**
     * 卡片样式下方的文本
     */
    private ExtraCardView extraCardView;

    private final AppCompatCheckBox checkBox;

    public GeekCardViewHolder(View itemView) {
        geekCardView = itemView.findViewById(R.id.geek_card_view);
        extraCardView = itemView.findViewById(R.id.extra_card_view);
        checkBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
    }

    /**
     * F2列表的卡片，有互动描述时在下方显示
     *
     * @param item 卡片数据
     */
    public void bindF2Item(ServerGeekCardBean item) {
        geekCardView.setF2ListItem(item);
        // Only null hides the extra line. A non-null desc is shown even if its content is empty.
        if (item.interactDesc != null) {
            extraCardView.setVisibility(View.VISIBLE);
            extraCardView.setData(item.interactDesc);
        } else {
            extraCardView.setVisibility(View.GONE);
        }
    }

    /**
     * 由于捆绑了用户的动作，同时会有一个时间的显示
     */
    public void bindActionDate(ServerGeekCardBean serverGeekCardBean) {
        geekCardView.setData(serverGeekCardBean);
        // The date text is wrapped in a new highlight bean with only content set, so ExtraCardView
        // can show it through its usual setData path.
        if (!TextUtils.isEmpty(serverGeekCardBean.actionDateDesc)) {
            extraCardView.setVisibility(View.VISIBLE);
            ServerHighlightDescBean highlightDescBean = new ServerHighlightDescBean();
            highlightDescBean.content = serverGeekCardBean.actionDateDesc;
            extraCardView.setData(highlightDescBean);
        } else {
            extraCardView.setVisibility(View.GONE);
        }
    }

    /**
     * F1列表的卡片
     *
     * @param item item
     */
    public void bindF1Item(ServerGeekCardBean item) {
        // extraCardView's visibility is not set here, so on a reused holder it stays as the last
        // bind left it.
        geekCardView.setF1ListItem(item);
    }
}
