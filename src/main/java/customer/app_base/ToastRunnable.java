/*
 * Captures the arguments of a showAt call so the call can be replayed on the main thread. When it
 * runs there, showAt no longer needs to repost and shows the toast directly.
 */
package customer.app_base;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final String message;
    final int duration, gravity, xOffset, yOffset;
    final Toast toast;


    ToastRunnable(String message, int duration, Toast toast, int gravity, int xOffset, int yOffset) {
        this.message = message;
        this.duration = duration;
        this.toast = toast;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        ToastUtils.showAt(message, duration, toast, gravity, xOffset, yOffset);
    }
}
