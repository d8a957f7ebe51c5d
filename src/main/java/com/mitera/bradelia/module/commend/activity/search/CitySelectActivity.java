/*
 * Shows a city picker: a list of city groups with a side index strip for jumping to a group.
 * onCreate sets up the views, then a background thread loads the merged city list and posts
 * message 1000 to uiHandler. The handler maps each index entry to a list position, builds the
 * index views and fills the adapter. Touching the strip scrolls the list and shows an overlay
 * label. Picking a city returns it as the activity result, and closing always uses the animation
 * mode chosen by the launch flag.
 */
package com.mitera.bradelia.module.commend.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.adapter.CitySelectAdapter;
import com.mitera.bradelia.module.commend.listener.OnCitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;
import java.util.Map;

import zpui.lib.ui.utils.ScreenUtils;

public class CitySelectActivity extends BaseActivity implements OnCitySelectListener {

    /**
     * Extra keys are prefixed with the package name so they do not clash with other extras in the
     * same intent.
     */
    public static final String EXTRA_IS_SHOW_ALL = ConfigKeys.packageName + ".IS_SHOW_ALL";
    public static final String EXTRA_UP_GLIDE_ANIM = ConfigKeys.packageName + ".UP_GLIDE_ANIM";
    private ListView listView;
    private boolean upGlideAnim;
    private MTextView overlayView;
    private LinearLayout indexLayout;

    /**
     * key = 首字母，value = 对应index
     */
    private Map<String, Integer> cityIndexPositions = new ArrayMap<>();

    /**
     * Order and length of this array fix the index rows top to bottom, and also the order in which
     * positions are computed in the handler.
     */
    private static final String[] CITY_INDEX_LETTERS = new String[]{
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""
    };

    private CitySelectAdapter cityAdapter;

    /**
     * Handles message 1000 from the loader thread in onCreate, and touches views and the adapter,
     * so it must run on the UI thread.
     */
    private Handler uiHandler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    List<LevelBean> list = DataVersionManager.getInstance().getMergedCityList();
                    // On a null or empty list nothing happens: no index views are built and the
                    // adapter keeps no data.
                    if (!LList.isEmpty(list)) {
                        // Counts index entries already scanned that matched no group with
                        // sub-levels; each stored position is shifted back by this count.
                        int delta = 0;
                        for (String s : CITY_INDEX_LETTERS) {
                            boolean isEmpty = true;
                            for (int i = 0, size = list.size(); i < size; i++) {
                                LevelBean bean = list.get(i);
                                if (bean == null || TextUtils.isEmpty(bean.name)) {
                                    continue;
                                }
                                if (bean.name.equals(s)) {
                                    if (bean.subLevelModeList == null || bean.subLevelModeList.isEmpty()) {
                                        // A matching group with no sub-levels gets no position and
                                        // leaves isEmpty true, so it also counts towards delta.
                                        continue;
                                    }
                                    // Example: if the first two index entries matched nothing,
                                    // delta is 2, so a match at list index 5 is stored as 3. A
                                    // second match for the same key overwrites the first.
                                    cityIndexPositions.put(s, i - delta);
                                    isEmpty = false;
                                }
                            }

                            if (isEmpty) {
                                delta++;
                            }
                        }
                        buildIndexViews();
                        cityAdapter.setData(list);
                        cityAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            return true;
        }
    });

    public static void start(Context context) {
        start(context, false, false);
    }

    public static void start(Context context, boolean isShowAll, boolean upGlide) {
        Intent intent = new Intent(context, CitySelectActivity.class);
        intent.putExtra(EXTRA_IS_SHOW_ALL, isShowAll);
        intent.putExtra(EXTRA_UP_GLIDE_ANIM, upGlide);
        // Request code 10001 comes back to the caller's result handler. The same upGlide flag
        // picks the mode passed when this screen finishes, so opening and closing stay paired.
        ActivityNavigator.startActivityForResult(context, intent, 10001, upGlide ? 3 : 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);

        boolean showAll = getIntent().getBooleanExtra(EXTRA_IS_SHOW_ALL, false);
        upGlideAnim = getIntent().getBooleanExtra(EXTRA_UP_GLIDE_ANIM, false);

        AppTitleView mAppTitleView = (AppTitleView) findViewById(R.id.title_view);
        mAppTitleView.setTitle(R.string.string_select_city);

        mAppTitleView.setBackButton(upGlideAnim ? R.mipmap.ic_action_close_black : R.mipmap.ic_action_back_black, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(CitySelectActivity.this, upGlideAnim ? 3 : 1);
            }
        });

        mAppTitleView.setDividerInvisible();

        listView = (ListView) findViewById(R.id.list_view);
        overlayView = (MTextView) findViewById(R.id.tv_overlay);
        overlayView.setVisibility(View.GONE);

        indexLayout = (LinearLayout) findViewById(R.id.ll_index);
        // 设置列表索引背景色
        indexLayout.setBackgroundColor(Color.WHITE);
        // mutate() gives this view its own copy of the background before the alpha is set to 0, so
        // the strip starts fully transparent.
        indexLayout.getBackground().mutate().setAlpha(0);

        cityAdapter = new CitySelectAdapter(this, showAll);
        cityAdapter.setOnCityClickListener(this);
        listView.setAdapter(cityAdapter);

        // Loads the list off the main thread and hands it to uiHandler, which does the index and
        // adapter work.
        HandlerFactory.newThread(new Runnable() {
            @Override
            public void run() {
                List<LevelBean> list = DataVersionManager.getInstance().getMergedCityList();
                uiHandler.obtainMessage(1000, list).sendToTarget();
            }
        }).start();
    }

    public void buildIndexViews() {
        final int count = CITY_INDEX_LETTERS.length;
        // The same pixel height sets each index row and divides the touch Y, so rows and touch
        // mapping stay aligned.
        final int itemHeight = ScreenUtils.dip2px(this, 17.0F);
        final int margin = ScreenUtils.dip2px(this, 5.0F);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        for (int i = 0; i < count; i++) {
            MTextView view = new MTextView(this);
            view.setLayoutParams(params);
            view.setText(CITY_INDEX_LETTERS[i]);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            view.setTextColor(getResources().getColor(R.color.app_green_dark));
            view.setPadding(margin, 0, margin, 0);
            indexLayout.addView(view);
            // The listener is on the whole strip, not on each label. Setting it on each pass
            // replaces the earlier one, so one listener remains.
            indexLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Maps the touch Y to a row. For example, with itemHeight 34 px, y = 80 gives
                    // row 2. A Y a little above the top, such as -10, truncates to 0.
                    int position = (int) (event.getY() / itemHeight);
                    if (position > -1 && position < CITY_INDEX_LETTERS.length) {
                        String key = CITY_INDEX_LETTERS[position];
                        if (cityIndexPositions.containsKey(key)) {
                            int pos = cityIndexPositions.get(key);
                            // cityIndexPositions holds adapter positions, so header views are
                            // added to get the ListView position.
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }
                            // The overlay stays visible through the drag and is hidden on up or
                            // cancel below.
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setText(CITY_INDEX_LETTERS[position]);
                        }
                    }

                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        overlayView.setVisibility(View.GONE);
                    }
                    // Returning true keeps the move and up events coming to this listener for the
                    // whole gesture.
                    return true;
                }
            });
        }
    }

    @Override
    public void onCitySelected(LevelBean levelBean) {
        // Reuses the launching intent, so the caller gets the original extras back along with the
        // chosen city under dataEntity.
        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataEntity, levelBean);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity(CitySelectActivity.this, upGlideAnim ? 3 : 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same finish call as the close button, so the exit animation
        // matches. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(CitySelectActivity.this, upGlideAnim ? 3 : 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true to report that swipe-back is allowed on this screen.
     */
    protected boolean canSwipeBack() {
        return true;
    }
}
