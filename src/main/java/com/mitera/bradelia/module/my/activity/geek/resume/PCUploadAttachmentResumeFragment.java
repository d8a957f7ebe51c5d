/*
 * Shows a scan button that opens the QR scanner with a mode string chosen from the editType
 * argument, and listens for scan completion. The listener is registered when the fragment attaches
 * and removed when it detaches, so completion events are handled only while it is attached. Each
 * such event opens the scan home screen.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.eventbus.EventBus;
import com.mitera.bradelia.module.my.event.QrScanDoneEvent;
import com.mitera.bradelia.zxing.activity.ScanZxingActivity;

public class PCUploadAttachmentResumeFragment extends BaseFragment {
    /**
     * The bundle should hold editType as an int, because the click handler reads it with getInt.
     */
    public static PCUploadAttachmentResumeFragment newInstance(Bundle bundle) {
        PCUploadAttachmentResumeFragment fragment = new PCUploadAttachmentResumeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attach_resume, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScanZxingActivity.class);
                // An editType of 2 maps to "10". Missing arguments or any other value, such as the
                // default 0, map to "3". The scanner receives a String under the same key that
                // held an int here.
                if (getArguments() != null && getArguments().getInt(ConfigKeys.editType) == 2){
                    intent.putExtra(ConfigKeys.editType, "10");
                } else {
                    intent.putExtra(ConfigKeys.editType, "3");
                }
                ActivityNavigator.startActivity(activity,intent);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getInstance().register(QrScanDoneEvent.class, eventSubscriber);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering the same listener instance that onAttach registered stops the bus from
        // calling into a detached fragment.
        EventBus.getInstance().unregister(QrScanDoneEvent.class, eventSubscriber);

    }

    /**
     * Kept in a field so that register and unregister both receive the identical instance.
     */
    private EventBus.EventListener<QrScanDoneEvent> eventSubscriber = new EventBus.EventListener<QrScanDoneEvent>() {
        @Override
        public void onEventInMainThread(QrScanDoneEvent event) {
            // The event's contents are never read; any QrScanDoneEvent leads to the same
            // navigation.
            ActivityNavigator.openScanHome((Context) activity);
        }
    };
    @Override
    public void releaseResources() {

    }
}
