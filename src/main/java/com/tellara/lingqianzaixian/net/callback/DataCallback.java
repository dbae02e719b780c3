package com.tellara.lingqianzaixian.net.callback;

/**
 * Result of a login call: the parsed bean, or a message when the request or parsing failed.
 */
public interface DataCallback<T> {

    void onLoginResult(T result);

    void onFailure(String errorMessage);
}
