/*
 * Presents a GeekExpRemindUpdateResponse in a bottom sheet whose top sits a status bar plus 57 dp
 * below the screen top. newInstance stores the response in the arguments. onViewCreated binds the
 * views first, then fills the title, problem list, buttons and tip from the response, and logs an
 * entry event. The sheet hides, and so dismisses through the base class, on the close button, on a
 * successful modification, or after any protocol jump.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.views.ProblemResumeViewBase;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.util.ScreenUtils;

import java.lang.reflect.Field;

import net.bradelia.api.GeekExpRemindUpdateResponse;

public class ProblemResumeFragment extends BaseBottomSheetFragment {
    private MTextView titleView;
    private ImageView closeButton;
    private ProblemResumeViewBase problemView;
    private GeekExpRemindUpdateResponse response;


    public static ProblemResumeFragment newInstance(GeekExpRemindUpdateResponse response) {
        ProblemResumeFragment dialog = new ProblemResumeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", response);
        dialog.setArguments(bundle);

        int statusBarHeight = ScreenUtils.getStatusBarHeight(App.getAppContext());
        // For example, a 72 px status bar at density 3 gives 171 + 72 = 243 px, which the base
        // class subtracts from the screen height.
        int contentHeight = Scale.dip2px(App.getAppContext(), 57f) + statusBarHeight;
        dialog.setOffsetTop(contentHeight);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_problem_resume_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up before initData, which writes into titleView and problemView.
        initViews(view);
        initData();

        // Sent on each view creation, including after recreation.
        EventTracker.obtain().action("work-update-into").param("p", "4").send();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("intent_data")) {
                response = (GeekExpRemindUpdateResponse) bundle.getSerializable("intent_data");
                if (response != null) {
                    // An empty title keeps the text from the layout.
                    if (!TextUtils.isEmpty(response.title)) {
                        titleView.setText(response.title);
                    }

                    problemView.setEntrance(4);
                    // Empty data or button lists leave the view's existing content in place; the
                    // tip is set even when content is null.
                    if(!LList.isEmpty(response.data)){
                        problemView.setData(response.data, false);
                    }
                    if (!LList.isEmpty(response.buttonList)) {
                        problemView.setButtonData(response.buttonList);
                    }
                    problemView.setTipData(response.content);
                }
            }
        }
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.txt_title);
        closeButton = view.findViewById(R.id.img_close);
        problemView = view.findViewById(R.id.problem_view);

        problemView.setModifyResultCallback(new ProblemResumeViewBase.ModifyResultCallback() {
            @Override
            public void onResult(boolean success) {
                // A failed modification leaves the sheet open.
                if (success) getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }

            @Override
            public void onJumpProtocol(String url) {
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    new ZPProtocolRouter(getActivity(), url).handleProtocol();
                }
                // The sheet hides even when the url is empty or the fragment is detached.
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    /**
     * 以允许状态丢失的方式提交显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets the same private DialogFragment fields that the library's show sets, mDismissed to
        // false and mShownByMe to true, because this override does not call super.show.
        try {
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object instance = this;

            Field mDismissed = clazz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(instance, false);

            Field mShownByMe = clazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(instance, true);
        } catch (Exception e) {
            // If the fields cannot be found, the trace is printed and the transaction still runs.
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, this does not throw when the manager has already saved its state; the add
        // may be lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }
}
