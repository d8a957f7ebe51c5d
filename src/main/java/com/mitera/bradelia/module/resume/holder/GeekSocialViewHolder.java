/*
 * Shows up to three social-profile avatars for a resume. Tapping one logs an event with the ids
 * from ParamBean, when one is given, and opens the tapped URL in WebViewActivity.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AvatarLayout;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GeekSocialViewHolder extends RecyclerView.ViewHolder {
    private AvatarLayout avatarLayout;

    public GeekSocialViewHolder(View itemView) {
        super(itemView);
        avatarLayout = itemView.findViewById(R.id.avatar_layout);
    }

    public void bind(Activity activity, ResumeSocialInfo data, ParamBean bean) {
        List<SocialBean> list = data.list;
        // A null or empty list returns before the avatars or the listener are set, so the layout
        // keeps whatever it showed before.
        if (LList.isEmpty(list)) return;

        // subList is a view of the first three entries; for example, five items show indices 0, 1
        // and 2.
        if (list.size() > 3) {
            avatarLayout.setAvatars(list.subList(0, 3));
        } else {
            avatarLayout.setAvatars(list);
        }

        avatarLayout.setImageViewClickListener(new AvatarLayout.OnImageViewClickListener() {
            @Override
            public void onImageClick(String url) {
                // The event is sent only when bean is non-null, but navigation happens either way.
                if (bean != null) {
                    EventTracker.obtain().action("social-contact-click")
                            .param("p", String.valueOf(bean.userId))
                            .param("p2", String.valueOf(bean.jobId))
                            .param("p3", String.valueOf(bean.expectId))
                            .param("p4", bean.lid)
                            .send();
                }

                Intent intent = new Intent(activity, WebViewActivity.class);
                // The URL comes from AvatarLayout unchanged and is passed under the DATA_URL key.
                intent.putExtra("DATA_URL", url);
                ActivityNavigator.startActivity(activity, intent);
            }
        });
    }
}
