package com.pelrara.town.event;

/**
 * Asks the Luck tab to refresh its coin display.
 */
public class IconEvent {
}
