/*
 * Shows a bottom sheet of interview addresses. A pick writes the position and the address bean
 * into the shared HunterInterviewVM, sends a tracking event, and closes the sheet. show builds a
 * fresh sheet each time and shows an empty hint instead of the list when there are no addresses.
 * The add button is wired to the location screen only if the view model already holds a job
 * record. updateList refreshes a sheet that show built with a list, and dismiss drops the popup so
 * isShowing then reports false.
 */
package com.mitera.hunter.component.interview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.adapter.HInterviewAddressSelectAdapter;
import com.mitera.hunter.component.interview.component.address.HunterAddLocationActivity;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewVM;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.zalsara.lbase.util.LList;
import com.lordera.app.AppGlobals;

import java.util.List;

public class InterviewAddressDialog {
    private Activity activity;
    private HunterInterviewVM viewModel;
    private HInterviewAddressSelectAdapter adapter;
    private ContactRecord contact;
    private BottomViewDialog popup;
    private RecyclerView recyclerView;
    private MTextView emptyView;

    public InterviewAddressDialog(Activity activity, HunterInterviewVM viewModel, ContactRecord contact) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.contact = contact;
    }

    public void show(List<HunterServerInterviewAddresslBean> addressList, boolean autoselect, long jobId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View addressLayout = LayoutInflater.from(activity).inflate(R.layout.hunter_view_interview_select_address_list, null);
        MTextView mTvAdd = addressLayout.findViewById(R.id.tv_address_add);
        emptyView = addressLayout.findViewById(R.id.tv_address_empty);

        // Without a job record the add button gets no listener and taps on it do nothing; the
        // record is read again at click time, not captured here.
        if (viewModel.getJobRecord() != null && viewModel.getJobRecord().getValue() != null) {
            mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HunterAddLocationActivity.start(activity, null, viewModel.getJobRecord().getValue(), jobId);
                }
            });
        }

        recyclerView = addressLayout.findViewById(R.id.listview);
        // An empty or null list leaves adapter unset, so a later updateList closes the sheet
        // instead of filling it.
        if (LList.isEmpty(addressList)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new HInterviewAddressSelectAdapter(viewModel);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppGlobals.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(addressList);
            adapter.notifyDataSetChanged();
            // The handler captures this addressList, so click positions index into the list passed
            // to show.
            adapter.setOnItemClickListener((adapter, view, position) -> onAddressChosen(addressList, adapter, view, position));
        }

        popup = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, addressLayout);
        popup.setAnimation(R.style.BottomToTopAnim);
        popup.setCancelable(true);
        popup.show();
    }

    private void onAddressChosen(List<HunterServerInterviewAddresslBean> addressList, BaseQuickAdapter adapter, View view, int position) {
        // addressIndex is set before selectedAddress, so observers of selectedAddress can already
        // read the matching index.
        viewModel.getAddressIndex().setValue(position);
        ((MutableLiveData) viewModel.getSelectedAddress()).setValue(addressList.get(position));

        // Tracks the contact id together with the full address text of the chosen entry.
        HunterServerInterviewAddresslBean addressBean = LList.getElement(addressList, position);
        if (addressBean != null) {
            String addressName = addressBean.completeAddress;
            EventTracker.obtain().action("hunter-chat-interview-choose-address")
                    .param("p", contact.getId())
                    .param("p2", addressName)
                    .send();
        }

        // 隐藏对话框
        dismiss();
    }

    public void updateList(List<HunterServerInterviewAddresslBean> newAddressList) {
        // Without a list built by show, because show was never called or got no addresses, the
        // sheet is closed rather than updated.
        if (recyclerView == null || adapter == null) {
            dismiss();
            return;
        }
        if (LList.isEmpty(newAddressList)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(newAddressList);
            adapter.notifyDataSetChanged();
            // The click handler is replaced so positions map into the new list; this path updates
            // the view model but sends no tracking event.
            adapter.setOnItemClickListener((adapter, view, position) -> selectAddress(newAddressList, adapter, view, position));
        }
    }

    private void selectAddress(List<HunterServerInterviewAddresslBean> addressList, BaseQuickAdapter adapter, View view, int position) {
        viewModel.getAddressIndex().setValue(position);
        ((MutableLiveData) viewModel.getSelectedAddress()).setValue(addressList.get(position));
        dismiss();
    }

    /**
     * Clearing popup makes repeated calls do nothing and makes isShowing return false.
     */
    private void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }
}
