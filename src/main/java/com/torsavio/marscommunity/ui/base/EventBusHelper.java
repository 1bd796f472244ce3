package com.torsavio.marscommunity.ui.base;

import customer.app_base.AppGlobals;

/**
 * Registers pages with the app's one event bus.
 */
class EventBusHelper {

    static void register(Object subscriber) {
        AppGlobals.eventBus.register(subscriber);
    }

    static void unregister(Object subscriber) {
        AppGlobals.eventBus.unregister(subscriber);
    }
}
