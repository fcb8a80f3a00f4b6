package com.dz.lib.gold.api;

/**
 * Stand-in for the maker's gold-coin task SDK (com.dz.lib), which can't be had: its callback, with
 * nothing a caller must implement.
 */
public interface GoldCallback {
}
