/*
 * Receives request outcomes: a tagged response, or a failure message.
 */
package com.telvevan.simplecameradisablf.retrofit;

public interface IApiCallback {

    public void onSuccess(Object type, Object response);
    void onFailure(Object message);
}
