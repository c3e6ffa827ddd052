package unnamed;

/**
 * Stand-in: material3's light colour tokens, which LocalKey's default colour scheme is built from.
 * Compile-only: declared, never set (no job reads the default colour scheme).
 */
final class PaletteTokens {
    /**
     * Every field reads 0L, whereas material3's colour tokens are fixed colour constants.
     */
    static long primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary,
            secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, inverseSurface,
            inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim,
            surfaceBright, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
            surfaceContainerLow, surfaceContainerLowest;

    private PaletteTokens() {
    }
}
