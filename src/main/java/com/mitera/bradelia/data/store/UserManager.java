package com.mitera.bradelia.data.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The signed-in user: uid, tokens and secret key, the role signed in with (job seeker or
 * employer), the headhunter mode, and the user's profile. Everything is kept in the app's own
 * preferences (SP), so it survives a new start, and is cleared at sign-out.
 * <p>
 * A user counts as signed in once a uid and token are stored and the user with that uid has been
 * saved (the sign-in screens call setUid, setToken, setSecretKey and then saveUser).
 */
public class UserManager {

    private static final String TAG = "UserManager";

    private static final String KEY_UID = "um_uid";
    private static final String KEY_TOKEN = "um_token";
    private static final String KEY_SECRET_KEY = "um_secret_key";
    private static final String KEY_WT = "um_wt";
    private static final String KEY_ROLE = "um_role";
    private static final String KEY_HUNTER = "um_hunter_mode";
    private static final String KEY_USER = "um_login_user";
    private static final String KEY_SECURITY_URL = "um_security_url";
    private static final String KEY_ROLE_CODE = "um_role_code";
    private static final String KEY_OFFLINE_DAYS = "um_offline_days";
    private static final String KEY_VIDEO_INTERVIEW = "um_video_interview";

    /** The service that fetches the signed-in user's profile (module.login). */
    private static final String REFRESH_SERVICE = "com.mitera.bradelia.module.login.service.RefreshUserInfoService";

    /** Job status of an open (online) job. */
    private static final int JOB_ONLINE = JobBean.JOB_STATUS_OPEN;
    /** Certification state of a certified employer. */
    private static final int CERTIFIED = 3;

    private static final Gson GSON = new Gson();

    /** The saved user, read from SP on first use. */
    private static volatile UserBean cachedUser;
    private static volatile boolean userLoaded;

    // ---------------------------------------------------------------- account

    /** Stores the uid of the account that is signing in. */
    public static void setUid(long uid) {
        SP.get().putLong(KEY_UID, uid);
    }

    /** The signed-in uid, 0 when nobody is signed in. */
    public static long getUid() {
        return SP.get().getLong(KEY_UID, 0L);
    }

    /** The uid in a holder (read with get()). */
    public static AtomicLong getUidRef() {
        return new AtomicLong(getUid());
    }

    /** The uid in a holder (read with get()). */
    public static AtomicLong getUserIdRef() {
        return new AtomicLong(getUid());
    }

    /** The uid in a holder (read with get()). */
    public static AtomicLong getUserIdHolder() {
        return new AtomicLong(getUid());
    }

    /** The uid of a signed-in job seeker, 0 otherwise. */
    public static long getGeekId() {
        return isGeek() ? getUid() : 0L;
    }

    /** Stores the login token. */
    public static void setToken(String token) {
        SP.get().putString(KEY_TOKEN, token == null ? "" : token);
    }

    /** The login token, "" when signed out. */
    public static String getToken() {
        return SP.get().getString(KEY_TOKEN, "");
    }

    /** Stores the key the server's answers are decoded with. */
    public static void setSecretKey(String secretKey) {
        SP.get().putString(KEY_SECRET_KEY, secretKey == null ? "" : secretKey);
    }

    /** The key the server's answers are decoded with, "" when signed out. */
    public static String getSecretKey() {
        return SP.get().getString(KEY_SECRET_KEY, "");
    }

    /** Stores the web token used by the in-app web pages. */
    public static void setWtToken(String wt) {
        SP.get().putString(KEY_WT, wt == null ? "" : wt);
    }

    /** The web token, "" when there is none. */
    public static String getWebToken() {
        return SP.get().getString(KEY_WT, "");
    }

    /** Stores the address of the account security page. */
    public static void saveSecurityUrl(String url) {
        SP.get().putString(KEY_SECURITY_URL, url == null ? "" : url);
    }

    /** The address of the account security page, "" when unknown. */
    public static String getSecurityUrl() {
        return SP.get().getString(KEY_SECURITY_URL, "");
    }

    /** True when a uid and token are stored and the user with that uid is saved. */
    public static boolean isLogin() {
        long uid = getUid();
        if (uid <= 0 || TextUtils.isEmpty(getToken())) {
            return false;
        }
        UserBean user = getLoginUser();
        return user != null && user.id == uid;
    }

    /**
     * Clears the signed-in account: uid, tokens, secret key, role, headhunter mode and the saved
     * user. pending is the kernel's mark that the sign-out was forced (e.g. the token was
     * refused); the stored data goes either way. Stopping the signed-in services is
     * LoginStateHelper's part.
     */
    public static void clearAccount(Context context, boolean pending) {
        L.i(TAG, "clearAccount pending=%s", pending);
        SP sp = SP.get();
        sp.remove(KEY_UID);
        sp.remove(KEY_TOKEN);
        sp.remove(KEY_SECRET_KEY);
        sp.remove(KEY_WT);
        sp.remove(KEY_ROLE);
        sp.remove(KEY_HUNTER);
        sp.remove(KEY_USER);
        sp.remove(KEY_SECURITY_URL);
        synchronized (UserManager.class) {
            cachedUser = null;
            userLoaded = true;
        }
    }

    /**
     * Asks for the signed-in user's profile to be fetched again (module.login's
     * RefreshUserInfoService). Does
     * nothing while signed out.
     */
    public static void refreshUser(Context context, boolean force) {
        if (context == null || !isLogin()) {
            return;
        }
        try {
            Intent intent = new Intent().setClassName(context, REFRESH_SERVICE);
            intent.putExtra("force", force);
            context.startService(intent);
        } catch (Exception e) {
            L.e(TAG, "refreshUser", e);
        }
    }

    // ---------------------------------------------------------------- role and identity

    /** The role for a server identity code: 1 the employer, anything else the job seeker. */
    public static ROLE getRoleFromIdentity(int identity) {
        return identity == ROLE.BOSS.get() ? ROLE.BOSS : ROLE.GEEK;
    }

    /** Stores the role signed in with. */
    public static void setRole(ROLE role) {
        SP.get().putInt(KEY_ROLE, (role == null ? ROLE.GEEK : role).get());
    }

    /** The role signed in with; the job seeker when none is stored. */
    public static ROLE getRole() {
        return getRoleFromIdentity(SP.get().getInt(KEY_ROLE, ROLE.GEEK.get()));
    }

    /** True when a role has been stored for the signed-in uid. */
    public static boolean hasIdentity() {
        return getUid() > 0 && SP.get().getInt(KEY_ROLE, -1) >= 0;
    }

    /**
     * Sets the identity from its text code ("1" the employer, "0" the job seeker); an empty or
     * unknown text resets it to the job seeker and leaves headhunter mode.
     */
    public static void initIdentity(String identity) {
        int code = -1;
        try {
            code = TextUtils.isEmpty(identity) ? -1 : Integer.parseInt(identity.trim());
        } catch (NumberFormatException e) {
            code = -1;
        }
        setRole(code == ROLE.BOSS.get() ? ROLE.BOSS : ROLE.GEEK);
        if (code != ROLE.BOSS.get() && code != ROLE.GEEK.get()) {
            setHunterMode(false);
        }
    }

    /** True when the role is the given one. */
    public static boolean isMatchedIdentity(ROLE role) {
        return role != null && role == getRole();
    }

    /** True when the role is the given one. */
    public static boolean isAllowedRole(ROLE role) {
        return role != null && role == getRole();
    }

    /** Signed in as an employer. */
    public static boolean isBoss() {
        return getRole() == ROLE.BOSS;
    }

    /** Signed in as a job seeker. */
    public static boolean isGeek() {
        return getRole() == ROLE.GEEK;
    }

    /** Turns the headhunter identity on or off. */
    public static void setHunterMode(boolean hunter) {
        SP.get().putBoolean(KEY_HUNTER, hunter);
    }

    /** True while the headhunter identity is on. */
    public static boolean isHunter() {
        return SP.get().getBoolean(KEY_HUNTER, false);
    }

    /** An employer (not a headhunter) searches job seekers on the primary address. */
    public static boolean isPrimarySearchGeek() {
        return isBoss() && !isHunter();
    }

    /** A signed-in job seeker. */
    public static boolean isEligible() {
        return isLogin() && isGeek();
    }

    // ---------------------------------------------------------------- the user

    /**
     * Saves the user as the signed-in user (its role becomes the stored role). Returns the
     * user's id, -1 when the user is null or could not be stored.
     */
    public static long saveUser(UserBean user) {
        if (user == null) {
            return -1;
        }
        String json;
        try {
            json = GSON.toJson(user);
        } catch (Exception e) {
            L.e(TAG, "saveUser", e);
            return -1;
        }
        SP.get().putString(KEY_USER, json);
        if (user.role != null) {
            setRole(user.role);
        }
        synchronized (UserManager.class) {
            cachedUser = user;
            userLoaded = true;
        }
        return user.id;
    }

    /** The saved user, null when none is saved. */
    public static UserBean getLoginUser() {
        if (!userLoaded) {
            synchronized (UserManager.class) {
                if (!userLoaded) {
                    String json = SP.get().getString(KEY_USER, "");
                    UserBean user = null;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            user = GSON.fromJson(json, UserBean.class);
                        } catch (Exception e) {
                            L.e(TAG, "read user", e);
                        }
                    }
                    cachedUser = user;
                    userLoaded = true;
                }
            }
        }
        return cachedUser;
    }

    /** Drops the in-memory copy so the next read comes from storage. */
    public static void reload() {
        synchronized (UserManager.class) {
            cachedUser = null;
            userLoaded = false;
        }
    }

    private static GeekInfoBean geekInfo() {
        UserBean user = getLoginUser();
        return user == null ? null : user.geekInfo;
    }

    private static BossInfoBean bossInfo() {
        UserBean user = getLoginUser();
        return user == null ? null : user.bossInfo;
    }

    /** A job seeker who is a student (intern, fresh graduate or student without a set state). */
    public static boolean isStudent() {
        GeekInfoBean geek = geekInfo();
        return isGeek() && geek != null && geek.graduate != 0;
    }

    /** A job seeker who is a fresh graduate. */
    public static boolean isFreshGraduate() {
        GeekInfoBean geek = geekInfo();
        return geek != null && geek.isFreshGraduate();
    }

    /** A job seeker looking for an internship. */
    public static boolean isInternMode() {
        GeekInfoBean geek = geekInfo();
        return geek != null && geek.isIntern();
    }

    /** Stores the job seeker's collar code (1 blue-collar). */
    public static void setRoleCode(int code) {
        SP.get().putInt(KEY_ROLE_CODE, code);
    }

    /** The job seeker's collar code: 1 blue-collar, 0 otherwise. */
    public static int getRoleCode() {
        return SP.get().getInt(KEY_ROLE_CODE, 0);
    }

    /** True for the blue-collar code. */
    public static boolean isBlueRole(int roleCode) {
        return roleCode == 1;
    }

    /** The employer is certified. */
    public static boolean isCertified() {
        return isCertified(bossInfo());
    }

    /** The employer part is certified (certification 3). */
    public static boolean isCertified(BossInfoBean bossInfo) {
        return bossInfo != null && bossInfo.certification == CERTIFIED;
    }

    /** The employer part names a company and a brand. */
    public static boolean isCompanyInfoComplete(BossInfoBean bossInfo) {
        return bossInfo != null && !TextUtils.isEmpty(bossInfo.company) && !LList.isEmpty(bossInfo.brandList);
    }

    /** Paid features: answered "no" (payment stand-ins answer unpaid). */
    public static boolean isVip() {
        return false;
    }

    /** Video interviews are on unless switched off. */
    public static boolean isVideoInterviewEnabled() {
        return SP.get().getBoolean(KEY_VIDEO_INTERVIEW, true);
    }

    /** Days the employer was away, as last reported; 0 when unknown. */
    public static int getOfflineDays() {
        return SP.get().getInt(KEY_OFFLINE_DAYS, 0);
    }

    /** Stores the days the employer was away. */
    public static void setOfflineDays(int days) {
        SP.get().putInt(KEY_OFFLINE_DAYS, days);
    }

    /** The topic name of the employer's brand circle: the company name. */
    public static String getBrandTopicName() {
        BossInfoBean boss = bossInfo();
        return boss == null || boss.company == null ? "" : boss.company;
    }

    /** The user has a name (and, as a job seeker, the job seeker part). */
    public static boolean isBasicInfoComplete(UserBean user) {
        if (user == null || TextUtils.isEmpty(user.name)) {
            return false;
        }
        return user.role != ROLE.GEEK || user.geekInfo != null;
    }

    /** The job seeker has at least one job intent. */
    public static boolean hasExpect(UserBean user) {
        return user != null && user.geekInfo != null && !LList.isEmpty(user.geekInfo.jobIntentList);
    }

    /** The employer has a name and a company. */
    public static boolean isBossInfoComplete(UserBean user) {
        return user != null && !TextUtils.isEmpty(user.name) && user.bossInfo != null
                && !TextUtils.isEmpty(user.bossInfo.company);
    }

    /**
     * The user's profile is complete for their role: an employer with name and company, a job
     * seeker with name and a job intent.
     */
    public static boolean isInfoComplete(UserBean user) {
        if (user == null) {
            return false;
        }
        if (user.role == ROLE.BOSS) {
            return isBossInfoComplete(user);
        }
        return isBasicInfoComplete(user) && hasExpect(user);
    }

    /** Same as isInfoComplete for the saved user. */
    public static boolean isInfoComplete() {
        return isInfoComplete(getLoginUser());
    }

    /** The user signs in as an employer and has the employer part. */
    public static boolean isBossUser(UserBean user) {
        return user != null && user.role == ROLE.BOSS && user.bossInfo != null;
    }

    // ---------------------------------------------------------------- chat participants

    /**
     * Display facts of a chat participant: the signed-in user for their own messages, else the
     * stored contact (by id, role and friendSource), else what the message itself carries. Null
     * for a null user.
     */
    public static ChatUserInfoModel getChatUserInfo(ChatUserBean user, int friendSource) {
        if (user == null) {
            return null;
        }
        ChatUserInfoModel model = new ChatUserInfoModel();
        model.id = user.id;
        model.name = user.name;
        model.avatar = user.avatar;
        if (user.id == getUid()) {
            UserBean me = getLoginUser();
            if (me != null) {
                model.name = me.name;
                model.avatar = me.avatar;
                model.sex = me.gender;
                if (me.bossInfo != null && me.role == ROLE.BOSS) {
                    model.headDefaultImageIndex = me.bossInfo.headDefaultImageIndex;
                    model.company = me.bossInfo.company;
                } else if (me.geekInfo != null) {
                    model.headDefaultImageIndex = me.geekInfo.headDefaultImageIndex;
                }
            }
            return model;
        }
        ContactBean contact = ContactManager.getInstance().getContact(user.id, getRole().get(), friendSource);
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.friendName)) {
                model.name = contact.friendName;
            }
            if (!TextUtils.isEmpty(contact.friendDefaultAvatar)) {
                model.avatar = contact.friendDefaultAvatar;
            }
            model.headDefaultImageIndex = contact.friendDefaultAvatarIndex;
            model.company = contact.bossCompanyName;
        }
        return model;
    }

    // ---------------------------------------------------------------- the employer's jobs

    /** The user's jobs (their employer part), never null. */
    public static List<JobBean> getJobList(UserBean user) {
        if (user == null || user.bossInfo == null || user.bossInfo.jobList == null) {
            return new ArrayList<>();
        }
        return user.bossInfo.jobList;
    }

    /** The saved user's jobs when uid is theirs, else an empty list. */
    public static List<JobBean> getJobList(long uid) {
        UserBean user = getLoginUser();
        if (user == null || uid <= 0 || user.id != uid) {
            return new ArrayList<>();
        }
        return getJobList(user);
    }

    /** Same as getJobs(role). */
    public static List<JobBean> getJobList(ROLE role) {
        return getJobs(role);
    }

    /** Same as getJobList(user). */
    public static List<JobBean> getJobs(UserBean user) {
        return getJobList(user);
    }

    /** The saved user's jobs when the role is the employer, else an empty list. */
    public static List<JobBean> getJobs(ROLE role) {
        if (role != ROLE.BOSS) {
            return new ArrayList<>();
        }
        return getJobList(getLoginUser());
    }

    /** True for an online (open) job. */
    public static boolean isJobOnline(JobBean job) {
        return job != null && job.status == JOB_ONLINE;
    }

    /** True for the online status code. */
    public static boolean isJobPublished(int status) {
        return status == JOB_ONLINE;
    }

    /** The online status code when the saved employer has an online job, else -1. */
    public static int getJobStatus() {
        for (JobBean job : getJobList(getLoginUser())) {
            if (isJobOnline(job)) {
                return JOB_ONLINE;
            }
        }
        return -1;
    }

    /** The online jobs of the list, never null. */
    public static List<JobBean> getOnlineJobList(List<JobBean> jobs) {
        List<JobBean> result = new ArrayList<>();
        if (jobs == null) {
            return result;
        }
        for (JobBean job : jobs) {
            if (isJobOnline(job)) {
                result.add(job);
            }
        }
        return result;
    }

    /** The user's online jobs. */
    public static List<JobBean> getOnlineJobList(UserBean user) {
        return getOnlineJobList(getJobList(user));
    }

    /** The user's jobs that are not online. */
    public static List<JobBean> getExtraJobs(UserBean user) {
        List<JobBean> result = new ArrayList<>();
        for (JobBean job : getJobList(user)) {
            if (job != null && !isJobOnline(job)) {
                result.add(job);
            }
        }
        return result;
    }

    /** The user's jobs waiting to be paid for before they open. */
    public static List<JobBean> getUnpaidJobs(UserBean user) {
        List<JobBean> result = new ArrayList<>();
        for (JobBean job : getJobList(user)) {
            if (job != null && job.jobWaitOpenTag) {
                result.add(job);
            }
        }
        return result;
    }

    /** A copy of the jobs with the online ones first, each group in its original order. */
    public static List<JobBean> sortJobs(List<JobBean> jobs) {
        List<JobBean> online = new ArrayList<>();
        List<JobBean> others = new ArrayList<>();
        if (jobs != null) {
            for (JobBean job : jobs) {
                if (job == null) {
                    continue;
                }
                (isJobOnline(job) ? online : others).add(job);
            }
        }
        online.addAll(others);
        return online;
    }

    private static JobBean findJob(long jobId) {
        for (JobBean job : getJobList(getLoginUser())) {
            if (job != null && job.id == jobId) {
                return job;
            }
        }
        return null;
    }

    /** True when the saved employer's job with this id is online. */
    public static boolean isJobOpened(long jobId) {
        return isJobOnline(findJob(jobId));
    }

    /** The position name of the saved employer's job with this id, "" when there is none. */
    public static String getJobName(long jobId) {
        JobBean job = findJob(jobId);
        return job == null || job.positionName == null ? "" : job.positionName;
    }

    /** True when the job is one of the saved employer's jobs. */
    public static boolean isCurrentUserJob(JobBean job) {
        return job != null && findJob(job.id) != null;
    }

    /** True for a blue-collar job. */
    public static boolean isBlueCollarJob(JobBean job) {
        return job != null && job.blueCollarPosition;
    }

    /** Welfare words are asked for on online blue-collar jobs. */
    public static boolean isWelfareEligible(JobBean job) {
        return isJobOnline(job) && isBlueCollarJob(job);
    }
}
