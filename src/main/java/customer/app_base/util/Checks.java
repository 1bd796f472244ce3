/*
 * Throws IllegalArgumentException, with no message, when a condition is false.
 */
package customer.app_base.util;

public class Checks {

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
