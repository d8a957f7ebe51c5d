/*
 * Shows a bottom sheet with an optional title and a RecyclerView of industry keywords. Tapping an
 * entry reports its position and item to an IndustryListener and then closes the sheet. The title
 * and list are fixed at construction. The listener can be set any time before a tap, because the
 * click callback reads the field when it fires. Each show() call builds a fresh adapter, view and
 * BottomViewDialog.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.adapter.CompanyRecommendChangeIndustryAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.geek.FloorBrandBean;

public class CompanyRecommendChangeIndustryDialog {
    private BottomViewDialog dialog;
    private CompanyRecommendChangeIndustryAdapter adapter;
    private IndustryListener listener;
    private Context context;
    private String title;
    private List<FloorBrandBean.FilterKeyword> industries;

    public interface IndustryListener {
        void onSelect(int position, FloorBrandBean.FilterKeyword item);
    }

    public CompanyRecommendChangeIndustryDialog(Context context, String title, List<FloorBrandBean.FilterKeyword> industries) {
        this.context = context;
        this.title = title;
        this.industries = industries;
    }

    public void setListener(IndustryListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_recommend_change_industry_dialog, null);
        MTextView tvTitle = view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(this.title)) {
            tvTitle.setText(title);
        }
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        adapter = new CompanyRecommendChangeIndustryAdapter(context, new CompanyRecommendChangeIndustryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FloorBrandBean.FilterKeyword item) {
                // Unlike the concern sheet, the listener is called before dismissing, so it runs
                // while this sheet is still on screen. With a null listener, a tap only closes the
                // sheet.
                if (listener != null) {
                    listener.onSelect(position, item);
                }
                CompanyRecommendChangeIndustryDialog.this.dismiss();
            }
        });
        // The list given to the constructor goes to the adapter exactly as passed. How null or
        // empty data is handled is left to the adapter.
        adapter.setData(industries);
        rvList.setAdapter(adapter);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Does nothing if show() has not yet created the sheet.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
