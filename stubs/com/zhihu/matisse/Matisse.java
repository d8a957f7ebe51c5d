// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
package com.zhihu.matisse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Starts a pick for an activity; reads the picked paths from a result. */
public final class Matisse {

    /** Result extra: the picked files' paths (ArrayList of String). */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /** Result extra: the picked items' uris (ArrayList of Uri). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    final FragmentActivity activity;

    private Matisse(FragmentActivity activity) {
        this.activity = activity;
    }

    /** A pick whose result comes back to activity. */
    public static Matisse from(FragmentActivity activity) {
        return new Matisse(activity);
    }

    /** The picked paths of a result (empty when none). */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /** The picked uris of a result (empty when none). */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    /** Starts the image engine the picker (and the app) draws with, Fresco. */
    public static void init(Context context, ImagePipelineConfig config) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, config);
        }
    }

    /** The types offered; mediaTypeExclusive keeps images and videos apart. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }
}
