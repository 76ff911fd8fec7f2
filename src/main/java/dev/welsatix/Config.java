/*
 * Declares the mod's server options in two sections, claims and personal_loot, and builds them
 * into one spec in a static block. The typed value readers return each option's declared default
 * until the spec is loaded, so code that runs before configuration loading still gets usable
 * values.
 */
package dev.welsatix;

import net.neoforged.neoforge.common.ModConfigSpec;

/** WelsaTix configuration: claims and the virtual personal-loot system. */
public final class Config {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue CLAIMS;
    public static final ModConfigSpec.BooleanValue LOOT;
    public static final ModConfigSpec.BooleanValue EXPLOSIONS;
    public static final ModConfigSpec.BooleanValue FIRE;
    public static final ModConfigSpec.BooleanValue FLUIDS;
    public static final ModConfigSpec.BooleanValue PISTONS;
    public static final ModConfigSpec.BooleanValue HOPPERS;
    public static final ModConfigSpec.BooleanValue TELEPORTS;
    public static final ModConfigSpec.BooleanValue FRIENDLY_FIRE;
    public static final ModConfigSpec.IntValue MAX_CLAIMS;
    public static final ModConfigSpec.IntValue MAX_MEMBERS;
    public static final ModConfigSpec.IntValue ADMIN_LEVEL;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("claims");
        CLAIMS = b.comment("Enable team-owned, dimension-aware chunk protection.").define("enabled", true);
        // Claims in all dimensions count together against this limit, which ranges from 1 to
        // 100000.
        MAX_CLAIMS = b.comment("Claim limit per team, shared across dimensions.").defineInRange("max_chunks_per_team", 64, 1, 100_000);
        // Caps both the members and the pending invitations of each team.
        MAX_MEMBERS = b.defineInRange("max_team_members", 32, 1, 1_000);
        // Vanilla operator levels range from 1 to 4.
        ADMIN_LEVEL = b.comment("Vanilla operator level that bypasses claims and can use admin tools.")
                .defineInRange("admin_permission_level", 2, 1, 4);
        FRIENDLY_FIRE = b.comment("Allow players on the same Server Works team to damage each other.").define("friendly_fire", false);
        EXPLOSIONS = b.define("protect_explosions", true);
        FIRE = b.define("protect_fire", true);
        FLUIDS = b.define("protect_fluid_boundaries", true);
        PISTONS = b.define("protect_piston_boundaries", true);
        HOPPERS = b.define("protect_hopper_boundaries", true);
        TELEPORTS = b.comment("Deny non-members teleporting into claims; ordinary walking is allowed.")
                .define("protect_teleport_arrivals", true);
        // Closes the claims section so that the loot option below sits in its own section.
        b.pop();

        b.push("personal_loot");
        LOOT = b.comment("Virtualise unopened chest/barrel-style loot containers with chests/ loot tables. "
                        + "Existing rolled loot is unchanged. Disable before first exploration to retain shared loot.")
                .define("enabled", true);
        b.pop();
        // The spec is built only after every option is defined, and each final field is assigned
        // exactly once in this block.
        SPEC = b.build();
    }

    public static boolean value(ModConfigSpec.BooleanValue option) {
        // Until the spec is loaded, the declared default is returned instead of the stored value.
        return SPEC.isLoaded() ? option.get() : option.getDefault();
    }

    public static int value(ModConfigSpec.IntValue option) {
        // Applies the same loaded-or-default fallback to integer options.
        return SPEC.isLoaded() ? option.get() : option.getDefault();
    }
}
