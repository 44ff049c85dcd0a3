/*
 * Callbacks a request reports to: parsed success, failure, or no connection, each with its tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory;

public interface IParser<T> {
    public void successResponse(int tag, T t);

    public void errorResponse(int tag, Throwable t);

    public void noInternetConnection(int tag);
}
