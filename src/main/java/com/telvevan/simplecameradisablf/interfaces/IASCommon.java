/*
 * Callback contract with a single onResponse method that takes two untyped objects.
 */
package com.telvevan.simplecameradisablf.interfaces;

public interface IASCommon {
    void onResponse(Object type, Object data);
}
