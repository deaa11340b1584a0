/*
 * Stand-in for the maker's com.sdk.network.bean.AdstrategyVo (not served by any registry): an ad
 * strategy: the order of ad networks for reward videos, as a comma-separated list of controller
 * types.
 */
package com.sdk.network.bean;

import java.util.ArrayList;
import java.util.List;

public class AdstrategyVo {
    private String strategy;

    /** The strategy text "0,1,1" as [0, 1, 1]; an empty or missing text gives an empty list. */
    public List<Integer> converStrategy() {
        List<Integer> types = new ArrayList<>();
        if (strategy != null && !strategy.trim().isEmpty()) {
            for (String part : strategy.split(",")) {
                types.add(Integer.parseInt(part.trim()));
            }
        }
        return types;
    }
}
