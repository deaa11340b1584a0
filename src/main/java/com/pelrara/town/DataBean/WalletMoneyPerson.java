/*
 * Data row holding an id, a date string and a count, with accessors and no logic.
 */
package com.pelrara.town.DataBean;

/**
 * The single row holding the withdrawal queue length and the date it last changed.
 */
public class WalletMoneyPerson {
    Long id;
    /**
     * Plain text date; comparing it with today and deciding when to change person is left to
     * callers.
     */
    String dateTime;
    /**
     * The setter stores any int, zero or negative included.
     */
    int person;

    public WalletMoneyPerson() {
    }

    public WalletMoneyPerson(Long id, String dateTime, int person) {
        this.id = id;
        this.dateTime = dateTime;
        this.person = person;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }
}
