package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.helper.ContactAdapterConfig;
import com.mitera.bradelia.module.main.fragment.contacts.helper.HelloContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.module.main.fragment.manager.UnreadCounter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.EmptyLayout;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HelloContactLayout extends LinearLayout implements GeekTabContactManagerLayout.TabContent {

    private F2SwipeRefreshListView listView;
    private EmptyLayout emptyLayout;
    private ContactListAdapter adapter;
    private HelloContactManager helloContact;
    private MTextView tabNameView;
    private View nonReadView;
    private View footView;

    public HelloContactLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public HelloContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HelloContactLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        initViews(context);
        refreshList();
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_geek_hello_contact, null);
        listView = (F2SwipeRefreshListView) root.findViewById(R.id.contact_tab_list);
        emptyLayout = root.findViewById(R.id.mEmptyView);
        emptyLayout.setText("暂无新招呼会话");
        addView(root);
    }


    private HelloContactManager getHelloContact() {
        if (helloContact == null) {
            helloContact = new HelloContactManager(getContext());
            helloContact.setOnExpandTopContactListener(() -> toggleTopContact());
        }
        return helloContact;
    }

    private void toggleTopContact() {
        HelloContactManager manager = getHelloContact();
        manager.expanded = !manager.expanded;
        refreshList();
        listView.scrollToPosition(0);
    }

    private View getFootView() {
        if (footView == null) {
            footView = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_foot, null);
        }
        return footView;
    }

    private void refreshList() {
        List<ContactBean> topContactBeans = HelloContactManager.getTopContacts(getHelloContact().expanded);
        List<ContactBean> normalContactBeans = HelloContactManager.getNormalContacts();
        if (adapter == null) {
            ContactAdapterConfig config = new ContactAdapterConfig(getContext());
            config.setType("2");
            adapter = new ContactListAdapter((Activity) getContext(), topContactBeans, normalContactBeans, config);
            adapter.setListener(getHelloContact());
            listView.addFooterView(getFootView());
            listView.setAdapter(adapter);
            listView.setOnPullRefreshListener(null);
        } else {
            adapter.setData(topContactBeans, normalContactBeans);
            adapter.notifyDataSetChanged();
        }
        // 所有组默认展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroupAt(i);
        }
        getFootView().findViewById(R.id.tv_foot)
                .setVisibility((LList.getCount(topContactBeans) + LList.getCount(normalContactBeans)) > 15 ? VISIBLE : GONE);
        updateEmptyState(topContactBeans, normalContactBeans);
    }

    private void updateEmptyState(List<ContactBean> topContactBeans, List<ContactBean> normalContactBeans) {
        boolean isEmpty = LList.getCount(topContactBeans) + LList.getCount(normalContactBeans) == 0;
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTabView() {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_tab_item, null);
        tabNameView = (MTextView) tabView.findViewById(R.id.mTabName);
        nonReadView = tabView.findViewById(R.id.mNonRead);
        tabNameView.setText("新招呼");
        return tabView;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (tabNameView != null) {
            if (isSelected) {
                tabNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                TextPaint paint = tabNameView.getPaint();
                paint.setFakeBoldText(true);
            } else {
                tabNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
                tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                TextPaint paint = tabNameView.getPaint();
                paint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void refresh() {
        if (nonReadView != null) {
            nonReadView.setVisibility(HelloContactManager.hasNonReadTop() ? VISIBLE : GONE);
        }
    }

    @Override
    public void pause() {
        int topIndex = getTopNoneReadIndex();
        if (topIndex >= 0) {
            listView.selectChild(0, topIndex, true);
            return;
        }
        int normalIndex = getNormalNoneReadIndex();
        if (normalIndex >= 0) {
            listView.selectChild(getGroupIndex(), normalIndex, true);
            return;
        }
        listView.scrollToPosition(0);
    }

    private int getGroupIndex() {
        if (adapter != null) {
            return adapter.getGroupCount() - 1;
        }
        return 0;
    }

    private int getNormalNoneReadIndex() {
        List<ContactBean> beans = HelloContactManager.getNormalContacts();
        for (int i = 0; i < beans.size(); i++) {
            ContactBean temp = LList.getElement(beans, i);
            if (temp == null) {
                continue;
            }
            if (UnreadCounter.getInstance().isSilent(temp)) {
                continue;
            }
            if (temp.noneReadCount > 0) {
                return i;
            }
        }
        return -1;
    }

    private int getTopNoneReadIndex() {
        List<ContactBean> beans = HelloContactManager.getTopContacts(false);
        for (int i = 0; i < beans.size(); i++) {
            ContactBean temp = LList.getElement(beans, i);
            if (temp == null) {
                continue;
            }
            if (UnreadCounter.getInstance().isSilent(temp)) {
                continue;
            }
            if (temp.noneReadCount > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void show() {
        refreshList();
    }
}
