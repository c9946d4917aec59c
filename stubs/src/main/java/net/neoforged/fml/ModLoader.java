// Stand-in for FML's mod loading on the client: finds each mod by its META-INF/neoforge.mods.toml
// on the class path, constructs its @Mod classes, registers its @EventBusSubscriber classes and
// posts the registration and setup events on its bus.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    public static List<ModContainer> loadMods(Path gameDir) throws Exception {
        List<ModContainer> mods = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
            List<Config> entries = new TomlParser().parse(url).get("mods");
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            // Only the first mods entry of each file is read here, where FML loads every mod a
            // file declares.
            ModContainer mod = new ModContainer(entries.get(0).get("modId"), bus, gameDir);
            List<Class<?>> classes = classesBeside(Path.of(url.toURI()).getParent().getParent(), loader);
            for (Class<?> type : classes) {
                Mod entry = type.getAnnotation(Mod.class);
                // Only Dist.CLIENT counts in this stub, where FML matches the dist it runs on.
                if (entry != null && Arrays.asList(entry.dist()).contains(Dist.CLIENT)) {
                    construct(type, mod);
                }
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribe(type, bus);
                }
            }
            mods.add(mod);
        }
        // Here each mod gets all four events before the next mod; FML runs each phase across every
        // mod first.
        for (ModContainer mod : mods) {
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
            mod.getEventBus().post(new RegisterKeyMappingsEvent());
            mod.getEventBus().post(new FMLCommonSetupEvent());
            mod.getEventBus().post(new FMLClientSetupEvent());
        }
        return mods;
    }

    /** The classes under the mod's root, in name order. */
    private static List<Class<?>> classesBeside(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String name : files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class")).sorted().toList()) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."), false, loader));
            }
        }
        return classes;
    }

    /** Constructs a @Mod class, passing what its constructor asks for, as FML does. */
    private static void construct(Class<?> type, ModContainer mod) throws Exception {
        // Takes the first public constructor, where FML demands exactly one, and gives the
        // container to any parameter that is not a bus or Dist, where FML rejects it.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
            .map(parameter -> parameter == IEventBus.class ? mod.getEventBus() : parameter == Dist.class ? Dist.CLIENT : mod)
            .toArray();
        constructor.newInstance(arguments);
    }

    /** Adds each static @SubscribeEvent method to the mod's bus for a mod-bus event, else to the game's. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
