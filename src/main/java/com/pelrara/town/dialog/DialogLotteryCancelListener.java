package com.pelrara.town.dialog;

/**
 * Called when the user closes a reward dialog.
 */
public interface DialogLotteryCancelListener {

    void close();
}
