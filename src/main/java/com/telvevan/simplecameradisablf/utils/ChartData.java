/*
 * Holds one float for a chart sector; it stays 0 until set, and no range or sign is checked.
 */
package com.telvevan.simplecameradisablf.utils;

/**
 * One sector of the mode half-circle, sized by its value.
 */
public class ChartData {

    private float sectorValue;

    public float getSectorValue() {
        return sectorValue;
    }

    public void setSectorValue(float sectorValue) {
        this.sectorValue = sectorValue;
    }
}
