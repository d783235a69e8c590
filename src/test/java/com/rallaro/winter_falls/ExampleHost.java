package com.rallaro.winter_falls;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.rallaro.winter_falls.client.ClientSetup;
import com.rallaro.winter_falls.event.SnowAccumulationHandler;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.IEventBus;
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
    public static final int SURFACE_Y = 63;
    public static final RegistryAccess REGISTRIES = new RegistryAccess();
    private static ModContainer container;
    private static CommandDispatcher<CommandSourceStack> commands;
    private static boolean serverRunning;

    private ExampleHost() {}

    /** Loads the mod once per process, as the loader does, and fires registration on the mod bus. */
    public static synchronized ModContainer loadMod() throws Exception {
        if (container != null) return container;
        container = new ModContainer(Winterfalls.MOD_ID);
        IEventBus modBus = container.getEventBus();
        new Winterfalls(modBus, container);
        new ClientSetup(container);
        Path root = Path.of(Winterfalls.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                Class<?> type = Class.forName(name, false, ExampleHost.class.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        }
        // The game's own entries first, then the mods' through RegisterEvent.
        var generators = REGISTRIES.registry(Registries.CHUNK_GENERATOR);
        generators.register(ResourceKey.create(Registries.CHUNK_GENERATOR, ResourceLocation.withDefaultNamespace("noise")),
                NoiseBasedChunkGenerator.CODEC);
        REGISTRIES.registry(Registries.WOLF_VARIANT).register(WolfVariants.SNOWY, new WolfVariant());
        modBus.post(new RegisterEvent(Registries.CHUNK_GENERATOR, generators));
        modBus.post(new RegisterPayloadHandlersEvent());
        return container;
    }

    /** Decodes a dimension's generator from the Winter Falls world preset through the registered generator types. */
    public static ChunkGenerator presetGenerator(String dimension) throws Exception {
        loadMod();
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream(
                "/data/winter_falls/worldgen/world_preset/winter_falls.json"), StandardCharsets.UTF_8)) {
            JsonObject generator = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("dimensions").getAsJsonObject(dimension).getAsJsonObject("generator");
            return REGISTRIES.registryOrThrow(Registries.CHUNK_GENERATOR)
                    .get(ResourceLocation.parse(generator.get("type").getAsString())).decode(generator);
        }
    }

    public static ServerLevel startWinterWorld() throws Exception {
        return startWorld(Level.OVERWORLD, presetGenerator("minecraft:overworld"), new HashMap<>());
    }

    /**
     * Stops the running server and starts a new one: registers the commands, lays grass at y 63
     * with a pond (x and z 4 to 11) and a glowstone block at (40, 63, 40) over the loaded chunks,
     * then loads the level.
     */
    public static ServerLevel startWorld(ResourceKey<Level> dimension, ChunkGenerator generator,
                                         Map<String, CompoundTag> savedData) throws Exception {
        loadMod();
        stopServer();
        commands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        ServerLevel level = new ServerLevel(new MinecraftServer(REGISTRIES), dimension, generator,
                new DimensionDataStorage(savedData));
        for (LevelChunk chunk : loadedChunks(level)) {
            for (int x = chunk.getPos().getMinBlockX(); x < chunk.getPos().getMinBlockX() + 16; x++) {
                for (int z = chunk.getPos().getMinBlockZ(); z < chunk.getPos().getMinBlockZ() + 16; z++) {
                    boolean pond = x >= 4 && x < 12 && z >= 4 && z < 12;
                    level.setBlock(new BlockPos(x, SURFACE_Y, z), (pond ? Blocks.WATER : Blocks.GRASS_BLOCK).defaultBlockState(), 2);
                }
            }
        }
        level.setBlock(new BlockPos(40, SURFACE_Y, 40), Blocks.GLOWSTONE.defaultBlockState(), 2);
        serverRunning = true;
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    public static void stopServer() {
        if (serverRunning) {
            serverRunning = false;
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        }
    }

    /** The chunks within 8 of the origin, enough for the mob spawn ring. */
    public static List<LevelChunk> loadedChunks(ServerLevel level) {
        List<LevelChunk> chunks = new ArrayList<>();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                chunks.add(level.getChunk(x, z));
            }
        }
        return chunks;
    }

    /** Puts a player on the ground and the client in the same dimension, then fires the login. */
    public static ServerPlayer logIn(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, SURFACE_Y + 1, z, 0, 0);
        level.addFreshEntity(player);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new Level(level.dimension(), true, level.registryAccess());
        mc.player = new Player(mc.level);
        mc.player.moveTo(x, SURFACE_Y + 1, z, 0, 0);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: the clock, each loaded chunk, then the level's tick event. */
    public static void tick(ServerLevel level) {
        level.tick();
        for (LevelChunk chunk : loadedChunks(level)) {
            level.tickChunk(chunk, 3);
            // Mixins are not woven here: ServerLevelMixin calls this at the tail of tickChunk.
            SnowAccumulationHandler.placeExtraSnow(level, chunk, (int) level.getGameTime());
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
    }

    /** Finalizes a spawn, where the mod may cancel it, and adds the mob unless it was cancelled. */
    public static boolean spawn(ServerLevel level, Mob mob, MobSpawnType spawnType) {
        boolean cancelled = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, spawnType)).isSpawnCancelled();
        if (!cancelled) level.addFreshEntity(mob);
        return !cancelled;
    }

    public static int runCommand(String input, CommandSourceStack source) {
        return commands.execute(input, source);
    }

    /** The terrain fog of one client frame, starting from plain fog at 90% to 100% of the render distance. */
    public static ViewportEvent.RenderFog renderFog() {
        float far = Minecraft.getInstance().gameRenderer.getRenderDistance();
        return NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN,
                Minecraft.getInstance().gameRenderer.getMainCamera(), 0, far * 0.9f, far));
    }

    /** The fog colour of one client frame, starting from a pale sky blue. */
    public static ViewportEvent.ComputeFogColor fogColour() {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(
                Minecraft.getInstance().gameRenderer.getMainCamera(), 0, 0.6f, 0.7f, 1f));
    }

    public static void main(String[] args) throws Exception {
        ServerLevel level = startWinterWorld();
        System.out.printf("Winter Falls overworld: winter world %b; raining %b, thundering %b, weather cycle %b%n",
                WinterFallsWorld.isWinterFallsWorld(level), level.getLevelData().isRaining(), level.getLevelData().isThundering(),
                level.getGameRules().<GameRules.BooleanValue>getRule(GameRules.RULE_WEATHER_CYCLE).get());
        logIn(level, 0.5, 0.5);
        System.out.printf("Client winter flag after login: %b%n", WinterFallsWorld.isWinterWorldActive());

        level.setDayTime(13000);
        for (int i = 1; i <= 2400; i++) {
            // As /weather clear would, shortly before the end.
            if (i == 2350) level.setWeatherParameters(6000, 0, false, false);
            tick(level);
        }
        Map<Integer, Integer> layers = new TreeMap<>();
        int ice = 0;
        for (LevelChunk chunk : loadedChunks(level)) {
            for (int x = chunk.getPos().getMinBlockX(); x < chunk.getPos().getMinBlockX() + 16; x++) {
                for (int z = chunk.getPos().getMinBlockZ(); z < chunk.getPos().getMinBlockZ() + 16; z++) {
                    if (level.getBlockState(new BlockPos(x, SURFACE_Y, z)).getBlock() == Blocks.ICE) ice++;
                    var top = level.getBlockState(new BlockPos(x, SURFACE_Y + 1, z));
                    if (top.getBlock() == Blocks.SNOW) layers.merge(top.getValue(BlockStateProperties.LAYERS), 1, Integer::sum);
                }
            }
        }
        System.out.printf("After %d ticks from nightfall: raining again after a clear at tick 2350: %b%n",
                level.getGameTime(), level.getLevelData().isRaining());
        System.out.printf("Snow columns by layers %s; ice blocks %d%n", layers, ice);
        List<Mob> mobs = level.getEntitiesOfClass(Mob.class, new AABB(new BlockPos(0, SURFACE_Y, 0)).inflate(200));
        System.out.printf("Mobs %s; with bows %d; cubs %d%n",
                new TreeMap<>(mobs.stream().collect(Collectors.groupingBy(m -> m.getClass().getSimpleName(), Collectors.counting()))),
                mobs.stream().filter(m -> m.getItemBySlot(EquipmentSlot.MAINHAND).getItem() == Items.BOW).count(),
                mobs.stream().filter(Mob::isBaby).count());

        Rabbit rabbit = EntityType.RABBIT.create(level);
        Wolf wolf = EntityType.WOLF.create(level);
        System.out.printf("Natural spawns: skeleton kept %b; rabbit %s; wolf snowy %b%n",
                spawn(level, EntityType.SKELETON.create(level), MobSpawnType.NATURAL),
                spawn(level, rabbit, MobSpawnType.NATURAL) ? rabbit.getVariant() : null,
                spawn(level, wolf, MobSpawnType.NATURAL) && wolf.getVariant() != null);

        CommandSourceStack source = new CommandSourceStack(level);
        int result = runCommand("weather", source);
        System.out.printf("/weather: result %d, %s message \"%s\"%n", result,
                source.messages.get(0).getStyle(), source.messages.get(0).getString());

        Minecraft.getInstance().level.setDayTime(6000);
        ViewportEvent.RenderFog fog = renderFog();
        ViewportEvent.ComputeFogColor noon = fogColour();
        Minecraft.getInstance().level.setDayTime(18000);
        ViewportEvent.ComputeFogColor midnight = fogColour();
        System.out.printf("Fog at render distance %.0f: far %.1f, near %.1f; colour at noon (%.3f, %.3f, %.3f), "
                        + "at midnight (%.3f, %.3f, %.3f)%n", Minecraft.getInstance().gameRenderer.getRenderDistance(),
                fog.farPlaneDistance, fog.nearPlaneDistance, noon.red, noon.green, noon.blue,
                midnight.red, midnight.green, midnight.blue);
        stopServer();
    }
}
