package com.mitera.bradelia.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.threelevel.JobIntentTreeView;
import com.mitera.bradelia.views.threelevel.ThreeLevelClickCallBack;

/**
 * Picks a position class from the three-level tree (a student picks from the two-level intern
 * tree). The choice goes back as the levels under the SELECTED_*_POSITION_ITEM keys, with the
 * name typed in (if any) and whether the choice came from a search.
 */
public class ThreeLevelPositionPickActivity extends BaseActivity {

    public static final String EXTRA_IS_FROM_SEARCH = ConfigKeys.packageName + ".IS_FROM_SEARCH";
    public static final String EXTRA_SEARCH_KEY = ConfigKeys.packageName + ".SEARCH_KEY";
    public static final String EXTRA_IS_CUSTOM_POSITION = ConfigKeys.packageName + ".IS_CUSTOM_POSITION";
    public static final String EXTRA_SOURCE_TEXT = ConfigKeys.packageName + ".SOURCE_TEXT";

    private static final String EXTRA_FIRST = "com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM";
    private static final String EXTRA_SECOND = "com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM";
    private static final String EXTRA_THIRD = "com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM";
    private static final String EXTRA_STUDENT = ConfigKeys.packageName + ".POSITION_PICK_STUDENT";

    /** Set when a pick has just come back, so the caller's onResume skips its own refresh. */
    public static boolean fromPickerFlag;
    /** Set when the pick was made from a recommended position. */
    public static boolean isFromRecommendFlow;
    /** Set by the recommendation list when one of its items was tapped. */
    public static boolean recommendItemClicked;

    private boolean student;

    /**
     * For a boss's job: the full tree, answered with request code 2.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        ActivityNavigator.startActivityForResult(context, intent, 2);
    }

    /**
     * For a job seeker's expectation; a student picks from the intern tree.
     */
    public static void start(Context context, boolean student, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        intent.putExtra(EXTRA_STUDENT, student);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * For a search: the position name typed so far comes along.
     */
    public static void startForResult(Activity activity, String positionName, int requestCode) {
        Intent intent = new Intent(activity, ThreeLevelPositionPickActivity.class);
        intent.putExtra(ConfigKeys.dataString, positionName);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_level_position_pick);
        student = getIntent().getBooleanExtra(EXTRA_STUDENT, false);
        recommendItemClicked = false;

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("选择职位类型");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        JobIntentTreeView levelView = findViewById(R.id.level_view);
        levelView.setOnThreeLevelClickCallBack(new ThreeLevelClickCallBack() {
            @Override
            public void onLevelOneClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex) {
            }

            @Override
            public void onLevelTwoClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex,
                                        LevelBean levelTwoBean, int levelTwoIndex) {
                // The intern tree ends at its second level.
                if (student && levelOneBean != null && levelTwoBean != null) {
                    returnSelection(levelOneBean, levelTwoBean, null);
                }
            }

            @Override
            public void onLevelThreeClick(AdapterView<?> adapterView,
                                          LevelBean levelOneBean, int levelOneIndex,
                                          LevelBean levelTwoBean, int levelTwoIndex,
                                          LevelBean levelThreeBean, int levelThreeIndex) {
                if (levelOneBean != null && levelTwoBean != null && levelThreeBean != null) {
                    returnSelection(levelOneBean, levelTwoBean, levelThreeBean);
                }
            }
        });
        DataVersionManager data = DataVersionManager.getInstance();
        levelView.setData(student ? data.getInternPositionList() : data.getPositionList());
    }

    /**
     * Answers the launching intent (its extras go back too) with the chosen levels.
     */
    private void returnSelection(LevelBean first, LevelBean second, LevelBean third) {
        Intent intent = getIntent();
        intent.putExtra(EXTRA_FIRST, first);
        intent.putExtra(EXTRA_SECOND, second);
        intent.putExtra(EXTRA_THIRD, third);
        intent.putExtra(ConfigKeys.dataBoolean, false);
        intent.putExtra(EXTRA_IS_FROM_SEARCH, false);
        intent.putExtra(EXTRA_IS_CUSTOM_POSITION, false);
        LevelBean last = third != null ? third : second;
        intent.putExtra(EXTRA_SOURCE_TEXT, last.name);
        intent.putExtra(ConfigKeys.dataString, last.name);
        fromPickerFlag = true;
        isFromRecommendFlow = recommendItemClicked;
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }
}
