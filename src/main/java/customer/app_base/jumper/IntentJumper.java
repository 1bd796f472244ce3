/*
 * Holds an Intent, such as one built by JumperHandler, and starts it later with whatever Context
 * the caller passes.
 */
package customer.app_base.jumper;

import android.content.Context;
import android.content.Intent;

/**
 @see JumpTo
 */

public class IntentJumper {

    /* package */
    final Intent intent;

    public IntentJumper(Intent intent) {
        this.intent = intent;
    }

    public void start(Context context) {
        context.startActivity(intent);
    }
}
