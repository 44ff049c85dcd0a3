package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of further therapy-summary entries for the load-more listener.
 */
public class Feed {
    private final List<Info> infoList = new ArrayList<>();

    public List<Info> getInfoList() {
        return infoList;
    }
}
