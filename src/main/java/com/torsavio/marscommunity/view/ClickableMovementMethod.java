/*
 * Lets links inside a TextView respond to taps while keeping ArrowKeyMovementMethod's own
 * handling. When a touch ends, it maps the touch point to a character offset and clicks the first
 * ClickableSpan found there. One shared instance is created on first request.
 */
package com.torsavio.marscommunity.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableMovementMethod extends ArrowKeyMovementMethod {

    private static ClickableMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView tv, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Acts only when the finger lifts and no text is selected, so ending a selection drag does
        // not also fire a link.
        if (action == MotionEvent.ACTION_UP && !tv.hasSelection()) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll; e.g. a tap at x=50 with left padding 10 and scrollX 0 gives 40.
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();

            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

            if (spans.length != 0) {
                // Only the first span at the offset is clicked, and the event still goes to the
                // superclass, whose result is returned.
                spans[0].onClick(tv);
            }
        }

        return super.onTouchEvent(tv, buffer, event);
    }

    /**
     * Lazily creates one instance and hands the same object to every caller afterwards.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }

        return instance;
    }

}
