package com.valrara.tana.custom;

/**
 * Single query by which an implementer reports whether it is a section.
 */
public interface Item {
    public boolean isSection();

}
