package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterSkillWordBean;
import com.mitera.hunter.net.request.HGetJobSkillRequest;
import com.mitera.hunter.net.response.HGetJobSkillResponse;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The skill tags of a job: loads the suggested tags for the position and description, checks the
 * ones the job already has (keeping custom ones the server does not suggest), and keeps which
 * tags are selected. The list it shows ends with the add entry.
 */
public class HunterSkillRequireViewModel extends BaseViewModel {

    /** The tags to show: suggested and custom ones, then the add entry. */
    public MutableLiveData<List<HunterSkillWordBean>> skillWords = new MutableLiveData<>();

    /** The checked tags, in the order they were checked. */
    public List<HunterSkillWordBean> selectedSkills = new ArrayList<>();

    private final List<String> initialSkills = new ArrayList<>();
    private int positionCode;
    private String postDescription;

    public HunterSkillRequireViewModel(Application application) {
        super(application);
    }

    /** The position code the tags are suggested for. */
    public void setFrom(int positionCode) {
        this.positionCode = positionCode;
    }

    /** The job description the tags are suggested from. */
    public void setEnterpriseName(String postDescription) {
        this.postDescription = postDescription;
    }

    /** The tags the job has now; loads the suggestions. */
    public void setInitialSkills(List<String> skills) {
        initialSkills.clear();
        if (skills != null) {
            initialSkills.addAll(skills);
        }
        loadSkills();
    }

    private void loadSkills() {
        HGetJobSkillRequest request = new HGetJobSkillRequest(new ApiRequestCallback<HGetJobSkillResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HGetJobSkillResponse> response) {
                HGetJobSkillResponse data = response.data;
                showSkills(data != null ? data.skillWords : null);
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
                showSkills(null);
            }

            @Override
            public void onComplete() {
            }
        });
        request.positionCode = positionCode;
        request.postDescription = postDescription;
        HttpExecutor.execute(request);
    }

    private void showSkills(List<HunterSkillWordBean> suggested) {
        List<HunterSkillWordBean> list = new ArrayList<>();
        selectedSkills.clear();
        if (suggested != null) {
            for (HunterSkillWordBean bean : suggested) {
                if (bean == null || LText.empty(bean.name)) {
                    continue;
                }
                bean.type = HunterSkillWordBean.TYPE_LABEL;
                bean.checked = initialSkills.contains(bean.name);
                list.add(bean);
            }
        }
        // The job's own tags come checked, also the custom ones the server does not suggest.
        for (String name : initialSkills) {
            HunterSkillWordBean bean = find(list, name);
            if (bean == null) {
                bean = new HunterSkillWordBean();
                bean.name = name;
                bean.checked = true;
                list.add(bean);
            }
            selectedSkills.add(bean);
        }
        HunterSkillWordBean add = new HunterSkillWordBean();
        add.name = "+ 自定义";
        add.type = HunterSkillWordBean.TYPE_ADD;
        list.add(add);
        skillWords.setValue(list);
    }

    private static HunterSkillWordBean find(List<HunterSkillWordBean> list, String name) {
        for (HunterSkillWordBean bean : list) {
            if (bean.type == HunterSkillWordBean.TYPE_LABEL && LText.equal(bean.name, name)) {
                return bean;
            }
        }
        return null;
    }

    public void addSelected(HunterSkillWordBean bean) {
        if (!selectedSkills.contains(bean)) {
            selectedSkills.add(bean);
        }
    }

    public void removeSelected(HunterSkillWordBean bean) {
        selectedSkills.remove(bean);
    }

    /** True when a tag of this name is shown or selected. */
    public boolean containsSkill(String name) {
        List<HunterSkillWordBean> shown = skillWords.getValue();
        return (shown != null && find(shown, name) != null) || find(selectedSkills, name) != null;
    }

    /** The names of the checked tags. */
    public ArrayList<String> getCheckedNames() {
        ArrayList<String> names = new ArrayList<>();
        for (HunterSkillWordBean bean : selectedSkills) {
            names.add(bean.name);
        }
        return names;
    }

    /** True when the checked tags differ from the job's tags. */
    public boolean hasChanged() {
        ArrayList<String> names = getCheckedNames();
        return names.size() != initialSkills.size() || !names.containsAll(initialSkills);
    }
}
