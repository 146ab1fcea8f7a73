package scanner;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the camera and QR decoder (a device): the code in front of the camera is the text of the
 * setting "scan.text"; once started, it is handed to the listener on the main thread. No setting, no code seen.
 */
public class QrCamera {

    public interface Listener {
        void onScanResult(String text);
    }

    public static void start(final Listener listener) {
        final String text = System.getProperty("scan.text");
        if (text != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanResult(text);
                }
            });
        }
    }
}
