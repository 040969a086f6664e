/*
 * Fixed set of four source kinds, where a source counts as supported only when it reports itself
 * available and appears in that set.
 */
package unnamed;

import java.util.Set;

public abstract class SupportedSources {
    public static final Set<SourceKind> SUPPORTED_SOURCES = Sets.of(new SourceKind[]{
            PrimarySourceKind.INSTANCE,
            SecondarySourceKind.INSTANCE,
            TertiarySourceKind.INSTANCE,
            QuaternarySourceKind.INSTANCE
    });

    /** Check if [source] is available and listed in [SUPPORTED_SOURCES]. */
    public static final boolean isSupported(SourceKind source) {
        // isAvailable runs first, even for kinds outside the set.
        return source.isAvailable() && SupportedSources.SUPPORTED_SOURCES.contains(source);
    }
}
