/*
 * execute is an empty hook, so callers may run it at any point and nothing happens.
 */
package app;

/**
 * The guide the start may offer; this build has no guide to offer, so there is nothing to do.
 */
public class AslGuideHelper {

    public void execute() {
    }
}
