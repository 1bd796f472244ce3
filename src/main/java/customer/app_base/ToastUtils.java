/*
 * Shows toasts so that only the latest one from this class stays visible, because each show
 * cancels the one held in the static field. Calls made off the main thread are reposted to the
 * main handler. When no Toast is supplied, one is inflated from the toast_text layout; the short
 * overloads center it with zero offsets.
 */
package customer.app_base;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.app_base.R;

public class ToastUtils {
    private static Toast toast;

    public static void show(String message) {
        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        show(message, 0);
    }

    public static void show(String message, int duration) {
        show(message, duration, null);
    }

    public static void show(String message, int duration, Toast toast) {
        showAt(message, duration, toast, Gravity.CENTER, 0, 0);
    }

    public static void showAt(String message, int duration, Toast toast, int gravity, int xOffset, int yOffset) {
        // Off the UI thread, the whole call is replayed on the main looper through ToastRunnable,
        // so creating and showing the toast always happen on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            AppGlobals.mainHandler.post(new ToastRunnable(message, duration, toast, gravity, xOffset, yOffset));
            return;
        }
        if (toast == null) {
            // A null or empty message with no supplied Toast shows nothing and leaves the current
            // toast as it is; a supplied Toast is shown whatever the message.
            if (TextUtils.isEmpty(message)) return;
            toast = createToast(BaseApplication.getInstance().getApplicationContext(), message, duration);
        }
        // The previous toast is cancelled before it is replaced, so rapid calls do not queue up.
        if (ToastUtils.toast != null) ToastUtils.toast.cancel();

        ToastUtils.toast = toast;
        ToastUtils.toast.setGravity(gravity, xOffset, yOffset);
        ToastUtils.toast.show();
    }


    /**
     * The Toast is created on the application context, while the inflater is taken from the
     * context that is passed in.
     */
    public static Toast createToast(Context context, CharSequence text, int duration) {
        Context cxt = context.getApplicationContext();
        Toast toast = new Toast(cxt);
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null);
        ((TextView) v.findViewById(R.id.toast_message)).setText(text);
        toast.setView(v);
        toast.setDuration(duration);
        return toast;
    }
}
