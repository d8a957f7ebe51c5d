/*
 * Shows chat filter groups in a RecyclerView backed by ChatFilterAdapter, with a reset button that
 * clears the selections. submitFilters logs an analytics event when exactly three options are
 * selected. It then opens ChatFilterActivity with the groups, unless every group still has its
 * first option selected, and clears the selections once the page is started. setupHeader makes a
 * tap on the header hide the whole view and sets the header's height from a dimension.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.ChatFilterActivity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class BossChatFilterView extends FrameLayout implements View.OnClickListener {

    ChatFilterAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Replaced by the list passed to setData; submitting reads the adapter's data, not this field.
     */
    protected List<ChatFilterBean> filterList = new ArrayList<>();


    public BossChatFilterView( Context context) {
        this(context, null);
    }

    public BossChatFilterView( Context context,
                               AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossChatFilterView( Context context,
                               AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        // Inflation and the reset click binding happen during construction, so the layout exists
        // before setData is called.
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.boss_chat_filter_layout, this, true);
        this.findViewById(R.id.reset).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void setData(List<ChatFilterBean> list) {
        this.filterList = list;
        // Each setData call builds a fresh adapter, discarding any previous selection state.
        adapter = new ChatFilterAdapter(recyclerView);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset) {
            resetFilters();
        }
    }

    protected void resetFilters() {
        // Before setData there is no adapter, so reset does nothing.
        if (adapter != null) adapter.reset();
    }

    public void submitFilters() {
        // Without an adapter or with no groups, nothing is logged or opened.
        if (adapter == null || LList.isEmpty(adapter.getData())) return;
        List<ChatFilterBean.FilterOptionsBean> seleList = adapter.getSelectedOptions();
        // The event fires only for exactly three selected options; two or four send nothing, but
        // the result page may still open.
        if (LList.getCount(seleList) == 3) {
            ChatFilterBean.FilterOptionsBean option0 = LList.getElement(seleList, 0);
            ChatFilterBean.FilterOptionsBean option1 = LList.getElement(seleList, 1);
            ChatFilterBean.FilterOptionsBean option2 = LList.getElement(seleList, 2);
            EventTracker.obtain().action("f2-chat-filter-select")
                    .param("p", option0 != null ? option0.getOptionLabel() : "")
                    .param("p2", option1 != null ? option1.getOptionLabel() : "")
                    .param("p3", option2 != null ? option2.getOptionLabel() : "")
                    .send();
        }
        // 每组的第一个选项都被选中时不打开筛选结果页
        boolean flag = true;
        for (ChatFilterBean bean : adapter.getData()) {
            // Groups without options are skipped; if every group is skipped the flag stays true
            // and no page opens.
            if (LList.isEmpty(bean.getFilterOptions())) continue;
            // The first option of each group acts as its default, so the page opens only when at
            // least one group has moved off it.
            ChatFilterBean.FilterOptionsBean options = bean.getFilterOptions().get(0);
            if (!options.isSelected) {
                flag = false;
                break;
            }
        }
        if (flag) return;


        ChatFilterActivity.start(getContext(), adapter.getData());
        // Selections are cleared only after the result page has been started with the data.
        resetFilters();
    }


    public void setupHeader() {
        View headerLayout = findViewById(R.id.head_view);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // Replaces the header's parameters with full width and a height set just below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: if title_default_height is 48 dp on a 3x screen, the header becomes 144 px
        // tall.
        layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.title_default_height);
        headerLayout.setLayoutParams(layoutParams);
    }
}
