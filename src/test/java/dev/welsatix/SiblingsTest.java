/*
 * Checks the protection hooks installed into other mods. Each script line names a mod and an
 * action, and the reply says whether the claims allowed it. Points near 1, 64, 1 lie in Alice's
 * claim and points near 40 lie outside it.
 */
package dev.welsatix;

import static dev.welsatix.Server.play;
import static dev.welsatix.Server.printed;

import org.junit.jupiter.api.Test;

/** Alice claims chunk 0,0; Bob has no rights there. */
class SiblingsTest {
    static final String CLAIM = "join Alice\njoin Bob\njoin Op op\nAlice /swclaim claim\n";

    @Test void equipmentAndEverydayHooksAskTheClaims() throws Exception {
        // The loot chest at 40, 64, 42 is outside the claim, yet Bob's equipment edit there is
        // refused while Op's is allowed.
        String out = play(CLAIM + """
                spawn zombie Zed 4 64 4
                spawn zombie Far 40 64 40
                Bob equipment capture Zed
                Bob equipment capture Far
                Bob everyday use 1 64 1
                Bob everyday edit 40 64 40
                set 40 64 42 minecraft:chest minecraft:chests/simple_dungeon 1
                Bob equipment edit 40 64 42
                Op equipment edit 40 64 42
                """);
        printed(out, "capture: refused", "capture: allowed", "use: refused", "edit: allowed", "Bob equipment edit: refused", "Op equipment edit: allowed");
    }

    @Test void factoryPoliciesPipeNetworksAndOfflineOwners() throws Exception {
        // Alice has quit before her own automation and loading checks, and both are still allowed.
        // Bob's automation from outside into her claim is refused.
        String out = play(CLAIM + """
                Bob factory policy 1 64 1
                Bob factory policy 40 64 40
                quit Alice
                Alice factory automation 1 64 1 2 64 2
                Alice factory loading 1 64 1 2 64 2
                Bob factory automation 40 64 40 1 64 1
                """);
        printed(out, "INFO factory_works - Dropped the pipe networks of minecraft:overworld", "[Alice] Chunk claimed", "policy: refused", "policy: allowed",
                "automation: allowed", "loading: allowed", "Bob factory automation: refused");
    }

    @Test void cairnsAreRecoveredAnywhereAndTheirOwnersMayUseThem() throws Exception {
        // Bob's cairn at 5, 64, 5 sits in Alice's claim, yet Bob may use it, and he may recover a
        // cairn inside the claim. Placing a cairn there is refused to him but allowed to Op, and
        // Carol may not use Bob's cairn.
        String out = play(CLAIM + """
                set 5 64 5 echo_cairns:echo_cairn Bob
                Bob use 5 64 5
                Op cairn place 1 64 1
                Bob cairn recover 1 64 1
                Bob cairn place 1 64 1
                join Carol
                Carol use 5 64 5
                """);
        printed(out, "[world] Bob use: PASS", "place: allowed", "recover: allowed", "place: refused", "[world] Carol use: FAIL");
    }

    @Test void workersAreSharedWithTheOwnersTeamUnlessTeamsAreOff() throws Exception {
        Server server = new Server();
        String team = CLAIM + "join Carol\nAlice /swteam invite Carol\nCarol /swteam join Alice\n";
        // Carol, who is on Alice's team, may manage Alice's shared worker but not a private one.
        // Bob may do neither, and his work order is refused inside the claim but allowed outside
        // it.
        printed(server.run(team + """
                Carol worker manage Alice shared
                Carol worker manage Alice private
                Bob worker manage Alice shared
                Bob worker work Alice 1 64 1
                Bob worker work Alice 40 64 40
                """), "manage: allowed", "manage: refused", "manage: refused", "work: refused", "work: allowed");
        // This writes worker_golems's own config, which turns sharing off, so Carol is now
        // refused.
        server.config("worker_golems", "[workers]\nteam_sharing = false\n");
        printed(server.run("join Carol\nCarol worker manage Alice shared"), "manage: refused");
    }

    @Test void openingPersonalLootIsReportedAsAVaultInteraction() throws Exception {
        printed(play("join Alice\nset 3 64 3 minecraft:chest minecraft:chests/simple_dungeon 42\nAlice use 3 64 3"), "INFO wild_works - Alice opened another's vault at 3, 64, 3");
    }

    @Test void planetsRefuseClaimedGround() throws Exception {
        // The platform at 0, 64, 5 places 3 blocks while the one at 40, 64, 45 places 9. Nine
        // blocks fit a 3 by 3 square, and around x 0 only its x = -1 column lies outside chunk
        // 0,0.
        String out = play(CLAIM + """
                set 1 63 1 minecraft:stone
                set 40 63 40 minecraft:stone
                Bob planet safeat 1 64 1
                Bob planet safeat 40 64 40
                Bob planet teleport 1 64 1
                Bob planet teleport 40 64 40
                Bob planet platform 0 64 5
                Bob planet platform 40 64 45
                Bob planet exit 1 64 1
                Bob planet exit 40 64 48
                """);
        printed(out, "safeat: refused", "safeat: allowed", "teleport: refused", "teleport: allowed", "platform: 3 blocks placed", "platform: 9 blocks placed",
                "exit: refused", "exit: allowed");
    }
}
