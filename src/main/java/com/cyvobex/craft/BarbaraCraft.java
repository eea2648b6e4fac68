package com.cyvobex.craft;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BarbaraCraft MOD - Minecraft 레시피 섞기 MOD
 * 
 * <p>서버 시작시 크래프팅 레시피의 결과를 세계 시드 기반으로 섞어서
 * 새로운 조합법을 제공하는 MOD입니다.</p>
 * 
 * <p><strong>주요 기능:</strong></p>
 * <ul>
 *   <li>세계 생성시 한 번만 레시피 셔플</li>
 *   <li>세계 시드 기반으로 일관성 유지</li>
 *   <li>리플렉션 사용</li>
 * </ul>
 */
@Mod("barbaracraft")
public class BarbaraCraft {
    /** MOD ID */
    public static final String MODID = "barbaracraft";
    
    private static final Logger LOGGER = LogManager.getLogger();
    
    public BarbaraCraft() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Lifecycle events such as common setup arrive on the mod's own event bus, not on the
        // global Forge bus.
        modEventBus.addListener(this::commonSetup);
        
        // Server events like ServerStartedEvent are posted on the global Forge bus, so the shuffle
        // handler has to be registered here.
        MinecraftForge.EVENT_BUS.register(new RecipeShuffleHandler());
        
        LOGGER.info("BarbaraCraft MOD initialized!");
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BarbaraCraft common setup complete!");
    }
}
