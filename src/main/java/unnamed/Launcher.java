package unnamed;

/**
 * A launcher entry of the app; LauncherComponents.setLauncher shows the one it is given.
 */
public interface Launcher {
}
