/*
 * Shows DialogUtils prompt dialogs and SyncAttachmentResumeDialog under Robolectric, each on an
 * Activity built fresh for the test. Each test builds a dialog through a builder and lets
 * StartDriver.idle run pending work. It then takes the newest dialog from ShadowDialog and reads
 * its views by resource id. The description sits in a RecyclerView, so contentText measures and
 * lays it out before the row view exists. Listener lambdas bump counters or set a reference, which
 * show which callback ran and how many times.
 */
package com.mitera.bradelia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.LBase;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.bradelia.api.bean.ServerSyncResumeInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prompt dialogs of DialogUtils: they show the texts their builders describe, and each
 * button closes the dialog and calls back. Then the resume-sync dialog's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class DialogUtilsTest {

    /**
     * Built anew in setUp for every test and used as the context that hosts the dialogs.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Initialises Fresco with the Robolectric application only when it reports it has not been
        // initialised yet, so a later test in the same process does not initialise it again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false);
        }
        // setup() takes the Activity through create, start and resume, so it is in a state that
        // can show a dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the most recently shown dialog and fails with a message instead of returning null
     * when none was shown. Once a second dialog is shown, this returns that one, so callers fetch
     * it again after each show.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    /** The text of the only content row of the dialog. */
    private static String contentText(Dialog dialog) {
        // The description is shown as a row of the rv_contents list, not as a plain TextView on
        // the dialog, so it has to be read through the list's child view.
        RecyclerView contents = dialog.findViewById(R.id.rv_contents);
        RecyclerView.Adapter<?> adapter = contents.getAdapter();
        assertNotNull(adapter);
        // Exactly one item is required, so a description split over several rows fails here
        // instead of being read only in part.
        assertEquals(1, adapter.getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. A fixed
        // 600-pixel width with an unspecified height lets every row take its natural height, so
        // getChildAt(0) is the first item.
        contents.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contents.layout(0, 0, 600, contents.getMeasuredHeight());
        View row = contents.getChildAt(0);
        assertNotNull("the text row is laid out", row);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndCallsBackOnEachButton() {
        // Separate counters show which button's listener fired and how many times.
        final AtomicInteger positive = new AtomicInteger();
        final AtomicInteger negative = new AtomicInteger();
        DialogUtils dialogUtils = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("确定删除？")
                .setDesc("删除后不可恢复")
                .setPositiveAction("删除", v -> positive.incrementAndGet())
                .setNegativeAction("再想想", v -> negative.incrementAndGet())
                .build();
        // idle lets the work queued by show() run before the dialog is looked up.
        dialogUtils.show();
        StartDriver.idle();

        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("删除后不可恢复", contentText(dialog));
        TextView positiveButton = dialog.findViewById(R.id.tv_positive);
        TextView negativeButton = dialog.findViewById(R.id.tv_negative);
        assertEquals("删除", positiveButton.getText().toString());
        assertEquals("再想想", negativeButton.getText().toString());

        // A click on the positive button must call its listener exactly once and dismiss the
        // dialog. The negative count staying at 0 shows that the click did not reach the other
        // listener.
        StartDriver.click(positiveButton);
        StartDriver.idle();
        assertEquals(1, positive.get());
        assertEquals(0, negative.get());
        assertFalse("the button closes the dialog", dialog.isShowing());

        // The declining button of a second dialog calls its own listener only.
        new DialogUtils.DialogBuilder(activity)
                .setTitle("提示")
                .setDesc("内容")
                .setNegativeAction("取消", v -> negative.incrementAndGet())
                .setPositiveButton("好的", v -> positive.incrementAndGet())
                .create();
        // No show() follows create(), yet a new dialog is fetched next, so create() also displays
        // it. This builder also uses setPositiveButton and makes no setDoubleButton call.
        StartDriver.idle();
        Dialog second = latestDialog();
        StartDriver.click(second.findViewById(R.id.tv_negative));
        StartDriver.idle();
        // negative goes from 0 to 1 while positive stays at the 1 left by the first dialog, so
        // only the second dialog's declining listener ran.
        assertEquals(1, negative.get());
        assertEquals(1, positive.get());
        assertFalse(second.isShowing());
    }

    @Test
    public void twoButtonDialogWithoutTitleShowsTheDefaultTitle() {
        // Without setTitle or any action, the dialog falls back to its default title and button
        // labels. setDesc is given a string resource id here instead of text.
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setDesc(R.string.string_cancel)
                .build()
                .show();
        StartDriver.idle();
        Dialog dialog = latestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // R.string.string_cancel resolves to the same text as the default negative label, so the
        // content row and the negative button read alike.
        assertEquals("取消", contentText(dialog));
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_positive)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_negative)).getText().toString());
    }

    @Test
    public void singleButtonDialogShowsItsTextsAndCallsBack() {
        final AtomicInteger confirmed = new AtomicInteger();
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("微信号已复制")
                .setDesc("可到微信中添加好友")
                .setPositiveAction("我知道了", v -> confirmed.incrementAndGet())
                .build()
                .show();
        StartDriver.idle();

        Dialog dialog = latestDialog();
        assertEquals("微信号已复制", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("可到微信中添加好友", contentText(dialog));
        // In single-button mode the layout has no tv_negative view at all, so the lookup returns
        // null rather than a hidden view. The one button is btn_confirm, not tv_positive.
        assertNull("no second button", dialog.findViewById(R.id.tv_negative));
        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("我知道了", confirm.getText().toString());
        assertEquals("no close icon without a close listener", View.GONE,
                dialog.findViewById(R.id.iv_dismiss).getVisibility());

        StartDriver.click(confirm);
        StartDriver.idle();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeIconShowsWithItsListenerAndCallsIt() {
        final AtomicInteger closed = new AtomicInteger();
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("标题")
                .setCloseListener(v -> closed.incrementAndGet())
                .build()
                .show();
        StartDriver.idle();
        Dialog dialog = latestDialog();
        View close = dialog.findViewById(R.id.iv_dismiss);
        // Setting a close listener makes iv_dismiss visible even though no positive action was
        // set. One click calls the listener once and dismisses the dialog.
        assertEquals(View.VISIBLE, close.getVisibility());
        StartDriver.click(close);
        StartDriver.idle();
        assertEquals(1, closed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogPassesOnTheTrimmedTextWithinItsLimit() {
        final AtomicReference<String> received = new AtomicReference<>();
        // The cast picks the InputConfirmListener form of setPositiveAction, so the received text
        // goes straight into the reference.
        DialogUtils dialogUtils = new DialogUtils.DialogInputBuilder(activity)
                .setTitle("自定义关键词")
                .setMaxLength(4)
                .setHint("输入关键词")
                .setNegativeAction("取消")
                .setPositiveAction("确定", (InputCommonDialog.InputConfirmListener) received::set)
                .build();
        dialogUtils.show();
        StartDriver.idle();

        Dialog dialog = latestDialog();
        assertEquals("自定义关键词", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        EditText input = dialog.findViewById(R.id.et_input);
        assertEquals("输入关键词", input.getHint().toString());
        // The input dialog's confirm button is btn_positive, a different id from the prompt
        // dialog's tv_positive.
        TextView positive = dialog.findViewById(R.id.btn_positive);

        // Empty input is refused and the dialog stays.
        StartDriver.click(positive);
        StartDriver.idle();
        // The reference staying null proves the listener was not called at all, not merely called
        // with an empty string.
        assertNull(received.get());
        assertTrue(dialog.isShowing());

        // Too long (five characters against a limit of four) is refused too.
        input.setText("五个汉字呀");
        StartDriver.click(positive);
        StartDriver.idle();
        assertNull(received.get());
        assertTrue(dialog.isShowing());

        // Spaces are trimmed before the length check. "  Java  " is eight characters raw but four
        // after trimming, which equals the limit of 4. The limit is therefore inclusive, and the
        // trimmed word is passed on and the dialog closes.
        input.setText("  Java  ");
        StartDriver.click(positive);
        StartDriver.idle();
        assertEquals("Java", received.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void syncResumeDialogColoursTheWholeResumeName() {
        // A one-letter resume name keeps the coloured range easy to check.
        ServerSyncResumeInfoBean info = new ServerSyncResumeInfoBean();
        info.resumeName = "A";
        // Shown on a BaseActivity built for this test, instead of the shared plain Activity.
        new SyncAttachmentResumeDialog(Robolectric.buildActivity(BaseActivity.class).setup().get(), info).show();
        StartDriver.idle();

        Spanned desc = (Spanned) ((TextView) latestDialog().findViewById(R.id.tv_desc)).getText();
        // Exactly one ForegroundColorSpan must exist, and it must run from bracket to bracket. For
        // the name "A", the span covers the three characters "[A]", not just "A".
        ForegroundColorSpan[] spans = desc.getSpans(0, desc.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("[A]", desc.subSequence(desc.getSpanStart(spans[0]), desc.getSpanEnd(spans[0])).toString());
    }
}
