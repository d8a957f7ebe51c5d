/*
 * Checks shared custom views and text helpers, building each view directly on a plain activity
 * under a plain Application, with no app screen around it. Views are driven through their own
 * setters and through clicks, touch events and the main looper. They are then read back through
 * their getters and standard Android view state. The job requirement and work date checks call
 * builders and static formatters and need no view.
 */
package com.mitera.bradelia.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mitera.bradelia.StartDriver;
import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.views.wheelview.date.DateRangeFormatter;
import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;
import com.mitera.bradelia.views.wheelview.jobpost.Tab;
import com.mitera.bradelia.views.wheelview.jobpost.WesParams;

import net.bradelia.api.bean.ServerGroupMemberBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The shared views' own rules: text setters that hide a view on empty text, the title bar's back
 * and action slots, the bottom dialog, the tip bar's queue of tips, the pull-to-refresh list,
 * link spans, mentions in the group input, the job requirement and date texts, and the notice
 * banner's auto-dismiss.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SharedViewsTest {

    /**
     * A fresh activity is made for each test, because some tests finish it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is set before any test builds a view, so views later created from
        // this context see that theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Test
    public void textSettersHideTheViewOnEmptyText() {
        MTextView view = new MTextView(activity);
        // Empty and null text apply the visibility passed in; any other text makes the view
        // VISIBLE, whatever visibility was passed.
        view.setTextWithVisibility("", View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        view.setTextWithVisibility("Shanghai", View.GONE);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Shanghai", view.getText().toString());
        view.setTextWithVisibility(null, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // Setting text with a line limit both applies the limit and makes the view visible again
        // after the INVISIBLE above.
        view.setTextWithMaxLines("line", 8);
        assertEquals(8, view.getMaxLines());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void editTextGivesItsTextAndPutsTheCursorAtTheEnd() {
        MEditText edit = new MEditText(activity);
        assertEquals("", edit.getTextContent());
        // Text is kept exactly as given, spaces included, and the cursor moves to its length: "
        // abc " has 5 characters, so the selection starts at 5.
        edit.setTextWithSelection(" abc ");
        assertEquals(" abc ", edit.getTextContent());
        assertEquals(5, edit.getSelectionStart());
    }

    @Test
    public void titleBarBackFinishesUntilAnotherActionIsSet() {
        AppTitleView title = new AppTitleView(activity);
        activity.setContentView(title);
        title.setTitle("Settings");
        assertEquals("Settings", title.getTitleTextView().getText().toString());
        // With no listener set, the back icon finishes the host activity.
        StartDriver.click(title.getIvBack());
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first one is already finishing.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        AppTitleView title2 = new AppTitleView(other);
        other.setContentView(title2);
        final boolean[] clicked = {false};
        // A back listener replaces the finishing behaviour rather than adding to it, so the
        // activity stays open.
        title2.setBackClickListener(v -> clicked[0] = true);
        StartDriver.click(title2.getIvBack());
        assertTrue(clicked[0]);
        assertFalse(other.isFinishing());
    }

    @Test
    public void titleBarShowsTextActionsForStringsAndIconsOtherwise() {
        AppTitleView title = new AppTitleView(activity);
        activity.setContentView(title);
        final int[] taps = {0};
        // A string resource id puts the action in the text slot.
        title.setActionButton(R.string.views_filter_confirm, v -> taps[0]++);
        assertEquals(View.VISIBLE, title.getTvBtnAction().getVisibility());
        assertEquals(activity.getString(R.string.views_filter_confirm), title.getTvBtnAction().getText().toString());
        StartDriver.click(title.getTvBtnAction());
        assertEquals(1, taps[0]);

        // After clearActions, a drawable resource id uses the icon slot and leaves the text slot
        // hidden. The counter reaching 2 shows that the icon carries the new listener.
        title.clearActions();
        assertEquals(View.GONE, title.getTvBtnAction().getVisibility());
        title.setActionButton(R.drawable.views_title_ic_report, v -> taps[0]++);
        assertEquals(View.VISIBLE, title.getIvAction1().getVisibility());
        assertEquals(View.GONE, title.getTvBtnAction().getVisibility());
        StartDriver.click(title.getIvAction1());
        assertEquals(2, taps[0]);
    }

    @Test
    public void bottomDialogShowsAndCloses() {
        View content = new FrameLayout(activity);
        BottomViewDialog dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, content);
        dialog.setAnimation(R.style.BottomToTopAnim);
        final boolean[] canceled = {false};
        dialog.setOnCancelListener(d -> canceled[0] = true);
        // show is checked with both argument values; either way the dialog reports showing, and it
        // closes through cancel or through dismiss.
        dialog.show(true);
        assertTrue(dialog.isShowing());
        // The content view is placed in the dialog's window, so its root view is that window's
        // decor view.
        assertSame(content.getRootView(), dialog.getDialog().getWindow().getDecorView());
        dialog.getDialog().cancel();
        // The cancel listener is only seen to run after the queued main-looper work has run.
        ShadowLooper.idleMainLooper();
        assertTrue(canceled[0]);
        assertFalse(dialog.isShowing());

        dialog.show(false);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipBarShowsTheNextTipWhenTheShownOneGoesAndHidesWhenEmpty() {
        TipBar bar = new TipBar(activity);
        TipManager.Tip first = new TipManager.Tip();
        first.content = "first";
        TipManager.Tip second = new TipManager.Tip();
        second.content = "second";
        // Tips are keyed by name. The bar stays visible while any key remains and goes GONE when
        // the last one is removed.
        bar.addTip("A", first);
        bar.addTip("B", second);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.hasTip("A") && bar.hasTip("B"));
        assertSame(second, bar.getTip("B"));

        bar.removeTip("A");
        assertFalse(bar.hasTip("A"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(bar.isEmpty());
        bar.removeTip("B");
        assertTrue(bar.isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void pullToRefreshListCallsTheListenerAndStops() {
        SwipeRefreshListView list = new SwipeRefreshListView(activity);
        final int[] refreshes = {0};
        list.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        assertTrue(list.isEnabled());
        // autoRefresh calls the listener at once, with no looper idling, and the list stays
        // refreshing until completeRefresh is called.
        list.autoRefresh();
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        list.completeRefresh();
        assertFalse(list.isRefreshing());
        // Clearing the listener also disables the view.
        list.setOnPullRefreshListener(null);
        assertFalse(list.isEnabled());
    }

    @Test
    public void noticeDraggedAsItSlidesInSlidesOutOnce() {
        AppSecretNoticeView notice = new AppSecretNoticeView(activity);
        final int[] removals = {0};
        notice.setOnViewRemoveListener(() -> removals[0]++);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(notice, new FrameLayout.LayoutParams(-1, -2));
        // The banner is measured at an exact width of 1080 with unbounded height, then laid out at
        // that size, so the touch coordinates below land inside it.
        notice.setData(null);
        notice.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        notice.layout(0, 0, 1080, notice.getMeasuredHeight());
        // A short upward drag and release as the banner starts to slide in.
        long now = SystemClock.uptimeMillis();
        // Moving two pixels past the touch slop makes the gesture count as a drag rather than a
        // tap.
        float drag = ViewConfiguration.get(activity).getScaledTouchSlop() + 2;
        notice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        notice.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 20 - drag, 0));
        notice.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 20 - drag, 0));
        // Ten seconds of looper time let the slide animations and any delayed dismissal run, and
        // the remove listener must still have fired exactly once.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, removals[0]);
    }

    @Test
    public void contentTextTurnsWebLinksIntoLinkSpans() {
        GestureMTextView view = new GestureMTextView(activity);
        // Only the URL becomes a span: it ends at the following space, so " now" stays plain text
        // and there is exactly one LinkSpan.
        view.setContentText("see https://example.com/job now", 1);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertTrue(spans[0] instanceof GestureMTextView.LinkSpan);
        assertEquals("https://example.com/job", ((GestureMTextView.LinkSpan) spans[0]).getUrl());
    }

    @Test
    public void groupInputDeletesAWholeMentionOnceOpened() {
        MonitorDeleteKeyEditText edit = new MonitorDeleteKeyEditText(activity);
        ServerGroupMemberBean member = new ServerGroupMemberBean();
        member.userId = 7;
        // The name includes the @ and two trailing spaces, and the text ends with that same name.
        // The cursor set at the end (length 8) therefore sits right after the mention.
        member.name = "@Li  ";
        edit.insertMember(member);
        edit.setText("hi @Li  ");
        edit.setSelection(edit.getText().length());
        List<Long> ids = edit.getSpecificMemberList();
        assertEquals(1, ids.size());
        assertEquals(Long.valueOf(7), ids.get(0));
        // Deleting at the cursor does nothing until the input is opened. Once it is opened, the
        // whole mention text is removed and member 7 is dropped from the mention list.
        assertFalse(edit.deleteMentionAtCursor());
        edit.setOpen(true);
        assertTrue(edit.deleteMentionAtCursor());
        assertEquals("hi ", edit.getText().toString());
        assertTrue(edit.getSpecificMemberList().isEmpty());
    }

    @Test
    public void jobRequirementTextsFollowInternshipAndMonths() {
        // For a non-intern, salary(10, 20, 13) gives a monthly range with the month count,
        // "10-20K·13薪", and an empty daily salary text.
        WesParams params = WesParams._new().setIntern(false).salary(10, 20, 13);
        assertEquals("", params.displayText(Tab.WES_WORK));
        assertEquals("10-20K·13薪", params.salaryText());
        assertEquals("", params.dailySalary());
        WesParams intern = WesParams._new().setIntern(true).salary(100, 150, 12);
        // For an intern, salary(100, 150, 12) gives a daily range, and lowSalary stays 0.
        assertEquals("100-150元/天", intern.displayText(Tab.WES_DAILY_SALARY));
        assertEquals(0, intern.lowSalary);
        // The intern tab list offers the daily salary tab and not the monthly one.
        List<Tab> tabs = new ArrayList<>(Tab.getValues(true));
        assertTrue(tabs.contains(Tab.WES_DAILY_SALARY));
        assertFalse(tabs.contains(Tab.WES_MONTH_SALARY));
    }

    @Test
    public void workDatesReadMonthCodesAndUntilNow() {
        // Six-digit year-month codes and eight-digit codes with a day both give year.month, and -1
        // gives the until-now text.
        assertEquals("2015.03", WorkDateUtils.formatDate(201503));
        assertEquals("2015.03", WorkDateUtils.formatDate(20150301));
        assertEquals("至今", WorkDateUtils.formatDate(-1));
        // Month codes are zero-padded to two digits, and (-1, -1) stays "-1".
        assertEquals("201807", WorkDateUtils.toDateCode(2018, 7));
        assertEquals("-1", WorkDateUtils.toDateCode(-1, -1));
        // A range is valid when the end is -1 or not before the start. The range formatter also
        // turns an end of 0 into the until-now text.
        assertTrue(WorkDateUtils.isValidRange("201503", "-1"));
        assertTrue(WorkDateUtils.isValidRange("201503", "201503"));
        assertFalse(WorkDateUtils.isValidRange("201806", "201503"));
        assertEquals("2015.03-至今", DateRangeFormatter.format(201503, 0));
        assertNotNull(activity);
    }
}
