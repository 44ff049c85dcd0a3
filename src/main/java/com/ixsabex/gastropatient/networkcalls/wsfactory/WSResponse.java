/*
 * Empty marker type with no methods, used only to tag response types.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory;

public interface WSResponse {
    //marker interface
}
