// Stand-in for Luban, the image compressor (top.zibin.luban, not served by Maven Central), under
// the shrunk name "d" some callers use: d.a(context) starts a compression, b(path) compresses one
// image, a(list).a() compresses a list. The work is Luban's (see Luban.java).
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Luban under its shrunk name. */
public final class d {

    private final Luban.Builder builder;

    private d(Context context) {
        this.builder = Luban.with(context);
    }

    /** with. */
    public static d a(Context context) {
        return new d(context);
    }

    /** get(path): compresses one image. */
    public File b(String path) throws IOException {
        return builder.get(path);
    }

    /** load(list). */
    public <T> d a(List<T> list) {
        builder.load(list);
        return this;
    }

    /** get(): compresses the loaded images. */
    public List<File> a() throws IOException {
        return builder.get();
    }
}
