/*
 * Lets the user pick up to 8 skill tags for a job. The arguments carry a source code, the
 * preselected skill names and an enterprise name; initData hands them to the view model, whose
 * skillWords list fills a flex-wrapped adapter. Tapping a tag toggles it, and the add button opens
 * a 6-character input dialog that rejects duplicates. Save needs at least one checked name and
 * returns the list with RESULT_OK. Backing out from the title bar or through the host's onBack
 * asks for confirmation only when the view model reports changes.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.job.adapter.HunterSkillRequireAdapter;
import com.mitera.hunter.component.job.viewmodel.HunterSkillRequireViewModel;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterSkillWordBean;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

public class HunterSkillRequireFragment extends HunterBaseFragment<HunterSkillRequireViewModel>
        implements HunterSkillRequireAdapter.SkillRequireListener,
        HSubPageTransferActivity.SubPageTransferListener {

    /**
     * The source code goes under dataInt, the skill names under dataStringList and the enterprise
     * name under dataString2, matching what initData reads.
     */
    public static Bundle buildArguments(int from, ArrayList skills, String enterpriseName) {
        Bundle bundle = new Bundle();
        bundle.putInt(ConfigKeys.dataInt, from);
        bundle.putStringArrayList(ConfigKeys.dataStringList, skills);
        bundle.putString(ConfigKeys.dataString2, enterpriseName);
        return bundle;
    }

    // views
    AppTitleView titleView;
    MTextView titleTextView;
    MTextView contentTextView;
    RecyclerView skillRecyclerView;

    // Data
    HunterSkillRequireAdapter skillAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_skill_requirement;
    }

    @Override
    protected void initViews(View f) {
        titleView = f.findViewById(R.id.title_view);
        titleTextView = f.findViewById(R.id.tv_view_title);
        contentTextView = f.findViewById(R.id.tv_view_content);

        titleTextView.setText(R.string.hunter_skill_require);
        contentTextView.setText(R.string.hunter_skill_max_notice);

        skillRecyclerView = f.findViewById(R.id.re_skills);

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        titleView.hideDivider();
        titleView.setActionButton((CharSequence) "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSkills();
            }
        });

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        // Flexbox constants 0, 1, 0 give a row direction, wrapping lines and start alignment, so
        // tags flow left to right and wrap.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        skillRecyclerView.setLayoutManager(layoutManager);

        skillAdapter = new HunterSkillRequireAdapter();
        skillAdapter.setListener(this);
        skillRecyclerView.setAdapter(skillAdapter);

        viewModel.skillWords.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                setSkills((List<HunterSkillWordBean>) o);
            }
            public void setSkills(List<HunterSkillWordBean> skills){
                // Null or empty emissions are ignored, so the adapter keeps whatever list it
                // already shows.
                if (skills == null || skills.isEmpty()) return;
                skillAdapter.setSkills(skills);
                skillAdapter.notifyDataSetChanged();
            }
        });
    }

    private void confirmExit() {
        // Leaving without changes closes at once; with changes, the page closes only after the
        // user confirms.
        if (viewModel.hasChanged()){
            DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                    .setDoubleButton()
                    .setContent(R.string.hunter_un_save_content)
                    .setNegativeAction(R.string.hunter_cancel)
                    .setPositiveAction(R.string.hunter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.closeActivity(activity);
                        }
                    }).build();

            dialog.show();
        } else {
            ActivityNavigator.closeActivity(activity);
        }
    }

    private void submitSkills() {
        ArrayList<String> checkedNames = viewModel.getCheckedNames();
        // An empty selection shows a notice and returns nothing.
        if (checkedNames.size() <= 0){
            T.ss(R.string.hunter_choose_at_least_one_label);
            return;
        }

        Intent intent = activity.getIntent();
        // The chosen names go back under dataString, not under dataStringList, which the arguments
        // used.
        intent.putStringArrayListExtra(ConfigKeys.dataString, checkedNames);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, setInitialSkills receives null, and the source and enterprise name
        // are never set.
        ArrayList<String> skills = null;
        if (bundle != null) {
            skills = bundle.getStringArrayList(ConfigKeys.dataStringList);
            viewModel.setFrom(bundle.getInt(ConfigKeys.dataInt));
            viewModel.setEnterpriseName(bundle.getString(ConfigKeys.dataString2));
        }
        viewModel.setInitialSkills(skills);
    }

    @Override
    public void onSkillSelected(HunterSkillWordBean bean) {
        // Unchecking is always allowed, but checking stops at 8. For example, with 8 selected,
        // tapping an unchecked tag shows the notice and leaves it unchecked.
        if (bean.checked){
            bean.checked = false;

            viewModel.removeSelected(bean);
        } else {
            if (viewModel.selectedSkills.size() >= 8){
                T.ss(R.string.hunter_skill_max_notice);
                return;
            }

            bean.checked = true;

            viewModel.addSelected(bean);
        }

        skillAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddSkill() {
        // The same cap of 8 applies before the add dialog can open.
        if (viewModel.selectedSkills.size() >= 8){
            T.ss(R.string.hunter_skill_max_notice);
            return;
        }

        showAddSkillDialog();
    }

    private void showAddSkillDialog(){
        // The typed skill is limited to 6 characters, and the same string resource serves as both
        // title and hint.
        DialogUtils.DialogInputBuilder dialogInputBuilder = new DialogUtils.DialogInputBuilder(activity)
                .setTitle(R.string.hunter_skill_input_limit)
                .setMaxLength(6)
                .setHint(getResources().getString(R.string.hunter_skill_input_limit))
                .setNegativeAction(R.string.hunter_cancel)
                .setPositiveAction(R.string.hunter_add, s -> onSkillInputConfirmed(s));

        DialogUtils dialog = dialogInputBuilder.build();
        dialog.show();
    }

    private void onSkillInputConfirmed(String skill){
        // The duplicate test is left to the view model's containsSkill.
        boolean has = hasSkill(skill);
        if (has) {
            T.ss(R.string.hunter_skill_label_duplicate);
        } else {
            addSkill(skill);
        }
    }

    private void addSkill(String skill) {
        HunterSkillWordBean bean = new HunterSkillWordBean();
        bean.name = skill;
        bean.checked = true;

        // The new bean, already checked, is appended straight to selectedSkills instead of going
        // through addSelected. It is also handed to the adapter directly.
        viewModel.selectedSkills.add(bean);
        skillAdapter.addSkill(bean);
    }

    private boolean hasSkill(String testSkill){
        return viewModel.containsSkill(testSkill);
    }

    /**
     * The host activity's back event goes through the same unsaved-change check as the title bar's
     * back button.
     */
    @Override
    public void onBack() {
        confirmExit();
    }
}
