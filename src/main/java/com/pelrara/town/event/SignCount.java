package com.pelrara.town.event;

/**
 * Asks the Clock tab to show the sign-in count again.
 */
public class SignCount {
}
