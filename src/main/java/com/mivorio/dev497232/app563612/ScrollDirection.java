/*
 * Direction value passed to an ad helper's showInGroup: NONE, DOWN or UP.
 */
package com.mivorio.dev497232.app563612;

public enum ScrollDirection {
    NONE,
    DOWN,
    UP
}
