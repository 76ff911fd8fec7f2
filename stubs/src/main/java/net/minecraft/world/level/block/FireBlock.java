// Stand-in for Minecraft's FireBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public class FireBlock extends Block {
    public FireBlock() { super(0, null); }

    /** One fire tick at pos: the fire is lit if it may be, burns out each neighbour, then spreads to the air beside flammable blocks. */
    public void tick(Level level, BlockPos pos, RandomSource random) {
        if (!isValidFireLocation(level, pos)) return;
        level.setBlock(pos, defaultBlockState());
        for (Direction side : Direction.values()) checkBurnOut(level, pos.relative(side), 300, random, 0, side);
        // Spreads every time; Minecraft rolls against the odds and the fire's age.
        for (Direction side : Direction.values()) if (getIgniteOdds(level, pos.relative(side)) > 0) level.setBlock(pos.relative(side), defaultBlockState());
    }

    // The stand-in burns every flammable block the fire reaches, leaving no chance to random.
    public void checkBurnOut(Level level, BlockPos pos, int odds, RandomSource random, int age, Direction direction) {
        if (level.getBlockState(pos).getBlock().flammability > 0) level.removeBlock(pos);
    }

    public boolean isValidFireLocation(BlockGetter getter, BlockPos pos) {
        if (!getter.getBlockState(pos).isAir()) return false;
        // Any non-air neighbour makes the spot valid here; Minecraft requires a neighbour that can
        // burn.
        for (Direction side : Direction.values()) if (!getter.getBlockState(pos.relative(side)).isAir()) return true;
        return false;
    }

    public int getIgniteOdds(LevelReader reader, BlockPos pos) {
        int odds = 0;
        if (reader.getBlockState(pos).isAir()) for (Direction side : Direction.values()) odds = Math.max(odds, reader.getBlockState(pos.relative(side)).getBlock().flammability);
        return odds;
    }
}
