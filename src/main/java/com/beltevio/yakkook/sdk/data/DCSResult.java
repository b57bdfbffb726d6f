package com.beltevio.yakkook.sdk.data;

/**
 * Result of a control command sent to the checker.
 */
public class DCSResult {
    // Name of the command, e.g. "registerUser"
    public final String command;
    public final boolean success;

    public DCSResult(String command, boolean success) {
        this.command = command;
        this.success = success;
    }
}
