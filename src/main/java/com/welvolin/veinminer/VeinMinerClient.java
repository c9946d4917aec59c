package com.welvolin.veinminer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = VeinMiner.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = VeinMiner.MODID, value = Dist.CLIENT)
public class VeinMinerClient {
    /**
     * This is constructed only on the client dist. It registers the built-in config screen so the
     * COMMON spec can be edited in game.
     */
    public VeinMinerClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        VeinMiner.LOGGER.info("HELLO FROM CLIENT SETUP");
        // This touches client-only Minecraft state, which works only because this class is limited
        // to Dist.CLIENT.
        VeinMiner.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
