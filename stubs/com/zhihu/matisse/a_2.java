// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central), under the shrunk names its callers use. The picker hands on to the system picker
// (ACTION_GET_CONTENT) through ActivityResultHelper and returns the picked files as paths.
// "a_2" is the picker entry point (Matisse itself).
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
public final class a_2 {

    /** Result extra: the picked files' paths (ArrayList of String). */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /** Result extra: the picked items' uris (ArrayList of Uri). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    final FragmentActivity activity;

    private a_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** from: a pick whose result comes back to activity. */
    public static a_2 a(FragmentActivity activity) {
        return new a_2(activity);
    }

    /** obtainPathResult: the picked paths of a result (empty when none). */
    public static List<String> a(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /** obtainResult: the picked uris of a result (empty when none). */
    public static List<Uri> b(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    /** init: starts the image engine the picker (and the app) draws with, Fresco. */
    public static void a(Context context, ImagePipelineConfig config) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, config);
        }
    }

    /** choose: the types offered; mediaTypeExclusive keeps images and videos apart. */
    public c a(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new c(this, mimeTypes, mediaTypeExclusive);
    }
}
