package com.mitera.bradelia.module.company;

import net.bradelia.api.bean.BrandWelfareBean;

/**
 * What the welfare lists and the edit dialog tell the welfare screen.
 */
public interface WelfareListener {
    /** An item was chosen (isCustom: a new custom item from the edit dialog). */
    void onWelfareChecked(BrandWelfareBean welfare, String module, boolean isCustom);

    /** Opens the edit dialog for an item; type 1 is a custom item, 0 a preset one. */
    void openEditDialog(BrandWelfareBean welfare, String module, int type);

    /** An item was edited in the dialog and is chosen again with its new text. */
    void onWelfareSelectChanged(BrandWelfareBean welfare, String module, boolean isCustom);

    /** The user asked to remove a chosen item. */
    void confirmDelete(BrandWelfareBean welfare);
}
