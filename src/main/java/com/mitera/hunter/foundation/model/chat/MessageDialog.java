/*
 * Dialog messages carry a prompt made of a title, text, an ordered list of buttons, two flags, a
 * numeric type, target and background URLs, a timeout and a statistics string. The payload is
 * mapped to and from the protobuf dialog entry, and the bean's dialogTargetUrl travels as the
 * dialog's url field. The dialog type also drives the summary text, and for type 2 it also drives
 * the summary type.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageDialog extends ChatMessage<MessageDialog.DialogBean> {

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        ChatProtocol.TechwolfDialog.Builder dialog = ChatProtocol.TechwolfDialog.newBuilder();
        if(!LText.empty(mExData.title)){
            dialog.setTitle(mExData.title);
        }
        if(!LText.empty(mExData.text)){
            dialog.setText(mExData.text);
        }
        // The running index inserts each button at the next position, so the wire order matches
        // the bean list.
        int index = 0;
        if(mExData.buttons!=null){
            for(DialogButtonBean db:mExData.buttons){
                dialog.addButtons(index++,parseDialogButtonBeanToPB(db));
            }
        }
        dialog.setOperated(mExData.operated);
        dialog.setClickMore(mExData.clickMore);
        dialog.setType(mExData.type);
        if(!LText.empty( mExData.dialogTargetUrl)){
            dialog.setUrl( mExData.dialogTargetUrl);
        }
        if(!LText.empty( mExData.backgroundUrl)){
            dialog.setBackgroundUrl( mExData.backgroundUrl);
        }
        dialog.setTimeout(mExData.timeout);
        if(!LText.empty( mExData.statisticParameters)){
            dialog.setStatisticParameters(mExData.statisticParameters);
        }
        body.setDialog(dialog);
    }

    private ChatProtocol.TechwolfButton parseDialogButtonBeanToPB(DialogButtonBean dialogButtonBean){
        if(dialogButtonBean==null){
            // A null button maps to null; otherwise empty text and url stay unset, and templateId
            // is always written.
            return null;
        }
        ChatProtocol.TechwolfButton.Builder builder = ChatProtocol.TechwolfButton.newBuilder();
        if(!LText.empty(dialogButtonBean.text)){
            builder.setText(dialogButtonBean.text);
        }
        if(!LText.empty(dialogButtonBean.url)){
            builder.setUrl(dialogButtonBean.url);
        }
        builder.setTemplateId(dialogButtonBean.templateId);
        return builder.build();
    }

    @Override
    public ChatMessage<DialogBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToDialogBean(body));
        return this;
    }

    private DialogBean parseToDialogBean(ChatProtocol.TechwolfMessageBody body){
        ChatProtocol.TechwolfDialog dialog = body.getDialog();
        if(dialog!=null){
            DialogBean dialogBean = new DialogBean();
            dialogBean.title = dialog.getTitle();
            dialogBean.text = dialog.getText();
            List<ChatProtocol.TechwolfButton> buttons = dialog.getButtonsList();
            // An empty button list leaves buttons null rather than an empty list.
            if(buttons!=null && buttons.size()>0){
                dialogBean.buttons = new ArrayList<>();
                for(ChatProtocol.TechwolfButton b:buttons){
                    dialogBean.buttons.add(parseToDialogButtonBean(b));
                }
            }
            dialogBean.operated = dialog.getOperated();
            dialogBean.clickMore = dialog.getClickMore();
            dialogBean.type = dialog.getType();
            dialogBean.dialogTargetUrl = dialog.getUrl();
            dialogBean.backgroundUrl = dialog.getBackgroundUrl();
            dialogBean.timeout = dialog.getTimeout();
            // clickTime has no wire field, so every bean read from a message starts at 0.
            dialogBean.clickTime = 0;
            dialogBean.statisticParameters = dialog.getStatisticParameters();
            return dialogBean;
        }
        return null;
    }

    private DialogButtonBean parseToDialogButtonBean(ChatProtocol.TechwolfButton button){
        DialogButtonBean buttonBean = new DialogButtonBean();
        buttonBean.text = button.getText();
        buttonBean.url = button.getUrl();
        buttonBean.templateId = button.getTemplateId();
        return buttonBean;
    }


    @Override
    public String getSummary() {
        // mExData must be non-null here. Types 13 and 17 have fixed summaries, and other types
        // join title and text with a space. For example, title "Offer" and text "Accept?" gives
        // "Offer Accept?", and an empty title gives just the text.
        if (mExData.type == 13) {
            return "[对方向你预约视频面试]";
        } else if (mExData.type == 17) {
            return "您是否接受此工作地点？";
        }

        return (LText.empty(mExData.title) ? "" : mExData.title + " ") + mExData.text;
    }

    @Override
    public SummaryType getSummaryType() {
        // Type 2 reports RESUME whoever sent the message, unless status is 3, the value fromPB
        // assigns for protocol statuses other than 0 and 1. Every other case uses the base rule
        // for messages sent by the current user.
        if (mExData.type == 2 && getStatus() != 3) {
            return SummaryType.RESUME;
        }
        return super.getSummaryType();
    }

    @Override
    public int getMediaType() {
        return 7;
    }


    /**
     * Public fields that Gson serialises into the extension string in toDB; clickTime is local
     * only and never goes over the wire.
     */
    public static class DialogBean implements Serializable {
        private static final long serialVersionUID = -1L;
        public String title;
        public String text;
        public List<DialogButtonBean> buttons;
        public boolean operated;
        public boolean clickMore;
        public int type;
        public String url;
        public String dialogTargetUrl;
        public String backgroundUrl;
        public long timeout;
        public long clickTime;
        public String statisticParameters;

        @Override
        public String toString() {
            return GsonUtils.getGson().toJson(this);
        }
    }

    /**
     * Button text, URL and template id, copied to and from the protobuf button; toString renders
     * it as Gson JSON.
     */
    public class DialogButtonBean implements Serializable{
        private static final long serialVersionUID = -1L;
        public String text;
        public String url;
        public int templateId;

        @Override
        public String toString() {
            return GsonUtils.getGson().toJson(this);
        }
    }

}
