package com.lordera.security;

import android.content.Context;

import com.lordera.util.file.FileSizeFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Writes the app's log files (the log folder, oldest first, skipping the export file itself) into
 * one sink, each under a header line with its name.
 */
public class LogExporter {
    private static final String EXPORT_NAME = "boss.txt";
    private final Context context;

    public LogExporter(Context context) {
        this.context = context;
    }

    public void export(BufferedSink sink) throws IOException {
        File dir = FileSizeFormatter.getLogDir(context);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (!file.isFile() || EXPORT_NAME.equals(file.getName())) {
                continue;
            }
            sink.write(("==== " + file.getName() + " ====\n").getBytes(StandardCharsets.UTF_8));
            try (Source source = Okio.source(file)) {
                sink.writeAll(source);
            }
            sink.write("\n".getBytes(StandardCharsets.UTF_8));
        }
        sink.flush();
    }
}
