/*
 * Stand-in for the phone's microphone behind android.media.MediaRecorder, a device that these
 * machines lack. The host (Robolectric) loads this shadow in place of its own recorder shadow: it
 * is named in src/test/resources/robolectric.properties, which the start command and every test
 * read. A recording hears only silence: when it stops, the output file holds an AMR header and
 * one silent frame, as a recording of a quiet room would.
 */
package microphone;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class ShadowSilentMediaRecorder extends ShadowMediaRecorder {

    /** Ends the recording, writing the silent recording to the output file. */
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            // One AMR-NB frame of silence (frame type 15, no data).
            out.write(0x7C);
        } catch (IOException e) {
            throw new IllegalStateException("the recording could not be written", e);
        }
    }
}
