/*
 * Holds a per-thread boolean flag that starts false on every thread.
 */
package dev.welsatix;

public final class AdminContext { public static final ThreadLocal<Boolean> COMMAND = ThreadLocal.withInitial(() -> false); }
