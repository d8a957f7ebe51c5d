/*
 * Extends LinearLayout into the emotion panel, rebuilt entirely in code from a list of
 * EmotionGroup. It has a 200 dp scrolling grid above a 44 dp row of tabs. refresh rebuilds both
 * tabs and grid from the stored groups and selectedGroup, and a tab tap changes the selection and
 * calls refresh again. Each item's drawable id decides its kind. Emoji insert their name into the
 * EditText set by setInputView, and picture items go to the GifClickListener.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel of the chat input: the items of the selected group in a grid, and a row of
 * group tabs under it. Emoji items (those with a drawable) are typed into the input as their
 * name; picture items go to the gif listener with their package id.
 */
public class ChatEmotionView extends LinearLayout {

    /**
     * Emoji groups use seven narrow 44 dp cells per row.
     */
    static final int EMOJI_COLUMNS = 7;
    /**
     * Picture groups use four wider 72 dp cells per row.
     */
    static final int GIF_COLUMNS = 4;

    private final List<EmotionGroup> categories = new ArrayList<>();
    private EditText inputView;
    private GifClickListener gifClickListener;
    /**
     * An index into categories, and always less than its size after setCategories, or 0 when the
     * list is empty.
     */
    private int selectedGroup;
    private final LinearLayout grid;
    private final LinearLayout tabs;

    public ChatEmotionView(Context context) {
        this(context, null);
    }

    public ChatEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F8F8F8"));
        ScrollView scroll = new ScrollView(context);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        scroll.addView(grid);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(Color.WHITE);
        tabScroll.addView(tabs);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
    }

    /** The input that emoji are typed into. */
    public void setInputView(EditText inputView) {
        this.inputView = inputView;
    }

    public void setCategories(List<EmotionGroup> categories) {
        // Null groups are skipped, so indexes here may differ from those in the given list.
        this.categories.clear();
        if (categories != null) {
            for (EmotionGroup group : categories) {
                if (group != null) {
                    this.categories.add(group);
                }
            }
        }
        // A selection past the new list's end falls back to the first group, for example index 3
        // with two groups gives 0.
        if (selectedGroup >= this.categories.size()) {
            selectedGroup = 0;
        }
    }

    /** Replaces the groups and shows them again. */
    public void updateCategories(List<EmotionGroup> categories) {
        // setCategories alone only stores the groups; the panel changes on screen after refresh.
        setCategories(categories);
        refresh();
    }

    public void setOnGifClickListener(GifClickListener listener) {
        this.gifClickListener = listener;
    }

    /** Builds the panel from the groups and shows it. */
    public void show() {
        refresh();
        setVisibility(VISIBLE);
    }

    /** Builds the tabs and the selected group's grid again. */
    public void refresh() {
        buildTabs();
        buildGrid();
    }

    private void buildTabs() {
        tabs.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            EmotionGroup group = categories.get(i);
            // Each tab's look comes from its group's first item; an empty group gets a blank tab.
            GifItem first = group.getItems() == null || group.getItems().isEmpty() ? null : group.getItems().get(0);
            // A drawable tab is a plain ImageView; other tabs need SimpleDraweeView to load a url.
            ImageView tab = first != null && first.getDrawableId() != 0 ? new ImageView(getContext()) : new SimpleDraweeView(getContext());
            if (first != null && first.getDrawableId() != 0) {
                tab.setImageResource(first.getDrawableId());
            } else if (tab instanceof SimpleDraweeView && first != null) {
                // The cover is preferred and the item's own url is the fallback.
                String cover = TextUtils.isEmpty(first.getCoverUri()) ? first.getUri() : first.getCoverUri();
                ((SimpleDraweeView) tab).setImageURI(TextUtils.isEmpty(cover) ? null : Uri.parse(cover));
            }
            tab.setPadding(dp(10), dp(8), dp(10), dp(8));
            // The selected tab is shaded light grey and the others stay white.
            tab.setBackgroundColor(i == selectedGroup ? Color.parseColor("#F2F2F2") : Color.WHITE);
            tab.setOnClickListener(v -> {
                // The click lambda captures a fixed copy of the index, since the loop variable
                // keeps changing.
                selectedGroup = index;
                refresh();
            });
            tabs.addView(tab, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT));
        }
    }

    private void buildGrid() {
        grid.removeAllViews();
        // Covers an empty category list, where the default index 0 does not exist.
        if (selectedGroup >= categories.size()) {
            return;
        }
        final EmotionGroup group = categories.get(selectedGroup);
        List<GifItem> items = group.getItems() == null ? new ArrayList<>() : group.getItems();
        // The first item decides the column count for the whole group.
        boolean emoji = !items.isEmpty() && items.get(0).getDrawableId() != 0;
        int columns = emoji ? EMOJI_COLUMNS : GIF_COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every multiple of the column count.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(emoji ? 44 : 72)));
            }
            row.addView(createItem(group, items.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (row != null) {
            // Pads the last row with blank cells so its items keep the same width as full rows.
            // With 10 emoji, the second row holds 3 and gets 4 blanks; with 14, the remainder is 0
            // and nothing is added.
            for (int fill = items.size() % columns; fill != 0 && fill < columns; fill++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }

    private View createItem(final EmotionGroup group, final GifItem item) {
        View view;
        if (item.getDrawableId() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(item.getDrawableId());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = image;
        } else if (!TextUtils.isEmpty(item.getUri()) || !TextUtils.isEmpty(item.getCoverUri())) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            // At least one of the two urls is non-empty here, so the parse always gets real text.
            String uri = TextUtils.isEmpty(item.getCoverUri()) ? item.getUri() : item.getCoverUri();
            image.setImageURI(Uri.parse(uri));
            view = image;
        } else {
            MTextView text = new MTextView(getContext());
            text.setText(item.getName());
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setPadding(dp(6), dp(6), dp(6), dp(6));
        view.setOnClickListener(v -> {
            if (item.getDrawableId() != 0) {
                typeEmoji(item.getName());
            } else if (gifClickListener != null) {
                // The last argument is always false, since picks from this panel never come from a
                // suggestion.
                gifClickListener.onGifClick(item, group.getPackId(), false);
            }
        });
        return view;
    }

    /** Types the emoji's name at the cursor of the input. */
    private void typeEmoji(String name) {
        if (inputView == null || TextUtils.isEmpty(name)) {
            return;
        }
        Editable editable = inputView.getText();
        // A selection start of -1, meaning no cursor, becomes 0, and the min with the length keeps
        // the insert inside the text.
        int start = Math.max(0, inputView.getSelectionStart());
        if (editable != null) {
            editable.insert(Math.min(start, editable.length()), name);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Told when a picture emotion is picked: the item, the id of its package, and whether it was
     * picked from a suggestion.
     */
    public interface OnEmotionClickListener {
        void onGifClick(GifItem item, long packageId, boolean fromSuggestion);
    }

    /** Same as {@link OnEmotionClickListener}, for the chat input. */
    public interface GifClickListener extends OnEmotionClickListener {
    }
}
