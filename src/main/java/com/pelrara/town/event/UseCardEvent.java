package com.pelrara.town.event;

/**
 * A scratch card was used and saved.
 */
public class UseCardEvent {
}
