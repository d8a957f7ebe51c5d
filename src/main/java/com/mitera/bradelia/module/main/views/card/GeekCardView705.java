/*
 * Inflates the v705 geek card layout into this frame and hands data to a BaseGeekCardViewHolder
 * that was built over that layout once, at construction.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.BaseGeekCardViewHolder;

import net.bradelia.api.bean.ServerGeekCardBean;

public class GeekCardView705 extends FrameLayout {

    private Context context;
    private BaseGeekCardViewHolder cardHolder;

    public GeekCardView705(Context context) {
        this(context, null);
    }

    public GeekCardView705(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekCardView705(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout directly, so the holder and the frame share one
        // view tree.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_geek_card_v705, this);
        cardHolder = new BaseGeekCardViewHolder(context, contentView);
    }

    public void setData(ServerGeekCardBean data) {
        // Null data is ignored, and whatever the holder bound last stays on screen.
        if (data == null) return;
        cardHolder.bind(data);
    }

}
