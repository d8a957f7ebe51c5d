package com.webank.facenum.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.webank.facenum.R;
import com.webank.facenum.tools.WbCloudFaceVerifySdk;
import com.webank.facenum.ui.fragment.FaceRecordFragment;
import com.webank.facenum.ui.fragment.FaceResultFragment;
import com.webank.normal.tools.WLogger;

/**
 * The screen of the digit-reading verification. It opens with FaceRecordFragment; the record
 * fragment adds FaceResultFragment over itself when the verdict comes, and a retry shows a fresh
 * record fragment again.
 */
public class FaceVerifyActivity extends Activity {

    /** The pages this screen shows. */
    public enum ActivityFragmentType {
        FaceRecordFragment,
        FaceResultFragment
    }

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.WbcfFaceTheme);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            replaceFragment(ActivityFragmentType.FaceRecordFragment, null);
        }
    }

    private Fragment create(ActivityFragmentType type, Bundle data) {
        Fragment fragment = type == ActivityFragmentType.FaceResultFragment
                ? new FaceResultFragment() : new FaceRecordFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    /** Replaces every page with a new one of the type. */
    public void replaceFragment(ActivityFragmentType type, Bundle data) {
        if (isFinishing()) {
            return;
        }
        WLogger.d("FaceVerifyActivity", "replace " + type);
        getFragmentManager().beginTransaction()
                .replace(containerId, create(type, data), type.name())
                .commitAllowingStateLoss();
    }

    /** Puts a new page of the type over the current one. */
    public void addFragment(ActivityFragmentType type, Bundle data) {
        if (isFinishing()) {
            return;
        }
        WLogger.d("FaceVerifyActivity", "add " + type);
        getFragmentManager().beginTransaction()
                .add(containerId, create(type, data), type.name())
                .commitAllowingStateLoss();
    }

    /** Switches to a fresh page of the type, dropping the pages shown so far. */
    public void showFragment(ActivityFragmentType type, Bundle data) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        for (ActivityFragmentType t : ActivityFragmentType.values()) {
            Fragment old = getFragmentManager().findFragmentByTag(t.name());
            if (old != null) {
                tx.remove(old);
            }
        }
        tx.add(containerId, create(type, data), type.name()).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a result (e.g. the task was closed) counts as the user's cancel.
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        if (isFinishing() && !sdk.isFinishedVerify()) {
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null, "用户取消", null, null);
            }
        }
    }
}
