package customer.app_base.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import customer.app_base.annotation.ContentLayout;

public class LayoutInflaterHelper {

    /**
     * Inflates the layout named by the host class's @ContentLayout (inherited from a superclass).
     */
    public static View inflate(Object host, LayoutInflater inflater, ViewGroup parent) {
        ContentLayout layout = host.getClass().getAnnotation(ContentLayout.class);
        if (layout == null) {
            throw new IllegalStateException(host.getClass().getName() + " has no @ContentLayout");
        }
        return inflater.inflate(layout.value(), parent, false);
    }
}
