/*
 * Serialises one screen to JSON on the given stream. It writes user, project, experiment, app and
 * device fields, a base64 PNG of the content view, and an element_data array of per-fragment
 * element lists. The view tree is walked depth-first from the content view. Each visible view
 * becomes one element with its position relative to the content view, its size, a slash-separated
 * path of class names with same-type indexes, and its clickability and style. Views tagged with
 * R.id.ab_fragment_view start their own sections, one level of nesting below the root. Below that
 * level a whole subtree goes into its parent's section.
 */
package com.lordera.track;

import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordera.ab.entity.ActivityViewInfo;
import com.lordera.ab.entity.DataSnapshot;
import com.lordera.ab.util.AppInfo;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.DeviceUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ViewDataWriter {
    private String expId;
    /**
     * A shared scratch buffer for both walkers; each call resets it and copies it into nextPath
     * before recursing, so a child's changes never reach its siblings' prefix.
     */
    private StringBuilder pathBuilder = new StringBuilder();

    public void writeScreen(ActivityViewInfo viewInfo, OutputStream outputStream) throws IOException {
        if (viewInfo == null) {
            return;
        }

        // The writer wraps the caller's stream and is only flushed, never closed, so the stream
        // stays open for the caller.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        //snapshot current screen
        DataSnapshot snapshot = ViewSnapshot.takeSnapshot(viewInfo.contentView);

        JsonWriter writer = new JsonWriter(outputStreamWriter);
        // An empty indent makes JsonWriter write compact JSON with no newlines.
        writer.setIndent("");

        //write screen data
        writer.beginObject();

        writer.name("user_id").value(ABSdk.getInstance().getUserProvider().getUserId());
        writer.name("project_key").value(ABManager.projectKey);
        // expId is null until setExpId runs, and JsonWriter then writes a JSON null.
        writer.name("exp_id").value(expId);
        writer.name("role").value(ABSdk.getInstance().getUserProvider().getRole());
        writer.name("app_version").value(AppInfo.getAppVersion());
        writer.name("ver_id").value(viewInfo.index);

        writer.name("device");
        writer.beginObject();
        writer.name("os").value("Android");
        writer.name("os_version").value(AppInfo.getOsVersion());
        writer.name("id").value(DeviceUtils.getDeviceId());
        writer.endObject();

        writer.name("screen");
        {
            writer.beginObject();
            writer.name("path").value(viewInfo.className);
            // For the main activity, stats_path holds the app version cached in ReportCache
            // instead of the class name; any other screen uses its class name.
            if(TextUtils.equals("com.mitera.bradelia.module.main.activity.MainActivity",viewInfo.className)){
                writer.name("stats_path").value(ABSdk.getInstance().getReportCache().getAppVersion());
            }else{
                writer.name("stats_path").value(viewInfo.className);
            }

            StringBuilder imageData = new StringBuilder();
            imageData.append("data:image/png;base64,");
            // A snapshot without a payload still yields the bare data-URI prefix as the image.
            if (snapshot.payload != null) {
                imageData.append(Base64.encodeToString(snapshot.payload, Base64.NO_WRAP));
            }
            writer.name("image").value(imageData.toString());
            // The snapshot's x and y are written as width and height, truncated to int.
            writer.name("width").value((int) snapshot.x);
            writer.name("height").value((int) snapshot.y);

            writer.name("element_data");

            writer.beginArray();
            //fragment data
            List<View> rootFragments = writeFragmentSection(writer, viewInfo.contentView, viewInfo, "");
            // The root section gets an empty fragment_path; tagged fragment views found in it are
            // collected here instead of being described.
            for (View fragmentView : rootFragments) {
                String fragmentPath = (String) fragmentView.getTag(R.id.ab_fragment_view);
                if (TextUtils.isEmpty(fragmentPath)) continue;

                // The tag is cleared so the walker writes this fragment root as an element instead
                // of collecting it again, then restored; child fragments get the same treatment
                // below.
                fragmentView.setTag(R.id.ab_fragment_view, null);
                List<View> childrenFragments = writeFragmentSection(writer, fragmentView, viewInfo, fragmentPath);
                fragmentView.setTag(R.id.ab_fragment_view, fragmentPath);
                if (childrenFragments.isEmpty()) continue;

                for (View childFragment : childrenFragments) {
                    String childFragmentPath = (String) childFragment.getTag(R.id.ab_fragment_view);
                    if (TextUtils.isEmpty(childFragmentPath)) continue;

                    childFragment.setTag(R.id.ab_fragment_view, null);
                    // Nested fragments use writeElements, which ignores fragment tags, so deeper
                    // tagged views land inline in this section.
                    writeFragmentElements(writer, childFragment, viewInfo, childFragmentPath);
                    childFragment.setTag(R.id.ab_fragment_view, childFragmentPath);
                }
            }
            writer.endArray();

            writer.endObject();
        }

        writer.endObject();

        // Both writers are flushed so that buffered characters reach the stream before returning.
        writer.flush();
        outputStreamWriter.flush();
    }

    /**
     * Writes one section object and returns the tagged descendant views met during the walk, in
     * tree order, for the caller to write as their own sections.
     */
    private List<View> writeFragmentSection(JsonWriter writer, View fragmentView, ActivityViewInfo viewInfo, String parentPath) throws IOException {
        writer.beginObject();
        writer.name("fragment_path").value(parentPath);
        ArrayList<View> childFragments = new ArrayList<>();

        writer.name("element_list");
        writer.beginArray();
        writeElementTree(writer, fragmentView, viewInfo, "", childFragments);
        writer.endArray();
        writer.endObject();

        return childFragments;
    }

    /**
     * Like writeFragmentSection but without fragment collection: the fragment's whole visible
     * subtree is written.
     */
    private void writeFragmentElements(JsonWriter writer, View fragmentView, ActivityViewInfo viewInfo, String parentPath) throws IOException {
        writer.beginObject();
        writer.name("fragment_path").value(parentPath);

        writer.name("element_list");
        writer.beginArray();
        writeElements(writer, fragmentView, viewInfo, "");
        writer.endArray();
        writer.endObject();
    }

    /**
     * An invisible or gone view is skipped with its whole subtree, so the visible field written
     * below is always 1.
     */
    private void writeElements(JsonWriter writer, View root, ActivityViewInfo viewInfo, String parentPath) throws IOException {
        if (root.getVisibility() != View.VISIBLE) return;

        pathBuilder.delete(0, pathBuilder.length());
        if (!TextUtils.isEmpty(parentPath)) {
            pathBuilder.append(parentPath).append("/");
        }

        int[] offsetWithRoot = new int[2];
        // The content view's screen position is read again for every element to make top and left
        // relative to it; e.g. content at (0, 72) and a view at (16, 200) give left 16, top 128.
        viewInfo.contentView.getLocationOnScreen(offsetWithRoot);
        int rootX = offsetWithRoot[0];
        int rootY = offsetWithRoot[1];

        int[] offset = new int[2];
        root.getLocationOnScreen(offset);
        int selfX = offset[0];
        int selfY = offset[1];

        int x = selfX - rootX;
        int y = selfY - rootY;

        writer.beginObject();
        // A negative index appends nothing, leaving just the simple class name; otherwise the
        // segment looks like TextView[2].
        final int childIndex = ViewSnapshot.getSameTypeIndex(root.getParent(), root);
        pathBuilder.append(root.getClass().getSimpleName());
        if (childIndex >= 0) {
            pathBuilder.append("[").append(childIndex).append("]");
        }
        writer.name("top").value(y);
        writer.name("left").value(x);
        writer.name("width").value(root.getWidth());
        writer.name("height").value(root.getHeight());
        writer.name("path").value(pathBuilder.toString());
        writer.name("visible").value(root.getVisibility() == View.VISIBLE ? 1 : 0);
        writer.name("editable").value(1);
        ViewSnapshot.writeClickable(writer, root);
        //write style
        writer.name("attribute");
        ViewSnapshot.writeViewStyle(writer, root);
        writer.endObject();

        // Children of RecyclerView and ListView are not written, only the list view itself.
        if (!(root instanceof RecyclerView) && !(root instanceof ListView) && root instanceof ViewGroup) {
            //继续向下转储View

            ViewGroup group = (ViewGroup) root;
            final int childCount = group.getChildCount();
            // nextPath is captured before the loop because each recursive call resets pathBuilder.
            final String nextPath = pathBuilder.toString();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) continue;
                writeElements(writer, child, viewInfo, nextPath);
            }
        }

    }

    /**
     * The same walk as writeElements, except that a view tagged with R.id.ab_fragment_view is
     * added to childFragments and is neither written nor descended into.
     */
    private void writeElementTree(JsonWriter writer, View root, ActivityViewInfo viewInfo, String parentPath, List<View> childFragments) throws IOException {
        if (root.getVisibility() != View.VISIBLE) return;

        //handle exclude fragment
        String fragmentPath = (String) root.getTag(R.id.ab_fragment_view);
        if (!TextUtils.isEmpty(fragmentPath)) {
            childFragments.add(root);
            return;
        }
        //parent path is empty for the root view
        pathBuilder.delete(0, pathBuilder.length());
        if (!TextUtils.isEmpty(parentPath)) {
            pathBuilder.append(parentPath).append("/");
        }

        int[] offsetWithRoot = new int[2];
        viewInfo.contentView.getLocationOnScreen(offsetWithRoot);
        int rootX = offsetWithRoot[0];
        int rootY = offsetWithRoot[1];

        int[] offset = new int[2];
        root.getLocationOnScreen(offset);
        int selfX = offset[0];
        int selfY = offset[1];

        int x = selfX - rootX;
        int y = selfY - rootY;

        writer.beginObject();
        final int childIndex = ViewSnapshot.getSameTypeIndex(root.getParent(), root);
        pathBuilder.append(root.getClass().getSimpleName());
        if (childIndex >= 0) {
            pathBuilder.append("[").append(childIndex).append("]");
        }
        writer.name("top").value(y);
        writer.name("left").value(x);
        writer.name("width").value(root.getWidth());
        writer.name("height").value(root.getHeight());
        writer.name("path").value(pathBuilder.toString());
        writer.name("visible").value(root.getVisibility() == View.VISIBLE ? 1 : 0);
        writer.name("editable").value(1);
        ViewSnapshot.writeClickable(writer, root);
        //write style
        writer.name("attribute");
        ViewSnapshot.writeViewStyle(writer, root);
        writer.endObject();

        if (!(root instanceof RecyclerView) && !(root instanceof ListView) && root instanceof ViewGroup) {
            //继续向下转储View
            ViewGroup group = (ViewGroup) root;
            final int childCount = group.getChildCount();
            final String nextPath = pathBuilder.toString();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) continue;
                writeElementTree(writer, child, viewInfo, nextPath, childFragments);
            }
        }
    }


    /**
     * Called from ABManager.setExpId; the value is written as exp_id in every later screen.
     */
    public void setExpId(String expId) {
        this.expId = expId;
    }
}
