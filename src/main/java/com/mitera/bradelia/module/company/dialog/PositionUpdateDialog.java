/*
 * Shows a bottom sheet with a close button and one row per banner entry, each row showing a job
 * name and salary. Tapping a row sends a tracking event with the job name, closes the sheet, and
 * hands the entry's url to ZPProtocolRouter for navigation. show() iterates whatever list
 * setBanners stored, so setBanners is called first. Each show() call builds a new view and
 * BottomViewDialog.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.ItemBannerBean;

public class PositionUpdateDialog {

    private Context context;
    private List<ItemBannerBean> banners;
    private BottomViewDialog dialog;

    public PositionUpdateDialog(Context context) {
        this.context = context;
    }

    public void setBanners(List<ItemBannerBean> banners) {
        this.banners = banners;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_position_update_dialog, null);
        LinearLayout mContainer = view.findViewById(R.id.mContainer);
        ImageView mClose = view.findViewById(R.id.mClose);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionUpdateDialog.this.dismiss();
            }
        });

        // Rows are added in list order. A null entry produces no row, so three entries with one
        // null give two rows.
        for (ItemBannerBean data : banners) {
            if (null == data) {
                continue;
            }
            mContainer.addView(createItemView(data));
        }

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private View createItemView(ItemBannerBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_position_update_dialog_item, null);
        MTextView mName = view.findViewById(R.id.mName);
        MTextView mSalary = view.findViewById(R.id.mSalary);

        mName.setText(data.jobName);
        mSalary.setText(data.salary);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track the chosen position, then open its link
                EventTracker.obtain().action("emergency-top-card-choose-position")
                        .param("", String.valueOf(data.jobName)).send();
                // The sheet closes before routing, so the destination opens with it already gone.
                // Each listener captures its own data, so every row routes to its own url.
                PositionUpdateDialog.this.dismiss();
                new ZPProtocolRouter(context, data.url).handleProtocol();
            }
        });

        return view;
    }

    /**
     * Does nothing until show() has created the sheet.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
