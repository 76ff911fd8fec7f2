/*
 * Checks chests whose chest loot table is rolled separately for each player: separate rolls, a
 * restart, the admin loot commands, automation and breaking, and when the feature applies. CHEST
 * sets up three players and a chest at 3, 64, 3 with table simple_dungeon and seed 42.
 */
package dev.welsatix;

import static dev.welsatix.Server.play;
import static dev.welsatix.Server.printed;

import org.junit.jupiter.api.Test;

class PersonalLootTest {
    static final String CHEST = "join Alice\njoin Bob\njoin Op op\nset 3 64 3 minecraft:chest minecraft:chests/simple_dungeon 42\n";

    @Test void eachPlayerRollsTheirOwnLootAndKeepsTheRestAcrossARestart() throws Exception {
        // Bob walks nine blocks away, and his menu closes on the next tick. After the restart
        // Alice's roll still lacks the item she took from slot 2, while the real chest holds
        // nothing. Replacing the block then closes her menu.
        String out = play(CHEST + """
                Alice use 3 64 3
                Alice take 2
                Bob use 3 64 3
                Bob view
                Bob goto 12 64 3
                tick
                restart
                join Alice
                Alice use 3 64 3
                Alice view
                look 3 64 3
                set 3 64 3 minecraft:chest
                tick
                """);
        printed(out, "[Alice] (menu opened: Personal loot)", "[world] Alice sees 7: 3 minecraft:bone",
                "[world] Bob sees 0: 2 minecraft:bread, 6: 5 minecraft:gold_ingot, 8: 8 minecraft:diamond, 11: 2 minecraft:emerald", "[Bob] (menu closed)",
                "[world] Alice sees 7: 3 minecraft:bone", "[world] 3, 64, 3 is minecraft:chest holding nothing", "[Alice] (menu closed)");
    }

    @Test void adminLootInfoAndReset() throws Exception {
        // Reset closes Alice's open menu and puts the table back on the real chest. The position
        // 5, 64, 5 has no container, so reset fails there and info finds no record.
        String out = play(CHEST + """
                Alice use 3 64 3
                Op /swadmin loot info 3 64 3
                Op /swadmin loot reset 3 64 3 confirm
                look 3 64 3
                Op /swadmin loot reset 5 64 5 confirm
                Op /swadmin loot info 5 64 5
                """);
        printed(out, "[Op] minecraft:chests/simple_dungeon · 1 player inventories", "[Alice] (menu closed)",
                "[Op] Personal loot reset", "[world] 3, 64, 3 is minecraft:chest with loot table minecraft:chests/simple_dungeon",
                "[Op, failure] No personal loot container here.", "[Op] No personal loot record.");
    }

    @Test void automationAndBreakingLeavePersonalLootAlone() throws Exception {
        // No one has claimed this chunk, yet the hoppers, the piston and the blast all leave the
        // chest alone, and only Op may break it.
        String out = play(CHEST + """
                set 3 63 3 minecraft:hopper
                hopper 3 64 3 3 63 3
                set 3 65 3 minecraft:hopper minecraft:diamond
                hopper 3 65 3 3 64 3
                set 2 64 3 minecraft:piston
                piston 2 64 3 east
                explode 3 64 5 3
                look 3 64 3
                Bob break 3 64 3
                Op break 3 64 3
                """);
        printed(out, "[world] nothing moved", "[world] nothing moved", "[world] piston did not move", "[world] 3, 64, 3 is minecraft:chest holding nothing",
                "[world] Bob was refused", "[world] Op broke the block");
    }

    @Test void onlyChestTablesInChestSizedContainersBecomePersonalWhileEnabled() throws Exception {
        Server server = new Server();
        // A table outside chests/, or a hopper holding a chest table, opens as the ordinary menu.
        // The second run reuses this world, so with enabled = false the first chest opens as a
        // plain chest too.
        String out = server.run(CHEST + """
                set 5 64 3 minecraft:chest minecraft:gameplay/fishing 7
                Alice use 5 64 3
                set 7 64 3 minecraft:hopper minecraft:chests/simple_dungeon 7
                Alice use 7 64 3
                """);
        printed(out, "[Alice] (menu opened: minecraft:chest)", "[Alice] (menu opened: minecraft:hopper)");
        server.config("server_works", "[personal_loot]\nenabled = false\n");
        printed(server.run("join Alice\nAlice use 3 64 3"), "[Alice] (menu opened: minecraft:chest)");
    }
}
