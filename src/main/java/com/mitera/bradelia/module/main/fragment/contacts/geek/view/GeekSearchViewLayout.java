/*
 * Provides a clickable search bar for the contacts page. It inflates the shared search layout and
 * sets its hint text. On click it counts all contacts and those with unread messages, sends both
 * counts in a tracking event, then opens ContactSearchActivity.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GeekSearchViewLayout extends LinearLayout {
    public GeekSearchViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public GeekSearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GeekSearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so its size is set here through addView: full
        // width, and only as tall as its content.
        View searchLayout = LayoutInflater.from(context).inflate(R.layout.view_contact_search, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(searchLayout, layoutParams);

        MTextView tv_hint = searchLayout.findViewById(R.id.tv_hint);
        tv_hint.setText("通过姓名或公司名搜索联系人");

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContactBean> contacts = ContactManager.getInstance().getContactList();
                // total is the number of contacts. notReadCount counts contacts with at least one
                // unread message, skipping null entries. For example, unread counts 0, 2, 0, 1, 0
                // give total 5 and notReadCount 2.
                int total = LList.getCount(contacts);
                int notReadCount = 0;
                for (ContactBean contact : contacts) {
                    if (contact != null && contact.noneReadCount > 0) {
                        notReadCount++;
                    }
                }
                EventTracker.obtain().action("f2-search-click")
                        .param("p", String.valueOf(total))
                        .param("p2", String.valueOf(notReadCount))
                        .send();

                // The Intent is built from the constructor's context, while the navigator receives
                // the view's own getContext().
                ActivityNavigator.startActivity(getContext(), new Intent(context, ContactSearchActivity.class),
                        3);
            }
        });
    }
}
