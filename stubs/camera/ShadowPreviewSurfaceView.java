/*
 * Stand-in for the display surface behind a SurfaceView (the phone's screen, which these machines
 * lack), so that a camera preview can be shown on it. The host (Robolectric) loads this shadow in
 * place of its own SurfaceView shadow, whose holder has no surface: it is named in
 * src/test/resources/robolectric.properties. Its holder hands out a valid surface that shows
 * nothing, and calls its callbacks only as the host's holder does.
 */
package camera;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowPreviewSurfaceView extends ShadowSurfaceView {

    private final PreviewHolder holder = new PreviewHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** The host's holder with a surface. */
    public static class PreviewHolder extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public synchronized Surface getSurface() {
            if (surface == null) {
                // No display buffer behind it (the host's native surface would be invalid): it
                // takes the preview and shows nothing.
                surface = new Surface() {
                    @Override
                    public boolean isValid() {
                        return true;
                    }
                };
            }
            return surface;
        }
    }
}
