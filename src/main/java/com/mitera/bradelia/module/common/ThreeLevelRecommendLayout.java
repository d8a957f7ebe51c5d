/*
 * Shows a row of tappable recommended positions inside a FlexboxLayout, fetched from one of two
 * requests depending on changeType and the user's role. Either request's success callback fills
 * levelBeans, then starts an incremental build: one item is added, a posted task checks how many
 * flex lines exist, and it adds the next item until the list runs out or the items wrap past two
 * lines. When they wrap past two lines, the last two items give way to a "more" item that redraws
 * the whole list. Tapping any item reports its LevelBean to the registered callback and sets a
 * static flag on ThreeLevelPositionPickActivity.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BlueRecommandResponse;
import net.bradelia.api.InternSuggestRequest;
import net.bradelia.api.InternSuggestResponse;
import net.bradelia.api.RegisterRecommendRequest;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.base.ApiRequestCallback;

public class ThreeLevelRecommendLayout extends LinearLayout {

    private FlexboxLayout flexBoxLayout;
    /**
     * Shared between both request callbacks, the incremental builder and fillAllItems; it is the
     * only data source for the item views.
     */
    private final List<LevelBean> levelBeans = new ArrayList<>();
    /**
     * Starts at 0, so if setChangeType is never called a geek user takes the intern path in
     * loadSuggestions.
     */
    private int changeType;
    private RecommendClickCallback callBack;
    /**
     * Index of the next bean addNextItem will render; advanced only by layoutCheckTask.
     */
    private int currentIndex = 0;

    public ThreeLevelRecommendLayout(Context context) {
        super(context);
        initView(context);
    }

    public ThreeLevelRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThreeLevelRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and addView
        // gives it default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_three_level_recommand, null);
        this.flexBoxLayout = view.findViewById(R.id.flexBoxLayout);
        addView(view);

        // Stays hidden until a request succeeds and updateVisibility finds data.
        setVisibility(GONE);
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCallBack(RecommendClickCallback callBack) {
        this.callBack = callBack;
    }

    public void loadSuggestions() {
        // A negative changeType or a non-geek user always goes to the blue-collar branch; for
        // example, changeType 2 with a geek user requests intern suggestions of type 2.
        if (changeType < 0 || !UserManager.isGeek()) {
            // no intern change type: fall back to the blue-collar suggestions
            boolean guideCompletion = UserManager.isGeek()
                    && UserManager.isBlueRole(UserManager.getRoleCode())
                    && WorkExpCompletionActivity.isGuideCompletion;
            boolean finishRegister = GeekJobIntentManageActivity.isFinishRegister;
            // With neither static flag set, no request is made and the view keeps whatever it
            // already shows.
            if (guideCompletion || finishRegister) {
                getBlueSuggest();
            }
            return;
        }
        loadInternSuggest(changeType);
    }

    private void loadInternSuggest(int type) {
        InternSuggestRequest request = new InternSuggestRequest(new ApiRequestCallback<InternSuggestResponse>() {
            @Override
            public void onSuccess(HttpResponse2<InternSuggestResponse> response) {
                List<LevelBean> suggest = response.data.recommendInternPosition;
                if (suggest != null) {
                    // Appends to any beans already held rather than replacing them; a null list
                    // adds nothing but the build and visibility update still run.
                    levelBeans.addAll(suggest);
                }

                startLayoutCheck();
                updateVisibility();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                // Only the intern request reports failures; the blue-collar request's onFailed
                // does nothing.
                T.ss(error.getErrorReason());
            }
        });
        request.type = type;
        HttpExecutor.execute(request);
    }

    private void getBlueSuggest() {
        RegisterRecommendRequest request = new RegisterRecommendRequest(new ApiRequestCallback<BlueRecommandResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BlueRecommandResponse> response) {
                // Unlike the intern path, this replaces the list before rendering.
                levelBeans.clear();
                levelBeans.addAll(toLevelBeans(response.data.recommendPositionList));

                startLayoutCheck();
                updateVisibility();
            }

            // Copies only code and name into new LevelBeans and skips null entries, so a null or
            // empty input yields an empty list and the view is hidden.
            private List<LevelBean> toLevelBeans(List<CodeNameFlagBean> input) {
                List<LevelBean> result = new ArrayList<>();
                if (input != null) {
                    for (CodeNameFlagBean rawItem : input) {
                        if (rawItem == null) {
                            continue;
                        }
                        LevelBean item = new LevelBean();
                        item.code = rawItem.code;
                        item.name = rawItem.name;
                        result.add(item);
                    }
                }
                return result;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // The type string depends on static state read at request time; see getBlueType.
        request.type = getBlueType();
        HttpExecutor.execute(request);
    }

    private void startLayoutCheck() {
        // The first item is added synchronously; the check is posted so it runs on a later
        // message, after the flexbox has had a chance to lay out the new child.
        addNextItem();
        flexBoxLayout.post(layoutCheckTask);
    }

    private void updateVisibility() {
        if (LList.getCount(levelBeans) > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Unlike updateVisibility, lets the caller force the view hidden even when there is data.
     */
    public void showIfHasData(boolean target) {
        boolean hasData = !LList.isEmpty(levelBeans);
        if (target && hasData) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void fillAllItems() {
        // Discards the truncated row, including the "more" item, and renders every bean with no
        // line limit.
        flexBoxLayout.removeAllViews();

        for (LevelBean bean : levelBeans) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.intern_suggest_view, null);
            checkBox.setText(bean.name);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onRecommendItemClickListener(bean);
                    }
                    // The static flag is set after the callback, whether or not a callback is
                    // registered.
                    ThreeLevelPositionPickActivity.recommendItemClicked = true;
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Wider spacing (10 right, 15 top) than the incremental items' 5 and 5, so the
            // expanded list is laid out more loosely.
            params.rightMargin = Scale.dip2px(getContext(), 10);
            params.topMargin = Scale.dip2px(getContext(), 15);
            flexBoxLayout.addView(checkBox, flexBoxLayout.getChildCount(), params);
        }
    }

    private void addNextItem() {
        // Renders only the bean at currentIndex; the null check skips adding a view when no
        // element comes back, such as for an empty list.
        LevelBean child = LList.getElement(levelBeans, currentIndex);
        if (child != null) {
            final LevelBean bean = child;
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.intern_suggest_view, null);
            checkBox.setText(bean.name);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onRecommendItemClickListener(bean);
                    }
                    ThreeLevelPositionPickActivity.recommendItemClicked = true;
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Scale.dip2px(getContext(), 5);
            params.topMargin = Scale.dip2px(getContext(), 5);
            flexBoxLayout.addView(checkBox, flexBoxLayout.getChildCount(), params);
        }
    }

    private String getBlueType() {
        // For example, with isGuideCompletion false the result is "1"; true with a blue role gives
        // "1"; true with a non-blue role gives "0".
        if (!WorkExpCompletionActivity.isGuideCompletion ||
                UserManager.isBlueRole(UserManager.getRoleCode())) {
            return "1";
        }
        return "0";
    }

    /**
     * Adds items one by one; once they wrap past two lines the last two are
     * replaced by a "more" button that shows the full list.
     */
    private Runnable layoutCheckTask = new Runnable() {
        @Override
        public void run() {
            // Incremented before the checks, so after the n-th item is added currentIndex equals
            // n.
            currentIndex++;

            // Example with ten beans: the seventh item (index 6) pushes to a third line,
            // currentIndex becomes 7, the sixth and seventh views are removed, and the row ends
            // with items 1 to 5 plus "more".
            if (LList.getCount(flexBoxLayout.getFlexLines()) > 2) {
                // Two views are removed, not one, so the "more" item fits back within two lines
                // next to the remaining items.
                flexBoxLayout.removeViewAt(flexBoxLayout.getChildCount() - 1);
                flexBoxLayout.removeViewAt(flexBoxLayout.getChildCount() - 1);
                CheckBox remain = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.intern_suggest_view, null);
                remain.setText("更多");
                remain.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = Scale.dip2px(getContext(), 5);
                params.topMargin = Scale.dip2px(getContext(), 5);
                remain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fillAllItems();
                    }
                });
                flexBoxLayout.addView(remain, flexBoxLayout.getChildCount(), params);
                // Ends the chain here; no later items are added until "more" is tapped.
                return;
            }

            // Stops once every bean has been rendered within two lines, so no "more" item appears.
            if (currentIndex >= levelBeans.size()) {
                return;
            }

            addNextItem();
            // Re-posting after each add keeps the loop one item per message, so each line count
            // reflects exactly one new child.
            flexBoxLayout.post(layoutCheckTask);
        }
    };

    /**
     * Receives the bean of a tapped item, from either the incremental row or the expanded list.
     */
    public interface RecommendClickCallback {
        void onRecommendItemClickListener(LevelBean levelBean);
    }
}
