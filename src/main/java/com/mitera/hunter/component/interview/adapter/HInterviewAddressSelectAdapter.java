/*
 * Binds each interview address row, coloring the row whose layout position equals the address
 * index held in the shared view model and wiring its edit icon to open the add-location screen for
 * that address. The view model is read only while a row binds, so a new selected index shows only
 * after the list is rebound.
 */
package com.mitera.hunter.component.interview.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.component.address.HunterAddLocationActivity;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewVM;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.lordera.app.AppGlobals;

public class HInterviewAddressSelectAdapter extends HBaseRvAdapter {
    /**
     * Shared with the screen that owns the list; it supplies both the selected address index and
     * the job record passed to the edit screen.
     */
    private HunterInterviewVM interviewVM;

    public HInterviewAddressSelectAdapter(HunterInterviewVM interviewVM) {
        super(R.layout.hunter_item_interview_address);
        this.interviewVM = interviewVM;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertAddress((HBaseViewHolder) helper, (HunterServerInterviewAddresslBean) item);
    }

    // 地址
    protected void convertAddress(HBaseViewHolder helper, HunterServerInterviewAddresslBean item) {
        // 已选地址
        int pos = helper.getLayoutPosition();
        // A missing LiveData or unset value falls back to 0, so the first row shows as selected
        // until an index is posted; with no value, row 0 gets the highlight color and every other
        // row the default color.
        int selectPos = interviewVM.getAddressIndex() != null && interviewVM.getAddressIndex().getValue() != null ?
                interviewVM.getAddressIndex().getValue() : 0;

        String address = item.completeAddress;
        // 地址
        MTextView tvAddress = (MTextView) helper.getView(R.id.tv_address);
        tvAddress.setTextWithVisibility(address, 8);
        tvAddress.setTextColor(pos == selectPos ?
                ContextCompat.getColor(mContext, R.color.hunter_color_12ADA9) :
                ContextCompat.getColor(mContext, R.color.hunter_color_333333));

        // 编辑
        ImageView ivEditAddress = (ImageView) helper.getView(R.id.iv_edit_address);

        // Without a job record LiveData no listener is attached here; the job record value is read
        // once, at bind time, and captured by the listener.
        if (interviewVM.getJobRecord() != null) {
            JobRecord jobRecord = interviewVM.getJobRecord().getValue();
            ivEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor userPrefs = AppGlobals.getUserPrefs().edit();
                    // A boolean in user preferences, keyed per addressId, makes the re-edit event
                    // fire only on the first edit of each address; the flag is written after the
                    // edit screen is started, and apply() saves it asynchronously.
                    if (!AppGlobals.getUserPrefs().getBoolean("hunter_interview_addressId_" + item.addressId, false)) {
                        EventTracker.obtain().action("hunter-chat-interview-reedit-address").send();
                    }
                    // 编辑地址
                    HunterAddLocationActivity.start(mContext, item, jobRecord, 0L);
                    userPrefs.putBoolean("hunter_interview_addressId_" + item.addressId, true);
                    userPrefs.apply();
                }
            });
        }
    }

}
