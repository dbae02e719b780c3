package com.tellara.lingqianzaixian.net.callback;

/**
 * Result of a service call: the parsed bean, or a message when the request or parsing failed.
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorMessage);
}
