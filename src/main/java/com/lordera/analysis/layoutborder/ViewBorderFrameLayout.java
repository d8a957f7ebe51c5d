/*
 * Wraps an activity's content so it can border the views named by element selectors and turn taps
 * on them into stats popups. setData parses each selector, such as "FrameLayout[0]/TextView[2]",
 * into a chain of SelectorNode and requests layout. While the switch is on, each onLayout restores
 * the old click proxies, then walks the view tree. It matches chain heads to children by class
 * name and same-class index, and gives each view where a chain ends a BorderDrawable layer, a
 * ClickProxy and a ViewRegion. After the switch goes off, the next layout strips the layers. While
 * the switch is on, onInterceptTouchEvent takes touches outside the recorded regions.
 */
package com.lordera.analysis.layoutborder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordera.analysis.network.java.bean.ElementDataBean;
import com.lordera.analysis.support.SharedPrefsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面展示横切面的跟布局
 *
 */
public class ViewBorderFrameLayout extends FrameLayout {

    /**
     * Held weakly so the layout does not keep a finished activity alive; it must be set before any
     * click, since the popup callback reads it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * One chain per distinct selector, root first; applyBorders shortens copies of these chains,
     * so they stay whole across layout passes.
     */
    private List<LinkedList<SelectorNode>> borderGroups = new ArrayList<>();
    /**
     * Window-relative rectangles of bordered views, rebuilt on each layout pass; touches inside
     * them pass through to the page.
     */
    private List<ViewRegion> borderRegions = new ArrayList<>();
    /**
     * Proxies installed in the current pass; onLayout restores them before clearing the list.
     */
    private List<ClickProxy> clickProxies = new ArrayList<>();
    /**
     * False while borders may be on screen, so the switch-off branch of onLayout clears borders
     * only once instead of on every layout.
     */
    private boolean borderShown = true;
    private PopupHelper popupHelper;

    public ViewBorderFrameLayout(Context context) {
        super(context);
    }

    public ViewBorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewBorderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 设置按钮元素数据
     */
    public void setData(List<ElementDataBean> data) {
        // Both lists are cleared even for null data, so a null list drops all targets; layout is
        // requested only for non-null data.
        borderRegions.clear();
        borderGroups.clear();
        if (data != null) {
            borderGroups = buildGroups(data);
            requestLayout();
        }
    }

    /**
     * 合成链表
     */
    private List<LinkedList<SelectorNode>> buildGroups(List<ElementDataBean> data) {

        List<LinkedList<SelectorNode>> groups = new ArrayList<>(data.size());
        Set<String> processed = new HashSet<>();

        for (ElementDataBean bean : data) {

            // Empty selectors and selectors already seen are skipped, so duplicates in the data
            // give one chain, and the first entry's stats win.
            if (TextUtils.isEmpty(bean.element_selector) || processed.contains(bean.element_selector)) {
                continue;
            }
            processed.add(bean.element_selector);
            LinkedList<SelectorNode> chain = new LinkedList<>();
            // "/FrameLayout[0]/TextView[2]" splits into "", "FrameLayout[0]" and "TextView[2]";
            // the empty piece is skipped, giving nodes (FrameLayout, 0) and (TextView, 2).
            String[] items = bean.element_selector.split("/");

            for (int j = 0; j < items.length; j++) {

                if (TextUtils.isEmpty(items[j])) {
                    continue;
                }

                SelectorNode node = createNode(items[j]);
                if (node == null) {
                    // A piece without a trailing [n] ends the chain there and keeps the nodes
                    // before it, so a selector whose first piece is bad gives no chain.
                    break;
                }

                // Each node gets its own stats from the same bean, but only the stats of the node
                // where a chain ends are used.
                SelectorNode.ElementStats stats = new SelectorNode.ElementStats(bean.element_pv, bean.element_uv, bean.pv_rate, bean.uv_rate, bean.color);
                node.stats = stats;
                chain.add(node);
            }

            if (chain.size() > 0) {
                groups.add(chain);
            }
        }

        return groups;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // 活动开启的情况下， 拦截触摸事件，边框范围内不拦截
        if (BorderSwitch.isEnabled()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // On ACTION_DOWN the touch reaches the children only if its raw point lies inside
                // some region, edges included; any other down is claimed here, and onTouchEvent
                // then consumes it.
                float xDown = ev.getRawX();
                float yDown = ev.getRawY();

                // 可被点击的，即控件元素范围内，放行事件
                for (ViewRegion than : borderRegions) {
                    if (xDown >= than.left
                            && xDown <= than.left + than.width
                            && yDown >= than.top
                            && yDown <= than.top + than.height) {
                        return false;
                    }
                }

                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Every MOVE is intercepted, so a drag that began inside a region is taken from
                // the child after its down, and the child then receives ACTION_CANCEL.
                return true;
            }
        }

        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (BorderSwitch.isEnabled()) {
            // Consumes every touch that reaches this layout while the switch is on, including the
            // intercepted downs and moves.
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out first, so that addBorder reads their new positions and sizes.
        super.onLayout(changed, left, top, right, bottom);

        if (BorderSwitch.isEnabled()) {
            if (SharedPrefsUtil.getBoolean("dac_view_click_switch", false) && !borderGroups.isEmpty()) {
                borderShown = false;
                // Old proxies are restored before the list is cleared, because after clearing
                // their saved listeners could no longer be put back; regions are then rebuilt from
                // scratch.
                resetClickProxies();
                clickProxies.clear();
                borderRegions.clear();
                // Null default stats at the root: the root is bordered only when given an empty
                // group, which does not happen here because this branch requires borderGroups to
                // be non-empty.
                applyBorders(ViewBorderFrameLayout.this, borderGroups, null);
            }
        } else {
            if (!borderShown) {
                borderShown = true;
                // Removes border layers from the whole tree; clearBorders also restores the
                // proxies, and any open popup is closed.
                clearBorders(ViewBorderFrameLayout.this);
                if (popupHelper != null) {
                    popupHelper.dismiss();
                }
            }
        }
    }

    /**
     * 通过链表数据，将边框显示在相应的控件上
     */
    private void applyBorders(View root, List<LinkedList<SelectorNode>> group, SelectorNode.ElementStats defaultStats) {

        // A leaf view can only be an end point, never a step along a path: it is bordered when it
        // is reached with no chains left.
        if (!(root instanceof ViewGroup)) {
            if (group == null || group.size() == 0) {
                addBorder(root, defaultStats);
            }

            return;
        }

        // 链表已走完，当前控件即为目标控件
        if (group == null || group.size() == 0) {
            // Same rule for a container: when every chain ended at it, it is bordered with the
            // stats passed down.
            addBorder(root, defaultStats);
            return;
        }

        ViewGroup container = (ViewGroup) root;
        int totalCnt = container.getChildCount();
        // A container with no children ends the chains that still need deeper steps, and nothing
        // below it is bordered.
        if (totalCnt == 0) {
            return;
        }

        // counts tallies the children of each class seen so far, which gives each child its
        // zero-based same-class index; nodes maps "class name + index" keys to the chains whose
        // next step names that child.
        Map<String, Integer> counts = new HashMap<>();
        Map<String, List<LinkedList<SelectorNode>>> nodes = new ConcurrentHashMap<>();

        for (LinkedList<SelectorNode> chain : group) {
            if (chain == null || chain.size() <= 0) {
                continue;
            }

            chain = new LinkedList<>(chain);
            // The copy is what later steps shorten; a head (android.widget.TextView, 2) gives the
            // key "android.widget.TextView2".
            String key = chain.getFirst().name + chain.getFirst().index;
            List<LinkedList<SelectorNode>> match = nodes.get(key);
            if (match != null) {
                match.add(chain);
                nodes.put(key, match);
            } else {
                match = new ArrayList<>();
                match.add(chain);
                nodes.put(key, match);
            }
        }

        for (int i = 0; i < totalCnt; i++) {

            if (group == null || group.size() <= 0) {
                continue;
            }

            View child = container.getChildAt(i);
            // Matching uses the canonical class name, so a selector must name the exact class: a
            // subclass of TextView does not match "android.widget.TextView".
            String tg = child.getClass().getCanonicalName();

            Integer clct = counts.get(tg);
            int cct = clct == null ? 0 : clct;
            // For the third TextView child cct becomes 3, and the key compared is
            // "android.widget.TextView2", which matches index 2.
            cct++;
            counts.put(tg, cct);

            for (Map.Entry<String, List<LinkedList<SelectorNode>>> entry : nodes.entrySet()) {
                // The map is a ConcurrentHashMap, so the removal inside this loop does not break
                // iteration, and a removed key cannot match a later child.
                if (TextUtils.equals(entry.getKey(), tg + (cct - 1))) {

                    List<LinkedList<SelectorNode>> childGroup = entry.getValue();
                    nodes.remove(entry.getKey());
                    SelectorNode.ElementStats stats = null;

                    // Each chain for this child drops its head; a chain of length one ends here,
                    // so its stats are recorded and the chain is removed from the group.
                    for (int j = 0; j < childGroup.size(); j++) {
                        LinkedList<SelectorNode> chain = childGroup.get(j);
                        if (chain == null || chain.size() <= 0) {
                            continue;
                        }

                        // 只保留链表头的控件
                        if (chain.size() == 1) {
                            // When several chains end at the same child, the stats of the last one
                            // are kept.
                            stats = chain.getFirst().stats;
                        }

                        // 删除链表头部
                        chain.removeFirst();
                        // This shortens only the copy made for this pass, not the chain held in
                        // borderGroups.
                        if (chain.size() == 0) {
                            // j-- makes the loop revisit the index that the next chain has shifted
                            // into.
                            childGroup.remove(j--);
                        }
                    }

                    // The remaining chains are matched one level down, and the child itself is
                    // bordered when a chain ended at it.
                    if (stats != null && !childGroup.isEmpty()) {
                        // Some chains continue below while at least one ended here, so the child
                        // is bordered now and the recursion only descends; when every chain ended
                        // here, childGroup is empty and the recursive call borders the child
                        // instead.
                        addBorder(child, stats);
                    }
                    applyBorders(child, childGroup, stats);
                }
            }

        }

    }

    /**
     * 节点
     */
    private SelectorNode createNode(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        int idx = parseIndex(name);
        if (idx < 0) {
            return null;
        }

        // parseIndex has already found a "[" before the digits, so indexOf succeeds; "TextView[3]"
        // gives the name "TextView".
        int right = name.indexOf("[");
        String tgName = name.substring(0, right);

        return new SelectorNode(tgName, idx);
    }

    /**
     * 提取索引号
     */
    private int parseIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        // Matches digits in brackets at the end, after at least one character; "TextView[3]"
        // gives 3, anything else gives -1.
        Pattern p = Pattern.compile(".\\[(\\d+)\\]$");
        Matcher m = p.matcher(name);
        if (m.find()) {
            try {
                // Digits beyond the int range make parseInt throw; the exception is caught and -1
                // is returned, which ends the chain at that piece.
                return Integer.parseInt(m.group(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 恢复被代理的控件
     */
    public void resetClickProxies() {
        // Each proxy puts back its view's click listener; the list itself is not cleared here.
        for (ClickProxy proxy : clickProxies) {
            proxy.restore();
        }
    }

    /**
     * 添加边框
     */
    private void addBorder(final View view, final SelectorNode.ElementStats stats) {
        // Texture views and views whose class is exactly FrameLayout, not a subclass, get no
        // border, proxy or region.
        if (view instanceof TextureView) {
            return;
        }

        if (TextUtils.equals(view.getClass().getName(),"android.widget.FrameLayout")) return;

        // The proxy and the region are added before the duplicate-layer checks below, so a view
        // that already has a border still gets a fresh proxy and region on each pass.
        ClickProxy proxy = new ClickProxy(view, new ClickProxy.TouchCallback() {
            @Override
            public void handleEvent(MotionEvent motionEvent) {
                Activity activity = activityRef.get();
                if (popupHelper == null) {
                    popupHelper = new PopupHelper();
                }
                popupHelper.showStats(activity, stats, motionEvent);
            }
        });
        clickProxies.add(proxy);

        int[] location = new int[2];
        // Window coordinates, which onInterceptTouchEvent compares with the touch's raw screen
        // coordinates.
        view.getLocationInWindow(location);

        ViewRegion region = new ViewRegion(location[0], location[1], view.getWidth(), view.getHeight());
        region.setStats(stats);
        borderRegions.add(region);

        // Foregrounds on every view type need API 23; older versions put the border in the
        // background, drawn under the view's content.
        if (Build.VERSION.SDK_INT >= 23) {
            LayerDrawable foreground = null;
            if (view.getForeground() != null) {

                Drawable drawable = view.getForeground();
                if (drawable instanceof LayerDrawable) {
                    // A LayerDrawable that already holds a BorderDrawable is left unchanged, so
                    // repeated layouts do not stack borders; otherwise the old drawable is kept
                    // below and the border is added on top.
                    for (int i = 0; i < ((LayerDrawable) drawable).getNumberOfLayers(); i++) {
                        if (((LayerDrawable) drawable).getDrawable(i) instanceof BorderDrawable) {
                            return;
                        }
                    }
                    foreground = new LayerDrawable(new Drawable[]{drawable, new BorderDrawable(view, stats)});
                } else {
                    foreground = new LayerDrawable(new Drawable[]{drawable, new BorderDrawable(view, stats)});
                }
            } else {
                // With no foreground, the new drawable has only the border layer.
                foreground = new LayerDrawable(new Drawable[]{new BorderDrawable(view, stats)});
            }

            view.setForeground(foreground);

        } else {

            LayerDrawable background = null;

            if (view.getBackground() != null) {
                Drawable drawable = view.getBackground();
                if (drawable instanceof LayerDrawable) {
                    for (int i = 0; i < ((LayerDrawable) drawable).getNumberOfLayers(); i++) {
                        if (((LayerDrawable) drawable).getDrawable(i) instanceof BorderDrawable) {
                            return;
                        }
                    }
                    background = new LayerDrawable(new Drawable[]{drawable, new BorderDrawable(view, stats)});
                } else {
                    background = new LayerDrawable(new Drawable[]{drawable, new BorderDrawable(view, stats)});
                }
            } else {
                background = new LayerDrawable(new Drawable[]{new BorderDrawable(view, stats)});
            }

            view.setBackground(background);
        }

    }

    /**
     * 清除边框
     */
    private void clearBorders(View view) {
        // Recurses over the whole subtree, calling removeBorderLayer on every view, whether
        // bordered or not.
        if (view instanceof ViewGroup) {
            removeBorderLayer(view);
            ViewGroup vg = (ViewGroup) view;
            int cCt = vg.getChildCount();
            if (cCt != 0) {
                for (int i = 0; i < cCt; i++) {
                    clearBorders(vg.getChildAt(i));
                }
            }
        } else {
            removeBorderLayer(view);
        }
        // This runs after each view is visited, so the proxies are restored once per view in the
        // tree, and each restore sets the saved listener again.
        resetClickProxies();
    }

    /**
     * 移除边框图层
     */
    private void removeBorderLayer(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (view.getForeground() == null) {
                return;
            }

            Drawable drawable = view.getForeground();
            if (!(drawable instanceof LayerDrawable)) {
                return;
            }

            // Any LayerDrawable, bordered or not, is replaced by a new LayerDrawable holding its
            // non-border layers; a view whose only layer was the border ends up with an empty
            // LayerDrawable, not with none.
            Drawable[] layers = new Drawable[0];
            List<Drawable> holder = new ArrayList<>();
            for (int j = 0; j < ((LayerDrawable) drawable).getNumberOfLayers(); j++) {
                if (!(((LayerDrawable) drawable).getDrawable(j) instanceof BorderDrawable)) {
                    holder.add(((LayerDrawable) drawable).getDrawable(j));
                }
            }
            view.setForeground(new LayerDrawable(holder.toArray(layers)));
        } else {
            if (view.getBackground() == null) {
                return;
            }

            Drawable drawable = view.getBackground();
            if (!(drawable instanceof LayerDrawable)) {
                return;
            }

            Drawable[] layers = new Drawable[0];
            List<Drawable> holder = new ArrayList<>();
            for (int j = 0; j < ((LayerDrawable) drawable).getNumberOfLayers(); j++) {
                if (!(((LayerDrawable) drawable).getDrawable(j) instanceof BorderDrawable)) {
                    holder.add(((LayerDrawable) drawable).getDrawable(j));
                }
            }
            view.setBackground(new LayerDrawable(holder.toArray(layers)));
        }
    }

}
