/*
 * Stand-in for the platform's android.window.ScreenCapture parameters and result, which the
 * android-all 15 jar lacks: only the members that ScreenCaptureHelper calls. The builder keeps the
 * display id; the other settings have no effect on the stand-in capture.
 */
package android.window;

import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;

public final class ScreenCapture {
    private ScreenCapture() {}

    /** What to capture: here, the display id. */
    public static final class ScreenCaptureParams {
        public final int displayId;

        ScreenCaptureParams(int displayId) {
            this.displayId = displayId;
        }

        public static final class Builder {
            private final int displayId;

            public Builder(int displayId) {
                this.displayId = displayId;
            }

            public Builder setSecureContentPolicy(int policy) {
                return this;
            }

            public Builder setProtectedContentPolicy(int policy) {
                return this;
            }

            public Builder setPixelFormat(int format) {
                return this;
            }

            public Builder setUseDisplayInstallationOrientation(boolean use) {
                return this;
            }

            public Builder setPreserveDisplayColors(boolean preserve) {
                return this;
            }

            public Builder setCaptureMode(int mode) {
                return this;
            }

            public Builder setIncludeSystemOverlays(boolean include) {
                return this;
            }

            public ScreenCaptureParams build() {
                return new ScreenCaptureParams(displayId);
            }
        }
    }

    /** The captured pixels. */
    public static final class ScreenCaptureResult {
        private final HardwareBuffer hardwareBuffer;
        private final ColorSpace colorSpace;

        public ScreenCaptureResult(HardwareBuffer hardwareBuffer, ColorSpace colorSpace) {
            this.hardwareBuffer = hardwareBuffer;
            this.colorSpace = colorSpace;
        }

        public HardwareBuffer getHardwareBuffer() {
            return hardwareBuffer;
        }

        public ColorSpace getColorSpace() {
            return colorSpace;
        }
    }
}
