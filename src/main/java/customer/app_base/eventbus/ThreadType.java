/*
 * Names where EventBus delivers an event; MAIN is the only constant.
 */
package customer.app_base.eventbus;

public enum ThreadType {
    MAIN
}
