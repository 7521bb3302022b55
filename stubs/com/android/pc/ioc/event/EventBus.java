/*
 * Stand-in for the ioc library's EventBus (no registry serves it under this name): it hands on to
 * de.greenrobot:eventbus 2.4.0, which finds the subscribers' onEventMainThread methods by name.
 */
package com.android.pc.ioc.event;

public class EventBus {
	private static final EventBus defaultInstance = new EventBus();
	private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

	public static EventBus getDefault() {
		return defaultInstance;
	}

	public void register(Object subscriber) {
		bus.register(subscriber);
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}

	public void post(Object event) {
		bus.post(event);
	}
}
