/*
 * Single callback; the id ties each reply back to the request that caused it.
 */
package com.quadarix.core;

/** Gets the reply to a request by its id: the body, or null when the request failed. */
public interface ResponseListener {
    void onResponse(int requestId, String body);
}
