// Stand-in console lines for the sibling mods' calls (jobs 39-44): `factory automation|loading OWNER X Y Z X Y Z`, or
// `NAME equipment|everyday capture MOB`, `NAME equipment edit|interact X Y Z`, `NAME everyday edit|use X Y Z`, `NAME factory policy X Y Z`,
// `NAME cairn recover|place X Y Z`, `NAME worker manage OWNER shared|private`, `NAME worker work OWNER X Y Z`,
// `NAME planet safeat|safe|teleport|platform|exit X Y Z`.
package net.minecraft.server.dedicated;

import dev.bratavio.WorkerAccess;
import dev.cyvaren.Planets;
import dev.telsaria.Access;
import dev.valrivia.CairnAccess;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

final class SiblingCalls {
    /** Makes the call a line names and prints its outcome; false for any other line. */
    static boolean run(MinecraftServer server, String[] a) {
        if (a.length < 3) return false;
        if (a[0].equals("factory") && a.length == 9) {
            ServerLevel l = server.overworld();
            boolean ok = a[1].equals("automation") ? Access.automation(Player.createPlayerUUID(a[2]), l, pos(a, 3), pos(a, 6)) : Access.loading(Player.createPlayerUUID(a[2]), l, pos(a, 3), pos(a, 6));
            System.out.println("[world] " + a[2] + " factory " + a[1] + ": " + (ok ? "allowed" : "refused"));
            return true;
        }
        ServerPlayer p = server.getPlayerList().getPlayerByName(a[0]);
        if (p == null) return false;
        ServerLevel l = p.serverLevel();
        Object out = switch (a[1] + " " + a[2]) {
            case "equipment capture" -> dev.meltavex.Hooks.check(h -> h.capture(p, mob(l, a[3])));
            case "equipment edit" -> dev.meltavex.Hooks.check(h -> h.edit(p, l, pos(a, 3)));
            case "equipment interact" -> dev.meltavex.Hooks.check(h -> h.interact(p, l, pos(a, 3)));
            case "everyday capture" -> dev.pelmerix.Hooks.check(h -> h.capture(p, mob(l, a[3])));
            case "everyday edit" -> dev.pelmerix.Hooks.check(h -> h.edit(p, l, pos(a, 3)));
            case "everyday use" -> dev.pelmerix.Hooks.check(h -> h.use(p, l, pos(a, 3)));
            case "factory policy" -> Access.allowed(p, l, pos(a, 3));
            case "cairn recover" -> CairnAccess.check(c -> c.recover(p, pos(a, 3)));
            case "cairn place" -> CairnAccess.check(c -> c.place(p, pos(a, 3)));
            case "worker manage" -> WorkerAccess.check(w -> w.manage(new WorkerAccess.Worker(Player.createPlayerUUID(a[3]), a[4].equals("shared")), p));
            case "worker work" -> WorkerAccess.check(w -> w.work(new WorkerAccess.Worker(Player.createPlayerUUID(a[3]), false), p, pos(a, 4)));
            case "planet safeat" -> Planets.safeAt(l, p, vec(a));
            case "planet safe" -> Objects.requireNonNullElse(Planets.safe(l, p, vec(a)), "no safe spot");
            case "planet teleport" -> Planets.teleport(p, l, vec(a));
            case "planet platform" -> Planets.platform(l, pos(a, 3)) + " blocks placed";
            case "planet exit" -> Planets.ensureExit(l, pos(a, 3));
            default -> null;
        };
        if (out == null) return false;
        System.out.println("[world] " + a[0] + " " + a[1] + " " + a[2] + ": " + (out instanceof Boolean ok ? ok ? "allowed" : "refused" : out));
        return true;
    }

    private static BlockPos pos(String[] a, int at) { return new BlockPos(Integer.parseInt(a[at]), Integer.parseInt(a[at + 1]), Integer.parseInt(a[at + 2])); }
    private static Vec3 vec(String[] a) { return new Vec3(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5])); }
    private static Mob mob(ServerLevel l, String name) { return (Mob) l.entities.stream().filter(e -> e.getScoreboardName().equals(name)).findFirst().orElseThrow(); }
}
