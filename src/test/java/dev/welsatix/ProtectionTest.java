/*
 * Checks that a claim keeps out other players and the world's own mechanics at its edge, and that
 * each config switch turns its rule off. Every test starts from CLAIM, then places blocks and
 * entities on both sides of the border between x 15 (chunk 0) and x 16 (chunk 1) to see which
 * actions are refused.
 */
package dev.welsatix;

import static dev.welsatix.Server.play;
import static dev.welsatix.Server.printed;

import org.junit.jupiter.api.Test;

/** Alice claims chunk 0,0 (x and z 0 to 15); Bob has no rights there, Op is an operator. */
class ProtectionTest {
    static final String CLAIM = "join Alice\njoin Bob\njoin Op op\nAlice /swclaim claim\n";

    @Test void blocksCannotBeBrokenPlacedOrUsedByOthers() throws Exception {
        // The dispensers face west, so each one fills the block at x - 1. From 17 into 16 is
        // outside the claim, so stone appears; from 16 into 15 is inside, so it stays air; from 14
        // into 13 is inside to inside, so it is allowed. Using the west face of x 16 would place
        // at 15, so Bob's stone and Carol's westward bucket fail, while her eastward bucket
        // succeeds. Bob's own claim at -1,-1 covers -16 but not -17, since -17 >> 4 = -2.
        String out = play(CLAIM + """
                set 1 64 1 minecraft:stone
                Bob hit 1 64 1
                Bob break 1 64 1
                Op break 1 64 1
                Bob place 2 64 2 minecraft:oak_door
                Alice place 2 64 2 minecraft:oak_door
                set 17 64 1 minecraft:dispenser west minecraft:stone
                dispense 17 64 1
                set 16 64 3 minecraft:dispenser west minecraft:stone
                dispense 16 64 3
                set 14 64 1 minecraft:dispenser west minecraft:stone
                dispense 14 64 1
                give Bob minecraft:stone
                Bob use 16 64 5 west
                Bob use 2 64 2
                Bob goto -1 64 -1
                Bob /swclaim claim
                Alice break -16 64 -16
                Alice break -17 64 -16
                join Carol
                give Carol minecraft:water_bucket
                Carol use 16 64 6 west
                Carol use 16 64 6 east
                """);
        printed(out, "[world] Bob was refused", "[world] Bob was refused", "[world] Op broke the block", "[world] Bob was refused", "[world] Alice placed the block",
                "[world] 16, 64, 1 is minecraft:stone", "[world] 15, 64, 3 is minecraft:air", "[world] 13, 64, 1 is minecraft:stone", "[world] Bob use: FAIL", "[world] Bob use: FAIL",
                "[world] Alice was refused", "[world] Alice broke the block", "[world] Carol use: FAIL", "[world] Carol use: SUCCESS");
    }

    @Test void entitiesInAClaimAndTeammatesAreSpared() throws Exception {
        // Zed is inside the claim, so only Alice may hurt or use it, and it may not grief; Roamer,
        // in chunk 1,1, may grief. Carol joins Alice's team and stands outside the claim, yet
        // Alice still cannot hurt her, while Bob can.
        String out = play(CLAIM + """
                spawn zombie Zed 4 64 4
                Bob attack Zed
                Bob interact Zed
                Alice attack Zed
                Alice interact Zed
                grief Zed
                spawn zombie Roamer 20 64 20
                grief Roamer
                join Carol
                Alice /swteam invite Carol
                Carol /swteam join Alice
                Carol goto 20 64 20
                Alice attack Carol
                Bob attack Carol
                """);
        printed(out, "[world] Bob was refused", "[world] Bob interact: FAIL", "[world] Alice hurt Zed", "[world] Alice interact: SUCCESS",
                "[world] Zed may not grief", "[world] Roamer may grief", "[world] Alice was refused", "[world] Bob hurt Carol");
    }

    @Test void explosionsPistonsFireFluidsAndHoppersStopAtTheBorder() throws Exception {
        // The blast at 16 destroys the stone at 17 and hits the zombie at 18, but spares the stone
        // at 15 and the zombie at 14. The piston at 14 cannot push stone from 15 to 16, while the
        // piston at 18 moves stone within chunk 1. Fire reaches 17 but never 15, and it is not lit
        // at 15, 64, 14. Water flows east but not west.
        String out = play(CLAIM + """
                set 15 64 1 minecraft:stone
                set 17 64 1 minecraft:stone
                spawn zombie Inside 14 64 1
                spawn zombie Outside 18 64 1
                explode 16 64 1 3
                set 14 64 3 minecraft:piston
                set 15 64 3 minecraft:stone
                piston 14 64 3 east
                set 18 64 3 minecraft:piston
                set 17 64 3 minecraft:stone
                piston 18 64 3 west
                set 15 64 10 minecraft:oak_planks
                set 17 64 10 minecraft:oak_planks
                fire 16 64 10
                set 14 64 12 minecraft:oak_planks
                set 18 64 12 minecraft:oak_planks
                set 16 63 12 minecraft:stone
                fire 16 64 12
                set 15 63 14 minecraft:stone
                fire 15 64 14
                set 16 64 6 minecraft:water
                flow 16 64 6 west
                flow 16 64 6 east
                set 1 64 5 minecraft:chest minecraft:bread minecraft:bone
                set 1 63 5 minecraft:hopper
                hopper 1 64 5 1 63 5
                set 16 63 5 minecraft:hopper
                hopper 1 63 5 16 63 5
                set 15 64 8 minecraft:chest
                set 16 64 8 minecraft:chest
                set 16 63 8 minecraft:hopper minecraft:diamond
                hopper 16 63 8 16 64 8
                spawn item minecraft:emerald 2 65 2
                set 2 64 2 minecraft:hopper
                pickup 2 64 2
                """);
        // Only the hopper under the chest at 1, 64, 5 moves an item; passing it on to 16, 63, 5
        // would cross the border. The diamond hopper is stopped too, even though its target chest
        // at 16, 64, 8 is outside the claim, next to the claimed chest at 15, 64, 8.
        printed(out, "[world] explosion destroyed [17, 64, 1] and struck [Outside]", "[world] piston did not move", "[world] piston moved",
                "[world] 15, 64, 10 is minecraft:oak_planks", "[world] 16, 64, 10 is minecraft:fire", "[world] 17, 64, 10 is minecraft:air",
                "[world] 15, 64, 12 is minecraft:air", "[world] 16, 64, 12 is minecraft:fire", "[world] 17, 64, 12 is minecraft:fire",
                "[world] 15, 64, 14 is minecraft:air", "[world] water did not flow", "[world] water flowed",
                "[world] moved 1 minecraft:bread", "[world] nothing moved", "[world] nothing moved", "[world] hopper picked up the item");
    }

    @Test void containerMenusRefuseOthersAndCloseOnClaimChanges() throws Exception {
        // Alice's open menu closes when Bob claims a distant chunk, before his reply is printed.
        // Her reopened menu closes on the tick after she walks away.
        String out = play(CLAIM + """
                set 1 64 5 minecraft:chest minecraft:bread
                Bob use 1 64 5
                Alice use 1 64 5
                Bob goto 40 64 40
                Bob /swclaim claim
                Alice use 1 64 5
                Alice goto 30 64 30
                tick
                """);
        printed(out, "[world] Bob use: FAIL", "[Alice] (menu opened: minecraft:chest)", "[Alice] (menu closed)", "[Bob] Chunk claimed for your team.",
                "[Alice] (menu opened: minecraft:chest)", "[Alice] (menu closed)");
    }

    @Test void teleportsAndPortalsIntoAClaimAreRefused() throws Exception {
        // Only arrivals in the claimed overworld chunk are refused, and a refused move leaves Bob
        // where he was. The same point in the nether is allowed. tprel -10 from x 20 would land at
        // 10 and is refused, while +10 reaches 30 and is allowed. travel to the end is allowed,
        // and of the two portals only the one at 35, 64, 35 is refused.
        String out = play(CLAIM + """
                Bob tp 5 64 5
                Bob tp 5 64 5 minecraft:the_nether
                Bob goto 20 64 0
                Bob tprel -10 0 0
                Bob tprel 10 0 0
                Bob travel minecraft:overworld 3 64 3
                Bob travel minecraft:the_end 3 64 3
                portal 35 64 35
                portal 36 64 36
                """);
        printed(out, "[Bob, action bar] That destination is claimed", "[world] Bob is at 0, 64, 0 in minecraft:overworld",
                "[world] Bob is at 5, 64, 5 in minecraft:the_nether", "[Bob, action bar] That destination is claimed", "[world] Bob is at 20, 64, 0 in minecraft:overworld",
                "[world] Bob is at 30, 64, 0 in minecraft:overworld", "[Bob, action bar] That destination is claimed", "[world] Bob is at 3, 64, 3 in minecraft:the_end",
                "[world] portal refused", "[world] portal made");
    }

    @Test void eachProtectionSwitchTurnsItsRuleOff() throws Exception {
        Server server = new Server();
        // Every claim protection switch is turned off and friendly_fire is turned on. Each later
        // script line repeats an action that the earlier tests show being refused.
        server.config("server_works", """
                [claims]
                friendly_fire = true
                protect_explosions = false
                protect_fire = false
                protect_fluid_boundaries = false
                protect_piston_boundaries = false
                protect_hopper_boundaries = false
                protect_teleport_arrivals = false
                """);
        String out = server.run(CLAIM + """
                set 15 64 1 minecraft:stone
                explode 16 64 1 1
                set 14 64 3 minecraft:piston
                set 15 64 3 minecraft:stone
                piston 14 64 3 east
                set 15 64 10 minecraft:oak_planks
                fire 16 64 10
                set 16 64 6 minecraft:water
                flow 16 64 6 west
                set 1 64 5 minecraft:chest minecraft:bread
                set 16 63 5 minecraft:hopper
                hopper 1 64 5 16 63 5
                Bob tp 5 64 5
                Alice /swteam invite Op
                Op /swteam join Alice
                Op attack Alice
                set 30 64 30 minecraft:chest minecraft:chests/simple_dungeon 1
                Op /swadmin loot info 30 64 30
                set 29 64 30 minecraft:piston
                piston 29 64 30 east
                explode 30 64 32 3
                look 30 64 30
                """);
        // With the switches off, claimed stone breaks, the piston pushes, fire burns, water flows,
        // bread crosses the border, Bob arrives inside and teammate Op hurts Alice. The
        // personal-loot chest at 30, 64, 30 still resists the piston and the blast.
        printed(out, "[world] explosion destroyed [15, 64, 1]", "[world] piston moved", "[world] 15, 64, 10 is minecraft:air", "[world] water flowed",
                "[world] moved 1 minecraft:bread", "[world] Bob is at 5, 64, 5 in minecraft:overworld", "[world] Op hurt Alice",
                "[world] piston did not move", "[world] 30, 64, 30 is minecraft:chest holding nothing");
    }
}
