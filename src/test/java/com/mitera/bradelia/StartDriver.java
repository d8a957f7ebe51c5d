package com.mitera.bradelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import apiserver.ApiServerStub;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Drives the program in its host as a user would: starts the launcher activity that the manifest
 * names, follows each activity the program starts, and describes the screen reached.
 */
public final class StartDriver {

    /** The controller of the activity started last (the one on top), to drive its lifecycle. */
    private static ActivityController<? extends Activity> top;

    private StartDriver() {
    }

    /** Starts the launcher activity from the launcher intent, as the home screen would. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Builds, shows and focuses the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controller.windowFocusChanged(true);
            idle();
            top = controller;
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the app to the background, as the home button would: the top activity pauses and stops. */
    public static void moveToBackground() {
        top.pause().stop();
        idle();
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows the activities the program starts, waiting up to timeoutMs for background work
     * (network replies) to post back; returns the last activity reached.
     */
    public static Activity follow(Activity current, long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                end = System.currentTimeMillis() + timeoutMs;
                continue;
            }
            Thread.sleep(50);
        }
        return current;
    }

    /**
     * Answers the permission request that the activity has pending, as a user tapping allow (or
     * deny) in the system prompt would; returns false when none is pending.
     */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return true;
    }

    /** The dialog showing on top, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity class and the texts that its visible views show, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: ").append(activity.getClass().getName()).append('\n');
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append("  ").append(text).append('\n');
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            for (String text : texts(dialog.getWindow().getDecorView())) {
                out.append("  ").append(text).append('\n');
            }
        }
        return out.toString();
    }

    /** Texts and hints of the visible text views under the root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Saves a PNG of the activity's window as it is drawn. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Signs in with phone and password as the identity (0 job seeker, 1 employer) from a new
     * start of the launcher, the stand-in answering the sign-in; returns the main screen reached.
     * The account replies (TestApi.replyGeekAccount, replyBossAccount) are the test's to give.
     */
    public static Activity signIn(TestApi api, int identity) throws Exception {
        return signIn(api, identity, launch());
    }

    /** Signs in from the launcher screen (or the code sign-in screen) reached. */
    public static Activity signIn(TestApi api, int identity, Activity welcome) throws Exception {
        api.replyLogin(identity);
        return signInFrom(welcome);
    }

    private static Activity signInFrom(Activity welcome) throws Exception {
        Activity login = openPasswordSignIn(passLauncher(welcome, 2000));
        ((TextView) login.findViewById(com.mitera.bradelia.R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(com.mitera.bradelia.R.id.et_password)).setText("secret1");
        click(login.findViewById(com.mitera.bradelia.R.id.btn_login));
        return follow(login, 5000);
    }

    /** Taps 密码登录 on the code sign-in screen, as a user does; returns the password screen it opens. */
    public static Activity openPasswordSignIn(Activity codeSignIn) throws Exception {
        clickText(codeSignIn.getWindow().getDecorView(), "密码登录");
        return follow(codeSignIn, 300);
    }

    /**
     * Answers the launcher screen as a user does (confirms the first-launch dialog where it shows,
     * grants the permissions asked for) and follows the screens it leads to for up to timeoutMs.
     */
    public static Activity passLauncher(Activity welcome, long timeoutMs) throws Exception {
        Dialog dialog = dialog();
        if (dialog != null) {
            click(dialog.findViewById(com.mitera.bradelia.R.id.btn_confirm));
        }
        answerPermissions(welcome, true);
        return follow(welcome, timeoutMs);
    }

    /**
     * Clicks the view as a user's tap can: refuses a view that is not shown or that is smaller
     * than 8dp either way (as laid out on the screen), then runs the main thread.
     */
    public static void click(View view) {
        checkTappable(view);
        view.performClick();
        idle();
    }

    private static void checkTappable(View view) {
        idle();
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isShown()) {
            throw new AssertionError("a user can't tap " + name + ": it is not shown");
        }
        float min = 8 * view.getResources().getDisplayMetrics().density;
        if (view.getWidth() < min || view.getHeight() < min) {
            throw new AssertionError("a user can't tap " + name + ": it is " + view.getWidth() + " by "
                    + view.getHeight() + " pixels");
        }
    }

    /** Taps a row of a list view (the list's item click), with the same check as click. */
    public static void clickItem(View row) {
        checkTappable(row);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Clicks the nearest clickable view holding the text, looked up after the main thread has run,
     * so a list refreshed meanwhile gives its current row.
     */
    public static void clickText(View root, String text) {
        idle();
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        while (!view.isClickable()) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                clickItem(view);
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The visible text view showing exactly the text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible image view under the view that shows the icon drawn from the resource, or null. */
    public static ImageView findIcon(View view, int iconRes) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == iconRes) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findIcon(((ViewGroup) view).getChildAt(i), iconRes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view as a finger would: down and up at its centre, then the double-tap wait, so a
     * gesture detector bound to it confirms a single tap.
     */
    public static void tap(View view) {
        checkTappable(view);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    /** A state a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main thread until the condition holds (network replies post back to it); fails after 5 s. */
    public static void waitFor(Condition condition) throws Exception {
        waitFor(condition, 5000);
    }

    /** Runs the main thread until the condition holds; fails after timeoutMs. */
    public static void waitFor(Condition condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The last request the stand-in received on the url's path, waiting up to 5 s for one. */
    public static ApiServerStub.Recorded awaitRequest(TestApi api, String url) throws Exception {
        waitFor(() -> api.last(url) != null);
        return api.last(url);
    }

    /**
     * Asks the list for its next page while the server fails it, then once more with nextPage as
     * the reply; returns the pages the two requests asked for.
     */
    public static List<String> loadMoreAfterAFailure(TestApi api, String url, ZPUIRefreshLayout refresh, String nextPage) throws Exception {
        List<String> pages = new ArrayList<>();
        for (String reply : Arrays.asList("{\"code\":1,\"message\":\"Busy\"}", nextPage)) {
            api.reply(url, reply);
            api.server.clearRequests();
            if (!refresh.autoLoadMore()) {
                throw new AssertionError("the list asks for no further page");
            }
            pages.add(awaitRequest(api, url).param("page"));
            if (pages.size() == 1) {
                waitFor(() -> !refresh.isLoading());
            }
        }
        return pages;
    }

    /** Measures and lays the view out 1080 by 4000 pixels, so that a list binds its rows; returns it. */
    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** Signs in as the job seeker Li Lei (TestApi.replyGeekAccount) with the recommended jobs given. */
    public static Activity signInJobSeeker(TestApi api, String jobs) throws Exception {
        api.replyGeekAccount();
        api.replyGeekJobs(jobs);
        return signIn(api, 0);
    }

    /**
     * Taps the list's filter ("筛选") on the main screen and answers the filter screen it opens as
     * its confirm does: the salary condition with the option 10-20K (405) chosen.
     */
    public static void chooseSalaryFilter(Activity main) {
        clickText(main.getWindow().getDecorView(), "筛选");
        Intent filterScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        if (!FilterFiltrateSelectActivity.class.getName().equals(filterScreen.getComponent().getClassName())) {
            throw new AssertionError("not the filter screen: " + filterScreen);
        }
        FilterBean salary = new FilterBean(0, "薪资", "salary");
        salary.subFilterConfigModel.add(new FilterBean(405, "10-20K"));
        FilterFiltrateSelectActivity.Entity entity = new FilterFiltrateSelectActivity.Entity();
        entity.selectedFilterBean = new ArrayList<>(Arrays.asList(salary));
        entity.selectedCount = 1;
        shadowOf(main).receiveResult(filterScreen, Activity.RESULT_OK,
                new Intent().putExtra(FilterFiltrateSelectActivity.KEY_RESULT, entity));
    }

    /** Sends the connectivity broadcast for a network of the type, as the system does. */
    public static void sendConnectivity(int type, boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected
                ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(type, info);
        shadowOf(manager).setActiveNetworkInfo(connected ? info : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    /** The analytics events of every push the server received on the path, unzipped, oldest first. */
    public static List<JSONObject> pushedEvents(ApiServerStub server, String path) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ApiServerStub.Recorded pushed : server.getRequests(path)) {
            JSONArray batch = new JSONArray(gunzip(pushed.param("event")));
            for (int i = 0; i < batch.length(); i++) {
                events.add(batch.getJSONObject(i));
            }
        }
        return events;
    }

    private static String gunzip(String base64) throws IOException {
        byte[] zipped = Base64.decode(base64, Base64.DEFAULT);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The intent with which the program asked to start a service of the type (earlier ones skipped). */
    public static Intent startedService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    /** Leaves the screen started last as the back key does: it finishes and is destroyed. */
    public static void finishTop() {
        top.get().finish();
        top.pause().stop().destroy();
        idle();
    }
}
