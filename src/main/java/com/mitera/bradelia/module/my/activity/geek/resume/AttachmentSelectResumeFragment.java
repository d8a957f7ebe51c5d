package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.geek.resume.callback.ResumeCallback;

/**
 * The upload page of the attachment resumes: the ways to add a resume of the chosen upload type
 * (from a computer, by email). When an upload screen comes back with RESULT_OK the listener is
 * told to reload (onStarted).
 */
public class AttachmentSelectResumeFragment extends BaseFragment {

    /** Request code of the upload screens started from this page. */
    private static final int REQ_UPLOAD = 7;

    private ResumeCallback refreshListener;
    private int uploadType;

    public void setOnAttachmentResumeRefreshListener(ResumeCallback listener) {
        this.refreshListener = listener;
    }

    /** The annex type of the resume to upload, passed on to the upload screens. */
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_select_resume, container, false);
        view.findViewById(R.id.btn_pc_upload).setOnClickListener(v -> {
            Intent intent = new Intent(activity, PCUploadAttachmentResumeActivity.class);
            intent.putExtra("type", uploadType);
            activity.startActivityForResult(intent, REQ_UPLOAD);
        });
        view.findViewById(R.id.btn_email_upload).setOnClickListener(v -> {
            Intent intent = new Intent(activity, EmailUploadAttachmentResumeActivity.class);
            intent.putExtra(EmailUploadAttachmentResumeActivity.EXTRA_ANNEX_TYPE, uploadType);
            activity.startActivityForResult(intent, REQ_UPLOAD);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && refreshListener != null) {
            refreshListener.onStarted();
        }
    }
}
