package com.example.bzc.myreader.http;

/**
 * onSuccess gets the response body of an answered request; onFailed gets the error when the
 * request could not be made or the server answered with an HTTP error.
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onFailed(String error);
}
