/*
 * Stand-in for the maker's com.ming.supercircleview.waterview.model.Water (not served by any
 * registry): one coin bubble of a WaterView and the coins it holds. The tag names the slot; the
 * view places bubbles by their order in the list.
 */
package com.ming.supercircleview.waterview.model;

public class Water {
    private final int number;

    public Water(int number, String tag) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
