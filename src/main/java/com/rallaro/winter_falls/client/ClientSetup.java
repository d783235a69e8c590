/*
 * Client-only entry point. It offers a config screen built from the mod's registered configs and
 * subscribes both fog handlers to the game event bus, where viewport fog events are posted.
 */
package com.rallaro.winter_falls.client;

import com.rallaro.winter_falls.Winterfalls;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = Winterfalls.MOD_ID, dist = Dist.CLIENT)
public class ClientSetup {

    public ClientSetup(ModContainer container) {
        // 注册配置界面
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // 冰雪迷雾
        NeoForge.EVENT_BUS.addListener(ClientFogHandler::onRenderFog);
        NeoForge.EVENT_BUS.addListener(ClientFogHandler::onComputeFogColor);
    }
}
