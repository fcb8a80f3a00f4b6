package com.tormedex.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the pay SDK's marker of methods its own automatic tests drive.
 */
@Target(ElementType.METHOD)
public @interface AutoTest {
}
