/*
 * Runs the mod's whole lifecycle in process and prints what the mod changed. loadMod builds the
 * container once, constructs the common and client entry points, binds annotated subscribers to
 * the right bus and posts the registration events; startWorld and presetGenerator build server
 * levels on top of that. The container and class root are shared static state for the whole
 * process, while the command dispatcher is replaced on every start and is null while no server
 * runs. A world must be started before runCommand, and logIn must run before the fog methods,
 * since they read the client instance it fills in. tick imitates one server tick, and main strings
 * all of it into a single printed scenario.
 */
package com.rallaro.winter_falls;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.rallaro.winter_falls.client.ClientSetup;
import com.rallaro.winter_falls.event.SnowAccumulationHandler;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the loader's and the game's part of a run in the stand-in host (stubs/), then prints what
 * the mod did. Its static methods are the tests' fixture.
 */
public final class ExampleHost {
    /**
     * Height of the laid ground. Snow layers sit one block above, at 64.
     */
    public static final int SURFACE_Y = 63;
    /**
     * loadMod fills this registry set and every server started here reads it, so registrations
     * stay in place for the rest of the process.
     */
    public static final RegistryAccess REGISTRIES = new RegistryAccess();
    /**
     * Null until the first loadMod. Once set, later calls return it at once.
     */
    private static ModContainer container;
    /**
     * Root of the compiled classes. It is used both to find subscriber classes and to read the
     * preset JSON.
     */
    private static Path classes;
    /**
     * Non-null exactly while a server started by startWorld is running. stopServer uses it to
     * decide whether to post the stop event.
     */
    private static CommandDispatcher<CommandSourceStack> commands;

    /** Loads the mod once per process, as the loader does. */
    public static synchronized ModContainer loadMod() throws Exception {
        // Returning early makes every test in the process share one container and one set of
        // registrations. The method is synchronized so that parallel callers cannot build two.
        if (container != null) return container;
        container = new ModContainer(Winterfalls.MOD_ID);
        new Winterfalls(container.getEventBus(), container);
        new ClientSetup(container);
        classes = Path.of(Winterfalls.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path file : Files.walk(classes).filter(f -> f.toString().endsWith(".class")).toList()) {
            // A class file's path relative to the root becomes its class name. For example,
            // com/rallaro/winter_falls/Winterfalls.class gives
            // com.rallaro.winter_falls.Winterfalls.
            Class<?> type = Class.forName(classes.relativize(file).toString().replace('/', '.').replace(".class", ""));
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
        // The game's own entries first, then the mods' through RegisterEvent.
        var generators = REGISTRIES.registry(Registries.CHUNK_GENERATOR);
        // Registering the vanilla noise type first lets a preset dimension typed minecraft:noise
        // decode through the registry, the same way the mod's type does.
        generators.register(ResourceKey.create(Registries.CHUNK_GENERATOR, ResourceLocation.withDefaultNamespace("noise")),
                NoiseBasedChunkGenerator.CODEC);
        // The snowy wolf variant is registered up front. MobSpawnHandlerTest builds a registry set
        // without it to cover that case.
        REGISTRIES.registry(Registries.WOLF_VARIANT).register(WolfVariants.SNOWY, new WolfVariant());
        // Only the chunk generator registry is offered to RegisterEvent, so it is the one registry
        // that mod registrations can fill here.
        container.getEventBus().post(new RegisterEvent(Registries.CHUNK_GENERATOR, generators));
        container.getEventBus().post(new RegisterPayloadHandlersEvent());
        return container;
    }

    /** A dimension's generator from the Winter Falls world preset, decoded by the registered type. */
    public static ChunkGenerator presetGenerator(String dimension) throws Exception {
        loadMod();
        // Walks the JSON from dimensions to the named dimension to its generator object. An absent
        // dimension yields null from getAsJsonObject, and the following call then throws.
        JsonObject generator = JsonParser.parseString(Files.readString(classes.resolve(
                        "data/winter_falls/worldgen/world_preset/winter_falls.json"))).getAsJsonObject()
                .getAsJsonObject("dimensions").getAsJsonObject(dimension).getAsJsonObject("generator");
        // The type string picks the registered codec, which then decodes the whole generator
        // object. For example, winter_falls:winter_falls selects WinterFallsChunkGenerator.CODEC.
        return REGISTRIES.registryOrThrow(Registries.CHUNK_GENERATOR)
                .get(ResourceLocation.parse(generator.get("type").getAsString())).decode(generator);
    }

    public static ServerLevel startWinterWorld() throws Exception {
        // Empty saved data makes every call a fresh world, so the first-load weather setup runs
        // again each time.
        return startWorld(Level.OVERWORLD, presetGenerator("minecraft:overworld"), new HashMap<>());
    }

    /**
     * Stops the running server and starts one: registers the commands, lays grass at y 63 with a
     * pond (x and z 4 to 11) and a glowstone block at x 40, z 40, then loads the level.
     */
    public static ServerLevel startWorld(ResourceKey<Level> dimension, ChunkGenerator generator,
                                         Map<String, CompoundTag> savedData) throws Exception {
        loadMod();
        // Stopping first lets the stop event clear the winter state left by the previous level
        // before the new one loads.
        stopServer();
        commands = new CommandDispatcher<>();
        // A new dispatcher is filled by posting the command event, so commands registered for an
        // earlier start do not carry over.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        ServerLevel level = new ServerLevel(new MinecraftServer(REGISTRIES), dimension, generator,
                new DimensionDataStorage(savedData));
        for (BlockPos ground : ground(level)) {
            // Columns with x and z from 4 to 11 form the 8 by 8 pond. For example, (5, 5) becomes
            // water, while (12, 5) becomes grass.
            boolean pond = ground.getX() >= 4 && ground.getX() < 12 && ground.getZ() >= 4 && ground.getZ() < 12;
            // In setBlock, flag 2 notifies clients only and does not update neighbouring blocks.
            level.setBlock(ground, (pond ? Blocks.WATER : Blocks.GRASS_BLOCK).defaultBlockState(), 2);
        }
        // The glowstone lies in the ground layer itself. Its light is what keeps snow off nearby
        // columns in SnowAccumulationHandlerTest.
        level.setBlock(new BlockPos(40, SURFACE_Y, 40), Blocks.GLOWSTONE.defaultBlockState(), 2);
        // The load event is posted only after the ground is laid, so load handlers see the
        // finished terrain.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    public static void stopServer() {
        // The stop event fires only while a server is running, so a second call, or a call before
        // any start, posts nothing.
        if (commands != null) {
            commands = null;
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        }
    }

    /** The chunks within 8 of the origin, which hold the mob spawn ring. */
    public static List<LevelChunk> loadedChunks(ServerLevel level) {
        List<LevelChunk> chunks = new ArrayList<>();
        // Index i maps to chunk x = i % 17 - 8 and z = i / 17 - 8, covering -8 to 8 on both axes.
        // For example, i = 0 gives (-8, -8) and i = 288 gives (8, 8).
        for (int i = 0; i < 17 * 17; i++) chunks.add(level.getChunk(i % 17 - 8, i / 17 - 8));
        return chunks;
    }

    /** The ground of each column of the loaded chunks. */
    public static List<BlockPos> ground(ServerLevel level) {
        List<BlockPos> ground = new ArrayList<>();
        // 272 columns per side run from -128 to 143, matching 17 chunks of 16 blocks each. For
        // example, i = 0 gives (-128, 63, -128) and the last index gives (143, 63, 143).
        for (int i = 0; i < 272 * 272; i++) ground.add(new BlockPos(i % 272 - 128, SURFACE_Y, i / 272 - 128));
        return ground;
    }

    /** Puts a player at the origin and the client in the same dimension, then fires the login. */
    public static void logIn(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        // The player stands at the centre of the origin block, one above the ground. Spawn rings
        // and sky checks are measured from (0.5, 64, 0.5).
        player.moveTo(0.5, SURFACE_Y + 1, 0.5, 0, 0);
        level.addFreshEntity(player);
        Minecraft mc = Minecraft.getInstance();
        // A fresh client level with the server level's dimension and registries. The fog handlers
        // read blocks and day time from this level.
        mc.level = new Level(level.dimension(), true, level.registryAccess());
        mc.player = new Player(mc.level);
        mc.player.moveTo(0.5, SURFACE_Y + 1, 0.5, 0, 0);
        // The login is posted last, so its handlers find both the server player and the client
        // player already placed.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** One server tick: the clock, each loaded chunk, then the level's tick event. */
    public static void tick(ServerLevel level) {
        // The clock is ticked first, so every chunk in this tick sees the same, already advanced
        // game time.
        level.tick();
        for (LevelChunk chunk : loadedChunks(level)) {
            // Random tick speed 3 is the game's default value for that rule.
            level.tickChunk(chunk, 3);
            // Mixins are not woven here: ServerLevelMixin calls this at the tail of tickChunk.
            SnowAccumulationHandler.placeExtraSnow(level, chunk, (int) level.getGameTime());
        }
        // The post-tick event comes after all chunks, so level tick handlers see this tick's snow.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
    }

    /** Finalizes a spawn, which the mod may cancel, and adds the mob unless it was; true if added. */
    public static boolean spawn(ServerLevel level, Mob mob, MobSpawnType spawnType) {
        // post returns the event it was given, so the cancel flag is read straight from it. A
        // cancelled mob is never added, and the caller gets false.
        boolean cancelled = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, spawnType)).isSpawnCancelled();
        if (!cancelled) level.addFreshEntity(mob);
        return !cancelled;
    }

    public static int runCommand(String input, CommandSourceStack source) {
        // commands is null before the first startWorld and after stopServer, so this works only
        // while a world is running.
        return commands.execute(input, source);
    }

    /** A frame's terrain fog, from plain fog at 90 to 100% of the render distance. */
    public static ViewportEvent.RenderFog renderFog() {
        float far = Minecraft.getInstance().gameRenderer.getRenderDistance();
        // Partial tick is 0, near is 90% of the render distance and far is all of it. For a
        // distance of 192, that gives near 172.8 and far 192.
        return NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN,
                Minecraft.getInstance().gameRenderer.getMainCamera(), 0, far * 0.9f, far));
    }

    /** A frame's fog colour, from a pale sky blue. */
    public static ViewportEvent.ComputeFogColor fogColour() {
        // Partial tick is 0 and the incoming colour is (0.6, 0.7, 1.0). Tests compare against
        // these values to tell whether a handler changed the colour.
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(
                Minecraft.getInstance().gameRenderer.getMainCamera(), 0, 0.6f, 0.7f, 1f));
    }

    public static void main(String[] args) throws Exception {
        ServerLevel level = startWinterWorld();
        logIn(level);
        System.out.printf("Winter world %b; raining %b, thundering %b, weather cycle %b; client winter flag %b%n",
                WinterFallsWorld.isWinterFallsWorld(level), level.getLevelData().isRaining(), level.getLevelData().isThundering(),
                level.getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).get(),
                WinterFallsWorld.isWinterWorldActive());
        // Day time 13000 is nightfall, so the 2400 ticks run through the night, when strays may be
        // topped up.
        level.setDayTime(13000);
        for (int i = 1; i <= 2400; i++) {
            // As /weather clear would, shortly before the end.
            if (i == 2350) level.setWeatherParameters(6000, 0, false, false);
            tick(level);
        }
        Map<String, Integer> ground = new TreeMap<>();
        for (BlockPos pos : ground(level)) {
            var top = level.getBlockState(pos.above());
            // Each column counts as snow with its layer count, as ice if the ground froze, or
            // otherwise as bare. The TreeMap keeps the printed keys in a stable order.
            ground.merge(top.getBlock() == Blocks.SNOW ? "snow " + top.getValue(BlockStateProperties.LAYERS)
                    : level.getBlockState(pos).getBlock() == Blocks.ICE ? "ice" : "bare", 1, Integer::sum);
        }
        System.out.printf("After %d ticks from nightfall (a clear at 2350), raining %b; columns %s%n",
                level.getGameTime(), level.getLevelData().isRaining(), ground);
        var rabbit = EntityType.RABBIT.create(level);
        var wolf = EntityType.WOLF.create(level);
        // Each mob passes through the spawn event as a natural spawn, so the mod may swap the
        // skeleton for a stray and recolour the rabbit and wolf.
        for (Mob mob : List.of(EntityType.SKELETON.create(level), rabbit, wolf)) spawn(level, mob, MobSpawnType.NATURAL);
        // The count covers 200 blocks around the origin and includes mobs topped up during the
        // ticks, grouped by class name.
        System.out.printf("Mobs by type, with a natural skeleton, rabbit (now %s) and wolf (snowy %b): %s%n",
                rabbit.getVariant(), wolf.getVariant() != null, new TreeMap<>(level.getEntitiesOfClass(Mob.class,
                        new AABB(new BlockPos(0, 0, 0)).inflate(200)).stream()
                        .collect(Collectors.groupingBy(mob -> mob.getClass().getSimpleName(), Collectors.counting()))));
        CommandSourceStack source = new CommandSourceStack(level);
        System.out.printf("/weather: result %d, ", runCommand("weather", source));
        // Index 0 is read without a check, so this line needs the weather command to have sent at
        // least one message.
        System.out.printf("%s message \"%s\"%n", source.messages.get(0).getStyle(), source.messages.get(0).getString());

        // Day time is set on the client level, because that is the one the colour handler reads.
        Minecraft.getInstance().level.setDayTime(6000);
        var fog = renderFog();
        var noon = fogColour();
        Minecraft.getInstance().level.setDayTime(18000);
        var midnight = fogColour();
        System.out.printf("Fog: far %.1f, near %.1f of %.0f; colour at noon %.3f %.3f %.3f, at midnight %.3f %.3f %.3f%n",
                fog.farPlaneDistance, fog.nearPlaneDistance, Minecraft.getInstance().gameRenderer.getRenderDistance(),
                noon.red, noon.green, noon.blue, midnight.red, midnight.green, midnight.blue);
        stopServer();
    }
}
