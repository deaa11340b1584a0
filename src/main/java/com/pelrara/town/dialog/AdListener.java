package com.pelrara.town.dialog;

/**
 * Told when an ad shown by a reward dialog appears and when it is closed.
 */
public interface AdListener {

    void adClose();

    void adShow();
}
