/*
 * Fetches colleague contact records for a security id and shows them in a vertical list.
 * newInstance stores the id in the arguments. onViewCreated sets up the RecyclerView, builds a
 * request whose success callback creates the adapter from the mate list, and sends the request
 * only if arguments exist. Failure and completion are ignored, so on error the list stays empty.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.resume.adapter.LinkRecordAdapter;
import com.zalsara.lbase.activity.fragment.LFragment;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetGeekChatOthersRequest;
import net.bradelia.api.GetGeekChatOthersResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 同事列表
 */
public class WorkMateContactRecordFragment extends LFragment {

    public static WorkMateContactRecordFragment newInstance(String securityId) {
        Bundle arg = new Bundle();
        arg.putString(ConfigKeys.dataSecurityId, securityId);
        WorkMateContactRecordFragment fragment = new WorkMateContactRecordFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, @Nullable ViewGroup pContainer, @Nullable Bundle pSavedInstanceState) {
        return pInflater.inflate(R.layout.fragment_work_mate_contact_record, pContainer, false);
    }

    @Override
    public void onViewCreated(@NonNull View pView, @Nullable Bundle pSavedInstanceState) {
        super.onViewCreated(pView, pSavedInstanceState);
        final RecyclerView recyclerView = pView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The callback captures the final recyclerView and attaches the adapter to it once the
        // response arrives.
        GetGeekChatOthersRequest request = new GetGeekChatOthersRequest(new ApiRequestCallback<GetGeekChatOthersResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(HttpResponse2<GetGeekChatOthersResponse> response) {
                // An adapter is set only when the response, its data and the data's success flag
                // all hold; otherwise no adapter is set and nothing is shown.
                if (null != response && null != response.data && response.data.isSuccess()) {
                    LinkRecordAdapter adapter = new LinkRecordAdapter(response.data.mateList);
                    recyclerView.setAdapter(adapter);
                }
            }
        });
        // Without arguments the request is built but never sent; a missing id entry makes
        // getString return null, and the request is still sent with it.
        if (null != getArguments()) {
            request.securityId = getArguments().getString(ConfigKeys.dataSecurityId);
            HttpExecutor.execute(request);
        }
    }
}
