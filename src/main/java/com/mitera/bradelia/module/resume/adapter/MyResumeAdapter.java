/*
 * Builds a resume screen as a flat RecyclerView list of typed entries and draws each entry with a
 * holder chosen by its integer view type. refreshData stores the user and certify switch state,
 * asks ResumeListBuilder2 for the entry list using the three hide flags, replaces the adapter's
 * list and signals a full change; the constructor runs it once with every flag false.
 * getItemViewType reads the type stored on each entry, onCreateViewHolder maps that number to a
 * layout and holder, and onBindViewHolder binds only when the type, holder class and entry class
 * agree. Clicks on expand entries set a hide flag and call refreshData again with the stored user
 * and state.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.resume.QAActivity;
import com.mitera.bradelia.module.resume.listener.ResumeActionListener;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.ResumeCertificationInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDividerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeVolunteerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.mitera.bradelia.module.resume.holder.GeekBasicInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekCertificationExpViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekEducationInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekExpandInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekExpectInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekProjectInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekQAInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekSectionTitleViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekSocialViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekTitleInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekVolunteerInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkDesignShowViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.module.resume.holder.ShimmerEffectViewHolder;
import com.mitera.bradelia.module.resume.utils.ResumeListBuilder2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class MyResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: refreshData clears it and copies the builder's entries in with addAll,
     * so the list returned by the builder is not itself kept.
     */
    private List<BaseResumeData> resumeItems = new ArrayList<>();
    /**
     * May stay null; only the retry click reads it, and that click checks for null first.
     */
    private ResumeActionListener actionListener;
    private Activity activity;
    private UserBean userBean;
    /**
     * The three hide flags start false and are only set to true, by the expand click handler, so
     * once set they stay set for the adapter's life; all three are passed to the builder on every
     * rebuild.
     */
    private boolean hideEducation;
    private boolean hideSocial;
    private  boolean hideProjects;
    /**
     * Stored so that rebuilds started from an expand click reuse the last value given to
     * refreshData.
     */
    private int certifySwitchState;

    public MyResumeAdapter(Activity activity, UserBean userBean, int geekCertifySwitchState) {
        this.activity = activity;
        // Runs before any listener can be set, with all hide flags still false, so the first list
        // is built with no flag applied.
        refreshData(userBean,geekCertifySwitchState);
    }

    public void setActionListener(ResumeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void refreshData(UserBean userBean,int geekCertifySwitchState) {
        this.userBean = userBean;
        this.certifySwitchState = geekCertifySwitchState;
        // Reads the hide flags as they are now, so each rebuild reflects any flag set since the
        // previous one.
        List<BaseResumeData> listDatas = ResumeListBuilder2.buildResumeList(activity, userBean,geekCertifySwitchState,hideProjects, hideEducation, hideSocial);
        // Clearing before adding means a null result from the builder leaves an empty list and the
        // screen shows no rows.
        resumeItems.clear();
        if (listDatas != null) {
            resumeItems.addAll(listDatas);
        }
        // A full change is signalled because the old and new lists are not compared position by
        // position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with the activity as context and attachToRoot false, leaving the
        // RecyclerView to add the row; the numbers must match the viewType values stored on the
        // entries.
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_title_info, parent, false);
            return new GeekTitleInfoViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_basic_info, parent, false);
            return new GeekBasicInfoViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_expect_info, parent, false);
            return new GeekExpectInfoViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_work_info, parent, false);
            return new GeekWorkInfoViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_project_info, parent, false);
            return new GeekProjectInfoViewHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_volunteer_info, parent, false);
            return new GeekVolunteerInfoViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_education_info, parent, false);
            return new GeekEducationInfoViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_social_info, parent, false);
            return new GeekSocialViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_qa_info, parent, false);
            return new GeekQAInfoViewHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_resume_section_title, parent, false);
            return new GeekSectionTitleViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_geek_expand_info, parent, false);
            return new GeekExpandInfoViewHolder(view);
        }  else if (viewType == 22) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_resume_edit_certification_exp, parent, false);
            // The certification holder is the only one here that also receives the activity when
            // it is created.
            return new GeekCertificationExpViewHolder(activity, view);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_resume_work_design_show, parent, false);
            return new GeekWorkDesignShowViewHolder(view);
        }  else if (viewType == 98) {
            // Type 98 has no layout file: a plain View, full width, whose height is 50 passed
            // through Scale.dip2px with the activity, giving a blank gap row.
            View view = new View(activity);
            int emptyHeight = 50;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, emptyHeight)));
            return new EmptyViewHolder(view);

        }else if (viewType == 97) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);

        } else if (viewType == 99) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_shimmer_effect_loading_view, parent, false);
            return new ShimmerEffectViewHolder(view);

        } else if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_loading_failed, parent, false);
            return new LoadingFailedViewHolder(view);

        } else {
            //防止因为viewType不匹配而抛出异常 所以使用这个Empty
            View view = new View(activity);
            // Type 0, which getItemViewType returns when no entry exists at a position, ends here
            // as well, as does any value not listed above.
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up from the entry again, then each branch also checks the holder
        // class and the entry class; if any check fails the holder keeps whatever it showed from
        // its last bind.
        int viewType = getItemViewType(position);
        BaseResumeData item = getItem(position);
        if (viewType == 2 && holder instanceof GeekTitleInfoViewHolder && item instanceof ResumeTitleInfo) {
            GeekTitleInfoViewHolder titleInfoViewHolder = (GeekTitleInfoViewHolder) holder;
            ResumeTitleInfo itemTitle = (ResumeTitleInfo) item;
            titleInfoViewHolder.bindUserTitle(activity, itemTitle);

        } else if (viewType == 3 && holder instanceof GeekBasicInfoViewHolder && item instanceof ResumeBasicInfo) {
            GeekBasicInfoViewHolder geekBasicInfoViewHolder = (GeekBasicInfoViewHolder) holder;
            ResumeBasicInfo resumeBasicInfo = (ResumeBasicInfo) item;
            geekBasicInfoViewHolder.bindGeekInfo(resumeBasicInfo);

        } else if (viewType == 4 && holder instanceof GeekExpectInfoViewHolder && item instanceof ResumeExpectInfo) {
            GeekExpectInfoViewHolder expectInfoViewHolder = (GeekExpectInfoViewHolder) holder;
            ResumeExpectInfo itemExpect = (ResumeExpectInfo) item;
            expectInfoViewHolder.bindExpectInfo(itemExpect);

        } else if (viewType == 5 && holder instanceof GeekWorkInfoViewHolder && item instanceof ResumeWorkInfo) {
            GeekWorkInfoViewHolder workInfoHolder = (GeekWorkInfoViewHolder) holder;
            ResumeWorkInfo itemWork = (ResumeWorkInfo) item;
            workInfoHolder.bind(activity, itemWork, null);
            // Set after bind, so the work view is shown whatever visibility bind or an earlier use
            // of this recycled holder left on it.
            workInfoHolder.workInfoView.setVisibility(View.VISIBLE);

        } else if (viewType == 6 && holder instanceof GeekProjectInfoViewHolder && item instanceof ResumeProjectInfo) {
            GeekProjectInfoViewHolder projectHolder = (GeekProjectInfoViewHolder) holder;
            ResumeProjectInfo projectInfo = (ResumeProjectInfo) item;
            projectHolder.bindProjectInfo(activity, projectInfo);

        } else if (viewType == 16 && holder instanceof GeekVolunteerInfoViewHolder && item instanceof ResumeVolunteerInfo) {
            GeekVolunteerInfoViewHolder projectHolder = (GeekVolunteerInfoViewHolder) holder;
            ResumeVolunteerInfo volunteerInfo = (ResumeVolunteerInfo) item;
            // Volunteer entries are drawn through the project model: name becomes projectName,
            // serviceLength fills projectRole, the start and end dates and the description carry
            // over, and a new ResumeProjectInfo wraps the result on every bind.
            ProjectBean projectBean = new ProjectBean();
            projectBean.projectName = volunteerInfo.bean.name;
            projectBean.projectRole = volunteerInfo.bean.serviceLength;
            projectBean.startData = volunteerInfo.bean.startDate;
            projectBean.endData = volunteerInfo.bean.endDate;
            projectBean.projectDescription = volunteerInfo.bean.volunteerDescription;
            ResumeProjectInfo projectInfo = new ResumeProjectInfo(projectBean);
            projectHolder.bindVolunteerInfo(activity, projectInfo);

        } else if (viewType == 7 && holder instanceof GeekEducationInfoViewHolder && item instanceof ResumeEduInfo) {
            GeekEducationInfoViewHolder educationInfoViewHolder = (GeekEducationInfoViewHolder) holder;
            ResumeEduInfo eduInfo = (ResumeEduInfo) item;
            educationInfoViewHolder.bind(activity, eduInfo);

        } else if (viewType == 8 && holder instanceof GeekSocialViewHolder && item instanceof ResumeSocialInfo) {
            GeekSocialViewHolder viewHolder = (GeekSocialViewHolder) holder;
            ResumeSocialInfo resumeSocialInfo = (ResumeSocialInfo) item;
            viewHolder.bind(activity, resumeSocialInfo, null);

        } else if (viewType == 9 && holder instanceof GeekQAInfoViewHolder && item instanceof ResumeQAInfo) {
            GeekQAInfoViewHolder qaInfoViewHolder = (GeekQAInfoViewHolder) holder;
            ResumeQAInfo qaInfo = (ResumeQAInfo) item;
            qaInfoViewHolder.bindQAInfo(qaInfo);

        } else if (viewType == 11 && holder instanceof GeekSectionTitleViewHolder && item instanceof ResumeSectionInfo) {
            GeekSectionTitleViewHolder viewHolder = (GeekSectionTitleViewHolder) holder;
            ResumeSectionInfo sectionInfo = (ResumeSectionInfo) item;
            viewHolder.bindSectionInfo(sectionInfo);

        } else if (viewType == 13 && holder instanceof GeekExpandInfoViewHolder && item instanceof ResumeExpandInfo) {
            GeekExpandInfoViewHolder expandInfoViewHolder = (GeekExpandInfoViewHolder) holder;
            ResumeExpandInfo expandInfo = (ResumeExpandInfo) item;
            // A new listener is made on each bind and captures this entry, so a click acts on the
            // entry most recently bound to this holder.
            expandInfoViewHolder.bindExpandInfo(activity, expandInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 3 opens the Q&A page, the others expand a collapsed section and rebuild the list
                    int type = expandInfo.type;
                    if (type == 3) {
                        // userBean is read from the field at click time, so it is the user from
                        // the latest refreshData call, not the one seen at bind time.
                        GeekInfoBean geekInfoBean = userBean.geekInfo;
                        // Without geek info the click does nothing, and a type value other than 1
                        // to 4 also does nothing.
                        if (geekInfoBean != null) {
                            QAActivity.start(activity, UserManager.getLoginUser(), geekInfoBean.geekQuestInfoV2);
                        }
                    } else if (type == 1) {
                        // The flag must be set before refreshData, because the rebuild reads it
                        // when building the new list and the rows are rebound after the full
                        // change.
                        hideProjects = true;
                        // The rebuild passes the geekCertifySwitchState given in the last
                        // refreshData call.
                        refreshData(userBean, certifySwitchState);
                    } else if (type == 2) {
                        // Same pattern as type 1, using the education flag.
                        hideEducation = true;
                        refreshData(userBean, certifySwitchState);
                    } else if (type == 4) {
                        // Same pattern as type 1, using the social flag.
                        hideSocial = true;
                        refreshData(userBean, certifySwitchState);
                    }
                }
            });

        } else if (viewType == 27 && holder instanceof GeekWorkDesignShowViewHolder && item instanceof ResumeDesignWorkShowInfo) {
            GeekWorkDesignShowViewHolder viewHolder = (GeekWorkDesignShowViewHolder) holder;
            ResumeDesignWorkShowInfo showInfo = (ResumeDesignWorkShowInfo) item;
            viewHolder.bindDesignWorks(activity, showInfo);

        } else if (viewType == 97 && holder instanceof DividerViewHolder && item instanceof ResumeDividerInfo) {
            DividerViewHolder viewHolder = (DividerViewHolder) holder;
            ResumeDividerInfo dividerInfo = (ResumeDividerInfo) item;
            viewHolder.bind(activity, dividerInfo);

        } else if (viewType == 100 && holder instanceof LoadingFailedViewHolder) {
            LoadingFailedViewHolder viewHolder = (LoadingFailedViewHolder) holder;
            viewHolder.bind(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onRetry();
                    }
                }
            });

        } else if (viewType == 22 && holder instanceof GeekCertificationExpViewHolder) {
            // Type 22 checks only the holder class, then hands the entry's certification bean to a
            // holder that already has the activity.
            GeekCertificationExpViewHolder viewHolder = (GeekCertificationExpViewHolder) holder;
            ResumeCertificationInfo certificationInfo = (ResumeCertificationInfo) item;
            viewHolder.bindCertifications(certificationInfo.serverCertificationBean);
        }
    }

    private BaseResumeData getItem(int position) {
        // Goes through LList.getElement rather than List.get; the null check in getItemViewType
        // and the instanceof checks in onBindViewHolder, which are false for null, cover a null
        // result.
        return LList.getElement(resumeItems, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseResumeData item = getItem(position);
        if (item == null) {
            // 0 matches no branch in onCreateViewHolder, so such a position gets the bare empty
            // holder and nothing is bound to it.
            return 0;
        }
        // The stored type decides both the holder created and the bind branch taken; for example
        // an entry with viewType 5 gets a GeekWorkInfoViewHolder and the work bind.
        return item.viewType;
    }

    @Override
    public int getItemCount() {
        // Counted from resumeItems, which refreshData refills before it signals the change.
        return LList.getCount(resumeItems);
    }

}
