package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

/**
 * One entry of a Feed page. The load-more listener reads no field of it.
 */
public class Info {
}
