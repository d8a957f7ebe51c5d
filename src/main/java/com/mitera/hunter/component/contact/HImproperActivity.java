/*
 * Lists the contacts emitted by the feed service's all-contacts LiveData in a plain RecyclerView
 * under a title bar with a back action. The observer is bound to this activity, so the list
 * updates while it is active and stops after it is destroyed.
 */
package com.mitera.hunter.component.contact;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.adapter.HContactAdapter;
import com.mitera.hunter.component.contact.veiwmodel.HImproperViewModel;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

import java.util.List;

public class HImproperActivity extends HunterBaseActivity<HImproperViewModel>       {

    AppTitleView titleView;
    RecyclerView recyclerView;

    private HContactAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_improper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        recyclerView = (RecyclerView) findViewById(R.id.rv_improper);
        titleView.setTitle(getString(R.string.hunter_improper));
        titleView.setDefaultBackAction();

        // Vertical list backed by the non-paged HContactAdapter rather than the paging adapter
        // used by the contact fragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HContactAdapter();
        recyclerView.setAdapter(adapter);

        // Each emission replaces the adapter's whole data set rather than appending to it.
        ServiceManager.getInstance().getFeedService().getAllContactsLiveData().observe(this, new Observer<List<ContactData>>() {
            @Override
            public void onChanged(List<ContactData> contacts) {
                onContactsChanged(contacts);
            }

            public void onContactsChanged(List<ContactData> contacts) {
                // A null emission keeps the previous list on screen.
                if (contacts == null)
                    return;

                adapter.setNewData(contacts);
            }
        });
    }

    @Override
    protected boolean enableBackPress() {
        return true;
    }
}
