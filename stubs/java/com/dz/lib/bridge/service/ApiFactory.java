package com.dz.lib.bridge.service;

/**
 * Stand-in for the maker's service registry (com.dz.lib), which can't be had: no optional module
 * (such as the gold-coin API) is bundled here, so no implementation is found.
 */
public class ApiFactory {

    public static <T> T getApiImpl(Class<T> apiClass) {
        return null;
    }
}
