/*
 * Runs the claim, team and admin commands through scripted sessions and checks the replies. Each
 * test sends its script through play on a fresh world, or through run after writing a config.
 * printed then requires each expected line to appear after the one before it, and id rebuilds the
 * UUIDs that team output is expected to show.
 */
package dev.welsatix;

import static dev.welsatix.Server.absent;
import static dev.welsatix.Server.play;
import static dev.welsatix.Server.printed;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test void claimInfoListAndUnclaimByTheOwningTeamOnly() throws Exception {
        // Since 20 >> 4 = 1 and -20 >> 4 = -2, Alice's first claim is chunk 1,-2 and her second is
        // -1,-1. Bob, who is not on her team, may neither claim nor unclaim -1,-1.
        String out = play("""
                join Alice
                join Bob
                Alice goto 20 64 -20
                Alice /swclaim claim
                Alice goto -1 64 -1
                Alice /swclaim claim
                Bob goto -1 64 -1
                Bob /swclaim claim
                Bob /swclaim unclaim
                Bob /swclaim info
                Alice /swclaim list
                Alice /swclaim unclaim
                Alice /swclaim info
                """);
        // Bob's info line is matched only up to "team ", so whatever follows it is not checked.
        printed(out, "[Alice] Chunk claimed for your team.", "[Alice] Chunk claimed for your team.",
                "[Bob, failure] Already claimed", "[Bob, failure] Not your team's claim.",
                "[Bob] Chunk -1, -1 · minecraft:overworld · Alice · team ", "[Alice] minecraft:overworld/-1,-1; minecraft:overworld/1,-2",
                "[Alice] Chunk unclaimed.", "[Alice] Chunk -1, -1 · minecraft:overworld · Unclaimed");
    }

    @Test void teamNameInviteJoinTransferInfo() throws Exception {
        // Bob's first join has no invitation to use. Once he is a member he cannot rename the
        // team, and Alice's over-long name meets the same refusal. After the transfer only Bob may
        // invite.
        String out = play("""
                join Alice
                join Bob
                join Carol
                Alice /swteam create Builders
                Bob /swteam join Alice
                Alice /swteam invite Bob
                Bob /swteam join Alice
                Bob /swteam create Thieves
                Alice /swteam create ThisNameIsMuchTooLongForAnyTeamToUse
                Carol /swclaim info
                Alice /swteam invite Carol
                Alice /swteam transfer Bob
                Alice /swteam invite Carol
                Bob /swteam invite Carol
                Carol /swteam info
                Bob /swteam info
                """);
        // Bob's info names the leader and members by UUID, listing Alice before Bob.
        printed(out, "[Alice] Team named Builders", "[Bob, failure] No invitation",
                "[Bob] Alice invited you. Use /swteam join Alice.", "[Alice] Invitation sent.", "[Bob] Joined team.",
                "[Bob, failure] Only the team leader may name",
                "[Alice, failure] Only the team leader may name",
                "[Alice] Invitation sent.", "[Alice] Leadership transferred.",
                "[Alice, failure] Only the leader can invite", "[Bob] Invitation sent.",
                "[Carol] No team. Use /swteam create <name>.", "[Bob] Builders · leader " + id("Bob") + " · members [" + id("Alice") + ", " + id("Bob") + "]");
    }

    @Test void membersAndInvitationsAreCappedAndAPlayerInATeamCannotJoinAnother() throws Exception {
        Server server = new Server();
        server.config("server_works", "[claims]\nmax_team_members = 2\n");
        String out = server.run("""
                join Alice
                join Bob
                join Carol
                join Dave
                join Eve
                Eve /swteam create Loners
                Alice /swteam invite Eve
                Alice /swteam invite Bob
                Alice /swteam invite Carol
                Alice /swteam invite Dave
                Bob /swteam join Alice
                Carol /swteam join Alice
                Dave /swteam join Alice
                """);
        // The refused invitation is Alice's invitation to Eve, who leads Loners. With
        // max_team_members = 2, Bob's invitation no longer works when he answers, and Dave's fails
        // after Carol fills the second place.
        printed(out, "[Alice, failure] Only the leader can invite", "[Alice] Invitation sent.", "[Alice] Invitation sent.",
                "[Alice] Invitation sent.", "[Bob, failure] No invitation", "[Carol] Joined team.", "[Dave, failure] No invitation");
    }

    @Test void leaveKickAndKickIdOfAnOfflineMember() throws Exception {
        // kickid takes Bob's UUID, so a member who has quit can still be removed. Alice, alone but
        // still holding a claim, is refused leave; she can leave only after unclaiming.
        String out = play("""
                join Alice
                join Bob
                join Carol
                Alice /swteam invite Bob
                Alice /swteam invite Carol
                Bob /swteam join Alice
                Carol /swteam join Alice
                Alice /swteam leave
                Bob /swteam kick Carol
                Alice /swteam kick Carol
                quit Bob
                Alice /swteam kickid %s
                Alice /swclaim claim
                Alice /swteam leave
                Alice /swclaim unclaim
                Alice /swteam leave
                Alice /swteam info
                """.formatted(id("Bob")));
        printed(out, "[Alice, failure] Leaders must transfer",
                "[Bob, failure] Only the leader can remove", "[Alice] Member removed.", "[Alice] Member removed.",
                "[Alice, failure] Leaders must transfer", "[Alice] Chunk unclaimed.", "[Alice] Left team.", "[Alice] No team.");
    }

    @Test void adminInventoryViewIsAReadOnlyCopyThatClosesWhenTheTargetLeaves() throws Exception {
        // After Op take 0 the view still shows 3 diamonds in slot 0, so taking changes nothing.
        // Alice quitting closes the view on the next tick.
        String out = play("""
                join Alice
                join Op op
                give Alice minecraft:diamond 3
                Op /swadmin inventory Alice
                Op take 0
                quit Alice
                tick
                Op view
                join Alice
                Op /swadmin enderchest Alice
                Op close
                Op /swadmin inventory Nobody
                """);
        printed(out, "[Op] (menu opened: Inspect: Alice)", "[world] Op sees 0: 3 minecraft:diamond", "[Op] (menu closed)",
                "[world] Op has no menu open", "[Op] (menu opened: Ender: Alice)", "[Op] (menu closed)", "[Op, failure] No player was found");
    }

    @Test void adminInspectUnclaimAssignStatusAndLoot() throws Exception {
        // Op moves to 40, 64, 40, which is chunk 2,2. assign gives Alice's team that chunk, so
        // after the admin unclaim of 0,0 her list holds only 2,2.
        String out = play("""
                join Alice
                join Op op
                Alice /swclaim claim
                Op /swadmin inspect
                Op /swadmin unclaim
                Op /swadmin unclaim
                Op goto 40 64 40
                Op /swadmin assign Alice
                Alice /swclaim list
                Op /swadmin status
                Op /swadmin loot info 0 400 0
                """);
        printed(out, "[Op] Chunk 0, 0 · minecraft:overworld · Alice · team ", "[Op] Claim removed by administrator.",
                "[Op, failure] This chunk is unclaimed.", "[Op] Chunk assigned to target player's team.", "[Alice] minecraft:overworld/2,2",
                "[Op] Server Works · 1 claimed chunks · 1 teams · 2 online players.", "[Op, failure] That position is not loaded");
    }

    @Test void welsatixRootAndAdminLevel() throws Exception {
        Server server = new Server();
        server.config("server_works", "[claims]\nadmin_permission_level = 3\n");
        String out = server.run("""
                join Alice 2
                join Op 3
                Alice /welsatix claim claim
                Op break 0 64 0
                join Bob 2
                Bob break 1 64 1
                Alice /welsatix team info
                Alice /swadmin status
                Alice /welsatix admin status
                Op /welsatix admin status
                /welsatix admin status
                """);
        // Alice is at level 2, below admin_permission_level = 3, so she finds no swadmin root and
        // gets the unknown-command message. Under welsatix the root matches and admin is the node
        // that fails, so she gets the incorrect-argument message instead. The script line with no
        // player name runs as the console and is printed as [Server].
        printed(out, "[Alice] Chunk claimed for your team.", "[world] Op broke the block", "[world] Bob was refused", "[Alice] Alice · leader", "[Alice, failure] Unknown or incomplete command",
                "[Alice, failure] Incorrect argument for command", "[Op] Server Works · 1 claimed chunks", "[Server] Server Works · 1 claimed chunks");
    }

    @Test void commandsWithArgumentsAreAuditedAndOperatorCommandsPassTheTeleportCheck() throws Exception {
        // The bare /swclaim has no arguments and no audit line, which is checked by including the
        // newline after it. Bob's own tp into the claim leaves him at 0, 64, 0, while Op's /tp
        // moves him and leaves no audit line.
        String out = play("""
                join Alice
                join Bob
                join Op op
                Alice /swclaim claim
                Alice /swclaim
                Bob tp 8 64 8
                Op /tp Bob 8 64 8
                """);
        printed(out, "INFO WelsaTixAudit - Alice: swclaim claim", "[Bob, action bar] That destination is claimed",
                "[world] Bob is at 0, 64, 0 in minecraft:overworld", "[Op] Teleported Bob to 8, 64, 8");
        absent(out, "WelsaTixAudit - Alice: swclaim\n");
        absent(out, "WelsaTixAudit - Op: tp");
    }

    /**
     * Builds the version 3 name-based UUID of "OfflinePlayer:" plus the name; it is compared with
     * the ids in the team info output.
     */
    static UUID id(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
}
