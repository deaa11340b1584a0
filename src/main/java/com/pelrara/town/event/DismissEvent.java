package com.pelrara.town.event;

/**
 * A gold or result dialog was closed.
 */
public class DismissEvent {
}
