// Start example: plays the host's part with the stand-in in stubs/. Loads the mod as the loader would,
// starts a server whose recipes make the given items, and prints what each recipe makes afterwards.
import java.nio.file.Path;
import java.util.List;

import com.cyvobex.craft.BarbaraCraft;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class StartServer {
    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("usage: StartServer WORLD_FOLDER SEED ITEM_ID...");
            System.exit(2);
        }
        new BarbaraCraft();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        List<String> ids = List.of(args).subList(2, args.length);
        MinecraftServer server = startServer(Path.of(args[0]), Long.parseLong(args[1]), ids);
        for (String id : ids) {
            System.out.println(new ResourceLocation(id) + " -> " + result(server, id));
        }
    }

    /** Starts a server with one crafting recipe for each id, making the item of that id. */
    static MinecraftServer startServer(Path worldFolder, long seed, List<String> ids) {
        RecipeManager recipeManager = new RecipeManager();
        for (String id : ids) {
            recipeManager.add(RecipeType.f_44107_, new ResourceLocation(id), new ShapelessRecipe(new ItemStack(item(id))));
        }
        return startServer(worldFolder, seed, recipeManager);
    }

    /** Starts a server with these recipes. */
    static MinecraftServer startServer(Path worldFolder, long seed, RecipeManager recipeManager) {
        MinecraftServer server = new MinecraftServer(worldFolder, seed, recipeManager);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** The item registered under the id, registered first if it is new. */
    static Item item(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return BuiltInRegistries.f_257033_.register(location, new Item(location));
    }

    /** The item id that the recipe with this id makes now, read through the server's recipe manager. */
    static String result(MinecraftServer server, String recipeId) {
        Item item = server.m_129894_().byKey(new ResourceLocation(recipeId)).m_8043_(server.m_206579_()).m_41720_();
        return BuiltInRegistries.f_257033_.m_7981_(item).toString();
    }
}
