// Stand-in for echo_cairns's cairn block entity.
package dev.valrivia;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CairnEntity extends BlockEntity {
    private UUID owner;

    public CairnEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public UUID owner() { return owner; }
    // `set X Y Z echo_cairns:echo_cairn OWNER`
    @Override public void setUp(List<String> words) { owner = Player.createPlayerUUID(words.get(0)); }
    @Override public void saveAdditional(CompoundTag tag) { if (owner != null) tag.putUUID("Owner", owner); }
    @Override public void loadAdditional(CompoundTag tag) { owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null; }
}
