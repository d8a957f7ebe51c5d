/*
 * Rejects images below a minimum width and height in the Matisse picker: constraintTypes limits it
 * to image types, and filter reads each candidate's pixel bounds, returning a dialog-type cause
 * that names both minimums, or null to accept.
 */
package com.mitera.bradelia.module.photoselect;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Set;

class MinSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;

    MinSizeFilter(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items for which needFiltering returns false get no error and are never measured.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Each side is tested on its own with strict less-than; with minimums 200x200, an image of
        // 300x150 is rejected and one of 200x200 passes.
        if (size.x < this.minWidth || size.y < this.minHeight) {
            return new IncapableCause(IncapableCause.DIALOG, "请选择大于宽大于" + this.minWidth + "并且高大于" + this.minHeight + "尺寸的图片");
        }
        return null;
    }
}
