/*
 * Holds one of two find pages in fl_container, chosen by UserManager.isStudent:
 * GStudentFindFragment for students and GFindFragment otherwise. switchFragment runs when the view
 * is created and again on each student-role-switch broadcast, replacing the child with a new
 * instance every time. The public methods check isStudent again at call time and pass the call to
 * the matching child. They do nothing when that child has not been created yet.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.utils.ReceiverUtils;

public class GFindContainerFragment extends BaseFragment {

    private GFindFragment findFragment;
    private GStudentFindFragment studentFindFragment;
    /**
     * Listens only for the student role switch action, so a role change swaps the child page while
     * this container stays on screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConfigKeys.receiverStudentRoleSwitch)) {
                switchFragment();
            }
        }
    };

    public static GFindContainerFragment newInstance(Bundle args) {
        GFindContainerFragment fragment = new GFindContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_find_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered before the first switch so a role change arriving during
        // setup is not missed; releaseResources unregisters it.
        registerReceiver();
        switchFragment();
    }

    private void registerReceiver() {
        ReceiverUtils.registerLocalReceiver(activity, receiver, ConfigKeys.receiverStudentRoleSwitch);
    }

    private void switchFragment() {
        // Each call builds a new child and replaces whatever is in fl_container. The field for the
        // other role keeps its old reference, but the isStudent checks stop it from being used
        // while the role stays the same.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (UserManager.isStudent()) {
            studentFindFragment = GStudentFindFragment.newInstance(null);
            transaction.replace(R.id.fl_container, studentFindFragment);
        } else {
            findFragment = GFindFragment.newInstance((Bundle) null);
            transaction.replace(R.id.fl_container, findFragment);
        }

        // Allowing state loss lets the swap run even when the broadcast arrives after the activity
        // has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The same "refresh" request does different things per role: the student page only scrolls to
     * top, while the other page is asked to refresh.
     */
    public void refresh() {
        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.scrollToTop();
            }
        } else {
            if (findFragment != null) {
                findFragment.refresh();
            }
        }
    }

    public void selectTab(int tab) {
        if (UserManager.isStudent()) {
            // The isAdded check means a tab selection made before the child is attached, for
            // example right after a switch, is dropped instead of forwarded.
            if (studentFindFragment != null && studentFindFragment.isAdded()) {
                studentFindFragment.selectLeftTab(tab);
            }
        } else {
            if (findFragment != null && findFragment.isAdded()) {
                findFragment.selectTab(tab);
            }
        }
    }

    /**
     * Builds the name as the MainActivity canonical name, a slash, then the canonical name of the
     * child class for the current role, whether or not that child exists.
     */
    public String getPageName() {
        if (UserManager.isStudent()) {
            return MainActivity.class.getCanonicalName() + "/" + GStudentFindFragment.class.getCanonicalName();
        } else {
            return MainActivity.class.getCanonicalName() + "/" + GFindFragment.class.getCanonicalName();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (findFragment != null) {
                findFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void releaseResources() {
        // Only the child matching the current role is released, and the container's own receiver
        // is unregistered after it.
        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.releaseResources();
            }
        } else {
            if (findFragment != null) {
                findFragment.releaseResources();
            }
        }
        ReceiverUtils.unregisterLocalReceivers(activity, receiver);
    }
}
