/*
 * A bottom sheet that lets the user pick sub-items of one certification item, each shown as a
 * checkable label, and reports the picks when the user confirms. create puts the parent item into
 * the arguments and sets the callback. On view creation the sheet binds its views, then builds one
 * CheckBox per sub-item and seeds selectedItems from each item's isChecked flag. User taps move
 * items between selectedItems and deselectedItems. Confirm hands the parent and both lists to the
 * callback and hides the sheet; close only hides it.
 */
package com.mitera.bradelia.module.my.activity.geek.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.module.my.activity.geek.callback.CertificationSelectCallback;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.zalsara.lbase.util.LList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CertificationSelectFragment extends BaseBottomSheetFragment {
    private ImageView closeButton;
    private FlexboxLayout labelContainer;
    private BottomButtonView confirmButton;
    private CertificationItemBean parentItem;
    /**
     * Holds the items currently checked: seeded from the sub-items' isChecked flags when the view
     * is created, then changed by user taps.
     */
    private List<CertificationItemBean> selectedItems = new ArrayList<CertificationItemBean>();
    /**
     * Starts empty, so it only holds items the user unchecked while this sheet was open.
     */
    private List<CertificationItemBean> deselectedItems = new ArrayList<CertificationItemBean>();
    private List<CertificationItemBean> pendingItems = new ArrayList<CertificationItemBean>();

    private CertificationSelectCallback callback;

    public static CertificationSelectFragment create(CertificationItemBean bean, CertificationSelectCallback callback) {
        CertificationSelectFragment fragment = new CertificationSelectFragment();
        Bundle bundle = new Bundle();
        // The "intent_data" key must match the one calculateHeight checks and reads back.
        bundle.putSerializable("intent_data", bean);
        fragment.setArguments(bundle);
        fragment.setHeightLocked(true);
        // The callback is held on the instance, not in the arguments Bundle.
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.geek_fragment_add_certification_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first, because calculateHeight adds its checkboxes to
        // labelContainer, which initViews looks up.
        initViews(view);
        calculateHeight();
        EventTracker.obtain().action("work-update-into").param("p", "1").send();
    }

    private void calculateHeight() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("intent_data")) {
            parentItem = (CertificationItemBean) bundle.getSerializable("intent_data");
            // If the parent has no sub-items, no labels are built and selectedItems stays empty.
            if (parentItem != null && LList.getCount(parentItem.subList) > 0) {
                for (CertificationItemBean subItem : parentItem.subList) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_label_industry, labelContainer, false);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only user taps leave the button pressed, so this check ignores
                            // changes made in code, such as the setChecked call below.
                            if (buttonView.isPressed()) {
                                onSubItemToggled(buttonView, isChecked);
                            }
                        }
                    });
                    checkBox.setText(subItem.name);
                    checkBox.setTag(subItem);
                    // This fires the listener, but not as a press, so the item is added to
                    // selectedItems by the check below.
                    checkBox.setChecked(subItem.isChecked);
                    labelContainer.addView(checkBox);

                    if (subItem.isChecked) {
                        selectedItems.add(subItem);
                    }
                }
            }
        }
    }

    /**
     * Example: item A starts checked and sits in selectedItems. Unchecking it moves it to
     * deselectedItems. Checking it again moves it back, leaving deselectedItems empty.
     */
    private void onSubItemToggled(CompoundButton buttonView, boolean isChecked) {
        CertificationItemBean item = (CertificationItemBean) buttonView.getTag();
        if (isChecked) {
            selectedItems.add(item);
            deselectedItems.remove(item);
        } else {
            selectedItems.remove(item);
            deselectedItems.add(item);
        }
        // Keeps the bean's flag in step with the checkbox, so the items passed to the callback
        // carry the user's choice.
        item.isChecked = isChecked;
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.img_close);
        labelContainer = view.findViewById(R.id.flexboxLayout);
        confirmButton = view.findViewById(R.id.bottom_button_view);
        confirmButton.setRightButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives this fragment's own list objects, not copies.
                callback.onCertificationSelected(parentItem, selectedItems, deselectedItems);
                // 5: hidden state of the bottom sheet
                getBehavior().setState(5);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5: hidden state of the bottom sheet
                getBehavior().setState(5);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets DialogFragment's internal shown flags via reflection, then commits allowing state loss
        try {
            Class<?> dialogFragmentClick = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = this;

            Field dismissField = dialogFragmentClick.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(dialogFragment, false);

            Field showField = dialogFragmentClick.getDeclaredField("mShownByMe");
            showField.setAccessible(true);
            showField.set(dialogFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the sheet be added even after the host's state has been
        // saved, where a plain commit would throw. Any reflection failure above is only printed,
        // and the transaction still runs.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setCallback(CertificationSelectCallback callback) {
        this.callback = callback;
    }
}
