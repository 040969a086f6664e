/*
 * Singleton Launcher marker that PanicResponseActivity sets just before it exits the process.
 */
package io.bloco.snowflake.ui;

import unnamed.Launcher;

public final class HiddenLauncher implements Launcher {
    public static final HiddenLauncher INSTANCE = new HiddenLauncher();
}
