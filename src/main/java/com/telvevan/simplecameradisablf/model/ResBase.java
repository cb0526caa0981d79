/*
 * Empty class with only a public no-argument constructor and no fields.
 */
package com.telvevan.simplecameradisablf.model;

public class ResBase {

    public ResBase() {
    }
}
