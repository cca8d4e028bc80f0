/*
 * Three distinct integer codes for the current state of a location lookup.
 */
package com.lanroro.map.citypicker.model;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
