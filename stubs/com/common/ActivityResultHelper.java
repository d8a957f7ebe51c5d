// Stand-in for the maker's ActivityResultHelper (com.common, not published; rewritten from the
// tree's calls): starts an activity for a result and hands the result to a callback instead of
// the caller's onActivityResult, through a hidden fragment.
package com.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Activity results delivered to callbacks. */
public final class ActivityResultHelper {

    private static final String TAG = "com.common.ActivityResultHelper";

    /** Gets the result of an activity started with startForResult. */
    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final FragmentManager fragmentManager;

    private ActivityResultHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Results come back to this activity. */
    public static ActivityResultHelper with(FragmentActivity activity) {
        return new ActivityResultHelper(activity.getSupportFragmentManager());
    }

    /** Results come back to this fragment. */
    public static ActivityResultHelper with(Fragment fragment) {
        return new ActivityResultHelper(fragment.getChildFragmentManager());
    }

    /** Starts intent; its result (with requestCode) goes to callback. */
    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.start(intent, requestCode, callback);
    }

    /** The hidden fragment that receives the results. */
    public static class ResultFragment extends Fragment {

        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @SuppressWarnings("deprecation")
        void start(Intent intent, int requestCode, ResultCallback callback) {
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "ActivityResultHelper.ResultFragment";
        }
    }
}
