/*
 * Feed list adapter that renders FeedModel items through a fixed set of renderers and lets callers
 * edit the backing item list directly. Every renderer is built with the same context and action
 * listener, so one listener receives the actions from all row types. None of the edit methods
 * refresh the view, so callers must send the matching notify call after changing items.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.renderer.AnswerRenderer;
import com.mitera.bradelia.get.adapter.renderer.AudioRenderer;
import com.mitera.bradelia.get.adapter.renderer.ChoiceRenderer;
import com.mitera.bradelia.get.adapter.renderer.CourseRenderer;
import com.mitera.bradelia.get.adapter.renderer.FeedbackRenderer;
import com.mitera.bradelia.get.adapter.renderer.ImageRenderer;
import com.mitera.bradelia.get.adapter.renderer.ManageQuestionRenderer;
import com.mitera.bradelia.get.adapter.renderer.OperationRenderer;
import com.mitera.bradelia.get.adapter.renderer.PullUpRenderer;
import com.mitera.bradelia.get.adapter.renderer.QuestionRenderer;
import com.mitera.bradelia.get.adapter.renderer.VideoRenderer;

import java.util.List;

public class GetFeedCommonAdapter extends RendererRecyclerViewAdapter<FeedModel> {

    public GetFeedCommonAdapter(Context context, FeedActionListener listener) {
        super(context);
        // Every registered renderer shares the listener passed to this constructor.
        registerRenderer(new ImageRenderer(context, listener));
        registerRenderer(new AudioRenderer(context, listener));
        registerRenderer(new VideoRenderer(context, listener));
        registerRenderer(new ChoiceRenderer(context, listener));
        registerRenderer(new QuestionRenderer(context, listener));
        registerRenderer(new AnswerRenderer(context, listener));
        registerRenderer(new OperationRenderer(context, listener));
        registerRenderer(new FeedbackRenderer(context, listener));
        registerRenderer(new PullUpRenderer(context, listener));
        registerRenderer(new CourseRenderer(context, listener));
        registerRenderer(new ManageQuestionRenderer(context, listener));
    }

    /** Puts the item at the index; call a notify method afterwards. */
    public void insertItem(int index, FeedModel item) {
        // The index is clamped to the range 0 to size. With four items, index -3 inserts at the
        // front and index 10 appends at the end, so no IndexOutOfBoundsException is thrown.
        getItems().add(Math.max(0, Math.min(index, getItems().size())), item);
    }

    public void insertItems(int index, List<? extends FeedModel> items) {
        // A null list is ignored, and the index is clamped as in insertItem.
        if (items != null) {
            getItems().addAll(Math.max(0, Math.min(index, getItems().size())), items);
        }
    }

    public void addItem(FeedModel item) {
        // Appends to the end without any notify call.
        getItems().add(item);
    }

    public void appendItems(List<? extends FeedModel> items) {
        // Delegates to the inherited addItems, so any notify behaviour comes from the base class.
        addItems(items);
    }

    /** Removes and returns the item at the position, or null outside the list. */
    public FeedModel removeItemAt(int position) {
        // Positions below 0 or at or past the size return null instead of throwing. With three
        // items, position 3 returns null.
        return position >= 0 && position < getItems().size() ? getItems().remove(position) : null;
    }

    /** Removes this very item; true when it was in the list. */
    public boolean removeItem(FeedModel item) {
        // List.remove(Object) drops only the first element that equals the item.
        return getItems().remove(item);
    }

    public boolean removeModel(FeedModel item) {
        // Alias of removeItem with the same result.
        return removeItem(item);
    }
}
