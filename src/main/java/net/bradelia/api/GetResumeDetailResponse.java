/*
 * Reply to GetResumeDetailRequest, grouping the page's data into nested server beans: unlock
 * dialogs and page blocks, advanced search info, the open-job dialog, shared business info, geek
 * details, question and preference data, job competitiveness and relation context. Each bean is a
 * separate field that the caller reads on its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerOpenJobDialogBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekDetailInfoBean;
import net.bradelia.api.bean.geek.ServerGeekRelationInfoBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.base.HttpResponse;

public class GetResumeDetailResponse extends HttpResponse {
    /**
     * A primitive, so it reads false when not set.
     */
    public boolean canUseDirectCall;                //是否可以使用直拨
    public ServerBlockDialog blockDialog;           //解锁弹窗信息
    public ServerBlockPage page;                    //页面弹窗
    public ServerAdvanceSearchBean advanceSearchInfo;
    public ServerOpenJobDialogBean openJobDialog;   //开启职位弹窗
    public String dzIntroductionUrl;                //介绍URL
    public ServerGeekCommonBizInfoBean geekCommonBizInfo;   //公用业务
    public ServerGeekDetailInfoBean geekDetailInfo;         // 牛人信息
    public ServerQuestionBean geekQuestInfoV2;              // 做题&偏好信息
    public ServerJobCompetitiveBean jobCompetitive;         // 职位竞争力
    public ServerGeekRelationInfoBean relationInfo;         // 上下文
}
