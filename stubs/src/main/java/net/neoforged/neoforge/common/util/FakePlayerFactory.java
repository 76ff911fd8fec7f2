// Stand-in for NeoForge's FakePlayerFactory.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

/**
 * Builds a new player on every call, where NeoForge caches one per profile.
 */
public final class FakePlayerFactory {
    public static FakePlayer get(ServerLevel level, GameProfile profile) { return new FakePlayer(level, profile); }
}
