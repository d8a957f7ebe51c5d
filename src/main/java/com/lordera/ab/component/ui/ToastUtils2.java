/*
 * Shows custom toasts on the main thread when asked from any thread. The public entry posts a
 * message to a Handler on the main looper, and its callback cancels any toast this class still
 * shows before building and showing a new one, so their toasts replace each other instead of
 * queuing. Text toasts use a TextView built in code with a shared rounded dark background; icon
 * toasts inflate a layout with an icon and text and are centered. The Context always comes from
 * the application held by the ABSdk singleton.
 */
package com.lordera.ab.component.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordera.track.ABSdk;

import zpui.lib.ui.utils.DisplayUtils;
import com.mitera.bradelia.R;

/**
 *
 * @ClassName: ToastUtils2
 *
 */
public class ToastUtils2 {

    /**
     * Last toast shown by either handler; only read and written on the main thread, so it needs no
     * locking.
     */
    private static Toast currentToast;

    private static GradientDrawable backgroundDrawable;
    /**
     * A single instance shared by every text toast; buildTextView overwrites its width on each
     * call.
     */
    private final static ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    private final static int textColor = Color.rgb(250, 250, 250);

    /**
     * Expects msg.obj to hold the String and msg.arg1 the Toast duration constant.
     */
    private static Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String message = (String) msg.obj;
            int duration = msg.arg1;
            // Null or empty text is dropped without cancelling the toast already on screen.
            if (TextUtils.isEmpty(message)) {
                return true;
            }
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = buildTextToast(getAppContext(), message, duration);
            currentToast.show();
            return true;
        }
    });

    /**
     * msg.obj must be a non-null ToastData, since its text is read before any check.
     */
    private static Handler iconMessageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ToastData toastData = (ToastData) msg.obj;
            if (TextUtils.isEmpty(toastData.text)) {
                return true;
            }
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = buildIconToast(getAppContext(), toastData);
            currentToast.show();
            return true;
        }

    });



    public static void showFailureToast(String text) {
        ToastData data = new ToastData();
        data.iconRes = R.drawable.ic_toast_failure;
        data.text = text;
        // obtainMessage with what 0 and sendToTarget queue the work on the main looper, so this is
        // callable from background threads; duration stays LENGTH_SHORT.
        iconMessageHandler.obtainMessage(0, data).sendToTarget();
    }

    private static Context getAppContext() {
        return ABSdk.getInstance().getApplication();
    }

    private static Toast buildTextToast(Context context, CharSequence message, int duration) {

        View contentView = buildTextView(context, message);

        Toast toast = new Toast(context);
        toast.setView(contentView);
        toast.setDuration(duration);
        return toast;
    }

    private static View buildTextView(Context context, CharSequence message) {
        // Width is the screen width minus padding on both sides: on a 1080px screen at density 3,
        // 10dp is 30px, giving 1020px.
        int padding = DisplayUtils.dpToPx(context, 10.0F);

        TextView view = new TextView(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        contentLayoutParams.width = screenWidth - 2 * padding;

        view.setLayoutParams(contentLayoutParams);
        view.setPadding(padding, padding, padding, padding);
        // Corner radius is half the padding (15px in the example above), but only the first call's
        // radius sticks because the drawable is cached.
        view.setBackgroundDrawable(createBackground(padding / 2));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);

        view.setText(message);

        return view;
    }

    private static Toast buildIconToast(Context context, ToastData toastData) {

        View contentView = buildIconView(context, toastData);

        Toast toast = new Toast(context);
        toast.setView(contentView);
        // Icon toasts are centered with zero offsets; text toasts keep the default gravity.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(toastData.duration);
        return toast;
    }

    private static View buildIconView(Context context, ToastData toastData) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);

        ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        // Requires the toast_view layout to contain iv_icon and tv_text, or these casts get null
        // views.
        iconView.setImageResource(toastData.iconRes);

        TextView textView = (TextView) contentView.findViewById(R.id.tv_text);
        textView.setText(toastData.text);

        return contentView;
    }

    private static GradientDrawable createBackground(int radius) {
        // Created lazily once and reused; alpha 0xb4 is 180/255, so black at about 71% opacity.
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setCornerRadius(radius);
            backgroundDrawable.setColor(Color.argb(0xb4, 0, 0, 0));
        }
        return backgroundDrawable;
    }

    /**
     * Duration defaults to LENGTH_SHORT when the caller sets nothing else.
     */
    public static class ToastData {
        public int iconRes;
        public String text;
        public int duration = Toast.LENGTH_SHORT;
    }

}
