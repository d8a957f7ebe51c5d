/*
 * Lets the user pick benefit items grouped by module, add custom ones through an edit dialog,
 * delete them, and save the result as one step of a company-completion flow. The presenter loads
 * data into onDataLoaded. Adapter and dialog callbacks then change three shared lists: moduleList
 * (every item by module), choiceList (the label strip) and selectedList (pending changes).
 * refreshViews redraws from these lists after each change. Saving sends selectedList through the
 * presenter, and showMessage handles the outcome by clearing that list and then finishing the
 * activity or moving to the next step; setupViews reads the views bound in onCreateView, so
 * binding must happen first.
 */
package com.mitera.bradelia.module.completecompany;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.WelfareListener;
import com.mitera.bradelia.module.company.WelfareView;
import com.mitera.bradelia.module.company.adapter.WelfareCategoryAdapter;
import com.mitera.bradelia.module.company.adapter.WelfareSelectedLabelAdapter;
import com.mitera.bradelia.module.company.presenter.WelfarePresenter;
import com.mitera.bradelia.module.company.views.WelfareEditDialog;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.BossGetBrandWelfareResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;

public class WelfareAddFragment extends BaseCompleteProcessFragment implements View.OnClickListener, WelfareView, WelfareListener {
    /**
     * Static description of this class's onClick, built once in the static initializer; each click
     * wraps it into a JoinPoint that is handed to the two click aspects.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private AppTitleView titleView;
    private MTextView jumpText;
    private MTextView nextText;
    private MTextView selectedNumberText;
    private LinearLayout labelLayout;
    private RecyclerView labelRecyclerView;
    private RecyclerView welfareRecyclerView;
    private MButton customAddButton;
    /**
     * Items grouped by module as the load response gives them, plus a trailing custom module built
     * here; refreshViews pushes it to the category adapter only when it is non-null and non-empty.
     */
    private List<BrandWelfareModuleBean> moduleList;
    /**
     * Labels shown in the selected strip, newest first because insertions go to index 0; its size
     * is the count shown in the title text.
     */
    private List<BrandWelfareBean> choiceList;
    /**
     * Pending changes that saveWelfare sends to the presenter; showMessage clears it, and an empty
     * list means saving makes no request at all.
     */
    private List<BrandWelfareBean> selectedList;
    private WelfareCategoryAdapter categoryAdapter;
    private WelfareSelectedLabelAdapter selectedLabelAdapter;
    private WelfarePresenter presenter;
    private WelfareEditDialog welfareDialog;

    // Temporary id handed to each new custom welfare, counting down from -1
    private long tempId;

    static {
        ajc$preClinit();
    }

    public WelfareAddFragment() {
        this.moduleList = new ArrayList<>();
        this.choiceList = new ArrayList<>();
        this.selectedList = new ArrayList<>();
        // Custom ids start at -1 and only fall, so each stays at or below zero, the range
        // onWelfareSelectChanged tests with welfare.id <= 0.
        this.tempId = -1L;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WelfareAddFragment.java", WelfareAddFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment", "android.view.View", "v", "", "void"), 164);
    }

    public static WelfareAddFragment newInstance(Bundle args) {
        WelfareAddFragment fragment = new WelfareAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the skip and next texts get this fragment as click listener here; the add button,
        // back button and title action are wired in setupViews.
        View view = inflater.inflate(R.layout.activity_welfare_add, container, false);
        titleView = view.findViewById(R.id.title_view);
        jumpText = view.findViewById(R.id.tv_jump);
        nextText = view.findViewById(R.id.tv_next);
        selectedNumberText = view.findViewById(R.id.tv_welfare_selected_number_title);
        labelLayout = view.findViewById(R.id.ll_welfare_label);
        labelRecyclerView = view.findViewById(R.id.rv_welfare_label);
        welfareRecyclerView = view.findViewById(R.id.rv_list);
        customAddButton = view.findViewById(R.id.btn_custom_add);
        jumpText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        return view;
    }

    @Override
    public void setupViews() {
        // Each click makes a fresh dialog that replaces welfareDialog and has this fragment as its
        // listener, so the dialog's results come back through the WelfareListener methods below.
        this.customAddButton.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart ajc$tjp_0;

            {
                Factory factory = new Factory("WelfareAddFragment.java", getClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$1", "android.view.View", "v", "", "void"), 111);
            }

            @Override
            public void onClick(View v) {
                // Every click handler follows this pattern: build a JoinPoint, run the body, then
                // notify both click aspects in nested finally blocks, so both still run if the
                // body throws, the inner one first.
                JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    try {
                        WelfareEditDialog welfareEditDialog = new WelfareEditDialog(WelfareAddFragment.this.activity);
                        welfareDialog = welfareEditDialog;
                        welfareEditDialog.setListener(WelfareAddFragment.this);
                        // Post-decrement hands out the current value, then lowers it: the first
                        // dialog gets -1 and tempId becomes -2, the next gets -2, so custom items
                        // made in one session never share an id.
                        WelfareAddFragment.this.welfareDialog.setCustomId(WelfareAddFragment.this.tempId--);
                        WelfareAddFragment.this.welfareDialog.show();
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                }
            }
        });
        selectedLabelAdapter = new WelfareSelectedLabelAdapter(this);
        // Orientation 0 is horizontal and the layout is not reversed, so selected labels scroll
        // sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        labelRecyclerView.setLayoutManager(linearLayoutManager);
        labelRecyclerView.setAdapter(selectedLabelAdapter);
        categoryAdapter = new WelfareCategoryAdapter(this);
        welfareRecyclerView.setAdapter(categoryAdapter);
        // Both adapters are set before loading, because the load result reaches onDataLoaded,
        // whose refreshViews call uses both adapters.
        presenter = new WelfarePresenter(activity, this);
        presenter.loadWelfare(getBrandId());
        titleView.initDefault();
        titleView.setBackClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart ajc$tjp_0;

            {
                Factory factory = new Factory("WelfareAddFragment.java", getClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$2", "android.view.View", "v", "", "void"), 135);
            }

            @Override
            public void onClick(View v) {
                JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    try {
                        activity.onBackPressed();
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                }
            }
        });
        // With a further step, the title action saves and exits and the skip text is shown;
        // without one, skip is hidden and the action reads differently, but both actions save with
        // type 1.
        if (canGoNext()) {
            titleView.setActionButton((CharSequence) "保存并退出", (View.OnClickListener) new View.OnClickListener() {
                private final JoinPoint.StaticPart ajc$tjp_0;

                {
                    Factory factory = new Factory("WelfareAddFragment.java", getClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$3", "android.view.View", "v", "", "void"), 145);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        try {
                            // Type 1 means the activity finishes after saving, both in
                            // saveWelfare's empty case and in showMessage when the step is 1.
                            saveWelfare(1);
                        } finally {
                            ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                        }
                    } finally {
                        ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                    }
                }
            });
            jumpText.setVisibility(View.VISIBLE);
        } else {
            jumpText.setVisibility(View.GONE);
            titleView.setActionButton((CharSequence) "完成", (View.OnClickListener) new View.OnClickListener() {
                private final JoinPoint.StaticPart ajc$tjp_0;

                {
                    Factory factory = new Factory("WelfareAddFragment.java", getClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$4", "android.view.View", "v", "", "void"), 156);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        try {
                            saveWelfare(1);
                        } finally {
                            ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                        }
                    } finally {
                        ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            try {
                // Skip sends a tracking event carrying the brand id and moves on without calling
                // saveWelfare, so anything pending in selectedList is not sent.
                if (v.getId() == R.id.tv_jump) {
                    EventTracker.obtain().action("brand-information-pass").param("p", "" + getBrandId()).param("p2", "5").send();
                    goNext();
                }
                if (v.getId() == R.id.tv_next) {
                    // Next saves with type 0, so when the save completes the flow goes on to the
                    // next step instead of finishing the activity.
                    saveWelfare(0);
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
        }
    }

    private void saveWelfare(final int type) {
        // With nothing pending, no request is made. The user still sees the success toast, and
        // type 1 closes the activity while any other type moves on.
        if (selectedList == null || selectedList.size() <= 0) {
            T.ss("操作成功");
            if (type == 1) {
                activity.finish();
            } else {
                goNext();
            }
        } else {
            // Type is passed through to the presenter unchanged; the list itself is handed over,
            // not a copy made here.
            presenter.saveWelfare(getBrandId(), selectedList, type);
        }
    }

    @Override
    public void onDataLoaded(BossGetBrandWelfareResponse response) {
        // The module list is taken as-is, which is why refreshViews checks it for null; a missing
        // choice list starts empty, as new choices are added to it.
        moduleList = response.welfareList;
        choiceList = response.choiceWelfareList != null ? response.choiceWelfareList : new ArrayList<>();
        refreshViews();
    }

    @Override
    public void onWelfareChecked(BrandWelfareBean welfare, String module, boolean isCustom) {
        // A preset item is located by module name and then by reference within that module. It is
        // marked chosen, and selectedList is then toggled by matching title, logo and introduce: a
        // matching pending entry is removed, otherwise the item is appended. Example: checking
        // item A adds it; checking a bean equal to A in those three fields removes the entry
        // again.
        if (!isCustom) {
            Iterator<BrandWelfareModuleBean> moduleIterator = moduleList.iterator();

            moduleLoop:
            while (moduleIterator.hasNext()) {
                BrandWelfareModuleBean moduleBean = moduleIterator.next();
                if (moduleBean.module.equals(module)) {
                    Iterator<BrandWelfareBean> welfareIterator = moduleBean.welfares.iterator();

                    while (welfareIterator.hasNext()) {
                        BrandWelfareBean welfareItem = welfareIterator.next();
                        // Reference equality, so only the exact instance held in moduleList
                        // matches; a copy with equal fields does not.
                        if (welfareItem == welfare) {
                            welfareItem.choice = true;
                            boolean hasExistInSelectedList = false;

                            for (int i = 0; i < selectedList.size(); ++i) {
                                BrandWelfareBean selectWelfareItem = selectedList.get(i);
                                if (selectWelfareItem.title.equals(welfare.title) && selectWelfareItem.logo.equals(welfare.logo) && selectWelfareItem.introduce.equals(welfare.introduce)) {
                                    selectedList.remove(i);
                                    hasExistInSelectedList = true;
                                    break;
                                }
                            }

                            if (!hasExistInSelectedList) {
                                selectedList.add(welfare);
                            }
                            // The labeled break leaves both loops once the item is handled; if
                            // nothing matched, no list but choiceList changes.
                            break moduleLoop;
                        }
                    }
                }
            }
        } else {
            // Custom items go into the last module when its name contains 自定义, else a new module
            // with that name is appended. Example: modules [X, Y] become [X, Y, 自定义[w]], and the
            // next custom item joins that same trailing module.
            welfare.choice = true;
            if (moduleList.size() > 0 && moduleList.get(moduleList.size() - 1).module.contains("自定义")) {
                moduleList.get(moduleList.size() - 1).welfares.add(welfare);
            } else {
                List<BrandWelfareBean> welfareList = new ArrayList<>();
                welfareList.add(welfare);
                BrandWelfareModuleBean custom = new BrandWelfareModuleBean("自定义", welfareList);
                moduleList.add(custom);
            }

            selectedList.add(welfare);
        }

        // Every path, including a preset item that was not found, puts the item at the front of
        // the label strip.
        choiceList.add(0, welfare);
        refreshViews();
    }

    @Override
    public void openEditDialog(BrandWelfareBean welfare, String module, int type) {
        WelfareEditDialog welfareEditDialog = new WelfareEditDialog(activity);
        welfareDialog = welfareEditDialog;
        welfareDialog.setListener(this);
        welfareDialog.setWelfare(welfare, module, type);
        welfareDialog.show();
    }

    @Override
    public void onWelfareSelectChanged(BrandWelfareBean welfare, String module, boolean isCustom) {
        moduleLoop:
        for (BrandWelfareModuleBean brandWelfareModuleBean : moduleList) {
            if (brandWelfareModuleBean.module.equals(module)) {
                for (BrandWelfareBean welfareItem : brandWelfareModuleBean.welfares) {
                    // Custom items are matched by id because their other fields may have been
                    // edited; preset items below are matched by title and logo.
                    if (isCustom) {
                        if (welfareItem.id == welfare.id) {
                            welfareItem.choice = true;
                            int i;
                            // Drops the older copy from the label strip before the edited one is
                            // put at the front, so the strip keeps a single entry for this id.
                            for (i = 0; i < choiceList.size(); ++i) {
                                BrandWelfareBean selectWelfareItem = choiceList.get(i);
                                if (selectWelfareItem.id == welfare.id) {
                                    choiceList.remove(i);
                                    // Only ids at or below zero, the range tempId hands out, have
                                    // optType reset to 0 when replaced; a positive id keeps its
                                    // optType.
                                    if (welfare.id <= 0L) {
                                        welfare.optType = 0;
                                    }
                                }
                            }

                            choiceList.add(0, welfare);

                            // Older pending copies with this id are removed, then the current
                            // object is appended, so selectedList ends up holding the latest edit.
                            for (i = 0; i < selectedList.size(); ++i) {
                                BrandWelfareBean selectedWelfare = selectedList.get(i);
                                if (selectedWelfare.id == welfare.id) {
                                    selectedList.remove(i);
                                }
                            }
                            selectedList.add(welfare);
                            break moduleLoop;
                        }
                    } else if (welfareItem.title.equals(welfare.title) && welfareItem.logo.equals(welfare.logo)) {
                        if (welfareItem.choice) {
                            for (int i = 0; i < selectedList.size(); ++i) {
                                BrandWelfareBean selectWelfareItem = selectedList.get(i);
                                if (selectWelfareItem.id == welfare.id) {
                                    selectedList.remove(i);
                                    welfare.optType = 0;
                                }
                            }
                        } else {
                            choiceList.add(0, welfare);
                            welfare.optType = 0;
                            welfareItem.choice = true;
                        }
                        selectedList.add(welfare);
                        break moduleLoop;
                    }
                }
            }
        }
        refreshViews();
    }

    @Override
    public void confirmDelete(BrandWelfareBean bean) {
        // Removal runs only from the positive action; the negative action just closes the dialog
        // and leaves every list untouched.
        new DialogUtils.DialogBuilder((Activity) this.getContext()).setDoubleButton().setTitle("确定删除吗？").setPositiveAction("确定", new View.OnClickListener() {
            private final JoinPoint.StaticPart ajc$tjp_0;

            {
                Factory factory = new Factory("WelfareAddFragment.java", getClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$5", "android.view.View", "v", "", "void"), 326);
            }

            @Override
            public void onClick(View v) {
                JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    try {
                        removeWelfare(bean);
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                }
            }
        }).setNegativeAction("取消").build().show();
    }

    /**
     * Clears the choice flag on the first module item whose title, introduce and logo match,
     * adjusts selectedList by the item's optType, then drops the item from the strip and redraws.
     */
    private void removeWelfare(BrandWelfareBean welfare) {
        boolean isRemove = false;

        for (int moduleIndex = 0; moduleIndex < moduleList.size(); ++moduleIndex) {
            BrandWelfareModuleBean moduleBean = moduleList.get(moduleIndex);

            for (int welfareIndex = 0; welfareIndex < moduleBean.welfares.size(); ++welfareIndex) {
                BrandWelfareBean searchWelfare = moduleBean.welfares.get(welfareIndex);
                if (searchWelfare.title.equals(welfare.title) && searchWelfare.introduce.equals(welfare.introduce) && searchWelfare.logo.equals(welfare.logo)) {
                    isRemove = true;
                    // Both branches clear the flag on the same matched item, reached once directly
                    // and once by index.
                    if (welfare.preset == 1) {
                        searchWelfare.choice = false;
                    } else {
                        moduleList.get(moduleIndex).welfares.get(welfareIndex).choice = false;
                    }
                    break;
                }
            }

            if (isRemove) {
                break;
            }
        }

        // optType 0: an item already pending is simply withdrawn, so no change for it is sent; one
        // not pending gets optType 2 and is queued. optType 1: the pending entry that is this same
        // instance gets optType 2 and stays queued. Any other optType leaves selectedList as it
        // is.
        if (welfare.optType == 0) {
            if (selectedList.indexOf(welfare) >= 0) {
                selectedList.remove(welfare);
            } else {
                welfare.optType = 2;
                selectedList.add(welfare);
            }
        } else if (welfare.optType == 1) {
            Iterator<BrandWelfareBean> selectedIterator = selectedList.iterator();

            while (selectedIterator.hasNext()) {
                BrandWelfareBean temp = selectedIterator.next();
                if (temp == welfare) {
                    temp.optType = 2;
                    break;
                }
            }
        }

        // Removes the first entry equal to this item, so the count in the strip drops by one.
        choiceList.remove(welfare);
        refreshViews();
    }

    @Override
    public void showMessage(String message, final int step) {
        // Pending changes are cleared before either outcome, so a later save only sends what
        // changed afterwards.
        selectedList.clear();
        refreshViews();
        // An empty message moves on at once; otherwise the message is shown in a one-button
        // dialog, and the same step choice runs only when it is confirmed.
        if (TextUtils.isEmpty(message)) {
            if (step == 1) {
                this.activity.finish();
            } else {
                goNext();
            }
        } else {
            (new DialogUtils.DialogBuilder(this.activity)).setSingleButton().setTitle(R.string.warm_prompt).setDesc((CharSequence) message).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                private final JoinPoint.StaticPart ajc$tjp_0;

                {
                    Factory factory = new Factory("WelfareAddFragment.java", getClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.completecompany.WelfareAddFragment$6", "android.view.View", "v", "", "void"), 393);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        try {
                            if (step == 1) {
                                activity.finish();
                            } else {
                                goNext();
                            }
                        } finally {
                            ViewOnClickAspect.getAspect().onViewClick(linkClosureAndJoinPoint);
                        }
                    } finally {
                        ViewOnClickListenerAspect.aspectOf().onViewClick(linkClosureAndJoinPoint);
                    }
                }
            }).build().show();
        }
    }

    /**
     * The category adapter is updated only when moduleList is non-empty, so a null or empty load
     * leaves its earlier data in place.
     */
    public void refreshViews() {
        if (moduleList != null && moduleList.size() > 0) {
            categoryAdapter.setData(moduleList);
            categoryAdapter.notifyDataSetChanged();
        }
        // A non-empty strip is shown with its size in the title; e.g. three choices give the count
        // text "3". In next-capable mode, next replaces skip once anything is chosen, and skip
        // returns when the strip empties.
        if (choiceList != null && choiceList.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            selectedNumberText.setText(activity.getString(R.string.welfare_selected_number, choiceList.size() + ""));
            selectedLabelAdapter.setData(choiceList);
            selectedLabelAdapter.notifyDataSetChanged();
            if (canGoNext()) {
                jumpText.setVisibility(View.GONE);
                nextText.setVisibility(View.VISIBLE);
            }
        } else {
            if (canGoNext()) {
                jumpText.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.GONE);
            }
            labelLayout.setVisibility(View.GONE);
        }
    }
}
