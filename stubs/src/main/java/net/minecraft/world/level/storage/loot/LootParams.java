// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootParams(ServerLevel level, Map<LootContextParams.Param<?>, Object> params, float luck) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParams.Param<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder withParameter(LootContextParams.Param<T> param, T value) { params.put(param, value); return this; }
        public Builder withLuck(float luck) { this.luck = luck; return this; }
        /**
         * The set is ignored here; Minecraft checks that every parameter the set requires was
         * given and throws otherwise.
         */
        public LootParams create(LootContextParamSets.Set set) { return new LootParams(level, params, luck); }
    }
}
