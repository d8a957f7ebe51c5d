package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

/**
 * The job seeker's first tab for job seekers who are not students: the same expectation tabs,
 * filters and job lists as the students' page.
 */
public class GFindFragment extends GStudentFindFragment {

    public static GFindFragment newInstance(Bundle bundle) {
        GFindFragment fragment = new GFindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A click on the shown tab: the list goes back to its start and loads again.
     */
    public void refresh() {
        scrollToTop();
    }
}
