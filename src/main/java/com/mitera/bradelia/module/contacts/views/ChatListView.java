/*
 * A chat list that shows NLP suggestion tags in one of two layouts: a layout supplied from
 * outside, or a footer added when the first adapter is set. Which one is visible follows whether
 * the list is scrolled to its bottom. Adapter changes and large height changes re-run that choice.
 * Suggestion bundles go into a queue and are taken one at a time by showNextSuggest. While a fade
 * animation runs, the next bundle is only taken in its end callback, and currentItem stays
 * non-null until the queue is drained.
 */
package com.mitera.bradelia.module.contacts.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.suggest.NlpSuggestController;
import com.mitera.bradelia.views.NLPSuggestTagView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class ChatListView extends SwipeRefreshListView {

    private int bottomThreshold;//bottom距离底部小于这个数，就算是到底部了
    private int scrollThreshold;//100个dp
    private View noticeView;//通知栏


    private NlpSuggestController nlpHolder;//普通的NLP布局
    private NlpSuggestController bottomHolder;//列表底部的NLP布局
    private ChatCommon chatCommon;

    private final LinkedBlockingDeque<NLPSuggestTagView.TagBundle> pendingQueue = new LinkedBlockingDeque<>();
    private NLPSuggestTagView.TagBundle currentItem;//当前正在展示的TagBundle
    private long friendId;


    /**
     * Registered on the first adapter only, so every data change re-runs refreshNlpViews; any
     * exception it throws is printed and swallowed.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            try {
                refreshNlpViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ChatListView(Context context) {
        super(context);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Once the last child's bottom comes within this many pixels of the list's height, the
        // list counts as at the bottom.
        bottomThreshold = context.getResources().getDimensionPixelSize(R.dimen.nlp_dp_52);
        scrollThreshold = Scale.dip2px(context, 100);
    }

    public void setChatNlpView(NlpSuggestController chatNlp) {
        nlpHolder = chatNlp;
    }

    /**
     * The footer layout starts hidden; bottomHolder stays null until the first setAdapter, so
     * callers that use it must come after that.
     */
    private View createBottomView() {
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_nlp_bottom, null);
        bottomHolder = new NlpSuggestController(bottomView);
        bottomHolder.hide();
        return bottomView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only on the first adapter: header and footer are added before super.setAdapter so the
        // ListView wraps the adapter in a HeaderViewListAdapter, which isListAtBottom relies on. A
        // later adapter gets neither the views nor the observer.
        if (getRefreshableView().getAdapter() == null) {//第一次绑定adapter时要加入底部nlpView
            addFooterView(createBottomView());
            addHeaderView(createNoticeView());//插入通知栏View
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    private View createNoticeView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_notice, null);
        noticeView = headerView.findViewById(R.id.tv_header);
        noticeView.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Call only after the first setAdapter; noticeView is created there and is null before.
     */
    public void showNotice() {
        noticeView.setVisibility(View.VISIBLE);
    }

    public boolean isNoticeShowing() {
        return noticeView != null && noticeView.getVisibility() == VISIBLE;
    }

    /**
     * Attaches only to the layouts that exist at call time, so it belongs after setChatNlpView and
     * the first setAdapter.
     */
    public void setOnSuggestCallBack(NLPSuggestTagView.ClickCallBack callBack) {
        if (bottomHolder != null) {
            bottomHolder.setOnClickCallback(callBack);
        }
        if (nlpHolder != null) {
            nlpHolder.setOnClickCallback(callBack);
        }
    }

    /**
     * chatCommon must not be null, since its friend id is read at once.
     */
    public void setChatCommon(ChatCommon chatCommon) {
        this.chatCommon = chatCommon;
        setFriendId(chatCommon.getFriendId());
    }

    /**
     * Unregisters from the adapter the ListView holds; a HeaderViewListAdapter forwards this to
     * the wrapped adapter that was first registered. Failures are ignored.
     */
    public void detachAdapterObserver() {
        try {
            ListView listView = getRefreshableView();
            if (listView != null) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter != null) {
                    adapter.unregisterDataSetObserver(dataObserver);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only changes larger than 100 dp count. For example, at 3 px per dp the threshold is 300
        // px, so a height going from 1800 to 1200 triggers a refresh 200 ms later on the main
        // handler, while a 200 px change does nothing.
        boolean isBigChange = Math.abs(h - oldh) > scrollThreshold;//高度变化较大时延迟刷新NLP布局
        if (isBigChange) {
            App.get().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshNlpViews();
                }
            }, 200);
        }
    }


    /**
     * Acts only when either layout reports showing. It keeps one by scroll position, then jumps to
     * the last item; ListView clamps Integer.MAX_VALUE.
     */
    private void refreshNlpViews() {
        if (nlpHolder != null && bottomHolder != null && (nlpHolder.isShowing() || bottomHolder.isShowing())) {
            if (isListAtBottom()) {
                nlpHolder.hide();
                bottomHolder.showIfNotEmpty();
            } else {
                bottomHolder.hide();
                nlpHolder.showIfNotEmpty();
            }
            // Runs after the layout switch, so the list jumps to its end with whichever layout is
            // now shown.
            getRefreshableView().setSelection(Integer.MAX_VALUE);
        }
    }

    /**
     * Unlike refreshNlpViews, this always acts and uses show rather than showIfNotEmpty, so a
     * layout becomes visible even with no suggestions yet.
     */
    private void switchNlpViews() {
        if (isListAtBottom()) {
            if (nlpHolder != null && nlpHolder.isShowing()) {
                nlpHolder.hide();
            }
            if (bottomHolder != null && !bottomHolder.isShowing()) {
                bottomHolder.show();
            }
        } else {
            if (bottomHolder != null && bottomHolder.isShowing()) {
                bottomHolder.hide();
            }
            if (nlpHolder != null && !nlpHolder.isShowing()) {
                nlpHolder.show();
            }
        }
    }

    /**
     * With one header, adapter position 0 is the header and data items run from 1 to getCount().
     * For example, with 10 items and last visible position 9, item 10 is still off screen, so the
     * result is false.
     */
    private boolean isListAtBottom() {
        try {
            ListView listView = getRefreshableView();
            if (listView != null) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
                if (headerViewListAdapter.getWrappedAdapter() instanceof LBaseAdapter) {
                    LBaseAdapter adapter = (LBaseAdapter) headerViewListAdapter.getWrappedAdapter();
                    int last = listView.getLastVisiblePosition();
                    if (last < adapter.getCount()) {
                        return false;
                    }
                }
                // The check then compares the last child's bottom with the list height. With
                // height 1000, threshold 156 and child bottom 900, the result is true when no NLP
                // layout is showing (900 + 156 ≥ 1000) and false when one is (900 < 1000).
                int lastEle = listView.getChildCount() - 1;
                if (lastEle >= 0) {
                    View rawView = listView.getChildAt(lastEle);//列表最后一个view
                    if (rawView != null) {
                        int height = listView.getMeasuredHeight();//列表可见区域高度
                        boolean visible = bottomHolder != null && bottomHolder.isShowing() || nlpHolder != null && nlpHolder.isShowing();//有NLP布局展示时不再加上底部阈值
                        return visible ? rawView.getBottom() >= height : rawView.getBottom() + bottomThreshold >= height;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stamps the bundle with nlpMsgId. It starts the display chain only when the chain is idle;
     * otherwise the bundle waits for the running animation's end callback to take it.
     */
    public void enqueueSuggestions(List<NLPSuggestBean> beans, long nlpMsgId) {
        if (LList.isEmpty(beans)) {
            return;
        }
        // Labels that LText reports empty are removed; if none remain, showNextSuggest skips the
        // bundle because its first element is missing.
        beans = filterEmptyLabels(beans);
        NLPSuggestTagView.TagBundle bundle = new NLPSuggestTagView.TagBundle(beans, nlpMsgId);
        pendingQueue.add(bundle);
        if (currentItem == null) {
            showNextSuggest();
        }
    }

    private List<NLPSuggestBean> filterEmptyLabels(List<NLPSuggestBean> beans) {
        List<NLPSuggestBean> result = new ArrayList<>();
        for (NLPSuggestBean item : beans) {
            if (LText.empty(item.label)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * The footer layout wins when both report showing; null means nothing is on screen.
     */
    private NlpSuggestController getCurrentShowNLPHolder() {
        if (bottomHolder != null && bottomHolder.isShowing()) {
            return bottomHolder;
        } else if (nlpHolder != null && nlpHolder.isShowing()) {
            return nlpHolder;
        }
        return null;
    }

    public long getNlpMsgId() {
        NlpSuggestController holder = getCurrentShowNLPHolder();
        // 0 means no suggestion layout is currently showing.
        return holder != null ? holder.getTimestamp() : 0;
    }

    private void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    /**
     * Each bundle taken synchronously (skipped, or replaced without animation) adds one nested
     * call. The chain ends when poll returns null, which resets currentItem so the next enqueue
     * restarts it.
     */
    private void showNextSuggest() {
        currentItem = pendingQueue.poll();
        if (currentItem == null) {
            return;
        }
        NLPSuggestBean firstBean = LList.getElement(currentItem.getBeans(), 0);
        if (firstBean == null) {
            showNextSuggest();
        } else {
            // Type 0 marks a question-title bundle. It is never displayed itself: with nothing
            // showing it is skipped, and with something showing it fades out and clears both
            // layouts.
            boolean isQuestionTitle = firstBean.type == 0;
            // First display: pick the layout by scroll position, fill both layouts with the same
            // beans, then fade in the visible one and continue from its animation end.
            if (getCurrentShowNLPHolder() == null) {//当前还未展示suggest
                if (isQuestionTitle) {
                    showNextSuggest();//跳过展示后一个
                    return;
                }
                switchNlpViews();
                if (chatCommon != null) {
                    chatCommon.updateState(false, false);
                }

                if (nlpHolder != null) {
                    nlpHolder.showSuggestions(currentItem.getBeans(), currentItem.getJobId(), friendId);
                }
                if (bottomHolder != null) {
                    bottomHolder.showSuggestions(currentItem.getBeans(), currentItem.getJobId(), friendId);
                }
                if (bottomHolder != null && bottomHolder.isShowing()) {
                    bottomHolder.fadeIn(new AnimatorListenerAdapter() {//尝试展示下一个
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            showNextSuggest();
                        }
                    });
                } else if (nlpHolder != null && nlpHolder.isShowing()) {
                    nlpHolder.fadeIn(new AnimatorListenerAdapter() {//尝试展示下一个
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            showNextSuggest();
                        }
                    });
                } else {
                    // When neither layout ended up visible, the chain continues at once with no
                    // animation.
                    showNextSuggest();
                }
            } else {
                if (isQuestionTitle) {
                    if (nlpHolder != null && nlpHolder.isShowing()) {
                        nlpHolder.fadeOut(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Both layouts are cleared and hidden whichever one faded out, so
                                // neither keeps stale tags.
                                if (nlpHolder != null) {
                                    nlpHolder.clearSuggestions();
                                    nlpHolder.hide();
                                }
                                if (bottomHolder != null) {
                                    bottomHolder.clearSuggestions();
                                    bottomHolder.hide();
                                }
                                showNextSuggest();
                            }
                        });
                    } else if (bottomHolder != null && bottomHolder.isShowing()) {
                        bottomHolder.fadeOut(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (nlpHolder != null) {
                                    nlpHolder.clearSuggestions();
                                    nlpHolder.hide();
                                }
                                if (bottomHolder != null) {
                                    bottomHolder.clearSuggestions();
                                    bottomHolder.hide();
                                }
                                showNextSuggest();
                            }
                        });
                    } else {
                        showNextSuggest();
                    }
                } else {
                    // Something is already showing and this is an ordinary bundle: both layouts
                    // are refilled in place with no animation, and the next bundle is taken at
                    // once.
                    if (chatCommon != null) {
                        chatCommon.updateState(false, false);
                    }
                    if (nlpHolder != null) {
                        nlpHolder.showSuggestions(currentItem.getBeans(), currentItem.getJobId(), friendId);
                    }
                    if (bottomHolder != null) {
                        bottomHolder.showSuggestions(currentItem.getBeans(), currentItem.getJobId(), friendId);
                    }
                    showNextSuggest();
                }
            }
        }
    }

    public void hideNlpViews() {
        if (bottomHolder != null) {
            bottomHolder.hide();
        }
        if (nlpHolder != null) {
            nlpHolder.hide();
        }
    }

}
