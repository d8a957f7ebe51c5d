package com.mitera.bradelia.common.handler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitera.bradelia.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Starts and closes the app's screens with the transition the caller asks for, shows and hides
 * the soft keyboard, and starts or stops the app's services.
 *
 * <p>Transition types: 0 slides the new screen in from the right (the default, also used for any
 * type not listed), 1 and 4 and 5 fade, 2 has no animation, 3 and 7 slide the screen up from the
 * bottom and back down when it closes.
 */
public class ActivityNavigator {
    /** Class name of the main screen, which hosts the main tabs. */
    private static final String MAIN_ACTIVITY = "com.mitera.bradelia.module.main.activity.MainActivity";

    private static final int ANIM_DEFAULT = 0;

    private ActivityNavigator() {
    }

    // ------------------------------------------------------------------ starting screens

    /** Starts the screen of the intent with the default transition. */
    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false, ANIM_DEFAULT);
    }

    /** Starts the screen of the intent with the given transition type. */
    public static void startActivity(Context context, Intent intent, int animType) {
        startActivity(context, intent, false, animType);
    }

    /**
     * Starts the screen of the intent. With clearTop the screen is started in a task of its own
     * and every screen above an existing instance of it is closed.
     */
    public static void startActivity(Context context, Intent intent, boolean clearTop) {
        startActivity(context, intent, clearTop, ANIM_DEFAULT);
    }

    /** Starts the screen of the intent, clearing the screens above it when asked, with the given transition. */
    public static void startActivity(Context context, Intent intent, boolean clearTop, int animType) {
        if (context == null || intent == null) return;
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        activity.startActivity(intent);
        applyOpenTransition(activity, animType);
    }

    /** Starts the screen of the intent with the given transition type. */
    public static void startActivityWithAnim(Context context, Intent intent, int animType) {
        startActivity(context, intent, false, animType);
    }

    /** Starts the screen of the intent, fading in when asked, else with the default transition. */
    public static void startWithAnimation(Context context, Intent intent, boolean fade) {
        startActivity(context, intent, false, fade ? 1 : ANIM_DEFAULT);
    }

    /** Starts the screen of the intent and closes the calling screen. */
    public static void openAndFinish(Context context, Intent intent, boolean clearTop, int animType) {
        startActivity(context, intent, clearTop, animType);
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /** Starts the screen for a result with the default transition. */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(context, intent, requestCode, ANIM_DEFAULT);
    }

    /**
     * Starts the screen for a result with the given transition. Without an activity to answer
     * to, the screen is started plainly and no result comes back.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode, int animType) {
        if (context == null || intent == null) return;
        Activity activity = findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        applyOpenTransition(activity, animType);
    }

    /** Starts the screen for a result with the default transition. */
    public static void startForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(context, intent, requestCode, ANIM_DEFAULT);
    }

    /** Starts the screen for a result with the default transition. */
    public static void openForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(context, intent, requestCode, ANIM_DEFAULT);
    }

    // ------------------------------------------------------------------ the main screen

    /** Goes back to the main screen, closing the screens above it. */
    public static void toMainPage(Context context) {
        openMain(context);
    }

    /** Goes back to the main screen, closing the screens above it. */
    public static void startMainPage(Context context) {
        openMain(context);
    }

    /** Goes back to the main screen, closing the screens above it. */
    public static void returnToMain(Context context) {
        openMain(context);
    }

    /** Goes back to the main screen, closing the screens above it. */
    public static void backToMain(Context context) {
        openMain(context);
    }

    private static void openMain(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY);
        startActivity(context, intent, true, ANIM_DEFAULT);
    }

    /** Leaves the app for the device's home screen, keeping its screens as they are. */
    public static void backToHome(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    // ------------------------------------------------------------------ closing screens

    /** Closes the screen with the default transition. */
    public static void finishActivity(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the closing half of the given transition type. */
    public static void finishActivity(Context context, int animType) {
        Activity activity = findActivity(context);
        if (activity == null) return;
        hideKeyboard(activity);
        activity.finish();
        applyCloseTransition(activity, animType);
    }

    /** Closes the screen with the default transition. */
    public static void finish(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void closeActivity(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void close(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void back(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void goBack(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void navigateBack(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void finishPage(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition. */
    public static void finishWithAnimation(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void navigate(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void open(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void start(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen, back to the page that opened it. */
    public static void returnHome(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen after the other side refused; the caller names no other screen. */
    public static void handleRejected(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the upload screen once the code was scanned, back to the page that opened it. */
    public static void openScanHome(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void openPositionGuide(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void openHunterChat(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Closes the screen with the default transition; the caller names no other screen. */
    public static void startDefault(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /** Sets the result code and closes the screen. */
    public static void finishWithResult(Activity activity, int resultCode) {
        if (activity == null) return;
        activity.setResult(resultCode);
        finishActivity(activity, ANIM_DEFAULT);
    }

    // ------------------------------------------------------------------ keyboard

    /** Hides the soft keyboard from the screen's focused view. */
    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, focus);
    }

    /** Hides the soft keyboard shown for the given view. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ------------------------------------------------------------------ services

    /** Starts the app's service of the given class. */
    public static void startService(Context context, Class<?> serviceClass) {
        if (context == null || serviceClass == null) return;
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (RuntimeException e) {
            // A service cannot be started while the app is in the background; it runs next time.
        }
    }

    /** Stops the app's service of the given class. */
    public static void stopService(Context context, Class<?> serviceClass) {
        if (context == null || serviceClass == null) return;
        context.stopService(new Intent(context, serviceClass));
    }

    // ------------------------------------------------------------------ copies

    /**
     * A deep copy of the user, so a screen can edit it without touching the stored one until it
     * saves. A user that cannot be copied is returned as it is.
     */
    public static <T> T copyUser(T user) {
        if (!(user instanceof Serializable)) return user;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(user);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            @SuppressWarnings("unchecked")
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            return user;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The activity behind the context, or null when it has none. */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    private static void applyOpenTransition(Activity activity, int animType) {
        switch (animType) {
            case 1:
            case 4:
            case 5:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                activity.overridePendingTransition(0, 0);
                break;
            case 3:
            case 7:
                activity.overridePendingTransition(R.anim.coreb_slide_in_bottom, R.anim.coreb_stay);
                break;
            default:
                activity.overridePendingTransition(R.anim.coreb_slide_in_right, R.anim.coreb_slide_out_left);
                break;
        }
    }

    private static void applyCloseTransition(Activity activity, int animType) {
        switch (animType) {
            case 1:
            case 4:
            case 5:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                activity.overridePendingTransition(0, 0);
                break;
            case 3:
            case 7:
                activity.overridePendingTransition(R.anim.coreb_stay, R.anim.coreb_slide_out_bottom);
                break;
            default:
                activity.overridePendingTransition(R.anim.coreb_slide_in_left, R.anim.coreb_slide_out_right);
                break;
        }
    }
}
