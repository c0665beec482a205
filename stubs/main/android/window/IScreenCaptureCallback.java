/*
 * Stand-in for the platform's android.window.IScreenCaptureCallback, which the android-all 15 jar
 * lacks: the two calls that ScreenCaptureHelper's callback answers, and a local Stub.
 */
package android.window;

import android.os.Binder;
import android.os.IInterface;

public interface IScreenCaptureCallback extends IInterface {
    void onSuccess(ScreenCapture.ScreenCaptureResult captureResult);

    void onFailure(int errorCode);

    abstract class Stub extends Binder implements IScreenCaptureCallback {}
}
