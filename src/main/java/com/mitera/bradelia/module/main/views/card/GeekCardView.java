package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;

/**
 * The job seeker card of the employer's lists (the 7.05 card), bound for each list.
 */
public class GeekCardView extends GeekCardView705 {

    public GeekCardView(Context context) {
        this(context, null);
    }

    public GeekCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The card in the first tab's list. */
    public void setF1ListItem(ServerGeekCardBean item) {
        setData(item);
    }

    /** The card in an interactions list. */
    public void setF2ListItem(ServerGeekCardBean item) {
        setData(item);
    }

    /**
     * The card of an advanced search result: the fields the search list carries.
     */
    public void setAdvancedSearchItem(ServerGeekListBean item) {
        if (item == null) {
            return;
        }
        ServerGeekCardBean card = new ServerGeekCardBean();
        card.geekId = item.userId;
        card.geekName = item.name;
        card.geekAvatar = item.headUrl;
        card.geekGender = item.gender;
        card.geekWorkYear = item.workYear;
        card.geekDegree = item.highestDegreeName;
        card.salary = item.salary;
        card.hlmatches = item.hlmatches;
        card.viewed = item.viewed;
        card.securityId = item.securityId;
        card.lid = item.lid;
        setData(card);
    }
}
