package com.mitera.bradelia.module.completecompany.manager.workexp;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.completecompany.manager.workexp.listener.OnWorkExpEditDeleteClickListener;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.DeleteCompanyWorkExpRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * The "more" menu (edit / delete) of a workplace-experience card: binds the menu to the card's
 * more icon, confirms and sends the delete, and tells the card's owner.
 */
public class WorkExpClickMoreManager {

    /** Key prefix of the locally kept draft of an experience, per brandWorkTasteId. */
    private static final String RECORD_KEY = "WORK_EXP_RECORD_";

    /** What the menu does with an experience. */
    public interface OnWorkExpActionListener {
        void onEdit(int brandWorkTasteId, int position);

        void onDelete(int brandWorkTasteId, int position);
    }

    /** The entries of the more menu. */
    public interface OnMoreMenuClickListener {
        void onDeleteClick();

        void onEditClick();
    }

    /** Told once the server accepted a delete. */
    public interface OnDeleteCallback {
        void onDeleteSuccess();
    }

    /** Told of a delete by the list adapter, with the card's original and current position. */
    public interface OnDeleteListener {
        void onDelete(int originPosition, int position);
    }

    /** Told of a delete by the brand page, with the experience id and the card's position. */
    public interface WorkExpMoreCallback {
        void onMoreAction(int workExpId, int position);
    }

    /** Told of a delete made from elsewhere (edit screen), by experience id. */
    public interface WorkExpDeleteCallback {
        void workExpEditDeleteSuccessReceiverCallback(long companyWorkExpId);
    }

    private final FragmentActivity activity;
    private int source;
    private String brandId;
    private ContentListBean content;
    private GetBrandInfoResponse.BrandWorkTasteVO workTaste;
    private WorkExpDeleteCallback deleteCallback;

    public WorkExpClickMoreManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** The source the add screen is opened with when an experience is edited. */
    public int getBrandInfo() {
        return source;
    }

    /** Sets the source the add screen is opened with when an experience is edited. */
    public void setMode(int mode) {
        this.source = mode;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setContent(ContentListBean content) {
        this.content = content;
    }

    public void bindData(GetBrandInfoResponse.BrandWorkTasteVO workTaste) {
        this.workTaste = workTaste;
    }

    public void setDeleteCallback(WorkExpDeleteCallback callback) {
        this.deleteCallback = callback;
    }

    public WorkExpDeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    /** Forgets the locally kept draft of an experience, after it was published. */
    public static void clearRecord(long brandWorkTasteId) {
        SP.get().remove(RECORD_KEY + brandWorkTasteId);
    }

    /**
     * Binds the menu to a card of the list screen; the icon is hidden when neither edit nor
     * delete is allowed.
     */
    public void bindMoreView(ImageView moreView, long id, boolean editPermit, boolean deletePermit, final int position,
                             String brandId, int source, final OnDeleteListener listener) {
        bind(moreView, id, editPermit, deletePermit, position, brandId, source, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDelete(position, position);
                }
            }
        });
    }

    /** Binds the menu to a card of the brand page. */
    public void bindMoreMenu(ImageView moreView, final int id, boolean editPermit, boolean deletePermit, final int position,
                             String brandId, int source, final WorkExpMoreCallback callback) {
        bind(moreView, id, editPermit, deletePermit, position, brandId, source, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMoreAction(id, position);
                }
            }
        });
    }

    private void bind(ImageView moreView, long id, boolean editPermit, boolean deletePermit, int position,
                      String brandId, int source, final Runnable onDeleted) {
        if (moreView == null) {
            return;
        }
        this.brandId = brandId;
        this.source = source;
        if (!editPermit && !deletePermit) {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new OnWorkExpEditDeleteClickListener((int) id, editPermit, deletePermit, position, "", 0) {
            @Override
            public void onDelete(int brandWorkTasteId, int position) {
                onDeleted.run();
            }
        }.setMoreManager(this));
    }

    /** Shows the menu under the anchor with the allowed entries. */
    public void showMoreMenu(View anchor, boolean showEdit, boolean showDelete, final OnMoreMenuClickListener listener) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        if (showEdit) {
            menu.getMenu().add(0, 1, 0, "编辑");
        }
        if (showDelete) {
            menu.getMenu().add(0, 2, 1, "删除");
        }
        menu.setOnMenuItemClickListener(item -> {
            if (listener != null) {
                if (item.getItemId() == 1) {
                    listener.onEditClick();
                } else {
                    listener.onDeleteClick();
                }
            }
            return true;
        });
        menu.show();
    }

    /** Asks whether to delete; the listener runs on confirm. */
    public void alertDeleteDialog(View.OnClickListener onConfirm) {
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle("确定删除这条工作体验吗？")
                .setPositiveAction("删除", onConfirm).setNegativeAction("取消").build().show();
    }

    /** Deletes the experience on the server; the callback runs only on success. */
    public void deleteWorkExp(final long brandWorkTasteId, final OnDeleteCallback callback) {
        DeleteCompanyWorkExpRequest request = new DeleteCompanyWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                clearRecord(brandWorkTasteId);
                if (callback != null) {
                    callback.onDeleteSuccess();
                }
                if (deleteCallback != null) {
                    deleteCallback.workExpEditDeleteSuccessReceiverCallback(brandWorkTasteId);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandWorkTasteId = brandWorkTasteId;
        HttpExecutor.execute(request);
    }
}
