/*
 * Entry point constructed by the mod loader. It registers the common config spec with the mod
 * container and passes the mod event bus on for chunk-generator registration.
 */
package com.rallaro.winter_falls;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.init.ModChunkGenerators;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Winterfalls.MOD_ID)
public class Winterfalls {
    /**
     * MOD_ID must match the annotation value, which refers to this same constant.
     */
    public static final String MOD_ID = "winter_falls";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Winterfalls(IEventBus modEventBus, ModContainer modContainer) {
        // 遵循规范：在这里注册你的 Config (SPEC)
        modContainer.registerConfig(ModConfig.Type.COMMON, WFConfig.SPEC);

        ModChunkGenerators.register(modEventBus);
    }
}
