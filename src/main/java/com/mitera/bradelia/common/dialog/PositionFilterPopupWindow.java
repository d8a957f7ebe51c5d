/*
 * Popup offering five position filters coded 0 to 4, built on BaseFilterView, with this class
 * handling clicks for every row and for the background. createContentView() inflates the list,
 * resets all five labels to plain text in the same color, and then marks only the row matching
 * filterType in bold dark green with a tick. Any tap dismisses the popup; a tap on a row also
 * passes that row's code to the listener. setFilterType() takes the same codes, so a caller can
 * pass the chosen value back before the next showing. filterType is read only while the content is
 * being created, so it has to be set before that happens.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.BaseFilterView;
import com.mitera.bradelia.views.MTextView;

public class PositionFilterPopupWindow extends BaseFilterView implements View.OnClickListener {
    private LayoutInflater inflater;
    private OnPositionFilterListener listener;
    private int filterType = 0;//0-全部 1-已开启 2-待开启 3-已关闭 4-审核未通过

    public PositionFilterPopupWindow(Activity context, View anchorView) {
        super(context, anchorView, 0);
        // Sets the base class's activity field, which the inflater lookup here and the color
        // lookups in createContentView() depend on.
        this.activity = context;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnPositionFilteringListener(OnPositionFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean canShow() {
        return true;
    }

    @Override
    protected View createContentView() {
        // Content is inflated fresh each time, so the highlight reflects filterType as it was at
        // creation, not any later change.
        View contentView = inflater.inflate(R.layout.view_popup_position_filter, null);

        LinearLayout llParent = contentView.findViewById(R.id.ll_parent);
        // The outer container shares onClick(); its id matches no row, so tapping it only
        // dismisses the popup and reports nothing.
        llParent.setOnClickListener(this);

        contentView.findViewById(R.id.rl_position_all).setOnClickListener(this);
        contentView.findViewById(R.id.rl_position_online).setOnClickListener(this);
        contentView.findViewById(R.id.rl_position_wait_for_opening).setOnClickListener(this);
        contentView.findViewById(R.id.rl_position_closed).setOnClickListener(this);
        contentView.findViewById(R.id.rl_position_failed_to_pass).setOnClickListener(this);

        MTextView tvAll = contentView.findViewById(R.id.tv_position_all);
        MTextView tvOnline = contentView.findViewById(R.id.tv_position_online);
        MTextView tvWaitForOpening = contentView.findViewById(R.id.tv_position_wait_for_opening);
        MTextView tvClosed = contentView.findViewById(R.id.tv_position_closed);
        MTextView tvFailedToPass = contentView.findViewById(R.id.tv_position_failed_to_pass);

        // Every label is reset first so that, after the switch, at most one row is highlighted.
        tvAll.getPaint().setFakeBoldText(false);
        tvOnline.getPaint().setFakeBoldText(false);
        tvWaitForOpening.getPaint().setFakeBoldText(false);
        tvClosed.getPaint().setFakeBoldText(false);
        tvFailedToPass.getPaint().setFakeBoldText(false);

        tvAll.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
        tvOnline.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
        tvWaitForOpening.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
        tvClosed.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
        tvFailedToPass.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));

        // A filterType outside 0..4 matches no case and leaves every row plain.
        switch (filterType) {
            case 0:
                tvAll.getPaint().setFakeBoldText(true);
                tvAll.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                tvAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_with_tint, 0);
                break;
            case 1:
                tvOnline.getPaint().setFakeBoldText(true);
                tvOnline.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_with_tint, 0);
                break;
            case 2:
                tvWaitForOpening.getPaint().setFakeBoldText(true);
                tvWaitForOpening.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                tvWaitForOpening.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_with_tint, 0);
                break;
            case 3:
                tvClosed.getPaint().setFakeBoldText(true);
                tvClosed.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                tvClosed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_with_tint, 0);
                break;
            case 4:
                tvFailedToPass.getPaint().setFakeBoldText(true);
                tvFailedToPass.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                tvFailedToPass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_with_tint, 0);
                break;
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before reporting, for every click, including the background. A listener must
        // be set before a row can be tapped, because it is called directly.
        dismiss();
        if (v.getId() == R.id.rl_position_all) {
            // Codes match the switch in createContentView(): tapping the closed row reports 3, and
            // setFilterType(3) then highlights that row the next time the content is built.
            listener.onPositionFilter(0);
        } else if (v.getId() == R.id.rl_position_online) {
            listener.onPositionFilter(1);
        } else if (v.getId() == R.id.rl_position_wait_for_opening) {
            listener.onPositionFilter(2);
        } else if (v.getId() == R.id.rl_position_closed) {
            listener.onPositionFilter(3);
        } else if (v.getId() == R.id.rl_position_failed_to_pass) {
            listener.onPositionFilter(4);
        }
    }


    /**
     * 职位筛选
     */
    public interface OnPositionFilterListener {
        /**
         * Receives the row code 0 to 4, in the same encoding as filterType.
         */
        void onPositionFilter(int filterType);
    }

    /**
     * No range check; the value only takes effect the next time content is created.
     */
    public void setFilterType(int filterType){
        this.filterType = filterType;
    }

}
