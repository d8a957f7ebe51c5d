/*
 * Turns emotion groups into ViewPager pages of grids. buildPages flattens every group into one
 * list of pages and remembers where each group starts. It also writes those start and end page
 * indexes back into the group. instantiateItem then builds a GridView per page, and selectPage
 * redraws the dot indicator for the current page's group. Taps insert an emoji name at the cursor
 * or pass a sticker to the gif listener.
 */
package com.mitera.hunter.common.view.emotion;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.chat.ChatEmotionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the emotion panel: each group is cut into pages of a grid (7 by 3 for the small
 * emoji, 4 by 2 for stickers). A tap on an emoji puts its name into the input; a tap on a sticker
 * goes to the gif listener, which sends it. The dots under the pages show the page within the
 * current group.
 */
public class EmotionPageAdapter extends PagerAdapter {

    private final Context context;
    private final EditText inputView;
    private final LinearLayout pageCountView;
    private final ChatEmotionView.OnGifClickListener gifListener;

    /** For each page: the group index and the items on it. */
    private final List<Page> pages = new ArrayList<>();
    /** For each group: the index of its first page. */
    private final List<Integer> groupStarts = new ArrayList<>();
    /**
     * Never null once buildPages has run; an absent list becomes an empty one.
     */
    private List<EmotionGroup> groups = new ArrayList<>();

    public EmotionPageAdapter(Context context, EditText inputView, LinearLayout pageCountView,
                              ChatEmotionView.OnGifClickListener gifListener, List<EmotionGroup> groups) {
        this.context = context;
        this.inputView = inputView;
        this.pageCountView = pageCountView;
        this.gifListener = gifListener;
        buildPages(groups);
    }

    /** Replaces the groups and rebuilds the pages. */
    public void updateData(List<EmotionGroup> groups) {
        buildPages(groups);
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
        // every page.
        notifyDataSetChanged();
    }

    private void buildPages(List<EmotionGroup> newGroups) {
        groups = newGroups != null ? newGroups : new ArrayList<>();
        pages.clear();
        groupStarts.clear();
        for (int g = 0; g < groups.size(); g++) {
            EmotionGroup group = groups.get(g);
            groupStarts.add(pages.size());
            List<GifItem> items = group != null ? group.getItems() : new ArrayList<>();
            boolean emoji = isEmojiGroup(items);
            // 21 fills a 7 by 3 emoji grid and 8 fills a 4 by 2 sticker grid; 45 emoji give pages
            // of 21, 21 and 3.
            int perPage = emoji ? 21 : 8;
            // An empty group still gets one page, so its start index points at a page of its own.
            if (items.isEmpty()) {
                pages.add(new Page(g, new ArrayList<>(), emoji));
            }
            for (int i = 0; i < items.size(); i += perPage) {
                // subList returns views of the group's list, not copies, so that list should not
                // change structurally before the next rebuild.
                pages.add(new Page(g, items.subList(i, Math.min(items.size(), i + perPage)), emoji));
            }
            if (group != null) {
                // Start and end are inclusive page indexes; a single-page group has both equal.
                group.setStartIndex(groupStarts.get(g));
                group.setEndIndex(pages.size() - 1);
            }
        }
    }

    private static boolean isEmojiGroup(List<GifItem> items) {
        // Only the first item decides: a positive drawable id marks the whole group as emoji, and
        // an empty list counts as stickers.
        return !items.isEmpty() && items.get(0).getDrawableId() > 0;
    }

    /** The first page of the group at groupIndex (0 when there is none). */
    public int getPagePosition(int groupIndex) {
        return groupIndex >= 0 && groupIndex < groupStarts.size() ? groupStarts.get(groupIndex) : 0;
    }

    /** Shows the dots of the page's group and returns the index of that group. */
    public int selectPage(int position) {
        if (position < 0 || position >= pages.size()) {
            // An out-of-range position leaves the dots untouched and reports group 0.
            return 0;
        }
        int group = pages.get(position).group;
        int first = getPagePosition(group);
        int count = 0;
        // The group's pages are counted by scanning all pages, since groups are contiguous but
        // their lengths are not stored.
        for (Page page : pages) {
            if (page.group == group) {
                count++;
            }
        }
        if (pageCountView != null) {
            pageCountView.removeAllViews();
            // A group with only one page shows no dots.
            if (count > 1) {
                // This is 6 dp in pixels; at density 3 that gives 18 px dots with 9 px side
                // margins.
                int size = (int) (6 * context.getResources().getDisplayMetrics().density);
                for (int i = 0; i < count; i++) {
                    View dot = new View(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.leftMargin = size / 2;
                    lp.rightMargin = size / 2;
                    // position - first is the page's index inside its group; a group starting at
                    // page 5, viewed at page 7, selects the third dot.
                    dot.setBackgroundResource(i == position - first
                            ? R.drawable.hunter_bg_emotion_dot_selected : R.drawable.hunter_bg_emotion_dot);
                    pageCountView.addView(dot, lp);
                }
            }
        }
        return group;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Page page = pages.get(position);
        GridView grid = new GridView(context);
        grid.setNumColumns(page.emoji ? 7 : 4);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new PageItemAdapter(page));
        // itemPosition indexes page.items directly because PageItemAdapter maps positions one to
        // one.
        grid.setOnItemClickListener((parent, view, itemPosition, id) -> onItemClick(page, page.items.get(itemPosition)));
        container.addView(grid);
        // The grid itself is the key object, which isViewFromObject compares by identity.
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    private void onItemClick(Page page, GifItem item) {
        if (page.emoji) {
            if (inputView != null && item.getName() != null) {
                Editable text = inputView.getText();
                // getSelectionStart is -1 when the field has no selection; the clamp then inserts
                // at the start.
                int start = Math.max(inputView.getSelectionStart(), 0);
                text.insert(start, item.getName());
            }
        } else if (gifListener != null) {
            // page.group indexes the same groups list the pages were built from.
            EmotionGroup group = groups.get(page.group);
            // The sticker is sent and kept among the recent ones; the panel's groups are shown again.
            gifListener.onEmotionChecked(item, group != null ? group.getId() : 0, true);
        }
    }

    /**
     * One pager page: its group index, its slice of items and whether it uses the emoji grid.
     */
    private static final class Page {
        final int group;
        final List<GifItem> items;
        final boolean emoji;

        Page(int group, List<GifItem> items, boolean emoji) {
            this.group = group;
            this.items = items;
            this.emoji = emoji;
        }
    }

    private final class PageItemAdapter extends BaseAdapter {
        private final Page page;

        PageItemAdapter(Page page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return page.items.size();
        }

        @Override
        public Object getItem(int position) {
            return page.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GifItem item = page.items.get(position);
            // Cells are 32 dp for emoji and 64 dp for stickers, converted with the screen density.
            int size = (int) ((page.emoji ? 32 : 64) * context.getResources().getDisplayMetrics().density);
            // convertView is not reused, so each call builds a new cell.
            ImageView view;
            // A positive drawable id is a bundled image. Otherwise the cover uri is preferred over
            // the item uri, and with neither the cell stays empty.
            if (item.getDrawableId() > 0) {
                view = new ImageView(context);
                view.setImageResource(item.getDrawableId());
            } else {
                SimpleDraweeView drawee = new SimpleDraweeView(context);
                String uri = item.getCoverUri() != null ? item.getCoverUri() : item.getUri();
                if (uri != null) {
                    drawee.setImageURI(uri);
                }
                view = drawee;
            }
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setContentDescription(item.getName());
            return view;
        }
    }
}
