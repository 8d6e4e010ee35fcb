/*
 * Checks the Build fields in a fixed order: fingerprint, model, manufacturer, hardware, then
 * product. The first match becomes the reason, and a non-empty reason marks an emulator. The
 * result is logged, then passed to onSuccess on the calling thread before check returns; onFailed
 * is never called.
 */
package sdk.main;

import android.os.Build;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.main.internal.EmulatorResult;

/**
 * Tells an emulator from a device by the values that emulator images put in Build.
 */
public class EmulatorChecker {
    private static final EmulatorChecker INSTANCE = new EmulatorChecker();

    public static EmulatorChecker getInstance() {
        return INSTANCE;
    }

    public void check(ICallback<EmulatorResult> callback) {
        // An empty reason means no check matched, and the result then reports a device.
        String reason = "";
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")) {
            reason = "fingerprint " + Build.FINGERPRINT;
        } else if (Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) {
            reason = "model " + Build.MODEL;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            reason = "manufacturer " + Build.MANUFACTURER;
        } else if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")) {
            reason = "hardware " + Build.HARDWARE;
        } else if (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")) {
            reason = "product " + Build.PRODUCT;
        }
        // For example, HARDWARE "ranchu" with no earlier match gives the reason "hardware ranchu"
        // and isEmulator true.
        EmulatorResult result = new EmulatorResult(!reason.isEmpty(), reason);
        GameSecureLogger.logEmulator("isEmulator: " + result.isEmulator() + " " + reason);
        // With a null callback, the check and its log line still run.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
