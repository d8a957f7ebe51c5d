/*
 * Renders a post detail screen as one RecyclerView: the post itself, either a regular post or a
 * question-with-answer, followed by a flat list of comment rows, comment section heads,
 * collapsed-reply counters, "more replies" rows and an end marker. getItemViewType picks a view
 * type from each element's runtime class. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each position to one bind method. The items list is the single shared
 * state: the host fills it through setData, appendItems and the insert methods, and the counter
 * and "more" tap handlers splice replies into it themselves. No code here calls any notify method,
 * so the host must notify RecyclerView after every change, including the ones reported through
 * ActionListener. Long presses on the post or a comment open menus through touchHelper.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.TextLinkHelper;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.company.circle.CircleDetailActivity;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentData;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentListBean;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.CircleTextBean;
import com.mitera.bradelia.module.company.circle.bean.CircleValueBean;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.holder.PositionCardHolder;
import com.mitera.bradelia.module.company.circle.report.ShareReportManager;
import com.mitera.bradelia.module.company.question.ThemeContentActivity;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.functions.ValueSupplier;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class CircleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The tag is the host activity's simple name, not this adapter's, so log lines from here
     * appear under the screen's tag.
     */
    private static final String LOG_TAG = CircleDetailActivity.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. They must stay distinct from each other and from 0, the base adapter's
     * default, which onCreateViewHolder turns into an empty view.
     */
    private static final int TYPE_FEED = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_NO_MORE = 3;
    private static final int TYPE_COMMENT_COUNTER = 4;
    private static final int TYPE_COMMENT_HEAD = 5;
    private static final int TYPE_COMMENT_MORE = 6;
    private static final int TYPE_QUESTION = 7;

    /**
     * Ordered row model holding mixed element types. An element whose class matches none of the
     * instanceof checks in getItemViewType gets type 0 and shows as an empty view, so new element
     * classes need a branch there and in both switch methods.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Set only by setData, even when null. replaceFeed changes the list entry but leaves this
     * field alone, and the comment menus in bindComment read this field, not the list entry.
     */
    private CircleFeed feed;
    private ActionListener actionListener;
    /**
     * Built once from the constructor's context and shared by every row; it shows the long-press
     * menus for the post and for comments.
     */
    private final ShareReportManager touchHelper;
    /**
     * Passed into every comment menu call. It stays null until setFeedListener runs, so the host
     * should set it before comments can be long-pressed.
     */
    private ShareReportManager.CommentDeleteListener feedListener;

    /** Reloads the page from the top; set by the host screen. */
    private Runnable reloadListener;

    public void setReloadListener(Runnable reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Callbacks to the host screen. onMoreCommentsClicked and onCounterClicked fire after this
     * adapter has already changed items, so the host only needs to notify RecyclerView at the
     * reported position.
     */
    public interface ActionListener {
        void onFeedClicked(CircleFeed feed);

        void onCommentsRequested();

        void onCommentClicked(CircleComment comment, View view, int position);

        void onMoreCommentsClicked(CircleCommentListBean commentListBean, View view, int position);

        void onCounterClicked(CircleCommentData commentData, View view, int position);
    }

    /**
     * actionListener is called without null checks from several tap handlers, so it must not be
     * null.
     */
    public CircleDetailAdapter(ActionListener actionListener, Context context) {
        this.actionListener = actionListener;
        touchHelper = new ShareReportManager(context);
    }

    /**
     * Swaps the first CircleFeed in items for the new one in place. A null argument is ignored,
     * and nothing happens when items holds no CircleFeed because indexOfFeed then returns -1.
     */
    public void replaceFeed(CircleFeed feed) {
        if (feed != null) {
            int i = indexOfFeed();
            if (i >= 0 && i < items.size()) {
                items.set(i, feed);
            }
        }
    }

    public CircleFeed getFeed() {
        return feed;
    }

    /**
     * Position of the first CircleFeed element, or -1. setData always puts the feed at 0, so this
     * is normally 0.
     */
    private int indexOfFeed() {
        return indexOfType(() -> CircleFeed.class);
    }

    /**
     * Adds to the end of items with no check for an end marker, so items appended after
     * addEndMarker land below that marker. Null or empty input is ignored.
     */
    public void appendItems(List<Object> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
    }

    /**
     * Scans every row without breaking, so when several rows match, the last one in list order
     * wins. Returns null when nothing matches. A match inside a CircleCommentData's hidden
     * comments returns that entry's pinnedComment, not the matched reply.
     */
    public CircleComment findCommentById(long commentId) {
        CircleComment findComment = null;
        for (Object o : items) {
            if (o instanceof CircleComment) {
                CircleComment tmp = (CircleComment) o;
                if (commentId == tmp.getCommentId()) {
                    findComment = tmp;
                }
            }
            if (o instanceof CircleCommentData) {
                CircleCommentData commentData = (CircleCommentData) o;
                if (commentData.comments != null) {
                    for (CircleComment tmp : commentData.comments) {
                        if (commentId == tmp.getCommentId()) {
                            // The result here is the pinned comment of the counter entry, which
                            // may differ from the reply whose id matched.
                            findComment = commentData.pinnedComment;
                        }
                    }
                }
            }
        }
        return findComment;
    }

    /**
     * Collects, in list order, every visible CircleComment with this id plus every match still
     * held inside a CircleCommentListBean's unexpanded comments. Comments held by
     * CircleCommentData entries are not searched. The like handler in bindComment acts only when
     * this returns exactly one or two entries.
     */
    public List<CircleComment> findCommentsById(long commentId) {
        List<CircleComment> commentList = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof CircleComment) {
                CircleComment tmp = (CircleComment) o;
                if (commentId == tmp.getCommentId()) {
                    commentList.add(tmp);
                }
            }
            if (o instanceof CircleCommentListBean) {
                CircleCommentListBean commentData = (CircleCommentListBean) o;
                if (commentData.comments != null) {
                    for (CircleComment tmp : commentData.comments) {
                        if (commentId == tmp.getCommentId()) {
                            commentList.add(tmp);
                        }
                    }
                }
            }
        }
        return commentList;
    }

    /**
     * Uses equals on the list, so it finds the first equal element and returns -1 when it is
     * absent.
     */
    public int indexOfComment(CircleComment comment) {
        return items.indexOf(comment);
    }

    public int indexOfItem(Object entry) {
        return items.indexOf(entry);
    }

    public boolean addItem(Object entry) {
        return items.add(entry);
    }

    /**
     * Returns true when LList.addElement returns a non-null value for the given index.
     */
    public boolean insertItem(int index, Object item) {
        return LList.addElement(items, item, index) != null;
    }

    /**
     * Walks from the last row toward the first, and the index == -1 guard keeps the first hit of
     * that walk, which is the last row in list order whose own id or root id matches. The item
     * therefore lands just after the whole thread. Example: items [feed, c5, r(root 5), r(root 5),
     * c7] with commentId 5 checks i=4 (no match), then i=3 (match), so index = 4 and the new item
     * goes before c7.
     */
    public int insertAfterComment(int commentId, Object item) {
        int index = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            Object tmpItem = items.get(i);
            if (tmpItem instanceof CircleComment) {
                CircleComment tmpComment = (CircleComment) tmpItem;
                if (tmpComment.getCommentId() == commentId || tmpComment.getRootCommentId() == commentId) {
                    if (index == -1) {
                        index = i + 1;
                    }
                }
            }
        }
        // When no comment matched, index is still -1, and that value is passed to insertItem and
        // returned to the caller.
        insertItem(index, item);
        return index;
    }

    /**
     * Appends without checking for an existing marker, so calling it twice adds two rows; callers
     * can check hasEndMarker first.
     */
    public void addEndMarker() {
        final CircleValueBean marker = new CircleValueBean("已经到底了~");
        addItem(marker);
    }

    public boolean hasEndMarker() {
        return indexOfEndMarker() != -1;
    }

    /**
     * Any CircleValueBean counts as the end marker, since the search is by class alone.
     */
    public int indexOfEndMarker() {
        return indexOfType(() -> CircleValueBean.class);
    }


    /**
     * Linear scan returning the first index whose element is an instance of the supplied class, or
     * -1 when none is found or the supplier yields null. The supplier is called once per row
     * checked.
     */
    private <T> int indexOfType(ValueSupplier<Class<T>> cSup) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            Class<T> clazz = cSup.get();
            if (clazz != null && clazz.isInstance(items.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The instanceof checks run in order, and a CircleFeed splits further on its type field. A
     * null element or an unmatched class falls through to the base adapter's value.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = LList.getElement(items, position);
        if (item != null) {
            if (item instanceof CircleFeed) {
                CircleFeed circleFeed = (CircleFeed) item;
                // Only type 0 uses the plain post header; any other value, not just one specific
                // code, gets the question layout.
                if (circleFeed.type == 0) {
                    return TYPE_FEED;
                }
                return TYPE_QUESTION;
            } else if (item instanceof CircleComment) {
                return TYPE_COMMENT;
            } else if (item instanceof CircleValueBean) {
                return TYPE_NO_MORE;
            } else if (item instanceof CircleCommentData) {
                return TYPE_COMMENT_COUNTER;
            } else if (item instanceof CircleTextBean) {
                return TYPE_COMMENT_HEAD;
            } else if (item instanceof CircleCommentListBean) {
                return TYPE_COMMENT_MORE;
            }
        }
        // Returns 0, which onCreateViewHolder turns into the empty layout.
        return super.getItemViewType(position);
    }

    /**
     * Each known type inflates its own layout with attachToRoot false, as RecyclerView requires.
     * Any other type, including 0, gets a bare holder over an empty layout, so an unknown row
     * shows as blank instead of failing.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FEED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_view_common_head, parent, false);
            return new HeadViewHolder(view);
        }else if (viewType == TYPE_COMMENT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false);
                return new CommentViewHolder(view);
        } else if (viewType == TYPE_NO_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_comment, parent, false);
            return new NoCommentHolder(view);
        } else if (viewType == TYPE_COMMENT_COUNTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_counter, parent, false);
            return new CounterViewHolder(view);
        } else if (viewType == TYPE_COMMENT_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_common_head, parent, false);
            return new CommentHeadViewHolder(view);
        } else if (viewType == TYPE_COMMENT_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_common_more, parent, false);
            return new CommentMoreViewHolder(view);
        } else if (viewType == TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_answer_head, parent, false);
            return new QuestionViewHolder(view);
        } else {
            // This holder has no bind method, and onBindViewHolder leaves it untouched.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            return new RecyclerView.ViewHolder(view) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }

    /**
     * Works out the type again from the position instead of reading holder.getItemViewType. Each
     * bind method also checks the element's class itself and returns quietly on a mismatch, and
     * type 0 binds nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FEED) {
            bindFeedHeader(holder, position);
        } else if (type == TYPE_COMMENT) {
            bindComment(holder, position);
        } else if (type == TYPE_NO_MORE) {
            bindNoMoreComment(holder, position);
        } else if (type == TYPE_COMMENT_COUNTER) {
            bindCounter(holder, position);
        } else if (type == TYPE_COMMENT_HEAD) {
            bindCommentHead(holder, position);
        } else if (type == TYPE_COMMENT_MORE) {
            bindCommentMore(holder, position);
        } else if (type == TYPE_QUESTION) {
            bindQuestionHeader(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * The id is the position, so a row's id changes whenever rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears everything, including any end marker. It puts the feed at index 0, when it is not
     * null, ahead of the given rows.
     */
    public void setData(List<Object> commentList, CircleFeed feed) {
        this.feed = feed;
        items.clear();
        if (feed != null) {
            items.add(feed);
        }
        if (commentList != null) {
            items.addAll(commentList);
        }
    }

    /**
     * Binds the regular post header: author line, body text with tappable links, optional position
     * card, image grid, like button and comment count. Listeners are attached again on every bind
     * because holders are recycled across positions.
     */
    private void bindFeedHeader(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        // Both the element and the holder are checked, so a stale or mismatched holder is skipped
        // instead of cast.
        if (!(object instanceof CircleFeed) || !(holder instanceof HeadViewHolder)) {
            return;
        }
        CircleFeed feed = (CircleFeed) object;
        HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        UserInfoBean userInfo = feed.userInfo;
        if (userInfo != null) {
            headViewHolder.avatar.setImageURI(userInfo.avatar);
            // Every avatar tap logs a card click. Boss posts also open the boss home page and log
            // an extra event first.
            headViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.isBossFeed()) {
                        BossHomePageActivity2.launchFromCircle(LBase.getContext(), userInfo.userId, true, 8);
                        EventTracker.obtain().action("com-post-boss-info")
                                .param("p", String.valueOf(feed.topicId))
                                .param("p2", String.valueOf(feed.userInfo.userId))
                                .send();
                    }
                    EventTracker.obtain().action("com-card-click")
                            .param("p", String.valueOf(userInfo.userId))
                            .param("p2", String.valueOf(userInfo.identity))
                            .send();
                }
            });
            // For identity 0 the name comes from CirclePostHelper and the subtitle joins job,
            // experience and salary. Any other identity shows the nickname with the title, and the
            // brand with cert info.
            if (feed.identity == 0) {
                headViewHolder.pageNameText.setText(CirclePostHelper.getDisplayNickname(feed));
                headViewHolder.pageTitleText.setText(StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                headViewHolder.pageTitleText.setText(StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo));
                headViewHolder.pageNameText.setText(StringUtils2.join(" · ", userInfo.nickname, userInfo.title));
            }
            headViewHolder.vipIcon.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(feed.content)) {
            headViewHolder.titleText.setVisibility(View.GONE);
        } else {
            headViewHolder.titleText.setVisibility(View.VISIBLE);
            // The text is set before the gesture listener is attached and before
            // disableLinkUnderline, because the underline removal spans whatever text is present
            // at that moment.
            headViewHolder.titleText.setContentText(feed.content, 1);
            GestureListenerHelper.attach(headViewHolder.titleText.getContext(), headViewHolder.titleText, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // 获取触摸点的坐标
                    final int x = (int) e.getX();
                    final int y = (int) e.getY();
                    // 根据触摸点的坐标获取需要处理的字符
                    int tx = x - headViewHolder.titleText.getTotalPaddingLeft();
                    int ty = y - headViewHolder.titleText.getTotalPaddingTop();
                    // Removing the total padding and adding the scroll offset turns the tap's view
                    // coordinates into coordinates inside the text Layout.
                    tx += headViewHolder.titleText.getScrollX();
                    ty += headViewHolder.titleText.getScrollY();
                    Layout layout = headViewHolder.titleText.getLayout();
                    // The Layout first picks the line under the vertical position, then the
                    // character offset nearest the horizontal position on that line.
                    int line = layout.getLineForVertical(ty);
                    int off = layout.getOffsetForHorizontal(line, tx);
                    CharSequence text = headViewHolder.titleText.getText();
                    if (text != null && text instanceof Spannable) {
                        // 判断此字符是否是个可点击的字符
                        Spannable buffer = (Spannable) headViewHolder.titleText.getText();
                        if (buffer != null) {
                            // A query range of off to off returns every clickable span that covers
                            // that character, and only the first one is acted on.
                            ClickableSpan[] urls = buffer.getSpans(off, off, ClickableSpan.class);
                            if (urls != null && urls.length > 0) {
                                // 处理文本协议或电话号码
                                ClickableSpan clickableSpan = urls[0];
                                final GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) clickableSpan;
                                ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(headViewHolder.titleText.getContext(), linkSpan.getUrl());
                                // Scheme and web links go to the protocol router. Anything else is
                                // treated as a phone number and opens the phone action dialog.
                                if (zpProtocolRouter.isSchemeType() || zpProtocolRouter.isWebType()) {
                                    zpProtocolRouter.handleProtocol();
                                } else {
                                    PhoneClickableSpan.showActionDialog(headViewHolder.titleText.getContext(), linkSpan.getUrl());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLongPress(View v, MotionEvent e) {
                    // A long press on the body text opens the same post menu as a long press on
                    // the header or the image grid.
                    touchHelper.showFeedMenu(feed, e);
                }
            });
            // Runs after setContentText, so the no-underline span covers the final text.
            disableLinkUnderline(headViewHolder.titleText);
        }
        headViewHolder.dateText.setText(feed.showTime);
        headViewHolder.positionCard.bind(feed);
        // Both the image grid's inner RecyclerView and the author row get long-press handling that
        // opens the post menu; single taps there are ignored.
        bindFeedTouch(feed, headViewHolder.imageGrid.getRecycleView());
        bindFeedTouch(feed, headViewHolder.headLayout);
        if (feed.mediaType == 1) {
            headViewHolder.imageGrid.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewHolder.imageGrid.getLayoutParams();
            // Reset to full width on every bind, because a recycled holder may still carry the
            // half width set for a single image with known size.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The thumbnail and full-size lists are comma-separated and paired by index. The count
            // comes from the thumbnail list, so media must have at least as many entries as
            // tinyMedia.
            String[] tinyImages = feed.tinyMedia.split(",");
            String[] images = feed.media.split(",");
            int len = tinyImages.length;
            final ArrayList<Image> imageList = new ArrayList<>();
            // With one thumbnail: no size list means one image at full width, and a one-entry size
            // list means one image with those dimensions at half screen width. A size list with
            // two or more entries adds no image at all.
            if (len == 1) {
                List<CircleImage> list = feed.tinyMediaList;
                if (list == null || list.size() == 0) {
                    imageList.add(Image.obj().url(images[0]).tinyUrl(tinyImages[0]));
                } else {
                    if (list != null && list.size() == 1) {
                        CircleImage bean = list.get(0);
                        imageList.add(Image.obj().url(images[0]).tinyUrl(tinyImages[0]).dimens(bean.width, bean.height));
                        // 设置一半屏幕宽度
                        params.width = halfScreenWidth();
                    }
                }
            } else {
                // Example: tinyMedia "a,b,c" gives len 3 and three Image entries pairing
                // tinyImages[i] with images[i].
                for (int i = 0; i < len; i++) {
                    imageList.add(Image.obj().tinyUrl(tinyImages[i]).url(images[i]));
                }
            }
            headViewHolder.imageGrid.setImages(imageList);
            // The context is cast to Activity to open the previewer. It shows the whole list,
            // starting at the tapped index, with an indicator and saving allowed.
            headViewHolder.imageGrid.setCallback((list, newClickPos) -> {
                Activity activity = (Activity) headViewHolder.imageGrid.getContext();
                ImagePreviewBuilder builder = ImagePreviewBuilder.create(activity)
                        .images(imageList)
                        .extraParams(new ExtraParams(newClickPos, null))
                        .showIndicator(true)
                        .allowSave(true);
                ImagePreviewActivity.launch(activity, builder.build());
            });
        } else {
            headViewHolder.imageGrid.setVisibility(View.GONE);
        }
        CirclePostHelper.bindLikeView(headViewHolder.likeText, feed.likeStatus, feed.likeNum);
        headViewHolder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like change runs only after ConfirmAnonymousInfoActivity's confirmation
                // step, which needs a BaseActivity context.
                ConfirmAnonymousInfoActivity.runAfterConfirm((BaseActivity) headViewHolder.likeText.getContext(), () -> {
                    CirclePostHelper.updateFeedLike(headViewHolder.likeText, feed);
                    // Runs after updateFeedLike, so the broadcast carries the likeNum and
                    // likeStatus values that call left on the feed.
                    CircleRefreshBroadcast.sendLikeRefresh(feed.topicId, feed.likeNum, feed.likeStatus);
                });
            }
        });
        headViewHolder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCommentsRequested();
            }
        });
        // With zero comments the button shows a plain label and the "no comments" hint is visible;
        // otherwise the button shows the count and the hint is hidden.
        if (feed.commentNum == 0) {
            headViewHolder.commentText.setText("评论");
            headViewHolder.commentCountText.setText("暂无评论");
            headViewHolder.commentCountText.setVisibility(View.VISIBLE);
        } else {
            headViewHolder.commentText.setText(String.valueOf(feed.commentNum));
            headViewHolder.commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the question-with-answer header. The author, answer text, image grid, like and comment
     * parts match bindFeedHeader field for field. Beyond that it adds the question text, an
     * optional theme tag, an answer count, and taps that open the question through onFeedClicked.
     * There is no position card.
     */
    private void bindQuestionHeader(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleFeed) || !(holder instanceof QuestionViewHolder)) {
            return;
        }
        CircleFeed feed = (CircleFeed) object;
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        UserInfoBean userInfo = feed.userInfo;
        if (userInfo != null) {
            questionViewHolder.avatar.setImageURI(userInfo.avatar);
            questionViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.isBossFeed()) {
                        BossHomePageActivity2.launchFromCircle(LBase.getContext(), userInfo.userId, true, 8);
                        EventTracker.obtain().action("com-post-boss-info")
                                .param("p", String.valueOf(feed.topicId))
                                .param("p2", String.valueOf(feed.userInfo.userId))
                                .send();
                    }
                    EventTracker.obtain().action("com-card-click")
                            .param("p", String.valueOf(userInfo.userId))
                            .param("p2", String.valueOf(userInfo.identity))
                            .send();
                }
            });
            if (feed.identity == 0) {
                questionViewHolder.nameText.setText(CirclePostHelper.getDisplayNickname(feed));
                questionViewHolder.titleText.setText(StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                questionViewHolder.titleText.setText(StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo));
                questionViewHolder.nameText.setText(StringUtils2.join(" · ", userInfo.nickname, userInfo.title));
            }
            questionViewHolder.vipIcon.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(feed.content)) {
            questionViewHolder.answerText.setVisibility(View.GONE);
        } else {
            questionViewHolder.answerText.setVisibility(View.VISIBLE);
            // The answer body gets the same tap-to-link and long-press-to-menu handling as the
            // post body in bindFeedHeader.
            questionViewHolder.answerText.setContentText(feed.content, 1);
            GestureListenerHelper.attach(questionViewHolder.answerText.getContext(), questionViewHolder.answerText, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // 获取触摸点的坐标
                    final int x = (int) e.getX();
                    final int y = (int) e.getY();
                    // 根据触摸点的坐标获取需要处理的字符
                    int tx = x - questionViewHolder.answerText.getTotalPaddingLeft();
                    int ty = y - questionViewHolder.answerText.getTotalPaddingTop();
                    tx += questionViewHolder.answerText.getScrollX();
                    ty += questionViewHolder.answerText.getScrollY();
                    Layout layout = questionViewHolder.answerText.getLayout();
                    int line = layout.getLineForVertical(ty);
                    int off = layout.getOffsetForHorizontal(line, tx);
                    CharSequence text = questionViewHolder.answerText.getText();
                    if (text != null && text instanceof Spannable) {
                        // 判断此字符是否是个可点击的字符
                        Spannable buffer = (Spannable) questionViewHolder.answerText.getText();
                        if (buffer != null) {
                            ClickableSpan[] urls = buffer.getSpans(off, off, ClickableSpan.class);
                            if (urls != null && urls.length > 0) {
                                // 处理文本协议或电话号码
                                ClickableSpan clickableSpan = urls[0];
                                final GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) clickableSpan;
                                ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(questionViewHolder.answerText.getContext(), linkSpan.getUrl());
                                if (zpProtocolRouter.isSchemeType() || zpProtocolRouter.isWebType()) {
                                    zpProtocolRouter.handleProtocol();
                                } else {
                                    PhoneClickableSpan.showActionDialog(questionViewHolder.answerText.getContext(), linkSpan.getUrl());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLongPress(View v, MotionEvent e) {
                    touchHelper.showFeedMenu(feed, e);
                }
            });
            disableLinkUnderline(questionViewHolder.answerText);
        }
        questionViewHolder.dateText.setText(feed.showTime);
        // Unlike bindFeedHeader, no position card is bound here, since this layout has none.
        bindFeedTouch(feed, questionViewHolder.imageGrid.getRecycleView());
        bindFeedTouch(feed, questionViewHolder.headLayout);
        if (feed.mediaType == 1) {
            questionViewHolder.imageGrid.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) questionViewHolder.imageGrid.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            String[] tinyImages = feed.tinyMedia.split(",");
            String[] images = feed.media.split(",");
            int len = tinyImages.length;
            final ArrayList<Image> imageList = new ArrayList<>();
            if (len == 1) {
                List<CircleImage> list = feed.tinyMediaList;
                if (list == null || list.size() == 0) {
                    imageList.add(Image.obj().url(images[0]).tinyUrl(tinyImages[0]));
                } else {
                    if (list != null && list.size() == 1) {
                        CircleImage bean = list.get(0);
                        imageList.add(Image.obj().url(images[0]).tinyUrl(tinyImages[0]).dimens(bean.width, bean.height));
                        // 设置一半屏幕宽度
                        params.width = halfScreenWidth();
                    }
                }
            } else {
                for (int i = 0; i < len; i++) {
                    imageList.add(Image.obj().tinyUrl(tinyImages[i]).url(images[i]));
                }
            }
            questionViewHolder.imageGrid.setImages(imageList);
            questionViewHolder.imageGrid.setCallback((list, newClickPos) -> {
                Activity activity = (Activity) questionViewHolder.imageGrid.getContext();
                ImagePreviewBuilder builder = ImagePreviewBuilder.create(activity)
                        .images(imageList)
                        .extraParams(new ExtraParams(newClickPos, null))
                        .showIndicator(true)
                        .allowSave(true);
                ImagePreviewActivity.launch(activity, builder.build());
            });
        } else {
            questionViewHolder.imageGrid.setVisibility(View.GONE);
        }
        CirclePostHelper.bindLikeView(questionViewHolder.likeText, feed.likeStatus, feed.likeNum);
        questionViewHolder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmAnonymousInfoActivity.runAfterConfirm((BaseActivity) questionViewHolder.likeText.getContext(), () -> {
                    CirclePostHelper.updateFeedLike(questionViewHolder.likeText, feed);
                    CircleRefreshBroadcast.sendLikeRefresh(feed.topicId, feed.likeNum, feed.likeStatus);
                });
            }
        });
        questionViewHolder.headCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCommentsRequested();
            }
        });
        if (feed.commentNum == 0) {
            questionViewHolder.headCommentText.setText("评论");
            questionViewHolder.numText.setText("暂无评论");
            questionViewHolder.numText.setVisibility(View.VISIBLE);
        } else {
            questionViewHolder.headCommentText.setText(String.valueOf(feed.commentNum));
            questionViewHolder.numText.setVisibility(View.GONE);
        }
        // The question text is bound even when empty, with no visibility check, and uses the same
        // link and long-press handling as the other text blocks.
        questionViewHolder.questionText.setContentText(feed.questionContent, 1);
        GestureListenerHelper.attach(questionViewHolder.questionText.getContext(), questionViewHolder.questionText, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                // 获取触摸点的坐标
                final int x = (int) e.getX();
                final int y = (int) e.getY();
                // 根据触摸点的坐标获取需要处理的字符
                int tx = x - questionViewHolder.questionText.getTotalPaddingLeft();
                int ty = y - questionViewHolder.questionText.getTotalPaddingTop();
                tx += questionViewHolder.questionText.getScrollX();
                ty += questionViewHolder.questionText.getScrollY();
                Layout layout = questionViewHolder.questionText.getLayout();
                int line = layout.getLineForVertical(ty);
                int off = layout.getOffsetForHorizontal(line, tx);
                CharSequence text = questionViewHolder.questionText.getText();
                if (text != null && text instanceof Spannable) {
                    // 判断此字符是否是个可点击的字符
                    Spannable buffer = (Spannable) questionViewHolder.questionText.getText();
                    if (buffer != null) {
                        ClickableSpan[] urls = buffer.getSpans(off, off, ClickableSpan.class);
                        if (urls != null && urls.length > 0) {
                            // 处理文本协议或电话号码
                            ClickableSpan clickableSpan = urls[0];
                            final GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) clickableSpan;
                            ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(questionViewHolder.questionText.getContext(), linkSpan.getUrl());
                            if (zpProtocolRouter.isSchemeType() || zpProtocolRouter.isWebType()) {
                                zpProtocolRouter.handleProtocol();
                            } else {
                                PhoneClickableSpan.showActionDialog(questionViewHolder.questionText.getContext(), linkSpan.getUrl());
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongPress(View v, MotionEvent e) {
                touchHelper.showFeedMenu(feed, e);
            }
        });
        disableLinkUnderline(questionViewHolder.questionText);
        // INVISIBLE, not GONE, keeps the tag's space in the layout when the post has no theme tag.
        if (LText.isEmptyOrNull(feed.themeTag)) {
            questionViewHolder.atLayout.setVisibility(View.INVISIBLE);
        } else {
            questionViewHolder.atLayout.setVisibility(View.VISIBLE);
            questionViewHolder.atText.setText("@" + feed.themeTag);
        }
        // The listener is attached whether or not a tag is shown, and opens the theme screen for
        // feed.themeId.
        questionViewHolder.atLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeContentActivity.launch(v.getContext(), feed.themeId);
            }
        });
        // Shows the count followed by the Chinese word for answers, for example 12 gives "12个回答";
        // tapping it hands the post to the host.
        questionViewHolder.commentsText.setText(feed.answerNum + "个回答");
        questionViewHolder.commentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onFeedClicked(feed);
            }
        });
        // Tapping the question block does the same as tapping the answer count.
        questionViewHolder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onFeedClicked(feed);
            }
        });
    }

    /**
     * Gives a view long-press handling that opens the post menu. The single-tap callback is left
     * empty so that taps there have no effect.
     */
    private void bindFeedTouch(CircleFeed feed, View view) {
        GestureListenerHelper.attach(LBase.getContext(), view, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View v, MotionEvent e) {
                touchHelper.showFeedMenu(feed, e);
            }

            @Override
            public void onSingleTap(View v, MotionEvent e) {
            }
        });
    }

    /**
     * Must be set before a comment is long-pressed, since each comment menu receives whatever
     * value this field holds at that moment.
     */
    public void setFeedListener(ShareReportManager.CommentDeleteListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Binds one comment or reply row. The whole row and the content text each get gesture
     * handling, and a reply is indented and prefixed with the name it answers. The like button
     * updates every copy of the comment found in items.
     */
    private void bindComment(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleComment)) {
            return;
        }
        final CircleComment comment = (CircleComment) object;
        // Cast without a type check. This relies on onBindViewHolder sending only TYPE_COMMENT
        // holders here.
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // A single tap on the row reports the position captured at bind time, not the holder's
        // current adapter position.
        GestureListenerHelper.attach(LBase.getContext(), holder.itemView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View v, MotionEvent e) {
                // 长按评论/评论删除
                touchHelper.showCommentMenu(feed, comment, feedListener, e);
            }

            @Override
            public void onSingleTap(View v, MotionEvent e) {
                actionListener.onCommentClicked(comment, v, position);
            }
        });
        // The 400 ms delay lets the row appear on screen before the fade starts. highlightComment
        // clears the flag when it ends, so later binds do not replay it.
        if (comment.isHeightLight()) {
            holder.itemView.postDelayed(() -> highlightComment(holder, comment), 400);
        }
        // The gesture handling and highlight above are set up even when userInfo is null;
        // everything below is skipped in that case, and a recycled holder keeps its earlier text.
        UserInfoBean userInfo = comment.getUserInfo();
        if (userInfo != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commentViewHolder.avatar.getLayoutParams();
            int commentType = comment.getCommentType();
            // A top-level comment resets the left margin to 0, because a recycled holder may still
            // carry a reply's indent.
            if (commentType == 0) { // 普通评论
                layoutParams.leftMargin = 0;
                SpannableString contentText = GroupViewBinder.buildSpannable(comment.getContent());
                commentViewHolder.contentText.setText(contentText);
                TextLinkHelper.addLinks(commentViewHolder.contentText, 1);
            } else { // 回复评论
                // Replies are indented by 39 dp converted to pixels.
                layoutParams.leftMargin =  Scale.dip2px(App.get(), 39);
                String replyUserName = comment.getReplyUserName();
                // An empty name becomes a single space, so the prefix and the content are still
                // separated and the bold range below never has zero length.
                if (LText.empty(replyUserName)) {
                    replyUserName = " ";
                } else {
                    replyUserName += " ";
                }
                String prefix = "回复 ";
                // The offsets index into the prefix plus name. Example: name "abc" becomes "abc "
                // (length 4), so indexStart = 3 (the Chinese prefix is two characters plus a
                // space) and indexEnd = 7. Grey then covers [0,3) and bold covers [3,7).
                int indexStart = prefix.length();
                int indexEnd = indexStart + replyUserName.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#C7C7C7"));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The offsets above assume buildSpannable keeps the leading prefix and name at the
                // same character positions.
                SpannableString resultStr = GroupViewBinder.buildSpannable(prefix + replyUserName + comment.getContent());
                resultStr.setSpan(span, 0, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultStr.setSpan(styleSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentViewHolder.contentText.setText(resultStr);
                TextLinkHelper.addLinks(commentViewHolder.contentText, 1);
            }
            // Runs after TextLinkHelper.addLinks, so link spans already exist when the
            // no-underline span is laid over the whole text.
            disableLinkUnderline(commentViewHolder.contentText);
            // The content text needs its own handling because it consumes touches. A long press
            // opens the comment menu here too, and a single tap is checked for a link first.
            GestureListenerHelper.attach(LBase.getContext(), commentViewHolder.contentText, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View v, MotionEvent e) {
                    // 长按评论/评论删除
                    touchHelper.showCommentMenu(feed, comment, feedListener, e);
                }

                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // 获取触摸点的坐标
                    final int x = (int) e.getX();
                    final int y = (int) e.getY();
                    // 根据触摸点的坐标获取需要处理的字符
                    int tx = x - commentViewHolder.contentText.getTotalPaddingLeft();
                    int ty = y - commentViewHolder.contentText.getTotalPaddingTop();
                    tx += commentViewHolder.contentText.getScrollX();
                    ty += commentViewHolder.contentText.getScrollY();
                    Layout layout = commentViewHolder.contentText.getLayout();
                    int line = layout.getLineForVertical(ty);
                    int off = layout.getOffsetForHorizontal(line, tx);
                    CharSequence text = commentViewHolder.contentText.getText();
                    if (text != null && text instanceof Spannable) {
                        // 判断此字符是否是个可点击的字符
                        Spannable buffer = (Spannable) commentViewHolder.contentText.getText();
                        if (buffer != null) {
                            // When the text is Spannable but no clickable span covers the tapped
                            // character, nothing happens; onCommentClicked fires only in the
                            // branches below.
                            ClickableSpan[] urls = buffer.getSpans(off, off, ClickableSpan.class);
                            if (urls != null && urls.length > 0) {
                                // 处理文本协议或电话号码
                                ClickableSpan clickableSpan = urls[0];
                                // Here only URLSpan instances are handled, read through getURL.
                                // Any other clickable span at the tap does nothing.
                                if (clickableSpan instanceof URLSpan) {
                                    final URLSpan urlSpan = (URLSpan) clickableSpan;
                                    ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(commentViewHolder.contentText.getContext(), urlSpan.getURL());
                                    if (zpProtocolRouter.isSchemeType() || zpProtocolRouter.isWebType()) {
                                        zpProtocolRouter.handleProtocol();
                                    } else {
                                        PhoneClickableSpan.showActionDialog(commentViewHolder.contentText.getContext(), urlSpan.getURL());
                                    }
                                }
                            }
                        } else {
                            actionListener.onCommentClicked(comment, v, position);
                        }
                    } else {
                        // Plain, non-Spannable text makes a tap anywhere in the content act like a
                        // tap on the row.
                        actionListener.onCommentClicked(comment, v, position);
                    }
                }
            });
            // The margin was changed on the params object above; setting it back here is what
            // applies the new indent.
            commentViewHolder.avatar.setLayoutParams(layoutParams);
            if (comment.getIdentity() == 0) {
                commentViewHolder.nameText.setText(CirclePostHelper.getDisplayNickname(comment));
                commentViewHolder.titleText.setText(StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                commentViewHolder.titleText.setText(StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo));
                commentViewHolder.nameText.setText(StringUtils2.join(" · ", userInfo.nickname, userInfo.title));
            }
            commentViewHolder.avatar.setImageURI(userInfo.avatar);
            commentViewHolder.vipIcon.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
            commentViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any author who is not a geek opens the boss home page with the comment's
                    // user id. The card click event is logged either way.
                    if (!comment.isGeekFeed()) {
                        BossHomePageActivity2.launchFromCircle(LBase.getContext(), comment.getUserId(), true, 8);
                    }
                    EventTracker.obtain().action("com-card-click")
                            .param("p", String.valueOf(userInfo.userId))
                            .param("p2", String.valueOf(userInfo.identity))
                            .send();
                }
            });
            CirclePostHelper.bindLikeView(commentViewHolder.likeText, comment.getLikeStatus(), comment.getLikeNum());
            commentViewHolder.likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmAnonymousInfoActivity.runAfterConfirm((BaseActivity) commentViewHolder.likeText.getContext(), () -> {
                        // Every copy of this comment id is updated. One copy updates alone. Two
                        // copies, a visible row plus one still held in an unexpanded "more" entry,
                        // are updated together, and then the detail activity reloads its comments.
                        // Zero or more than two copies change nothing.
                        List<CircleComment> circleCommentList = findCommentsById(comment.getCommentId());
                        if (circleCommentList.size() == 1) {
                            CirclePostHelper.updateCommentLike(commentViewHolder.likeText, circleCommentList.get(0), null);
                        } else if (circleCommentList.size() == 2){
                            CirclePostHelper.updateCommentLike(commentViewHolder.likeText, circleCommentList.get(0), circleCommentList.get(1));
                            // The reload happens only when LBase.getContext() returns a
                            // CircleDetailActivity instance.
                            if (LBase.getContext() instanceof CircleDetailActivity) {
                                CircleDetailActivity activity = (CircleDetailActivity) LBase.getContext();
                                activity.refreshComments();
                            }
                        }
                    });
                }
            });
        } else {
            // Logs the missing author; the name, avatar, content and like views are not rebound
            // for this row.
            L.e(LOG_TAG, "帖子详情评论userInfo == null");
        }
    }

    /**
     * 高亮显示动画
     */
    private void highlightComment(RecyclerView.ViewHolder holder, CircleComment comment) {
        // Fades the row background from light grey to white over 1500 ms, easing in and out, by
        // animating the view's backgroundColor property.
        int highlightBackgroundColor = Color.parseColor("#F8F8F8");
        int normalBackgroundColor = Color.parseColor("#FFFFFF");
        ObjectAnimator animatorColor = ObjectAnimator.ofObject(holder.itemView,
                "backgroundColor", new ArgbEvaluator(), highlightBackgroundColor, normalBackgroundColor);
        animatorColor.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorColor.setDuration(1500);
        animatorColor.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation leaves a solid white background, so the item selector drawable is
                // put back to restore the row's pressed-state feedback.
                holder.itemView.setBackground(ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.bg_selector_relativelayout_item, null));
                // Clearing the flag stops bindComment from scheduling the fade again when this
                // comment is rebound.
                comment.setHighlight(false);
            }
        });
        animatorColor.start();
    }


    /**
     * Shows the section head's text as is.
     */
    private void bindCommentHead(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleTextBean)) {
            return;
        }
        final CircleTextBean bean = (CircleTextBean) object;
        CommentHeadViewHolder viewHolder = (CommentHeadViewHolder) holder;
        viewHolder.countText.setText(bean.text);
    }

    /**
     * Binds a "more replies" row. A tap inserts the replies it still holds just above itself in
     * items and then tells the host. The row stays in the list afterward with hasMore false, so
     * its label hides on the next bind.
     */
    private void bindCommentMore(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleCommentListBean)) {
            return;
        }
        final CircleCommentListBean commentVO = (CircleCommentListBean) object;
        CommentMoreViewHolder commentMoreViewHolder = (CommentMoreViewHolder) holder;
        // Only the label's visibility depends on hasMore; the tap handler below works from
        // comments, not from this flag.
        commentMoreViewHolder.moreText.setVisibility(commentVO.hasMore ? View.VISIBLE : View.GONE);
        GestureListenerHelper.attach(LBase.getContext(), holder.itemView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                // The current adapter position is read at tap time, so rows inserted since binding
                // do not shift the insert point. NO_POSITION means the holder is no longer
                // attached to a row.
                int currentPosition = holder.getAdapterPosition();
                if (commentVO.comments == null || currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                commentVO.hasMore = false;
                // The replies go in at this row's own index, which pushes the row down. Example: a
                // row at 8 holding 3 replies leaves them at 8, 9 and 10, and the row at 11; the
                // host is told 8.
                items.addAll(currentPosition, commentVO.comments);
                // Setting comments to null makes a second tap return early, so the same replies
                // cannot be inserted twice.
                commentVO.comments = null;
                actionListener.onMoreCommentsClicked(commentVO, v, currentPosition);
            }
        });
    }

    /**
     * Binds a collapsed-replies counter. A tap replaces it in items with the replies it holds, and
     * then tells the host.
     */
    private void bindCounter(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleCommentData)) {
            return;
        }
        final CircleCommentData commentData = (CircleCommentData) object;
        CounterViewHolder parentHolder = (CounterViewHolder) holder;
        // Shows the lastId string as the counter's text.
        parentHolder.counterText.setText(commentData.lastId);
        GestureListenerHelper.attach(LBase.getContext(), holder.itemView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                // Uses the position captured at bind time. Example: a counter at 5 holding 2
                // replies is removed, and the replies take positions 5 and 6.
                items.remove(position);
                items.addAll(position, commentData.comments);
                actionListener.onCounterClicked(commentData, v, position);
            }
        });
    }

    /**
     * Shows the end marker's text. The holder needs no fields because the layout root is the text
     * view itself.
     */
    private void bindNoMoreComment(RecyclerView.ViewHolder holder, int position) {
        Object object = LList.getElement(items, position);
        if (!(object instanceof CircleValueBean)) {
            return;
        }
        final CircleValueBean bean = (CircleValueBean) object;
        // The root of item_no_more_comment must be an MTextView for this cast to succeed.
        MTextView tv = (MTextView) holder.itemView;
        tv.setText(bean.value);
    }

    /**
     * 取消文字链接的下滑线
     */
    private void disableLinkUnderline(TextView textView) {
        // Lays one no-underline span over the whole current text. It has no effect on text that is
        // not Spannable, and text set later is not covered, so it must run after the text and
        // links are in place.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(
                    new GestureMTextView.NoUnderlineSpan(), 0,
                    text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Half the display width, truncated to int: 1080 gives 540, and 1081 also gives 540.
     */
    private int halfScreenWidth() {
        return (int) (App.get().getDisplayWidth() * 1.0F / 2.0F);
    }

    /**
     * Looks up the post header's views once at creation so binds do not search the tree again. The
     * position card gets its own helper holder over its sub-view.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private final MTextView dateText;
        private LinearLayout headLayout;
        private final SimpleDraweeView avatar;
        private final MTextView pageNameText;
        private final MTextView pageTitleText;
        private final ImageView vipIcon;
        private final GestureMTextView titleText;
        private final PositionCardHolder positionCard;
        private final ImageGridView imageGrid;
        private final MTextView commentCountText;
        private final MTextView likeText;
        private final MTextView commentText;

        HeadViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            headLayout = itemView.findViewById(R.id.ll_head);
            avatar = itemView.findViewById(R.id.page_head);
            pageNameText = itemView.findViewById(R.id.page_name);
            pageTitleText = itemView.findViewById(R.id.page_title);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            titleText = itemView.findViewById(R.id.title_tv);
            commentCountText = itemView.findViewById(R.id.comment_count_tv);
            likeText = itemView.findViewById(R.id.like_tv);
            commentText = itemView.findViewById(R.id.comment_tv);
            // PositionCardHolder wraps the card sub-view and is filled by bindFeedHeader through
            // bind(feed).
            positionCard = new PositionCardHolder(itemView.findViewById(R.id.cl_position_card));
            imageGrid = itemView.findViewById(R.id.igv);
        }
    }

    /**
     * Views for a comment or reply row. The avatar's layout params are reused by bindComment to
     * set the reply indent.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView avatar;
        private final ImageView vipIcon;
        private final MTextView nameText;
        private final MTextView titleText;
        private final GestureMTextView contentText;
        private final MTextView likeText;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.head_pic);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            nameText = itemView.findViewById(R.id.name);
            titleText = itemView.findViewById(R.id.title);
            contentText = itemView.findViewById(R.id.content);
            likeText = itemView.findViewById(R.id.like_tv);
        }
    }

    /**
     * Holds no view references; bindNoMoreComment uses itemView directly as the text view.
     */
    static class NoCommentHolder extends RecyclerView.ViewHolder {
        NoCommentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the text view that bindCounter fills from the counter entry.
     */
    static class CounterViewHolder extends RecyclerView.ViewHolder {
        private final MTextView counterText;

        public CounterViewHolder(View itemView) {
            super(itemView);
            counterText = itemView.findViewById(R.id.tv_circle_detail_counter);
        }
    }

    /**
     * Holds the section head's text view.
     */
    static class CommentHeadViewHolder extends RecyclerView.ViewHolder {
        private final TextView countText;

        public CommentHeadViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.comment_count_tv);
        }
    }

    /**
     * Holds the "look more" label whose visibility follows hasMore.
     */
    static class CommentMoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView moreText;

        public CommentMoreViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_comment_look_more);
        }
    }

    /**
     * Views for the question-with-answer header. Its comment button and "no comments" hint play
     * the same roles as commentText and commentCountText in HeadViewHolder.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final MTextView dateText;
        private final ConstraintLayout headLayout;
        private final SimpleDraweeView avatar;
        private final MTextView nameText;
        private final MTextView titleText;
        private final ImageView vipIcon;
        private final GestureMTextView questionText;
        private final ImageGridView imageGrid;
        private final LinearLayout atLayout;
        private final MTextView atText;
        private final MTextView commentsText;
        private final GestureMTextView answerText;
        private final MTextView likeText;
        private final MTextView headCommentText;
        private final MTextView numText;
        private final LinearLayout questionLayout;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_question_answer_date);
            headLayout = itemView.findViewById(R.id.cl_answer_head);
            avatar = itemView.findViewById(R.id.sdv_question_answer_avatar);
            nameText = itemView.findViewById(R.id.tv_question_answer_name);
            titleText = itemView.findViewById(R.id.tv_question_answer_title);
            vipIcon = itemView.findViewById(R.id.iv_question_answer_vip);
            questionText = itemView.findViewById(R.id.tv_question_answer_question);
            imageGrid = itemView.findViewById(R.id.igv_question_answer_pics);
            atLayout = itemView.findViewById(R.id.ll_question_answer_at);
            atText = itemView.findViewById(R.id.tv_question_answer_at);
            commentsText = itemView.findViewById(R.id.tv_question_answer_comments);
            answerText = itemView.findViewById(R.id.tv_question_answer_answer);
            likeText = itemView.findViewById(R.id.tv_question_answer_like);
            headCommentText = itemView.findViewById(R.id.tv_question_answer_head_comment);
            numText = itemView.findViewById(R.id.tv_question_answer_num);
            questionLayout = itemView.findViewById(R.id.ll_question_answer_question);
        }
    }
}
