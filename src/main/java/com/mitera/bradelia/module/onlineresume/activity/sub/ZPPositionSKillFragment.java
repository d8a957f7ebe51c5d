/*
 * Lets the user pick keywords for one position. loadData fetches the position's keyword groups and
 * the user's current skills, then shows either a failure panel or an editable chip layout.
 * skillGroups and selectedSkills are shared state: onSuccess fills them, collectFlaggedSkills adds
 * preset selections, renderSkillGroups draws one chip per skill, and chip taps edit
 * selectedSkills. The save action is added to the title bar only in the editing case; it sends the
 * selected skills in group order and finishes the activity on success. Arguments must come from
 * createArguments, because the id and source type are read back under those keys.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobPerfectRequest;
import net.bradelia.api.JobGetPerfectResponse;
import net.bradelia.api.SKillPerfectUpdateRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

public class ZPPositionSKillFragment extends BaseFragment {
    private LinearLayout skillContainer;
    private MTextView skillDesc;
    private AppTitleView titleView;

    /**
     * Chips look skills up by their text, so a skill's selection is shared by every chip showing
     * the same text.
     */
    private final List<String> selectedSkills = new ArrayList<>();
    /**
     * Both colors are resolved from the application context when the fragment object is built,
     * before any view exists.
     */
    private int selectedColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green_dark);
    private int unselectedColor = ContextCompat.getColor(App.getAppContext(), R.color.text_c2);
    /**
     * One inner list per chip row, in display order; it may end with an extra group of user skills
     * that no server group contains.
     */
    private final List<List<String>> skillGroups = new ArrayList<>();

    /**
     * Packs the position id and source type under the keys that loadData, trackJobKeyword and
     * saveSkills read back.
     */
    public static Bundle createArguments(long positionId, String fromType) {
        Bundle args = new Bundle();
        args.putLong(ConfigKeys.dataLong, positionId);
        args.putString(ConfigKeys.dataString, fromType);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zp_position_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadData, because the response handler writes into titleView,
        // skillDesc and skillContainer.
        initViews(view);
        loadData();
    }

    private void initViews(View root) {
        titleView = root.findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.initDefaultActions();

        skillContainer = root.findViewById(R.id.ll_container);
        MTextView skillTitle = root.findViewById(R.id.tv_skill_title);
        skillDesc = root.findViewById(R.id.tv_skill_desc);

        skillTitle.setText("职位关键词");
    }

    private void loadData() {
        Bundle args = getArguments();
        // Without arguments no request is made and neither panel is made visible.
        if (args == null) {
            return;
        }

        // A missing id falls back to 0 and is still sent.
        final long positionId = args.getLong(ConfigKeys.dataLong, 0L);
        GetJobPerfectRequest request = new GetJobPerfectRequest(new ApiRequestCallback<JobGetPerfectResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(HttpResponse2<JobGetPerfectResponse> response) {
                String failedTitle = response.data.title;
                String failedDesc = response.data.content;

                // The failure panel is shown only when both title and content are non-empty; if
                // either is empty the editor is built instead.
                if (!LText.empty(failedTitle) && !LText.empty(failedDesc)) {
                    View view = getView();
                    // The response can arrive after the fragment's view is gone, so a null view
                    // skips all UI work.
                    if (view != null) {
                        view.findViewById(R.id.ll_failed).setVisibility(View.VISIBLE);
                        TextView tvTitle = view.findViewById(R.id.mFailedTitle);
                        TextView tvDesc = view.findViewById(R.id.mFailedDesc);
                        TextView tvKnown = view.findViewById(R.id.mKnown);

                        tvTitle.setText(failedTitle);
                        tvDesc.setText(failedDesc);
                        tvKnown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Acknowledging the failure closes the whole hosting activity, not
                                // just this fragment.
                                activity.finish();
                            }
                        });
                    }
                } else {
                    View view = getView();
                    if (view != null) {
                        // The save button is attached only here, so it exists only after editing
                        // data has loaded.
                        titleView.setActionButton("保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveSkills();
                            }
                        });
                        view.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                        JobGetPerfectResponse data = response.data;
                        List<List<Integer>> flags = data.flags;
                        // Clearing first keeps a repeated load from stacking old groups or
                        // selections.
                        skillGroups.clear();
                        selectedSkills.clear();
                        if (!LList.isEmpty(data.skillWords)) {
                            skillGroups.addAll(data.skillWords);
                        }

                        // User skills found in a group are selected there; the rest form an extra group
                        List<String> userSkills = StringUtils2.split(data.userSkills);
                        if (userSkills != null) {
                            for (List<String> group : skillGroups) {
                                if (group == null) {
                                    continue;
                                }
                                for (String skill : group) {
                                    if (!LText.empty(skill) && userSkills.contains(skill)) {
                                        selectedSkills.add(skill);
                                        // Removing a matched skill from the user list means a
                                        // skill present in two groups is added to selectedSkills
                                        // only once.
                                        userSkills.remove(skill);
                                    }
                                }
                            }
                            // Example: with groups [[A, B], [C]] and user skills [A, D], A is
                            // selected and removed, D remains, so [D] is appended as a third group
                            // and selected as well.
                            if (LList.getCount(userSkills) > 0) {
                                skillGroups.add(userSkills);
                                selectedSkills.addAll(userSkills);
                            }
                        }

                        skillDesc.setText(data.jobDesc);
                        // Flags are applied after the extra user group is appended, so their
                        // indices are matched against the combined list.
                        collectFlaggedSkills(skillGroups, flags);
                        // Rendering comes after both selection passes so each chip starts with its
                        // final style.
                        renderSkillGroups(skillGroups);
                        trackJobKeyword(positionId);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Hides the dialog shown in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = positionId;
        HttpExecutor.execute(request);
    }

    /**
     * Reports the keyword screen with the position id, source type, every group skill, the
     * selected count and the selected skills. It is called once both selection passes have run, so
     * the counts reflect what the user first sees.
     */
    private void trackJobKeyword(long positionId) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String fromType = args.getString(ConfigKeys.dataString);
        EventTracker.obtain().action("job-keyword-into")
                .param("p", String.valueOf(positionId))
                .param("p2", String.valueOf(0))
                .param("p3", String.valueOf(fromType))
                .param("p4", joinGroupSkills())
                .param("p5", String.valueOf(LList.getCount(selectedSkills)))
                .param("p6", joinSelectedSkills())
                .send();
    }

    /**
     * Example: [[A, B], [C]] gives "A,B,C,", each skill followed by a comma. A null skill is
     * appended by StringBuilder as the text null.
     */
    private String joinGroupSkills() {
        StringBuilder sb = new StringBuilder();
        for (List<String> group : skillGroups) {
            if (group == null) {
                continue;
            }
            for (String skill : group) {
                sb.append(skill).append(",");
            }
        }
        return sb.toString();
    }

    private String joinSelectedSkills() {
        StringBuilder sb = new StringBuilder();
        for (String skill : selectedSkills) {
            sb.append(skill).append(",");
        }
        return sb.toString();
    }

    // A flag of 1 marks the skill at the same position in the groups as selected
    private void collectFlaggedSkills(List<List<String>> groups, List<List<Integer>> flags) {
        int groupCount = LList.getCount(groups);
        int flagsCount = LList.getCount(flags);
        if (flagsCount > groupCount || groupCount == 0 || flagsCount == 0) {
            return;
        }

        for (int groupIndex = 0; groupIndex < flagsCount; groupIndex++) {
            List<Integer> groupFlags = LList.getElement(flags, groupIndex);
            if (groupFlags == null) {
                continue;
            }
            int flagCount = LList.getCount(groupFlags);
            for (int flagIndex = 0; flagIndex < flagCount; flagIndex++) {
                Integer flag = LList.getElement(groupFlags, flagIndex);
                if (flag != null && flag == 1) {
                    String skill = LList.getElement(LList.getElement(groups, groupIndex), flagIndex);
                    if (!LText.empty(skill) && !selectedSkills.contains(skill)) {
                        selectedSkills.add(skill);
                    }
                }
            }
        }
    }

    private void renderSkillGroups(List<List<String>> groups) {
        // Clearing first lets the method run again without duplicating rows.
        skillContainer.removeAllViews();
        int groupCount = LList.getCount(groups);
        for (int i = 0; i < groupCount; i++) {
            // A container is inflated for every index, even when the group is null or all its
            // skills are empty, so such a group shows as an empty row.
            View layout = LayoutInflater.from(activity).inflate(R.layout.item_position_skill_container, null);
            FlexboxLayout flexbox = layout.findViewById(R.id.fl_skills);
            List<String> group = LList.getElement(groups, i);
            if (group != null) {
                for (String skill : group) {
                    if (LText.empty(skill)) {
                        continue;
                    }
                    flexbox.addView(createSkillView(skill));
                }
            }
            skillContainer.addView(layout);
        }
    }

    private View createSkillView(final String text) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_skill, null);
        final MTextView skillView = itemView.findViewById(R.id.tv_text);
        skillView.setText(text);
        // The initial style reflects whether the text is selected at render time.
        updateSkillStyle(skillView, selectedSkills.contains(text));

        skillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected chip always deselects it, while selecting is refused once
                // eight skills are chosen. Only taps are limited, so a loaded selection can
                // already hold more than eight.
                if (selectedSkills.contains(text)) {
                    selectedSkills.remove(text);
                    updateSkillStyle(skillView, false);
                } else if (!isSkillLimitReached()) {
                    selectedSkills.add(text);
                    updateSkillStyle(skillView, true);
                }
            }
        });

        return itemView;
    }

    private void updateSkillStyle(TextView textView, boolean selected) {
        textView.setBackgroundResource(selected ? R.drawable.bg_skill_word_select : R.drawable.bg_skill_word_unselect);
        textView.setTextColor(selected ? selectedColor : unselectedColor);
    }

    /**
     * Shows a toast whenever it returns true, so call it only when a selection is actually
     * attempted.
     */
    private boolean isSkillLimitReached() {
        if (selectedSkills.size() >= 8) {
            T.ss("输入或选择关键词，最多8个");
            return true;
        }
        return false;
    }

    private void saveSkills() {
        Bundle args = getArguments();
        if (args != null) {
            String fromType = args.getString(ConfigKeys.dataString);
            // The event is sent before the request, so it is logged even if saving later fails.
            EventTracker.obtain().action("boss-add-job")
                    .param("p", "5")
                    .param("p11", joinSelectedSkillsText())
                    .param("p12", fromType)
                    .send();
        }
        // The activity closes only after the server accepts; on failure the user stays on the
        // screen with the selections kept.
        SKillPerfectUpdateRequest request = new SKillPerfectUpdateRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                T.ss("保存成功");
                activity.finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });

        Bundle requestArgs = getArguments();
        // Without arguments the request is built but never executed.
        if (requestArgs == null) {
            return;
        }
        request.jobId = requestArgs.getLong(ConfigKeys.dataLong, 0L);
        // Skills are sent in group order, not in tap order.
        request.skillsStr = StringUtils2.joinSkills(collectUserSkills());
        HttpExecutor.execute(request);
    }

    /**
     * Uses the same comma-terminated format as joinSelectedSkills: [A, B] gives "A,B,".
     */
    private String joinSelectedSkillsText() {
        StringBuilder sb = new StringBuilder();
        for (String skill : selectedSkills) {
            sb.append(skill).append(",");
        }
        return sb.toString();
    }

    /**
     * Walks the groups in display order and keeps the selected skills: groups [[A, B], [C]] with
     * selection [C, A] give [A, C]. A selected skill listed in two groups appears twice in the
     * result.
     */
    private List<String> collectUserSkills() {
        List<String> result = new ArrayList<>();
        for (List<String> group : skillGroups) {
            if (LList.isEmpty(group)) {
                continue;
            }
            for (String skill : group) {
                if (!LText.empty(skill) && selectedSkills.contains(skill)) {
                    result.add(skill);
                }
            }
        }
        return result;
    }
}
