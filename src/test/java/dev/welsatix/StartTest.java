/*
 * Checks start-up: that every mixin source is applied and the other mods' protection is installed,
 * that config values are read at start and clamped into range, and that claims and teams are saved
 * across a restart.
 */
package dev.welsatix;

import static dev.welsatix.Server.absent;
import static dev.welsatix.Server.printed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test void startAppliesEveryMixinInstallsIntegrationsAndRegistersCommands() throws Exception {
        String out = Server.play("join Alice\nAlice /swclaim info");
        // Mixin names come from the files in the mixin source folder, so any new file there also
        // needs its Mixing line. The lines are read from firstStart, since another test may have
        // started the JVM first.
        try (Stream<java.nio.file.Path> mixins = Files.list(Server.sources().resolve("mixin"))) {
            mixins.map(f -> f.getFileName().toString().replace(".java", "")).forEach(m -> assertTrue(Server.firstStart.contains("Mixing " + m + " from server_works.mixins.json into "), m));
        }
        for (String mod : new String[]{"equipment_works", "everyday_works", "factory_works", "echo_cairns", "worker_golems"})
            assertTrue(Server.firstStart.contains("INFO WelsaTix - Installed " + mod + " protection"), mod);
        printed(out, "[Alice] Chunk 0, 0 · minecraft:overworld · Unclaimed");
    }

    @Test void serverConfigIsReadAtStartAndOutOfRangeValuesTakeTheNearestBound() throws Exception {
        Server server = new Server();
        // x 0 and x 20 are chunks 0,0 and 1,0, so a limit of 2 refuses the claim at x 40. Each
        // config call replaces the whole file. With enabled = false Bob may break in Alice's
        // chunk, yet it is still recorded as claimed.
        printed(server.run("join Alice\nAlice /swclaim claim\nAlice goto 20 64 0\nAlice /swclaim claim"), "[Alice] Chunk claimed for your team.", "[Alice] Chunk claimed for your team.");
        server.config("server_works", "[claims]\nmax_chunks_per_team = 2\n");
        printed(server.run("join Alice\nAlice goto 40 64 0\nAlice /swclaim claim"), "[Alice, failure] Already claimed");
        server.config("server_works", "[claims]\nmax_chunks_per_team = 0\n");
        String out = server.run("join Alice\nAlice goto 40 64 0\nAlice /swclaim claim");
        printed(out, "WARN ModConfigSpec - Incorrect key claims.max_chunks_per_team was corrected from 0 to 1.", "[Alice, failure] Already claimed");
        server.config("server_works", "[claims]\nenabled = false\n");
        printed(server.run("join Bob\nBob break 0 64 0\nBob /swclaim claim"), "[world] Bob broke the block", "[Bob, failure] Already claimed");
    }

    @Test void claimsAndTeamsSurviveARestart() throws Exception {
        // After the restart Bob reads the team, lists the claim and unclaims it, and absent checks
        // that he is never told it is not his team's claim.
        String out = Server.play("join Alice\njoin Bob\nAlice /swteam create Builders\nAlice /swteam invite Bob\nBob /swteam join Alice\nAlice /swclaim claim\nrestart\njoin Alice\njoin Bob\nBob /swteam info\nBob /swclaim list\nBob /swclaim unclaim");
        printed(out, "[world] server restarted", "[Bob] Builders · leader ", "[Bob] minecraft:overworld/0,0", "[Bob] Chunk unclaimed.");
        absent(out, "Not your team's claim.");
    }
}
