package com.mitera.bradelia.module.map.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

/**
 * One route in the route screen's list: a title, the kind of bus plan as a tag and a detail line.
 */
public class GeekRoutePathItem extends LinearLayout {

    private TextView titleText;
    private TextView typeText;
    private TextView detailText;

    public GeekRoutePathItem(Context context) {
        this(context, null);
    }

    public GeekRoutePathItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_geek_route_path_item, this);
        setOrientation(VERTICAL);
        titleText = findViewById(R.id.tv_path_title);
        typeText = findViewById(R.id.tv_path_type);
        detailText = findViewById(R.id.tv_path_detail);
    }

    /** Shows a route; type (1 recommended, 2 less walking, 3 fewer transfers) and detail may be null. */
    public void setData(String title, Integer type, String detail) {
        titleText.setText(title);
        int typeRes = 0;
        if (type != null) {
            if (type == 1) {
                typeRes = R.string.geek_route_type_recommend;
            } else if (type == 2) {
                typeRes = R.string.geek_route_type_less_walk;
            } else if (type == 3) {
                typeRes = R.string.geek_route_type_less_transfer;
            }
        }
        if (typeRes != 0) {
            typeText.setText(typeRes);
            typeText.setVisibility(View.VISIBLE);
        } else {
            typeText.setVisibility(View.GONE);
        }
        detailText.setText(detail);
        detailText.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
    }
}
