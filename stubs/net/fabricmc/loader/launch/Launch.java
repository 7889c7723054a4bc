// Stand-in of Fabric Loader's launch: reads each fabric.mod.json, applies the mods' mixins for real, calls their entrypoints and starts the game.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch extends ClassLoader {
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static IMixinTransformer transformer;

    private Launch() {
        super(Launch.class.getClassLoader());
    }

    /**
     * The README's start: launches the mods and plays the game from standard input.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        // The mod logs at info, whatever level the build tool set for its own log.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        launch().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Boots Mixin once a JVM, then makes a fresh game loader, fills its language and calls the mods'
     * main, then client, entrypoints.
     */
    @SuppressWarnings("unchecked")
    public static ClassLoader launch() throws Exception {
        boot();
        Launch loader = new Launch();
        Map<String, String> language = (Map<String, String>) loader.loadClass("net.minecraft.network.chat.Component")
                .getField("LANGUAGE").get(null);
        for (JsonObject mod : MODS) {
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                    language.putAll(new Gson().fromJson(reader, Map.class));
                }
            }
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : MODS) {
                // Throws when a mod lacks an entrypoints object or this side's array, and takes
                // each entry only as a plain class name. Fabric Loader skips missing entries and
                // also accepts objects with an adapter and a value.
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Object entrypoint = loader.loadClass(name.getAsString()).getConstructor().newInstance();
                    if (side.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
        return loader;
    }

    private static synchronized void boot() throws Exception {
        if (transformer != null) return;
        for (URL url : Collections.list(Launch.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                MODS.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        MixinBootstrap.init();
        for (JsonObject mod : MODS) {
            // Every entry must be a string, and a mod without a mixins array throws. Fabric Loader
            // also accepts objects with config and environment, and an absent array.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinServiceLaunch.transformerFactory.createTransformer();
    }

    /**
     * The mods', the game's and Fabric API's classes pass through the Mixin transformer; the rest
     * comes from the parent.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("com.example.") && !name.startsWith("net.minecraft.") && !name.startsWith("net.fabricmc.fabric.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try {
                byte[] bytes = MixinServiceLaunch.classBytes(name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
