package com.mitera.module.alumni.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bossszhipin.alumni.geek.ui.AlumniCircleActivity;
import com.mitera.bossszhipin.alumni.geek.ui.AlumniManagementActivity;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.module.alumni.boss.export.api.AlumniBossService;
import com.sankuai.waimai.router.Router;
import com.zalsara.lbase.activity.LActivity;

/**
 * Opens the alumni circle: job seekers get their school circle (AlumniCircleActivity), bosses go
 * through the router's AlumniBossService ("key_alumni_boss"), which checks the boss's education
 * first. It also remembers the school of the boss circle last shown, which the contact events
 * report as their source.
 */
public final class AlumniRouter {

    /** Request code of the school settings opened from the circle. */
    public static final int REQUEST_SETTING = 100;

    private static volatile long schoolId;

    private AlumniRouter() {
    }

    /** Opens the circle fitting the user's role. */
    public static void open(Context context) {
        if (UserManager.isBoss() && context instanceof LActivity) {
            openAlumniGuide((LActivity) context);
        } else {
            openSchoolCircle(context, null);
        }
    }

    /** Same as open(context). */
    public static void start(Context context) {
        open(context);
    }

    /** The boss's way in: the circle, or the pages asking for the boss's education. */
    public static void openAlumniGuide(LActivity activity) {
        AlumniBossService service = Router.getService(AlumniBossService.class, "key_alumni_boss");
        if (service != null) {
            service.shouldEnterAlumniCircle(activity);
        }
    }

    /** The job seeker's school circle, showing the school with this id first (if given). */
    public static void openSchoolCircle(Context context, String schoolId) {
        Intent intent = new Intent(context, AlumniCircleActivity.class);
        intent.putExtra("schoolId", schoolId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The school settings of the job seeker's circle (result code RESULT_OK, request 100). */
    public static void openSetting(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AlumniManagementActivity.class), REQUEST_SETTING);
    }

    /** Remembers the school of the boss circle on screen. */
    public static void setSchoolId(long id) {
        schoolId = id;
    }

    /** The school id of the boss circle last shown, as text ("" when none). */
    public static String getSource() {
        return schoolId > 0 ? String.valueOf(schoolId) : "";
    }
}
