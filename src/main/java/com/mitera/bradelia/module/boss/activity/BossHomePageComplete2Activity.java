/*
 * Lets a boss write a story and review a server-loaded list of experiences before finishing this
 * profile-completion step. The complete button is enabled when the story passes the 15–1500 length
 * check or at least one experience exists, and it is re-evaluated after each text edit and each
 * list load. Experiences load in onCreate and reload whenever the editor reports a change. Rows
 * and the add button open the editor in a bottom sheet, and swiping a row goes through
 * ExperienceSwipeListener. Skip finishes with RESULT_OK without posting, while complete posts the
 * story and finishes with RESULT_OK only after the server accepts it.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.fragment.ExperienceEditor;
import com.mitera.bradelia.module.boss.helper.SwipeToDeleteCallback;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.wheelview.format.DateRangeFormatter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBossExpRequest;
import net.bradelia.api.GetBossExpResponse;
import net.bradelia.api.PostAddOrUpdateStoryRequest;
import net.bradelia.api.bean.Experience;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * boss主页完善信息2页活动
 */
public class BossHomePageComplete2Activity extends BaseActivity implements ExperienceEditor.ExperienceListener {

    TextView completeButton;
    EditText storyInput;

    TextView storyCountText;
    RecyclerView expRecycler;

    /**
     * Built during field initialization with 15 as the minimum and 1500 as the maximum, matching
     * the range in the rejection toast; it also draws the counter text.
     */
    TextLengthLimiter lengthChecker = new TextLengthLimiter(this, 15, 1500);

    /**
     * The single list instance that the adapter, hasExperiences and ExpViewHolder clicks all read,
     * so showExperiences refills it in place instead of replacing it.
     */
    List<Experience> experiences = new ArrayList<>();
    /**
     * Assigned in onCreate, so expandSheet and closeEditor must not run before onCreate.
     */
    BottomSheetBehavior bottomSheet;
    /**
     * Kept so that a reload can detach the previous helper before attaching a new one.
     */
    ItemTouchHelper swipeHelper;

    /**
     * The story extra is only added when non-empty, so a missing story leaves the input blank; the
     * result comes back to the caller under requestCode.
     */
    public static void startForStory(Context context, int requestCode, @Nullable String story) {
        Intent intent = new Intent(context, BossHomePageComplete2Activity.class);
        if (!LText.empty(story)) {
            intent.putExtra("key_boss_story", story);
        }
        ActivityNavigator.startActivityForResult(context, intent, requestCode, 3);
    }

    /**
     * The flag read by the skip handler, which then also opens the boss detail page; this entry
     * point expects no result.
     */
    public static void startDirectly(Context context) {
        Intent intent = new Intent(context, BossHomePageComplete2Activity.class);
        intent.putExtra("key_complete_directly", true);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boss_home_page_complete2);

        findViewById(R.id.completeTitle2).setOnClickListener(v->BossHomePageWelcomeActivity.start(BossHomePageComplete2Activity.this));

        storyInput = findViewById(R.id.bossStory);
        completeButton = findViewById(R.id.complete);
        expRecycler = findViewById(R.id.expRecycler);
        storyCountText = findViewById(R.id.storyTextCount);
        // BottomSheetBehavior.from throws if this view is not a CoordinatorLayout child with a
        // bottom sheet behavior in the layout.
        bottomSheet = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.bottomSheet));

        findViewById(R.id.close).setOnClickListener(v->ActivityNavigator.finishActivity(BossHomePageComplete2Activity.this, 3));

        // Skip always reports RESULT_OK without posting anything, and is tracked with p2 = 1.
        findViewById(R.id.skip).setOnClickListener(v -> {
            // Only the startDirectly entry point sets this flag, so only that path goes on to the
            // detail page of the current uid.
            if (getIntent().getBooleanExtra("key_complete_directly", false)) {
                BossHomePageActivity2.launchDetail(BossHomePageComplete2Activity.this, UserManager.getUid(), 7);
            }
            setResult(Activity.RESULT_OK);
            ActivityNavigator.finishActivity(BossHomePageComplete2Activity.this, 3);
            EventTracker.obtain().action("boss-profile-complete")
                    .param("p", String.valueOf(2))
                    .param("p2", String.valueOf(1))
                    .send();
        });
        storyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String story = s.toString();
                lengthChecker.updateCount(storyCountText, story);
                // Unlike the click handler, this check uses the untrimmed text, so leading and
                // trailing spaces count toward the range here.
                completeButton.setEnabled(isStoryValid(story) || hasExperiences());
            }
        });
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // closeEditor collapses the sheet, which lands here, so collapsing the editor
                // calls ActivityNavigator.closeActivity on this activity.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    ActivityNavigator.closeActivity(BossHomePageComplete2Activity.this);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        findViewById(R.id.addExp).setOnClickListener(v -> {
            // A null experience asks the editor for a new entry, and the sheet is expanded so it
            // becomes visible.
            ExperienceEditor.show(BossHomePageComplete2Activity.this, null);
            expandSheet();
        });
        // For example, an empty story with two experiences is submitted, a 20-character story is
        // submitted, and a 5-character story shows the toast even if experiences exist; the event
        // with p2 = 3 is sent in every branch.
        completeButton.setOnClickListener(v -> {
            // an empty story is accepted as long as at least one experience exists
            if (LText.empty(getStoryText()) && hasExperiences()) {
                submitStory();
            } else if (isStoryValid(getStoryText())) {
                submitStory();
            } else {
                T.ss("BOSS故事需要在15-1500字之间");
            }
            EventTracker.obtain().action("boss-profile-complete")
                    .param("p", String.valueOf(2))
                    .param("p2", String.valueOf(3))
                    .send();
        });
        expRecycler.setNestedScrollingEnabled(false);

        String story = getIntent().getStringExtra("key_boss_story");
        // line breaks in the passed story are encoded as "#&#"
        if (story != null && story.contains("#&#")) {
            story = story.replaceAll("#&#", "\n");
        }
        // setText fires afterTextChanged, so the counter and button state reflect the passed story
        // before the experiences arrive.
        storyInput.setText(story);

        loadExperiences();
    }

    private boolean isStoryValid(String story) {
        // A story passes only if it is neither under the minimum nor over the limit, e.g. 15 or
        // 1500 characters pass, while 14 or 1501 fail.
        return !lengthChecker.isUnderMin(story) && !lengthChecker.isOverLimit(story);
    }

    /**
     * The progress dialog opens in onStart and closes in onComplete. A failure shows the server
     * reason and leaves the current list and adapter untouched.
     */
    final void loadExperiences() {
        HttpExecutor.execute(new GetBossExpRequest(new ApiRequestCallback<GetBossExpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载我的经历…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBossExpResponse> response) {
                showExperiences(response.data);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorDesc) {
                T.ss(errorDesc.getErrorReason());
            }
        }));
    }

    private void showExperiences(GetBossExpResponse response) {
        // Clearing first means a response with no or null experiences empties the list instead of
        // keeping stale rows.
        experiences.clear();
        if (LList.getCount(response.experiences) > 0) {
            experiences.addAll(response.experiences);
        }
        // A fresh adapter is set on every load, so all rows rebind from the refilled list.
        expRecycler.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExpViewHolder(BossHomePageComplete2Activity.this,
                        LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_boss_home_page_complete2_exp, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ExpViewHolder vh = (ExpViewHolder) holder;
                Experience experience = experiences.get(position);
                // A null entry skips binding, so the row keeps whatever its views already showed.
                if (experience == null) {
                    return;
                }
                vh.titleView.setText(experience.companyOrSchool);
                // The subtitle is the position or major, a space, then the date range formatted
                // from the start and end dates parsed as ints.
                vh.descView.setText(experience.positionOrMajor + " " +
                        DateRangeFormatter.format(LText.getInt(experience.startDate),
                            LText.getInt(experience.endDate)));
                // A 12dp corner radius is applied to all four corners. Type 1 gets the work
                // placeholder, and any other type gets the education one.
                int round = Scale.dip2px(vh.iconView.getContext(), 12);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                        .newInstance(getResources())
                        .setPlaceholderImage(experience.type == 1 ? R.drawable.ic_work : R.drawable.ic_edu)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRoundingParams(RoundingParams.fromCornersRadii(
                                round, round, round, round)).build();
                vh.iconView.setHierarchy(hierarchy);
                vh.iconView.setImageURI(experience.logo);
            }

            @Override
            public int getItemCount() {
                return experiences.size();
            }
        });
        if (swipeHelper != null) {
            // Detaching the old helper keeps only one swipe handler on the list after repeated
            // loads.
            swipeHelper.attachToRecyclerView(null);
        }
        swipeHelper = new ItemTouchHelper(new SwipeToDeleteCallback(new ExperienceSwipeListener(this)));
        swipeHelper.attachToRecyclerView(expRecycler);

        // Recomputed here because the list may have changed while the story did not.
        completeButton.setEnabled(hasExperiences() || isStoryValid(getStoryText()));
    }

    private String getStoryText() {
        // Trimmed, so a story of only spaces counts as empty in the complete handler.
        return storyInput.getText().toString().trim();
    }

    private boolean hasExperiences() {
        return experiences.size() > 0;
    }

    /**
     * Read by ExperienceEditClickListener, which passes it as a string to the add-experience
     * fragments.
     */
    final long getCurrentUserId() {
        return UserManager.getUid();
    }

    /**
     * Called after the editor is shown, both from the add button and from a row tap in
     * ExpViewHolder.
     */
    public void expandSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void closeEditor() {
        // Collapsing also triggers the sheet callback in onCreate, which closes the activity.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onExperienceChanged() {
        // Any editor change refetches the whole list rather than patching it locally.
        loadExperiences();
    }

    private void submitStory() {
        PostAddOrUpdateStoryRequest request = new PostAddOrUpdateStoryRequest(new net.bradelia.base.ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("完成用户信息…");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // RESULT_OK is set and the activity finishes only on success; a failure shows the
                // server reason and keeps the user on the page.
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity(BossHomePageComplete2Activity.this, 3);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorDesc) {
                T.ss(errorDesc.getErrorReason());
            }
        });
        // The raw input is sent, untrimmed, unlike the text used for validation.
        request.story = storyInput.getText().toString();
        HttpExecutor.execute(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through the navigator without calling setResult, so a caller that was not
        // already given a result receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public BaseActivity getHostActivity() {
        // Gives the editor this activity as its host.
        return this;
    }
}
