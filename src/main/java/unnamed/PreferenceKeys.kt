package unnamed

/**
 * The settings store.
 */
class PreferenceKeys {
    companion object {
        // Keys of the preference snapshot that MappingCollector kinds 2 to 5 read.
        @JvmField val durationLimit = "duration_limit"
        @JvmField val selectedDuration = "selected_duration"
        @JvmField val durationPresets = "duration_presets"
        @JvmField val filterUnknownPackages = "filter_unknown_packages"
        @JvmField val hideSystemApps = "hide_system_apps"
        @JvmField val hideUninstalledApps = "hide_uninstalled_apps"
        @JvmField val deleteOldAppsWithoutData = "delete_old_apps_without_data"
    }
}
