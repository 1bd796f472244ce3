/*
 * Empty base type for event classes carried by the bus.
 */
package customer.app_base.eventbus;

public class BaseEvent {
}
