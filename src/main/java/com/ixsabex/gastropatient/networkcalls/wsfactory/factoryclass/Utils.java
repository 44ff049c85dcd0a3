package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The therapy summary arrives whole in one response, so there is never a further page: the
     * list is empty.
     */
    public static List<Feed> loadFeeds(Context context) {
        return new ArrayList<>();
    }
}
