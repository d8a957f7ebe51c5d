/*
 * Builds its rows once, from the resume list fixed at creation, and never edits that list itself.
 * newInstance copies the list into the arguments and onCreate reads it back. Each row is a
 * ResumeHolder that reports its menu actions to this fragment. Rename and send-to-email open other
 * screens, and delete calls the server directly. After a rename that ends with RESULT_OK, or after
 * a successful delete, refreshList broadcasts receiverRefreshAttachmentResumeLayout so the hosting
 * screen reloads. The upload button sends that same broadcast with EXTRA_UPLOAD set to true.
 * Showing new data means the receiver builds the page again.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.activity.geek.presenter.ResumeGuideDialog;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.EditResumeDialog;
import com.mitera.bradelia.module.my.activity.geek.resume.holder.ResumeHolder;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeDeleteRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The manage page of the attachment resumes: one row per resume (rename, send to email, delete
 * from its menu) and a button to upload a new one. Changes are announced with the attachment
 * resume refresh broadcast, which makes the screen reload its list.
 */
public class ManageAttachResumeFragment extends BaseFragment implements EditResumeDialog.ResumeActionListener {

    /**
     * Arguments key under which newInstance stores the list and onCreate reads it.
     */
    private static final String KEY_RESUME_LIST = "KEY_RESUME_LIST";
    /** Request code of the rename screen (see ResumeHolder). */
    private static final int REQ_RENAME = 100;

    /**
     * Starts empty, so onCreateView still works when the arguments carry no list.
     */
    private List<ServerResumeBean> resumeList = new ArrayList<>();

    public static ManageAttachResumeFragment newInstance(List<ServerResumeBean> resumeList) {
        ManageAttachResumeFragment fragment = new ManageAttachResumeFragment();
        Bundle args = new Bundle();
        // A null list becomes an empty one. Copying into a new ArrayList gives the bundle a
        // Serializable list, and later changes to the caller's list do not reach the arguments.
        args.putSerializable(KEY_RESUME_LIST, resumeList == null ? new ArrayList<>() : new ArrayList<>(resumeList));
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty default is replaced only when the arguments hold the list.
        if (getArguments() != null && getArguments().getSerializable(KEY_RESUME_LIST) != null) {
            resumeList = (List<ServerResumeBean>) getArguments().getSerializable(KEY_RESUME_LIST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_attach_resume, container, false);
        LinearLayout listLayout = view.findViewById(R.id.ll_resume_list);
        // Rows are added once per view creation. Nothing here adds or removes rows later; any
        // change goes through the refresh broadcast.
        for (ServerResumeBean resume : resumeList) {
            ResumeHolder holder = new ResumeHolder(activity);
            holder.setActionListener(this);
            // Turns on the row's menu, the entry point for the rename, send-to-email and delete
            // callbacks.
            holder.setMoreVisible(true);
            holder.bind(resume);
            listLayout.addView(holder.getItemView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.findViewById(R.id.btn_upload_resume).setOnClickListener(v -> {
            // Same action as refreshList, but flagged with EXTRA_UPLOAD true. It is the only
            // difference between the two broadcasts.
            Intent intent = new Intent(ConfigKeys.receiverRefreshAttachmentResumeLayout);
            intent.putExtra(ResumeGuideDialog.EXTRA_UPLOAD, true);
            ReceiverUtils.sendLocalBroadcast(v.getContext(), intent);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a rename that comes back with RESULT_OK reloads the list. A cancelled rename, or
        // any other request code, changes nothing.
        if (requestCode == REQ_RENAME && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public void sendToEmail(ServerResumeBean serverResumeBean) {
        // Nothing is refreshed afterwards, since sending does not change the list.
        SendResumeToEmailActivity.start(activity, serverResumeBean);
    }

    @Override
    public void rename(ServerResumeBean serverResumeBean) {
        // Passing REQ_RENAME is what lets onActivityResult tell this result apart.
        RenameAttachResumeNameActivity.startForResult(activity, serverResumeBean, REQ_RENAME);
    }

    @Override
    public void deleteResume(long resumeId) {
        // The request is sent at once, with no confirmation step here.
        AttachmentResumeDeleteRequest request = new AttachmentResumeDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("删除中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("删除成功");
                // The list reloads only after the server reports success. On failure the server's
                // reason is shown and the rows stay as they are.
                refreshList();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.resumeId = resumeId;
        HttpExecutor.execute(request);
    }

    /** Asks the attachment resume screen to reload its list. */
    private void refreshList() {
        // If the activity field is null, for example when a reply arrives without one, no
        // broadcast is sent and the list is not reloaded.
        if (activity != null) {
            ReceiverUtils.sendLocalBroadcast(activity, new Intent(ConfigKeys.receiverRefreshAttachmentResumeLayout));
        }
    }
}
