package com.pelrara.town.event;

/**
 * Asks TabMainActivity to open the Luck tab.
 */
public class ToTabEvent {
}
