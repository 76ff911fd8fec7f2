/*
 * Changes player lookup in the automation and loading methods of dev.telsaria.Access, applied only
 * when that class exists. When the owner's UUID is not online, those methods receive a fake player
 * in the given level instead of null.
 */
package dev.welsatix.mixin;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "dev.telsaria.Access", remap = false)
abstract class FactoryAccessMixin {
    // Offline owners are represented by a fake player so their checks still run.
    @Redirect(method = {"automation", "loading"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;getPlayer(Ljava/util/UUID;)Lnet/minecraft/server/level/ServerPlayer;"), require = 1)
    private static ServerPlayer welsatix$owner(PlayerList list, UUID id, UUID owner, ServerLevel level, BlockPos from, BlockPos to) {
        ServerPlayer online = list.getPlayer(id);
        return online != null ? online : FakePlayerFactory.get(level, new GameProfile(id, "[WelsaTix]"));
    }
}
