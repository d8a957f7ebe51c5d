/*
 * Builds the selectable list of level entries for a company-type screen and tracks which entries
 * are chosen. loadLevels runs on ContactsTaskExecutor. It puts a fixed entry with code 0 in front
 * of the given levels, wraps each level in a ComTypeItem, and pre-checks the entries whose code
 * equals the selected level's code. The checked items go into selectedLevels, which the screen
 * then changes through the add and remove methods.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.proxycom.entity.ComTypeItem;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HComTypeViewModel extends BaseViewModel {
    public  MutableLiveData<List<ComTypeItem>> levels=new MutableLiveData<>();
    /**
     * The set is synchronized because loadLevels adds to it from inside its submitted task, while
     * the add and remove methods are called separately. Nothing clears it, so each loadLevels call
     * adds to the entries already present.
     */
    public Set<ComTypeItem> selectedLevels=Collections.synchronizedSet(new HashSet<>());

    public HComTypeViewModel(Application application) {
        super(application);
    }

    public void addSelectedLevel(ComTypeItem item){
        selectedLevels.add(item);
    }

    public void removeSelectedLevel(ComTypeItem item){
        selectedLevels.remove(item);
    }

    public void loadLevels(List<HunterLevelBean> levelList,HunterLevelBean selectedLevel){
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list returns before anything is posted. The fixed code-0 entry
                // is therefore never shown on its own.
                if(levelList==null||levelList.isEmpty()){
                    return;
                }
                List<HunterLevelBean>  hunterLevels=new ArrayList<>();
                HunterLevelBean levelBean=new HunterLevelBean();
                levelBean.code=0;
                levelBean.name="不匿名";
                hunterLevels.add(levelBean);
                hunterLevels.addAll(levelList);
                List<ComTypeItem>  datas=new ArrayList<>();
                // selectedLevel is read without a null check. Example: levels with codes 3 and 5
                // and a selected code of 5 give entries with codes 0, 3 and 5, and only the last
                // one is checked. A selected code of 0 checks the prepended entry, and every entry
                // with the same code is checked.
                long selectedCode=selectedLevel.code;
                for (HunterLevelBean  level : hunterLevels) {
                    ComTypeItem item=new ComTypeItem();
                    item.level=level;
                    if(level.code==selectedCode){
                        item.checked=true;
                        selectedLevels.add(item);
                    }
                    datas.add(item);
                }
                levels.postValue(datas);
            }
        });
    }
}
