/*
 * Shows a bottom dialog listing GeekAtBoosBean entries in a RecyclerView and keeps a selected
 * position between shows. Each call to show inflates a fresh view, adapter and dialog, hands over
 * the stored child-click listener and re-applies the stored selection. Set the listener before
 * show, since it is only read there; dismiss closes the last dialog built.
 */
package com.mitera.bradelia.module.company.question.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.question.adapter.GeekAskQuestionAtAdapter;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.mitera.bradelia.views.BottomViewDialog;

import java.util.List;

/**
 * 类描述：牛人端提问广场发布提问话题框中的@boss列表
 */
public class GeekAskQuestionAtPopup {

    private BottomViewDialog dialog;
    private Context context;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;
    private GeekAskQuestionAtAdapter adapter;

    /**
     * -1 means no selection; show only re-applies other values.
     */
    private int selectedPosition = -1;

    public GeekAskQuestionAtPopup(android.content.Context context) {
        this.context = context;
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void show(List<GeekAtBoosBean> geekAtBoosBeanList) {
        // With a null context, show does nothing and adapter stays null.
        if (context == null) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_geek_ask_question_at, null);

        RecyclerView recyclerView = view.findViewById(R.id.rv_ask_question_at);

        adapter = new GeekAskQuestionAtAdapter(geekAtBoosBeanList);
        recyclerView.setAdapter(adapter);

        // The listener is read only here, so setting it after show does not reach this adapter.
        adapter.setOnItemChildClickListener(itemChildClickListener);
        if (selectedPosition != -1) {
            setSelectedPosition(selectedPosition);
        }

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * 设置当前选中的position
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Before the first show the adapter is null, so the position is neither applied nor
        // stored.
        if (adapter == null) return;

        this.selectedPosition = selectedPosition;
        adapter.setSelectedPosition(selectedPosition);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
