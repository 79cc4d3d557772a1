/*
 * A wheel item made from an id alone; its name, and so its label, starts null.
 */
package com.brabevex.wiki.wokquiz.model;

/**
 * A country with a curriculum, shown on the manual quiz wheel in curriculum mode; read from
 * the countries resource and COUNTRIES_WITH_CURRICULUM.
 */
public class Curriculum extends WheelCategory {
    public Curriculum(long id) {
        super(id, null);
    }
}
