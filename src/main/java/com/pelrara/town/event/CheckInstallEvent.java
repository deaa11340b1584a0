package com.pelrara.town.event;

/**
 * Asks TabMainActivity to check the promoted apps' install state again, sticky, on return to
 * the foreground.
 */
public class CheckInstallEvent {
}
