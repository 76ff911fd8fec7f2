// Stand-in console lines for the sibling mods' calls: `NAME MOD CALL ARGS`; NAME is the owner for factory automation and loading.
package net.minecraft.server.dedicated;

import dev.bratavio.WorkerAccess;
import dev.cyvaren.Planets;
import dev.telsaria.Access;
import dev.valrivia.CairnAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

final class SiblingCalls {
    /** Makes the call the line names and prints its outcome; false for any other line. */
    static boolean run(MinecraftServer server, String[] a) {
        if (a.length < 4) return false;
        ServerPlayer p = server.getPlayerList().getPlayerByName(a[0]);
        ServerLevel l = p == null ? server.overworld() : p.serverLevel();
        Object out = switch (a[1] + " " + a[2]) {
            case "equipment capture" -> dev.meltavex.Hooks.check(h -> h.capture(p, mob(l, a[3])));
            case "equipment edit" -> dev.meltavex.Hooks.check(h -> h.edit(p, l, Console.pos(a, 3)));
            case "equipment interact" -> dev.meltavex.Hooks.check(h -> h.interact(p, l, Console.pos(a, 3)));
            case "everyday capture" -> dev.pelmerix.Hooks.check(h -> h.capture(p, mob(l, a[3])));
            case "everyday edit" -> dev.pelmerix.Hooks.check(h -> h.edit(p, l, Console.pos(a, 3)));
            case "everyday use" -> dev.pelmerix.Hooks.check(h -> h.use(p, l, Console.pos(a, 3)));
            case "factory policy" -> Access.allowed(p, l, Console.pos(a, 3));
            case "factory automation" -> Access.automation(Player.createPlayerUUID(a[0]), l, Console.pos(a, 3), Console.pos(a, 6));
            case "factory loading" -> Access.loading(Player.createPlayerUUID(a[0]), l, Console.pos(a, 3), Console.pos(a, 6));
            case "cairn recover" -> CairnAccess.check(c -> c.recover(p, Console.pos(a, 3)));
            case "cairn place" -> CairnAccess.check(c -> c.place(p, Console.pos(a, 3)));
            case "worker manage" -> WorkerAccess.check(w -> w.manage(new WorkerAccess.Worker(Player.createPlayerUUID(a[3]), a[4].equals("shared")), p));
            case "worker work" -> WorkerAccess.check(w -> w.work(new WorkerAccess.Worker(Player.createPlayerUUID(a[3]), false), p, Console.pos(a, 4)));
            case "planet safeat" -> Planets.safeAt(l, p, Vec3.atCenterOf(Console.pos(a, 3)));
            case "planet safe" -> String.valueOf(Planets.safe(l, p, Vec3.atCenterOf(Console.pos(a, 3))));
            case "planet teleport" -> Planets.teleport(p, l, Vec3.atCenterOf(Console.pos(a, 3)));
            case "planet platform" -> Planets.platform(l, Console.pos(a, 3)) + " blocks placed";
            case "planet exit" -> Planets.ensureExit(l, Console.pos(a, 3));
            default -> null;
        };
        if (out == null) return false;
        System.out.println("[world] " + a[0] + " " + a[1] + " " + a[2] + ": " + (out instanceof Boolean ok ? ok ? "allowed" : "refused" : out));
        return true;
    }

    private static Mob mob(ServerLevel l, String name) { return (Mob) l.entities.stream().filter(e -> e.getScoreboardName().equals(name)).findFirst().orElseThrow(); }
}
