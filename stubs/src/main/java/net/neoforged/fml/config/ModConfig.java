// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Only SERVER exists here; NeoForge also has COMMON, CLIENT and STARTUP.
     */
    public enum Type { SERVER }
}
