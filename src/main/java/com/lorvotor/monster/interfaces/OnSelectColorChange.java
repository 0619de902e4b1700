/*
 * Sets, then reads back, a selected color list and its scene list.
 */
package com.lorvotor.monster.interfaces;

import java.util.List;

public interface OnSelectColorChange {
    void setColorChange(List<Integer> color, List<Integer> sences);

    List<Integer> getColorValue();

    List<Integer> getSenceValue();
}
