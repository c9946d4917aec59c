package com.welvolin.veinminer;

import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(VeinMiner.MODID)
public class VeinMiner {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "veinminer";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public VeinMiner(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register packet handlers
        modEventBus.addListener(this::registerPackets);

        // Register this instance for the game events handled below
        NeoForge.EVENT_BUS.register(this);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("Vein Miner mod initialized");
    }

    private void registerPackets(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under the mod id. playToServer accepts VeinMinerPacket only in
        // the client-to-server direction, which is how both key handlers send it.
        PayloadRegistrar registrar = event.registrar(MODID);

        // Register the vein miner packet
        registrar.playToServer(
            VeinMinerPacket.TYPE,
            VeinMinerPacket.STREAM_CODEC,
            (payload, context) -> VeinMinerPacket.handle(payload, context)
        );

        LOGGER.info("Vein Miner network packets registered");
    }

    /**
     * This logs the values as loaded at setup. Later changes made by command are logged by
     * VeinMinerCommand.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Log the loaded configuration
        LOGGER.info("Vein Miner common setup complete");
        LOGGER.info("Vein Mining enabled: {}", Config.VEIN_MINING_ENABLED.get());
        LOGGER.info("Hunger drain per block: {}", Config.HUNGER_DRAIN_PER_BLOCK.get());
        LOGGER.info("Max blocks per vein: {}", Config.MAX_BLOCKS_PER_VEIN.get());
        LOGGER.info("Search radius: {}", Config.SEARCH_RADIUS.get());
        LOGGER.info("Delay enabled: {} (fixed at {} ticks when enabled)", Config.DELAY_ENABLED.get(), Config.DELAY_TICKS);
    }

    /**
     * This is reached through NeoForge.EVENT_BUS.register(this) in the constructor and only logs.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Command registration is handled via RegisterCommandsEvent
        LOGGER.info("Vein Miner: Server starting - commands and events are now active");
    }

    /**
     * Held-key state is keyed by UUID and outlives the connection. Without this cleanup, a
     * rejoining player would still count as holding the key until their next release packet.
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clean up player state when they log out
        UUID playerUUID = event.getEntity().getUUID();
        KeybindStateTracker.removePlayer(playerUUID);
        // Any vein-mining task the player has running is cancelled too, not just the key state.
        VeinMiningTask.cancel(playerUUID);
    }
}
