/*
 * Hosts an emoji panel: a ViewPager of emotion pages and a horizontal strip of category tabs, kept
 * in step both ways. Callers set the category list, the target EditText and the GIF listener, then
 * call setupPages. setupPages builds both adapters from those values on first use, opens the
 * default category, and links page swipes to the tab highlight and tab taps to page jumps. The
 * page adapter converts between category indexes and pager positions. This view only passes values
 * through getPagePosition and selectPage.
 */
package com.mitera.hunter.common.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.emotion.EmotionPageAdapter;
import com.mitera.hunter.common.view.emotion.EmotionTabAdapter;

import java.util.List;

public class ChatEmotionView extends LinearLayout {

    private List<EmotionGroup> categories;
    private EditText inputView;
    private OnGifClickListener gifListener;

    private ViewPager viewPager;
    private LinearLayout pageCountView;
    private RecyclerView tabRecyclerView;

    private EmotionPageAdapter emotionAdapter;
    private EmotionTabAdapter emotionTabAdapter;

    public ChatEmotionView(Context context) {
        super(context);
        initView(context);
    }

    public ChatEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // With a null root the inflated layout's own layout_* attributes are dropped, and addView
        // gives it this LinearLayout's default params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_view_chat_emotion, null);
        pageCountView = contentView.findViewById(R.id.page_count);
        viewPager = contentView.findViewById(R.id.viewpager);
        tabRecyclerView = contentView.findViewById(R.id.bottom_tab_recyclerview);

        addView(contentView);
    }

    /**
     * Set this to a non-null list before setupPages. getDefaultIndex walks it, and both adapters
     * capture it when they are first built.
     */
    public void setCategories(List<EmotionGroup> categories) {
        this.categories = categories;
    }

    public void setInputView(EditText inputView) {
        this.inputView = inputView;
    }

    public void setOnGifClickListener(OnGifClickListener gifListener) {
        this.gifListener = gifListener;
    }

    /**
     * Builds the adapter once and reuses it. inputView, pageCountView, gifListener and categories
     * are read only on this first call, so setter calls made afterwards do not reach the adapter.
     */
    private EmotionPageAdapter getEmotionAdapter() {
        if (emotionAdapter == null) {
            emotionAdapter = new EmotionPageAdapter(getContext(), inputView, pageCountView, gifListener, categories);
        }
        return emotionAdapter;
    }

    private EmotionTabAdapter getEmotionTabAdapter() {
        if (emotionTabAdapter == null) {
            emotionTabAdapter = new EmotionTabAdapter(getContext(), categories);
        }
        return emotionTabAdapter;
    }

    /**
     * Each call adds another page-change listener to the pager, so listeners pile up if this runs
     * more than once.
     */
    public void setupPages() {
        viewPager.setAdapter(getEmotionAdapter());
        int newIndex = getDefaultIndex();
        // newIndex is a category index, and getPagePosition turns it into the pager position of
        // that category's page.
        viewPager.setCurrentItem(getEmotionAdapter().getPagePosition(newIndex), false);
        // The page-change listener is not attached yet, so the first page has to be selected by
        // hand.
        getEmotionAdapter().selectPage(getEmotionAdapter().getPagePosition(newIndex));

        // This is null when the inflated layout has no view with that id. Then neither the tab
        // strip nor the swipe-to-tab link is set up.
        if (tabRecyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            tabRecyclerView.setLayoutManager(layoutManager);
            tabRecyclerView.setAdapter(getEmotionTabAdapter());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // selectPage takes a pager position and returns the tab index to highlight.
                    int tabPosition = getEmotionAdapter().selectPage(position);
                    getEmotionTabAdapter().setSelectedTab(tabPosition);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

            // Tabs are indexed by category, so newIndex is used directly here without converting
            // it to a page position.
            getEmotionTabAdapter().setSelectedTab(newIndex);
            getEmotionTabAdapter().setOnItemClickLitsener(new EmotionTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The tab position is a category index. Jumping without animation still fires
                    // onPageSelected, which moves the tab highlight.
                    int pagePosition = emotionAdapter.getPagePosition(position);
                    viewPager.setCurrentItem(pagePosition, false);
                }

            });

        }
    }


    /**
     * If setupPages has not run yet, this first builds the adapters from the current fields.
     */
    public void updateCategories(List<EmotionGroup> categories) {
        getEmotionAdapter().updateData(categories);
        getEmotionTabAdapter().updateData(categories);
    }

    /**
     * Returns the index of the first non-null group whose id equals the fixed constant, skipping
     * null entries. With ids [1, 2147483645] it returns 1; if nothing matches it returns 0.
     */
    private int getDefaultIndex() {
        for (int i = 0; i < categories.size(); i++) {
            // the category with this id is selected by default
            if (categories.get(i) != null && categories.get(i).getId() == 2147483645L) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The view hands this listener to EmotionPageAdapter, which decides when each callback fires.
     */
    public interface OnGifClickListener {
        void onEmotionClick(GifItem gif, long cateId);

        void onEmotionChecked(GifItem gif, long cateId, boolean isChecked);

        void onGifClick();
    }
}
