package com.mitera.module.alumni.boss.export.api;

import com.zalsara.lbase.activity.LActivity;

/**
 * The boss alumni circle as a service of the page router (key "key_alumni_boss"): opens the
 * circle, or first the page that asks for the boss's education.
 */
public interface AlumniBossService {

    /** Opens the alumni circle from the activity, or the page it needs first. */
    void shouldEnterAlumniCircle(LActivity activity);
}
