/*
 * Schedules an 8-second delayed main-thread message that carries a runnable. When it fires and the
 * runnable is a MessageDispatcher.SendTask, the task's chat bean is sent to Bugly as user data
 * along with a caught exception. cancel removes pending messages by the runnable token, so
 * postDelayed and cancel must be given the same instance.
 */
package message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.tencent.bugly.crashreport.CrashReport;

import message.core.send.MessageDispatcher;

public class MsgWatcherHandler {

    private static Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        return dispatchMessage(msg);
    });


    private static boolean dispatchMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof MessageDispatcher.SendTask) {
            MessageDispatcher.SendTask sendTask = (MessageDispatcher.SendTask) obj;
            ChatBean chatBean = sendTask.getTask().getChatBean();
            report(buildReport(chatBean));
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }


    /**
     * Reports the task unless it is cancelled within 8 seconds.
     */
    public static void postDelayed(Runnable runnable) {
        Message message = handler.obtainMessage();
        message.obj = runnable;
        message.setTarget(handler);
        handler.sendMessageDelayed(message, 8000L);
    }

    public static void cancel(Runnable runnable) {
        // removeCallbacksAndMessages matches messages whose obj is this token, which is how it
        // finds the runnable stored by postDelayed.
        handler.removeCallbacksAndMessages(runnable);
    }

    private static String buildReport(ChatBean chatBean) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("MsgWatcherHandler").append("contactBean=").append(chatBean.toString());
        return buffer.toString();
    }

    private static void report(String message) {
        CrashReport.putUserData(App.get(), "data", message);
        CrashReport.postCatchedException(new RuntimeException("MsgWatcherHandler"));
    }


}
