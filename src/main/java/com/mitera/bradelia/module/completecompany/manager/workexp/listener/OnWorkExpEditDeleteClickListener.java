/*
 * Turns a tap on a work-experience entry into a more-menu shown by the attached
 * WorkExpClickMoreManager, then routes the user's choice. Edit goes straight to onEdit, which
 * opens the add screen with the manager's activity and brand info. Delete optionally reports an
 * event, asks for confirmation, deletes through the manager, and calls onDelete only after the
 * manager reports success. onDelete is not implemented in this abstract class, and setMoreManager
 * must be called before clicks do anything.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp.listener;

import android.util.Log;
import android.view.View;

import com.mitera.bradelia.event.report.EventReporter;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;

public abstract class OnWorkExpEditDeleteClickListener extends OnWorkExpSimpleItemClickListener implements WorkExpClickMoreManager.OnWorkExpActionListener {

    public String eventCode;
    /**
     * Reporting happens only when this is greater than 0, so passing 0 or a negative value turns
     * the delete event off.
     */
    public int eventPosition;
    public WorkExpClickMoreManager moreManager;


    public OnWorkExpEditDeleteClickListener(int brandWorkTasteId, boolean showEdit, boolean showDelete, int position, String eventCode, int eventPosition) {
        super(brandWorkTasteId, showEdit, showDelete, position);
        this.eventCode = eventCode;
        this.eventPosition = eventPosition;
    }

    /**
     * Returns this so it can be chained after the constructor; onEdit also reads the activity and
     * brand info from this manager.
     */
    public OnWorkExpEditDeleteClickListener setMoreManager(WorkExpClickMoreManager manager) {
        moreManager = manager;
        return this;
    }

    @Override
    public void onClick(View view) {
        // With no manager attached the click is ignored and no menu appears.
        if (moreManager != null) {
            moreManager.showMoreMenu(view, showEdit, showDelete, new WorkExpClickMoreManager.OnMoreMenuClickListener() {
                @Override
                public void onDeleteClick() {
                    if (eventPosition > 0) {
                        EventReporter.report(eventCode, brandWorkTasteId, eventPosition);
                    }
                    // The actual deletion runs only from the confirm button of this dialog, and
                    // onDelete waits for the manager's success callback.
                    moreManager.alertDeleteDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreManager.deleteWorkExp(brandWorkTasteId, new WorkExpClickMoreManager.OnDeleteCallback() {
                                @Override
                                public void onDeleteSuccess() {
                                    Log.e("position", "delete success position2: " + position + " -- brandWorkTasteId：" + brandWorkTasteId);
                                    onDelete(brandWorkTasteId, position);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onEditClick() {
                    Log.e("position", "edit click position2: " + position + " -- brandWorkTasteId：" + brandWorkTasteId);
                    onEdit(brandWorkTasteId, position);
                }
            });
        }
    }

    @Override
    public void onEdit(int brandWorkTasteId, int position) {
        // The id and position are not used here; the screen is opened only from the manager's
        // activity and brand info.
        CompanyWorkExpAddActivity.start(moreManager.getActivity(), moreManager.getBrandInfo());
    }

    /**
     * Left empty because onClick above replaces the parent's dispatch, so this method is never
     * reached through a click on this class.
     */
    @Override
    public void onSimpleItemClick(View view, int brandWorkTasteId, boolean showEdit, boolean showDelete, int position) {
    }
}
