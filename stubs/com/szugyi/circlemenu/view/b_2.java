// Stand-in for the circle-menu wheel item type under its obfuscated name b_2: an item shown on a TextWheelLayout (its label is its toString()).
package com.szugyi.circlemenu.view;

public interface b_2 {
    long getId();
}
