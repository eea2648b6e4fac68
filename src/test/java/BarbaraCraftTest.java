import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.cyvobex.craft.BarbaraCraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's jobs as the host runs them: the buses and the mod are static, so the mod is loaded once. */
class BarbaraCraftTest {
    /**
     * The test expects this file in the world folder, holding one recipe=item line per shuffled
     * recipe.
     */
    private static final String FILE = "barbaracraft_shuffle.dat";
    /**
     * Seven crafting recipes the test expects to be shuffled, two of them outside the minecraft
     * namespace.
     */
    private static final List<String> SHUFFLED = List.of(
        "minecraft:torch", "minecraft:chest", "othermod:gem", "minecraft:ladder", "minecraft:bow", "minecraft:furnace", "othermod:stick");
    /**
     * Recipes whose results the test expects to stay as they are, even in a world where the others
     * are shuffled.
     */
    private static final List<String> KEPT = List.of(
        "minecraft:stick", "minecraft:oak_planks", "minecraft:crafting_table", "minecraft:air");
    /**
     * It is never cleared, so it holds messages logged by every test run so far.
     */
    private static final List<String> LOG = new ArrayList<>();

    @BeforeAll
    static void loadMod() {
        // The appender is started and attached before the mod is constructed, so anything the mod
        // logs from then on lands in LOG.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) LogManager.getRootLogger()).addAppender(appender);
        // The listeners this adds stay on the static buses for every test, so a second
        // construction would subscribe them twice.
        new BarbaraCraft();
    }

    @Test
    void loadingRegistersTheShuffleOnTheForgeBus(@TempDir Path world) {
        // Starting the server posts ServerStartedEvent on the Forge bus. Without the mod's
        // listener there, each recipe would still make its own item and the two maps would be
        // equal.
        MinecraftServer server = StartServer.startServer(world, 42, SHUFFLED);
        assertNotEquals(unchanged(SHUFFLED), results(server, SHUFFLED));
    }

    @Test
    void commonSetupRunsOnTheModBus() {
        // The test posts common setup itself, as the loader would; the message reaches LOG only if
        // the mod listens on its mod bus.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        assertTrue(LOG.contains("BarbaraCraft common setup complete!"));
    }

    @Test
    void firstStartShufflesTheResultsAndSavesThePairs(@TempDir Path dir) throws IOException {
        // A world started earlier in the same process must leave nothing in this world's file.
        StartServer.startServer(dir.resolve("earlier"), 5, List.of("minecraft:shield", "othermod:ruby"));
        List<String> ids = Stream.concat(SHUFFLED.stream(), KEPT.stream()).toList();
        MinecraftServer server = StartServer.startServer(dir.resolve("world"), 42, ids);

        Map<String, String> shuffled = results(server, SHUFFLED);
        // Sorted results equal the sorted ids, so the seven results are a permutation: each item
        // is made by exactly one shuffled recipe.
        assertEquals(SHUFFLED.stream().sorted().toList(), shuffled.values().stream().sorted().toList());
        assertEquals(unchanged(KEPT), results(server, KEPT));
        // Reading by type and reading by key must agree, which holds only if both of the manager's
        // maps see the new results.
        server.m_129894_().byType(RecipeType.f_44107_).forEach((id, recipe) -> assertEquals(
            "1 " + StartServer.result(server, id.toString()), stack(recipe, server)));
        // Map.equals ignores the map kind, so the TreeMap from the file can match the collected
        // map.
        assertEquals(shuffled, savedPairs(dir.resolve("world")));

        // A fresh world with seed 42 and the same ids must save the same pairs, despite the starts
        // made earlier in this process.
        StartServer.startServer(dir.resolve("same seed"), 42, ids);
        assertEquals(shuffled, savedPairs(dir.resolve("same seed")));
    }

    @Test
    void laterStartReplaysTheSavedPairsByRecipeId(@TempDir Path world, @TempDir Path counted) throws IOException {
        // The file mixes lines that must have no effect with a three-way cycle. The lines without
        // effect are a comment, a line with no '=', and a recipe id the server lacks. The cycle is
        // torch to chest, chest to gem and gem to torch, where the short "chest" becomes
        // minecraft:chest through ResourceLocation.
        String saved = "# saved earlier\nno separator\nminecraft:no_such_recipe=minecraft:bow\n"
            + "minecraft:torch=minecraft:chest\nchest=othermod:gem\nothermod:gem=minecraft:torch\n";
        Files.writeString(world.resolve(FILE), saved);
        MinecraftServer server = StartServer.startServer(world, 42, SHUFFLED);

        // Recipes the file does not name keep their own item, including bow, which only the
        // unknown recipe pointed to.
        assertEquals(Map.of("minecraft:torch", "minecraft:chest", "minecraft:chest", "othermod:gem",
            "othermod:gem", "minecraft:torch", "minecraft:ladder", "minecraft:ladder", "minecraft:bow", "minecraft:bow",
            "minecraft:furnace", "minecraft:furnace", "othermod:stick", "othermod:stick"), results(server, SHUFFLED));
        // The start must read the file and leave its text unchanged.
        assertEquals(saved, Files.readString(world.resolve(FILE)));

        // The file of a first start gives each recipe what it made then, other namespaces and counts included.
        Map<String, String> first = stacks(StartServer.startServer(counted, 42, countedRecipes()));
        // Seed 7 differs from the first start, so a match shows the saved file, not the seed,
        // decides the results, with counts 1 to 7 intact.
        assertEquals(first, stacks(StartServer.startServer(counted, 7, countedRecipes())));
    }

    @Test
    void startWithNothingToShuffleWritesNoFileAndKeepsTheRecipes(@TempDir Path dir) {
        List<String> ingots = List.of("minecraft:iron_ingot", "minecraft:gold_ingot");
        RecipeManager smeltingOnly = new RecipeManager();
        // A new RecipeType is distinct from the crafting type, so byType for crafting finds
        // nothing in this manager.
        RecipeType<Recipe<?>> smelting = new RecipeType<>();
        for (String id : ingots) {
            smeltingOnly.add(smelting, new ResourceLocation(id), new ShapelessRecipe(new ItemStack(StartServer.item(id))));
        }
        MinecraftServer noCrafting = StartServer.startServer(dir.resolve("no crafting"), 42, smeltingOnly);
        MinecraftServer onlyExcluded = StartServer.startServer(dir.resolve("only excluded"), 42, KEPT);

        assertEquals(unchanged(ingots), results(noCrafting, ingots));
        assertEquals(unchanged(KEPT), results(onlyExcluded, KEPT));
        // Neither a world without crafting recipes nor one with only kept recipes may create the
        // file.
        assertFalse(Files.exists(dir.resolve("no crafting").resolve(FILE)));
        assertFalse(Files.exists(dir.resolve("only excluded").resolve(FILE)));
    }

    private static Map<String, String> results(MinecraftServer server, List<String> ids) {
        // Collectors.toMap throws on a duplicate key, so each id list must hold each id once.
        return ids.stream().collect(Collectors.toMap(id -> id, id -> StartServer.result(server, id)));
    }

    private static Map<String, String> unchanged(List<String> ids) {
        return ids.stream().collect(Collectors.toMap(id -> id, id -> id));
    }

    /** Recipes for the shuffled items, the n-th making n of its item. */
    private static RecipeManager countedRecipes() {
        RecipeManager recipeManager = new RecipeManager();
        for (int i = 0; i < SHUFFLED.size(); i++) {
            // i + 1 gives torch a count of 1, chest 2, and so on up to othermod:stick with 7.
            ItemStack result = new ItemStack(StartServer.item(SHUFFLED.get(i)), i + 1);
            recipeManager.add(RecipeType.f_44107_, new ResourceLocation(SHUFFLED.get(i)), new ShapelessRecipe(result));
        }
        return recipeManager;
    }

    /** What each crafting recipe makes, as "count item_id". */
    private static Map<String, String> stacks(MinecraftServer server) {
        return server.m_129894_().byType(RecipeType.f_44107_).entrySet().stream()
            .collect(Collectors.toMap(entry -> entry.getKey().toString(), entry -> stack(entry.getValue(), server)));
    }

    private static String stack(Recipe<?> recipe, MinecraftServer server) {
        ItemStack result = recipe.m_8043_(server.m_206579_());
        return result.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(result.m_41720_());
    }

    private static Map<String, String> savedPairs(Path world) throws IOException {
        Map<String, String> pairs = new TreeMap<>();
        for (String line : Files.readAllLines(world.resolve(FILE))) {
            // Empty lines and lines starting with # are skipped.
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] pair = line.split("=");
                // Only the text before the first space of the value is kept, so anything after the
                // item id is ignored.
                pairs.put(pair[0], pair[1].split(" ")[0]);
            }
        }
        return pairs;
    }
}
