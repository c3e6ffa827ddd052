/*
 * Singleton u21 with no added state or behaviour; INSTANCE is its only instance here.
 */
package unnamed;

public final class EmptyInsetsTracker extends u21 {
    public static final EmptyInsetsTracker INSTANCE = new EmptyInsetsTracker();

}
