/*
 * Shows an in-app notice for an incoming chat message when the user is not already looking at a
 * chat. handleMessage runs a chain of early-return checks: notices enabled, a flag bit on the
 * message, app in the foreground, message type and unread count, sender, role, and whether a
 * notice is already up. If all pass, showNotice picks one of three views and posts its creation to
 * the main handler. The view is added to the current activity's decor view, and canNotify stays
 * false from the post until that view's remove listener takes it off the window.
 */
package message.handler.chat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity2;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossMessageFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppChatNoticeView;
import com.mitera.bradelia.views.AppSecretNoticeView;
import com.mitera.bradelia.views.AppWorkExpNoticeView;
import com.lordera.mms.service.ForegroundChecker;

import java.util.List;

/**
 * 应用内消息通知管理器
 */
public class ChatNoticeManager {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static ChatNoticeManager instance = new ChatNoticeManager();
    /**
     * While false, handleMessage drops incoming messages rather than queuing them. Only the three
     * remove methods set it back to true.
     */
    private boolean canNotify = true;

    private ChatNoticeManager() {
    }

    public static ChatNoticeManager getInstance() {
        return instance;
    }

    /**
     * 处理消息通知
     */
    public void handleMessage(ChatBean msg) {
        if (msg == null) {
            return;
        }

        // May be null here; hasNoticeFlag returns false in that case, so the later checks can
        // dereference it.
        ChatMessageBean messageBean = msg.message;

        if (!ClientUtils.isNoticeEnabled()) {
            return;
        }

        // Example: flag 0x10001 passes because bit 0x10000 is set; flag 0xFFFF fails.
        if (!hasNoticeFlag(messageBean)) {
            return;
        }

        if (!isNotInChatScreen()) {
            return;
        }

        // needsNotice holds for an ordinary unread message, which gets no notice here. Only type 4
        // (showNotice's work-experience case), type 14 and uncounted messages go on.
        if (needsNotice(msg)) {
            return;
        }

        if (isFromSelf(msg)) {
            return;
        }

        if (!isRoleAllowed()) {
            return;
        }

        if (!canNotify) {
            return;
        }

        showNotice(msg);
    }

    /**
     * Masks out the single bit 0x10000. A null message yields false.
     */
    private boolean hasNoticeFlag(ChatMessageBean msg) {
        return msg != null && ((msg.flag & 0x10000) == 0x10000);
    }

    private boolean isFromSelf(ChatBean msg) {
        return msg.fromUserId == UserManager.getUid();
    }

    private boolean needsNotice(ChatBean message) {
        return !(message == null
                || message.message.messageBody.type == 4
                || message.message.messageBody.type == 14
                || message.message.unCount == 0); // No unread count
    }

    /**
     * Geeks are checked with isMatchedIdentity and bosses with isAllowedRole, both against the
     * current role.
     */
    private boolean isRoleAllowed() {
        return (UserManager.isGeek() && UserManager.isMatchedIdentity(UserManager.getRole()))
                || (UserManager.isBoss() && UserManager.isAllowedRole(UserManager.getRole()));
    }

    /**
     * Returns true when a notice may be shown. It returns false in the background, with no tracked
     * activity, or on any of the five chat activities. On MainActivity it also returns false when
     * the first visible message fragment is on page 0. Any other activity, or MainActivity with no
     * visible message fragment, gives true.
     */
    private boolean isNotInChatScreen() {
        if (!ForegroundChecker.isForeground()) {
            return false;
        }
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            return false;
        }

        if (currentActivity instanceof ChatNewActivity ||
                currentActivity instanceof GroupChatActivity ||
                currentActivity instanceof GravitationWaveChatActivity ||
                currentActivity instanceof ChatNewActivity2 ||
                currentActivity instanceof CustomerChatActivity) {
            return false;
        } else if (currentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) currentActivity;
            List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
            if (fragments == null) {
                return false;
            }

            // Hidden and null fragments are skipped. The first visible Boss or Geek message
            // fragment decides the result.
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }

                if (fragment instanceof BossMessageFragment && !fragment.isHidden()) {
                    return ((BossMessageFragment) fragment).getCurrentPage() != 0;
                } else if (fragment instanceof GeekMessageFragment && !fragment.isHidden()) {
                    return ((GeekMessageFragment) fragment).getCurrentPage() != 0;
                }
            }

            return true;
        }

        return true;
    }

    /**
     * The boss and geek checks are separate ifs, not else-if. If no branch matches, for example a
     * boss receiving from a sender id below 1000, nothing is posted and canNotify stays true.
     */
    private void showNotice(ChatBean tempMessage) {
        // Captured on the calling thread and handed to the posted lambda. The view therefore goes
        // onto this activity even if another one becomes current before the post runs.
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        if (tempMessage.message != null
                && tempMessage.message.messageBody != null
                && tempMessage.message.messageBody.type == 4
                && tempMessage.message.messageBody.action != null
                && tempMessage.message.messageBody.action.type == 114) {
            // Cleared before posting, so a message arriving before the runnable runs is already
            // dropped.
            canNotify = false;
            App.get().getMainHandler().post(() -> showWorkExpNotice(currentActivity, tempMessage));
            return;
        }

        if (tempMessage.fromUserId >= 1000 && UserManager.isBoss()) {
            canNotify = false;
            App.get().getMainHandler().post(() -> showChatNotice(currentActivity, tempMessage));
        }

        if (UserManager.isGeek()) {
            canNotify = false;
            App.get().getMainHandler().post(() -> showSecretNotice(currentActivity, tempMessage));
        }
    }

    /**
     * Runs on the main thread. The remove listener is set before the view is attached; -1 and -2
     * are MATCH_PARENT width and WRAP_CONTENT height.
     */
    private void showWorkExpNotice(Activity currentActivity, ChatBean message) {
        AppWorkExpNoticeView workExpNoticeView = new AppWorkExpNoticeView(currentActivity);
        workExpNoticeView.setOnViewRemoveListener(() -> removeWorkExpNotice(currentActivity, workExpNoticeView));
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.addView(workExpNoticeView, new FrameLayout.LayoutParams(-1, -2));
        workExpNoticeView.setData(message);
    }

    /**
     * Restoring canNotify here is what re-enables notices; if the listener never fires, no further
     * notice appears.
     */
    private void removeWorkExpNotice(Activity currentActivity, AppWorkExpNoticeView workExpNoticeView) {
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.removeView(workExpNoticeView);
        canNotify = true;
    }

    private void showChatNotice(Activity currentActivity, ChatBean message) {
        AppChatNoticeView chatNoticeView = new AppChatNoticeView(currentActivity);
        chatNoticeView.setOnViewRemoveListener(() -> removeChatNotice(currentActivity, chatNoticeView));
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.addView(chatNoticeView, new FrameLayout.LayoutParams(-1, -2));
        chatNoticeView.setData(message);
    }

    /**
     * Same as removeWorkExpNotice, for the chat view.
     */
    private void removeChatNotice(Activity currentActivity, AppChatNoticeView chatNoticeView) {
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.removeView(chatNoticeView);
        canNotify = true;
    }

    /**
     * Same add sequence as showWorkExpNotice, with the view used for geeks.
     */
    private void showSecretNotice(Activity currentActivity, ChatBean message) {
        AppSecretNoticeView secretNoticeView = new AppSecretNoticeView(currentActivity);
        secretNoticeView.setOnViewRemoveListener(() -> removeSecretNotice(currentActivity, secretNoticeView));
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.addView(secretNoticeView, new FrameLayout.LayoutParams(-1, -2));
        secretNoticeView.setData(message);
    }

    private void removeSecretNotice(Activity currentActivity, AppSecretNoticeView secretNoticeView) {
        ViewGroup window = (ViewGroup) currentActivity.getWindow().getDecorView();
        window.removeView(secretNoticeView);
        canNotify = true;
    }
}
