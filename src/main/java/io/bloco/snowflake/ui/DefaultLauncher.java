/*
 * Singleton Launcher marker that MainActivity passes to LauncherComponents.setLauncher.
 */
package io.bloco.snowflake.ui;

import unnamed.Launcher;

public final class DefaultLauncher implements Launcher {
    public static final DefaultLauncher INSTANCE = new DefaultLauncher();
}
