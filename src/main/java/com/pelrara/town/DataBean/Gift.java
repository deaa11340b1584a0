/*
 * Data row for one grid cell, holding an id, a position and a status, with plain accessors and no
 * logic.
 */
package com.pelrara.town.DataBean;

/**
 * A cell of the older red-envelope grid (position, status).
 */
public class Gift {
    Long id;
    /**
     * Position and status are stored without range checks, and this class gives no meaning to any
     * status value.
     */
    int position;
    int status;

    public Gift() {
    }

    public Gift(Long id, int position, int status) {
        this.id = id;
        this.position = position;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
