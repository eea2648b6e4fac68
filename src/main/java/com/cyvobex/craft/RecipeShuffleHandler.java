package com.cyvobex.craft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 레시피 섞기 핸들러
 * 
 * <p>서버가 시작될 때 크래프팅 레시피의 결과 아이템을 세계 시드 기반으로 섞고,
 * 섞은 결과를 월드 폴더에 저장하여 이후 시작시 다시 적용합니다.</p>
 * 
 * <p><strong>주요 기능:</strong></p>
 * <ul>
 *   <li>서버 시작시에만 레시피 섞기 (세계 생성시 1회)</li>
 *   <li>리플렉션으로 레시피의 출력 필드만 변경</li>
 * </ul>
 * 
 * <p><strong>기술적 세부사항:</strong></p>
 * <ul>
 *   <li>기존 레시피 객체의 결과 필드를 직접 변경</li>
 *   <li>기존 JSON 레시피 파일 변경 없음</li>
 * </ul>
 */
public class RecipeShuffleHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * This generator is shared, but it is reseeded with the world seed right before shuffling, so
     * its earlier state never affects the result.
     */
    private static final Random RANDOM = new Random();
    private static final String SHUFFLE_DATA_FILE = "barbaracraft_shuffle.dat";
    
    /** 섞인 레시피 매핑 저장 */
    private static final Map<String, String> shuffleMapping = new HashMap<>();
    
    /** 필수 아이템 블랙리스트 - 자동으로 제외 */
    private static final Set<String> EXCLUDED_ITEMS = Set.of(
        "air", "cave_air", "void_air",                    // 공기
        "stick",                                          // 막대기
        "crafting_table",                                 // 작업대  
        "oak_planks", "spruce_planks", "birch_planks",   // 모든 나무판자
        "jungle_planks", "acacia_planks", "dark_oak_planks",
        "mangrove_planks", "cherry_planks", "bamboo_planks",
        "crimson_planks", "warped_planks"
    );
    
    /**
     * 서버 시작 이벤트
     * 
     * <p>저장된 셔플 데이터가 있으면 그대로 적용하고,
     * 없으면 제외 목록을 뺀 크래프팅 레시피의 출력을 섞은 뒤 저장합니다.</p>
     * 
     * @param event 서버 시작 이벤트
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        LOGGER.info("BarbaraCraft: Starting recipe shuffle...");
        
        // Any exception escaping below is logged, and the server keeps running with whatever
        // recipe state had been reached by then.
        try {
            // 오버월드 가져오기
            ServerLevel overworld = event.getServer().m_129783_();
            
            // 셔플 데이터 파일 경로 설정
            Path worldPath = event.getServer().m_129843_(LevelResource.f_78182_);
            // The file sits in the world folder, so each world keeps its own mapping and a new
            // world starts without one.
            Path shuffleDataPath = worldPath.resolve(SHUFFLE_DATA_FILE);
            
            // RecipeManager와 레지스트리 액세스 가져오기
            RecipeManager recipeManager = event.getServer().m_129894_();
            RegistryAccess registryAccess = event.getServer().m_206579_();
            
            // 기존 셔플 데이터가 있으면 로드
            if (Files.exists(shuffleDataPath)) {
                // Once a mapping file exists the seed is no longer consulted: the stored pairs are
                // replayed as they are and nothing is reshuffled.
                LOGGER.info("BarbaraCraft: Loading existing recipe shuffle data...");
                loadShuffleMapping(shuffleDataPath);
                applyShuffleMapping(recipeManager, registryAccess);
                return;
            }
            
            // 오버월드에서 시드 가져오기
            long worldSeed = overworld.m_7328_();
            
            // 시드를 기반으로 난수 생성기를 초기화
            RANDOM.setSeed(worldSeed);
            // The same seed and the same recipe iteration order give the same permutation. A
            // different set or order of recipes gives a different one.
            LOGGER.info("BarbaraCraft: Using world seed for shuffle: {}", worldSeed);
            
            // 리플렉션을 통해 recipes 필드 접근
            Field recipesField = null;
            
            // 모든 필드를 순회하며 적절한 필드 찾기
            for (Field field : RecipeManager.class.getDeclaredFields()) {
                LOGGER.debug("BarbaraCraft: Found field: {} of type {}", field.getName(), field.getType().getName());
                
                // Map 타입 필드 찾기
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(recipeManager);
                        
                        // RecipeType을 키로 가진 Map인지 확인
                        if (value instanceof Map<?, ?> map) {
                            // An empty map has no key to test, so it is passed over. The first
                            // non-empty Map field whose first key is a RecipeType wins.
                            if (!map.isEmpty()) {
                                Object firstKey = map.keySet().iterator().next();
                                if (firstKey instanceof RecipeType) {
                                    recipesField = field;
                                    LOGGER.info("BarbaraCraft: Found recipes field: {}", field.getName());
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 무시
                    }
                }
            }
            
            // Without the field there is nothing to change. Returning here also means no mapping
            // file is written, so the next start tries again.
            if (recipesField == null) {
                LOGGER.error("BarbaraCraft: Could not find recipes field in RecipeManager!");
                return;
            }
            
            recipesField.setAccessible(true);
            
            // 현재 레시피 목록 가져오기
            @SuppressWarnings("unchecked")
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = 
                (Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>) recipesField.get(recipeManager);
            
            // 제작 레시피만 처리
            Map<ResourceLocation, Recipe<?>> craftingRecipes = 
                recipes.get(RecipeType.f_44107_);
            
            // Returning without saving leaves no mapping file, so the shuffle is attempted again
            // on the next start.
            if (craftingRecipes == null || craftingRecipes.isEmpty()) {
                LOGGER.warn("BarbaraCraft: No crafting recipes found!");
                return;
            }
            
            LOGGER.info("BarbaraCraft: Found {} crafting recipes", craftingRecipes.size());
            
            // 레시피들을 리스트로 변환
            List<Map.Entry<ResourceLocation, Recipe<?>>> shuffleableRecipes = new ArrayList<>();
            List<ItemStack> shuffleableResults = new ArrayList<>();
            
            // 셔플 가능한 레시피와 결과 수집
            for (Map.Entry<ResourceLocation, Recipe<?>> entry : craftingRecipes.entrySet()) {
                Recipe<?> recipe = entry.getValue();
                ItemStack result = recipe.m_8043_(registryAccess);
                
                // 비어있거나 공기인 아이템은 스킵
                if (result.m_41619_() || result.m_41720_() == Items.f_41852_) {
                    LOGGER.debug("BarbaraCraft: Skipping empty or air item");
                    continue;
                }
                
                // 아이템 이름 확인
                String itemName = BuiltInRegistries.f_257033_.m_7981_(result.m_41720_()).toString().replace("minecraft:", "");
                
                // 블랙리스트 체크 - 필수 아이템은 제외
                if (EXCLUDED_ITEMS.contains(itemName)) {
                    // Matching uses the name with the "minecraft:" prefix removed, so an item in
                    // another namespace keeps its prefix and never matches the list. Excluded
                    // recipes keep their output, and their items never enter the pool.
                    LOGGER.info("BarbaraCraft: Excluded from shuffle: {}", itemName);
                    continue;
                }
                
                shuffleableRecipes.add(entry);
                shuffleableResults.add(result.m_41777_());  // 복사본으로 저장
                LOGGER.debug("BarbaraCraft: Added recipe for shuffling: {} -> {}", entry.getKey(), itemName);
            }
            
            if (shuffleableRecipes.isEmpty()) {
                LOGGER.warn("BarbaraCraft: No recipes to shuffle after filtering!");
                return;
            }
            
            // The excluded count also includes recipes skipped above for an empty or air result.
            LOGGER.info("BarbaraCraft: Shuffling {} recipes (excluded {} essential recipes)", 
                shuffleableRecipes.size(), craftingRecipes.size() - shuffleableRecipes.size());
            
            // 결과만 섞기
            Collections.shuffle(shuffleableResults, RANDOM);
            // The map is static, so the pairs of a world started earlier in this process are
            // dropped before this world's are put in.
            shuffleMapping.clear();
            
            // 새로운 레시피 맵 생성
            Map<ResourceLocation, Recipe<?>> newCraftingRecipes = new HashMap<>(craftingRecipes);
            
            // 각 레시피의 출력만 변경
            int modifiedCount = 0;
            // Results are only permuted, never added or dropped, so each pooled item ends up on
            // exactly one recipe. Example: three recipes making A, B and C may end up making C, A
            // and B.
            for (int i = 0; i < shuffleableRecipes.size(); i++) {
                Map.Entry<ResourceLocation, Recipe<?>> entry = shuffleableRecipes.get(i);
                ItemStack newResult = shuffleableResults.get(i);
                
                // modifyRecipeResult changes the recipe object in place and returns it, so the
                // put below stores the same instance; it returns null when the result was not
                // changed. Because that method catches its own errors, this catch only sees
                // exceptions thrown outside it.
                try {
                    // 레시피의 출력 필드를 리플렉션으로 변경
                    Recipe<?> modifiedRecipe = modifyRecipeResult(entry.getValue(), newResult, registryAccess);
                    if (modifiedRecipe == null) {
                        continue;
                    }
                    newCraftingRecipes.put(entry.getKey(), modifiedRecipe);
                    modifiedCount++;
                    
                    // 섞기 매핑 저장 (레시피 ID -> 새로운 아이템)
                    String recipeId = entry.getKey().toString();
                    String itemId = BuiltInRegistries.f_257033_.m_7981_(newResult.m_41720_()).toString();
                    // The mapping is keyed by recipe id, so it holds one entry per recipe. Values
                    // are full item ids with their namespace, then the count.
                    shuffleMapping.put(recipeId, itemId + " " + newResult.m_41613_());
                    
                    LOGGER.debug("BarbaraCraft: Modified recipe {} -> {}", entry.getKey(), newResult.m_41720_());
                } catch (Exception e) {
                    LOGGER.error("BarbaraCraft: Failed to modify recipe: " + entry.getKey(), e);
                    // 에러 발생시 원본 레시피 유지
                }
            }
            
            // 새로운 레시피 맵으로 교체
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> newRecipes = new HashMap<>();
            // A fresh outer map is built and the field is reassigned, so the map the manager held
            // before is never written to. Other recipe types keep their inner maps unchanged.
            for (Map.Entry<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> entry : recipes.entrySet()) {
                // This matches by identity, which holds as long as the map key is the same
                // constant instance.
                if (entry.getKey() == RecipeType.f_44107_) {
                    newRecipes.put(entry.getKey(), newCraftingRecipes);
                } else {
                    newRecipes.put(entry.getKey(), entry.getValue());
                }
            }
            
            // 변경된 레시피 맵 설정
            recipesField.set(recipeManager, newRecipes);
            
            LOGGER.info("BarbaraCraft: Updated recipes map");
            
            // byName 필드 찾기
            Field byNameField = null;
            // This is the same search as above but keyed by ResourceLocation. The recipes map is
            // passed over because its keys are RecipeTypes.
            for (Field field : RecipeManager.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(recipeManager);
                        if (value instanceof Map<?, ?> map) {
                            if (!map.isEmpty() && map.keySet().iterator().next() instanceof ResourceLocation) {
                                byNameField = field;
                                LOGGER.info("BarbaraCraft: Found byName field: {}", field.getName());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // 무시
                    }
                }
            }
            
            // If no such field is found, the lookup by name is left as it was. The recipe objects
            // themselves were already changed in place.
            if (byNameField != null) {
                byNameField.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<ResourceLocation, Recipe<?>> byName = (Map<ResourceLocation, Recipe<?>>) byNameField.get(recipeManager);
                Map<ResourceLocation, Recipe<?>> newByName = new HashMap<>(byName);
                // Crafting entries overwrite entries with the same id, and entries of other types
                // are carried over from the copy.
                newByName.putAll(newCraftingRecipes);
                byNameField.set(recipeManager, newByName);
            }
            
            LOGGER.info("BarbaraCraft: Successfully shuffled {} crafting recipes!", modifiedCount);
            
            // 셔플 데이터 저장
            saveShuffleMapping(shuffleDataPath, worldSeed, modifiedCount);
            
        } catch (Exception e) {
            // This is also reached on reflection failures. If that happens before saving, no
            // mapping file exists and the next start shuffles again from the same seed.
            LOGGER.error("BarbaraCraft: Error during recipe shuffle", e);
            e.printStackTrace();
        }
    }
    
    /**
     * 레시피의 출력 필드를 직접 변경하고 같은 레시피를 반환
     * 
     * @param original 원본 레시피
     * @param newResult 새로운 결과 아이템
     * @param registryAccess 레지스트리 액세스
     * @return 수정된 레시피 (원본과 같은 객체), or null when the result was not changed
     */
    private Recipe<?> modifyRecipeResult(Recipe<?> original, ItemStack newResult, RegistryAccess registryAccess) {
        // Every failure is caught and logged, so this method never throws; it returns the object
        // it was given once changed, and null otherwise.
        try {
            Class<?> recipeClass = original.getClass();
            Field resultField = findResultField(recipeClass);
            
            if (resultField != null) {
                resultField.setAccessible(true);
                
                // 1. final 키워드 수정 시도
                try {
                    Field modifiersField = Field.class.getDeclaredField("modifiers");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(resultField, resultField.getModifiers() & ~java.lang.reflect.Modifier.FINAL);
                } catch (Exception e) {
                    // final 수정 실패 무시 - 새로운 Java 버전에서는 차단될 수 있음
                    LOGGER.debug("BarbaraCraft: Could not modify final flag (this is normal on newer Java versions)");
                }
                
                // 2. 레시피 결과 필드 변경
                ItemStack oldResult = (ItemStack) resultField.get(original);
                LOGGER.debug("BarbaraCraft: Changing recipe result from {} to {}", 
                    oldResult.m_41720_(), newResult.m_41720_());
                
                // This changes the shared recipe object, so every map holding this instance sees
                // the new result at once.
                resultField.set(original, newResult);
                LOGGER.debug("BarbaraCraft: Successfully modified recipe result field: {}", resultField.getName());
            } else {
                // With no ItemStack field anywhere in the hierarchy the recipe keeps its output.
                // The field list is logged to show what the class offers.
                LOGGER.warn("BarbaraCraft: Could not find ItemStack field for recipe: {}", recipeClass.getName());
                LOGGER.debug("BarbaraCraft: Available fields in {}:", recipeClass.getName());
                for (Field f : recipeClass.getDeclaredFields()) {
                    LOGGER.debug("  - {} (type: {})", f.getName(), f.getType().getName());
                }
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("BarbaraCraft: Error modifying recipe", e);
            return null;
        }
        
        return original;
    }
    
    /**
     * ItemStack 타입의 결과 필드 찾기
     * 
     * @param clazz 검색할 클래스
     * @return 찾은 필드 또는 null
     */
    private Field findResultField(Class<?> clazz) {
        // 클래스 계층을 따라 ItemStack 타입 필드를 찾음
        List<Field> itemStackFields = new ArrayList<>();
        
        // The walk goes from the concrete class upward and stops at the first class that declares
        // any ItemStack field. Superclass fields are only seen when no subclass declares one.
        while (clazz != null && clazz != Object.class) {
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    if (field.getType() == ItemStack.class) {
                        itemStackFields.add(field);
                        LOGGER.debug("BarbaraCraft: Found ItemStack field: {} in class {}", field.getName(), clazz.getName());
                    }
                }
                
                // 첫 번째 ItemStack 필드 반환
                if (!itemStackFields.isEmpty()) {
                    // When a class declares several ItemStack fields, the one returned depends on
                    // getDeclaredFields order, which the reflection API does not fix.
                    return itemStackFields.get(0);
                }
                
                // 상위 클래스도 확인
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                LOGGER.debug("BarbaraCraft: Error searching for result field in {}", clazz.getName());
                clazz = clazz.getSuperclass();
            }
        }
        
        // Null is returned when no class below Object declares an ItemStack field.
        return null;
    }
    
    /**
     * 셔플 매핑을 파일로 저장
     * 
     * @param filePath 저장할 파일 경로
     * @param worldSeed 월드 시드
     * @param recipeCount 섞인 레시피 개수
     */
    private void saveShuffleMapping(Path filePath, long worldSeed, int recipeCount) {
        try {
            // 부모 디렉토리 생성
            Files.createDirectories(filePath.getParent());
            
            // Any existing file is overwritten. Everything in shuffleMapping is written, which holds
            // only the pairs of this world's shuffle.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(filePath))) {
                // 메타데이터 작성
                writer.println("# BarbaraCraft Recipe Shuffle Data");
                writer.println("# World Seed: " + worldSeed);
                writer.println("# Shuffled Recipes: " + recipeCount);
                writer.println("# Timestamp: " + new Date());
                // Lines starting with # are skipped when loading, so this header carries no data.
                writer.println("# Format: recipe_id=item_id count");
                writer.println();
                
                // 매핑 데이터 작성
                for (Map.Entry<String, String> entry : shuffleMapping.entrySet()) {
                    // Example line: minecraft:oak_door=minecraft:torch 4, which loading splits at
                    // the first '='.
                    writer.println(entry.getKey() + "=" + entry.getValue());
                }
            }
            
            LOGGER.info("BarbaraCraft: Saved shuffle mapping to {}", filePath);
        } catch (IOException e) {
            // A failed save is only logged, and the recipes already changed stay in effect for
            // this run.
            LOGGER.error("BarbaraCraft: Failed to save shuffle mapping", e);
        }
    }
    
    /**
     * 파일에서 셔플 매핑 로드
     * 
     * @param filePath 로드할 파일 경로
     */
    private void loadShuffleMapping(Path filePath) {
        // The map is cleared first so entries left from an earlier world in the same process do
        // not carry over.
        shuffleMapping.clear();
        
        try (BufferedReader reader = Files.newBufferedReader(filePath)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 주석이나 빈 줄 스킵
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                
                // A limit of 2 splits only at the first '=', so a value containing '=' stays
                // whole, and lines without '=' are dropped. A key repeated later in the file
                // overwrites the earlier one.
                String[] parts = line.split("=", 2);
                if (parts.length == 2) {
                    shuffleMapping.put(parts[0].trim(), parts[1].trim());
                }
            }
            
            LOGGER.info("BarbaraCraft: Loaded {} recipe mappings", shuffleMapping.size());
        } catch (IOException e) {
            // On a read error the entries read so far stay in the map and are still applied by the
            // caller.
            LOGGER.error("BarbaraCraft: Failed to load shuffle mapping", e);
        }
    }
    
    /**
     * 저장된 셔플 매핑 적용
     * 
     * @param recipeManager RecipeManager 인스턴스
     * @param registryAccess 레지스트리 액세스
     */
    private void applyShuffleMapping(RecipeManager recipeManager, RegistryAccess registryAccess) {
        try {
            // recipes 필드 리플렉션 접근
            Field recipesField = null;
            for (Field field : RecipeManager.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(recipeManager);
                        // This uses the same rule as the shuffle path: the first non-empty Map
                        // field whose first key is a RecipeType.
                        if (value instanceof Map<?, ?> map && !map.isEmpty()) {
                            if (map.keySet().iterator().next() instanceof RecipeType) {
                                recipesField = field;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // 무시
                    }
                }
            }
            
            if (recipesField == null) {
                LOGGER.error("BarbaraCraft: Could not find recipes field!");
                return;
            }
            
            recipesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = 
                (Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>) recipesField.get(recipeManager);
            
            Map<ResourceLocation, Recipe<?>> craftingRecipes = 
                recipes.get(RecipeType.f_44107_);
            
            // Unlike the shuffle path, an empty crafting map is not rejected here. It simply
            // matches no mapping entry.
            if (craftingRecipes == null) {
                LOGGER.warn("BarbaraCraft: No crafting recipes found!");
                return;
            }
            
            // 새로운 레시피 맵 생성
            Map<ResourceLocation, Recipe<?>> newCraftingRecipes = new HashMap<>(craftingRecipes);
            int appliedCount = 0;
            
            // 저장된 매핑대로 레시피 섞기
            for (Map.Entry<String, String> entry : shuffleMapping.entrySet()) {
                // Mapping ids whose recipe no longer exists are skipped without being counted.
                ResourceLocation recipeId = new ResourceLocation(entry.getKey());
                Recipe<?> recipe = newCraftingRecipes.get(recipeId);
                
                if (recipe != null) {
                    try {
                        // 새로운 아이템 생성
                        String[] itemAndCount = entry.getValue().split(" ");
                        String itemId = itemAndCount[0].replace("minecraft:", "");
                        // The "minecraft:" prefix is removed and the id is parsed again, which
                        // falls back to the minecraft namespace. Ids from other namespaces keep
                        // their prefix. A value without a count gives one item.
                        ItemStack newResult = new ItemStack(
                            BuiltInRegistries.f_257033_.m_7745_(
                                new ResourceLocation(itemId)
                            ),
                            itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1
                        );
                        
                        // 레시피 수정
                        Recipe<?> modifiedRecipe = modifyRecipeResult(recipe, newResult, registryAccess);
                        if (modifiedRecipe == null) {
                            continue;
                        }
                        newCraftingRecipes.put(recipeId, modifiedRecipe);
                        appliedCount++;
                    } catch (Exception e) {
                        LOGGER.error("BarbaraCraft: Failed to apply mapping for recipe: {}", recipeId, e);
                    }
                }
            }
            
            // 변경된 레시피 맵으로 교체
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> newRecipes = new HashMap<>();
            for (Map.Entry<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> typeEntry : recipes.entrySet()) {
                if (typeEntry.getKey() == RecipeType.f_44107_) {
                    newRecipes.put(typeEntry.getKey(), newCraftingRecipes);
                } else {
                    newRecipes.put(typeEntry.getKey(), typeEntry.getValue());
                }
            }
            
            // The field is reassigned with a fresh map, as in the shuffle path, so the map held
            // before is not written to.
            recipesField.set(recipeManager, newRecipes);
            
            // byName 필드도 업데이트
            Field byNameField = null;
            for (Field field : RecipeManager.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(recipeManager);
                        if (value instanceof Map<?, ?> map && !map.isEmpty()) {
                            if (map.keySet().iterator().next() instanceof ResourceLocation) {
                                byNameField = field;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // 무시
                    }
                }
            }
            
            if (byNameField != null) {
                byNameField.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<ResourceLocation, Recipe<?>> byName = (Map<ResourceLocation, Recipe<?>>) byNameField.get(recipeManager);
                Map<ResourceLocation, Recipe<?>> newByName = new HashMap<>(byName);
                // Crafting entries overwrite those with the same id, and all other entries are
                // carried over unchanged.
                newByName.putAll(newCraftingRecipes);
                byNameField.set(recipeManager, newByName);
            }
            
            LOGGER.info("BarbaraCraft: Applied {} recipe mappings from saved data", appliedCount);
            
        } catch (Exception e) {
            LOGGER.error("BarbaraCraft: Error applying shuffle mapping", e);
        }
    }
}
