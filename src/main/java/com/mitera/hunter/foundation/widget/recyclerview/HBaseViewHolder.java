/*
 * View-holder helpers for image, text and gender-icon rows. Each setter looks up the view by id,
 * and the setters return this for chaining, except setContentText, which returns nothing.
 */
package com.mitera.hunter.foundation.widget.recyclerview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.hunter.R;

public class HBaseViewHolder extends BaseViewHolder {

  public HBaseViewHolder(View view) {
    super(view);
  }

  public HBaseViewHolder setImageUrl(@IdRes int viewId, @Nullable String url) {
    // getView is generic, so the id must name a SimpleDraweeView or a ClassCastException follows.
    SimpleDraweeView imageView = getView(viewId);
    imageView.setImageURI(url);
    return this;
  }

  public HBaseViewHolder setImageUri(@IdRes int viewId, @Nullable Uri uri) {
    SimpleDraweeView imageView = getView(viewId);
    imageView.setImageURI(uri);
    return this;
  }

  public HBaseViewHolder setImageSized(@IdRes int viewId, int sized, @Nullable String url) {
    SimpleDraweeView simpleDraweeView = getView(viewId);
    AvatarLoader.load(simpleDraweeView, sized, url);
    return this;
  }

  public HBaseViewHolder setAspectRatio(@IdRes int viewId, float aspectRatio) {
    SimpleDraweeView imageView = getView(viewId);
    imageView.setAspectRatio(aspectRatio);

    return this;
  }

  public HBaseViewHolder setTextOrGone(int viewId, CharSequence s) {
    // Shows the view only for non-empty text and sets it to GONE otherwise, then sets the text in
    // either case.
    this.setGone(viewId, !TextUtils.isEmpty(s)).setText(viewId, s);
    return this;
  }

  public int getGenderIcon(int gender) {
    // 1 gives the male icon and 0 the female icon; any other value gives 0, which is not a
    // drawable resource.
    switch (gender) {
      case 1:
        {
          return R.drawable.ic_gender_male_20;
        }
      case 0:
        {
          return R.drawable.ic_gender_female_20;
        }
      default:
        {
          return 0;
        }
    }
  }

  public void setContentText(int viewId, String text) {
    View view = getView(viewId);
    // GestureMTextView is checked before TextView so that its own setContentText is used; any
    // other view type is left unchanged.
    if(view instanceof GestureMTextView){
      ((GestureMTextView) view).setContentText(text);
    }else if(view instanceof TextView){
      ((TextView) view).setText(text);
    }
  }
}
