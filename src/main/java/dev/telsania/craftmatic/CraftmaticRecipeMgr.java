/*
 * Matches a crafting grid, given as nine ItemStacks in row-major order with null or air for empty
 * slots, against recipes and picks the IRecipeResult that produces the output. setServer must run
 * first: it loads the server's shaped and shapeless recipes and registers special results for the
 * honey block and cake recipes. enableSpecialRecipes then builds the plugin's own recipes,
 * including three firework recipes; disableSpecialRecipes drops them. A lookup tries shaped
 * recipes on the grid trimmed to its filled bounding box, then shapeless recipes on the filled
 * slots, then the firework counting rules. The matched recipe is wrapped and looked up in
 * customRecipeResultMap, with a SimpleRecipeResult as fallback, and each instance caches results
 * per ingredient list, while all recipe state is static and shared.
 */
package dev.telsania.craftmatic;

import dev.telsania.craftmatic.recipes.CakeRecipeResult;
import dev.telsania.craftmatic.recipes.CraftmaticShapedRecipe;
import dev.telsania.craftmatic.recipes.CraftmaticShapelessRecipe;
import dev.telsania.craftmatic.recipes.FireworkRocketRecipeResult;
import dev.telsania.craftmatic.recipes.FireworkStarFadeRecipeResult;
import dev.telsania.craftmatic.recipes.FireworkStarRecipeResult;
import dev.telsania.craftmatic.recipes.HoneyBlockRecipeResult;
import dev.telsania.craftmatic.recipes.ICraftmaticRecipe;
import dev.telsania.craftmatic.recipes.IRecipeResult;
import dev.telsania.craftmatic.recipes.ShieldPatternRecipeResult;
import dev.telsania.craftmatic.recipes.ShulkerDyeRecipeResult;
import dev.telsania.craftmatic.recipes.SimpleRecipeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.Tag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public final class CraftmaticRecipeMgr
{
	final static ItemStack honeyBlock = new ItemStack(Material.HONEY_BLOCK);
	/**
	 * Stands in for null slots in matchesShaped, so RecipeChoice.test always receives an
	 * ItemStack.
	 */
	final static ItemStack air = new ItemStack(Material.AIR);

	/**
	 * Replaces customRecipeResultMap with a new map, so any results registered by an earlier
	 * enableSpecialRecipes are lost; call this before enableSpecialRecipes.
	 */
	public static void setServer(Server server) {
		CraftmaticRecipeMgr.server = server;
		customRecipeResultMap = new HashMap<>();
		
		// recipeIterator is called once per collector because each collector reads its iterator to
		// the end.
		builtinShapedRecipes = 
			collectBuiltinShapedRecipes(server.recipeIterator());

		builtinShapelessRecipes = 
			collectBuiltinShapelessRecipes(server.recipeIterator());

		// 	꿀통 4개로 꿀블록 만들기
		ItemStack honeyBottle = new ItemStack(Material.HONEY_BOTTLE);
		// Honey bottles fill the top-left 2x2 block; shapeItems trims the empty right column and
		// bottom row, leaving a 2x2 grid to compare with recipe shapes.
		List<ItemStack> honeyBottles = new ArrayList<>(Arrays.asList(
			honeyBottle, honeyBottle, null,
			honeyBottle, honeyBottle,	null,
			null,				null,				null
		));

		// get() throws NoSuchElementException if no loaded shaped recipe accepts this 2x2 layout,
		// so setServer fails when that recipe is absent from the server.
		ShapedRecipe honeyBlockRecipe = findShapedRecipe(
			builtinShapedRecipes, shapeItems(honeyBottles)).get();
		CraftmaticShapedRecipe wrappedHoneyBlockRecipe = 
			new CraftmaticShapedRecipe(honeyBlockRecipe);

		// mapRecipeToResult looks this up with a newly built wrapper of the matched recipe, so the
		// entry is found only if wrappers of the same recipe compare equal.
		customRecipeResultMap.put(
			wrappedHoneyBlockRecipe, new HoneyBlockRecipeResult());

		// 	케이크 만들기
		ItemStack milkBucket = new ItemStack(Material.MILK_BUCKET);
		ItemStack sugar = new ItemStack(Material.SUGAR);
		ItemStack egg = new ItemStack(Material.EGG);
		ItemStack wheat = new ItemStack(Material.WHEAT);
		// All nine slots are filled, so shapeItems keeps the full 3x3 grid.
		List<ItemStack> cakeIngredients = new ArrayList<>(Arrays.asList(
			milkBucket,	milkBucket,	milkBucket,
			sugar,		egg,			sugar,
			wheat,		wheat,		wheat
		));

		ShapedRecipe cakeRecipe = findShapedRecipe(
			builtinShapedRecipes, shapeItems(cakeIngredients)).get();
		CraftmaticShapedRecipe wrappedCakeRecipe = 
			new CraftmaticShapedRecipe(cakeRecipe);

		customRecipeResultMap.put(
			wrappedCakeRecipe, new CakeRecipeResult());
	}

	/**
	 * Each make method also puts its special result into customRecipeResultMap, which is why this
	 * must follow setServer; calling it again rebuilds the lists and overwrites those map entries.
	 */
	public static void enableSpecialRecipes(JavaPlugin plugin) {
		customShapedRecipes = makeCustomShapedRecipes(plugin);
		customShapelessRecipes = makeCustomShapelessRecipes(plugin);
		// The firework recipes are kept apart from customShapelessRecipes; the count-based finders
		// return them only while these Optionals are present.
		fireworkRocketRecipe = Optional.of(makeCustomFireworkRocketRecipe(plugin));
		fireworkStarRecipe = Optional.of(makeCustomFireworkStarRecipe(plugin));
		fireworkStarFadeRecipe = Optional.of(makeCustomFireworkStarFadeRecipe(plugin));
	}

	/**
	 * The custom lists are cleared and the firework Optionals emptied, so no special recipe
	 * matches after this. The customRecipeResultMap entries stay as they were.
	 */
	public static void disableSpecialRecipes() {
		customShapedRecipes = new ArrayList<>();
		customShapelessRecipes = new ArrayList<>();
		fireworkRocketRecipe = Optional.empty();
		fireworkStarRecipe = Optional.empty();
		fireworkStarFadeRecipe = Optional.empty();
	}

	/**
	 * Only successful lookups are stored, so an ingredient list with no recipe repeats the full
	 * search on every call. Entries are never removed, so a result cached while special recipes
	 * were enabled is still returned after disableSpecialRecipes.
	 */
	private Map<List<ItemStack>, IRecipeResult> recipeCache = 
		new HashMap<>();

	/**
	 * Shaped recipes take priority; the shapeless search runs only when no shaped recipe matches.
	 */
	public Optional<ICraftmaticRecipe> getCraftingRecipe(List<ItemStack> ingredients) {
		return findShapedRecipe(ingredients).or(
			() -> findShapelessRecipe(ingredients));
	}

	public Optional<IRecipeResult> getCraftingResult(List<ItemStack> ingredients) {
		IRecipeResult result = recipeCache.get(ingredients);

		// null marks a cache miss.
		if ( result == null ) {
			Optional<ICraftmaticRecipe> optionalRecipe = getCraftingRecipe(ingredients);
			Optional<IRecipeResult> optionalResult = optionalRecipe.map(
				r -> mapRecipeToResult(r)
			);

			// An empty optionalResult means no recipe matched, and nothing is cached for these
			// ingredients.
			if ( optionalResult.isPresent() ) {
				// 찾았으면, cache에 저장해서 다음번에는 바로 빠르게 찾아본다.
				result =  optionalResult.get();
				recipeCache.put(ingredients, result);
			}
		}
		// Empty when neither the cache nor the search produced a result.
		return Optional.ofNullable(result);
	}

	private Optional<ICraftmaticRecipe> findShapelessRecipe(List<ItemStack> items)
	{
		// Dropping null and air slots makes grid position irrelevant, which is what shapeless
		// matching needs.
		List<ItemStack> compactedItems = items.stream()
			.filter(i -> isItemProvided(i)).collect(Collectors.toList());

		// Tried in order: custom, builtin, rocket, star, star fade; the first non-empty answer
		// wins, so custom recipes win over builtin ones with the same ingredients.
		Optional<ShapelessRecipe> recipe = 
			findCustomShapelessRecipe(compactedItems).or(
				() -> findBuiltinShapelessRecipe(compactedItems)
		).or(() -> findBuiltinFireworkRocketRecipe(compactedItems)
		).or(() -> findBuiltinFireworkStarRecipe(compactedItems)
		).or(() -> findBuiltinFireworkStarFadeRecipe(compactedItems));

		return recipe.map(
			r -> new CraftmaticShapelessRecipe(r)
		);
	}

	private Optional<ShapelessRecipe> 
	findBuiltinShapelessRecipe(List<ItemStack> compactedItems) {
		return findShapelessRecipe(builtinShapelessRecipes, compactedItems);
	}

	private Optional<ShapelessRecipe> 
	findCustomShapelessRecipe(List<ItemStack> compactedItems) {
		return findShapelessRecipe(customShapelessRecipes, compactedItems);
	}

	/**
	 * Any item other than gunpowder, paper or a firework star rejects the grid at once. Example:
	 * one paper, three gunpowder and one star gives counts 1, 3, 1 and matches; one paper with
	 * five gunpowder fails the upper bound.
	 */
	private Optional<ShapelessRecipe> 
	findBuiltinFireworkRocketRecipe(List<ItemStack> compactedItems) {
		int gunpowder_count = 0;
		int paper_count = 0;
		int star_count = 0;
		for ( ItemStack item: compactedItems ) {
			if ( item.getType().equals(Material.GUNPOWDER) ){
				++ gunpowder_count;
			}
			else if ( item.getType().equals(Material.PAPER) ) {
				++ paper_count;
			}
			else if ( item.getType().equals(Material.FIREWORK_STAR) ) {
				++ star_count;
			}
			else {
				return Optional.empty();
			}
		}
		if ( 
			paper_count == 1
			&& gunpowder_count >= 1 
			&& gunpowder_count <= 4 
			&& star_count <= 1 ) {
			// This field is empty while special recipes are disabled, so the rule then matches
			// nothing.
			return fireworkRocketRecipe;
		}
		return Optional.empty();
	}

	/**
	 * Material checks come before the tag choices, so gunpowder, diamond and glowstone are counted
	 * by type first. Example: gunpowder, red dye, blue dye and a diamond give gunpowder 1, dye 2,
	 * diamond 1 and match; a second gunpowder fails.
	 */
	private Optional<ShapelessRecipe> 
	findBuiltinFireworkStarRecipe(List<ItemStack> compactedItems) {
		int diamond_count = 0;
		int dye_count = 0;
		int glowstone_count = 0;
		int gunpowder_count = 0;
		int shape_count = 0;
		for ( ItemStack item: compactedItems ) {
			if ( item.getType().equals(Material.GUNPOWDER) ){
				++ gunpowder_count;
			}
			else if ( item.getType().equals(Material.DIAMOND) ) {
				++ diamond_count;
			}
			else if ( item.getType().equals(Material.GLOWSTONE_DUST) ) {
				++ glowstone_count;
			}
			else if ( CraftmaticTag.dyeChoice.test(item) ) {
				++ dye_count;
			}
			else if ( CraftmaticTag.fireworkStarHeadShapeChoice.test(item) ) {
				++ shape_count;
			}
			else if ( CraftmaticTag.fireworkStarOtherShapeChoice.test(item) ) {
				++ shape_count;
			}
			else {
				return Optional.empty();
			}
		}
		if ( 
			gunpowder_count == 1
			&& (dye_count != 0) 
			&& shape_count <= 1 
			&& diamond_count <= 1 
			&& glowstone_count <= 1 ) {
			return fireworkStarRecipe;
		}
		return Optional.empty();
	}

	/**
	 * Needs exactly one firework star and at least one dye, with nothing else; a star alone has
	 * dye_count 0 and fails.
	 */
	private Optional<ShapelessRecipe> 
	findBuiltinFireworkStarFadeRecipe(List<ItemStack> compactedItems) {
		int dye_count = 0;
		int fireworkStar_count = 0;
		for ( ItemStack item: compactedItems ) {
			if ( item.getType().equals(Material.FIREWORK_STAR) ){
				++ fireworkStar_count;	
			}
			else if ( CraftmaticTag.dyeChoice.test(item) ) {
				++ dye_count;
			}
			else {
				return Optional.empty();
			}
		}
		if ( fireworkStar_count == 1 && dye_count != 0 ) {
			return fireworkStarFadeRecipe;
		}
		return Optional.empty();
	}

	private static Optional<ShapelessRecipe> 
	findShapelessRecipe(List<ShapelessRecipe> recipes, List<ItemStack> compactedItems)
	{
		return recipes.stream().filter(
			recipe -> matchesShapeless(recipe, compactedItems)
		).findFirst();
	}

	/**
	 * Multiset matching: each recipe choice takes the first remaining item it accepts, and that
	 * item is removed so it can't satisfy another choice. Example: choices [shield, banners]
	 * against [banner, shield] have equal sizes; the shield choice takes the shield, the banner
	 * choice takes the banner, and the list ends empty.
	 */
	private static boolean matchesShapeless(ShapelessRecipe recipe, List<ItemStack> compactedItems)
	{
		List<RecipeChoice> choices = recipe.getChoiceList();

		// Each item must fill exactly one choice, so differing counts can never match.
		if ( choices.size() != compactedItems.size() ) {
			return false;
		}

		// Cheap rejection before the list copy below, since most recipes fail on their first
		// ingredient.
		RecipeChoice firstChoice = choices.get(0);
		if ( compactedItems.stream().noneMatch(
			i -> firstChoice.test(i)) ) {
			return false;
		}

		// Works on a copy because the caller's list is passed on to the later finders in
		// findShapelessRecipe.
		compactedItems = new ArrayList<ItemStack>(compactedItems);
	
		for ( RecipeChoice c: choices ) {
			Optional<ItemStack> matchingItem = 
				compactedItems.stream().filter(
					i -> c.test(i)).findFirst();
			if ( matchingItem.isEmpty() ) {
				return false;
			}
			// remove(Object) drops only the first equal element, so duplicate stacks are consumed
			// one at a time.
			compactedItems.remove(matchingItem.get());
		}

		return compactedItems.isEmpty();
	}

	private Optional<ICraftmaticRecipe> findShapedRecipe(List<ItemStack> items)
	{
		// An all-empty grid trims to an empty list, and no shape is compared.
		List<List<ItemStack>> shapedItems = shapeItems(items);

		if ( shapedItems.size() == 0 ) {
			return Optional.empty();
		}
		
		// Custom recipes are searched first, so the tipped arrow recipes take precedence over any
		// builtin recipe with the same layout.
		Optional<ShapedRecipe> recipe = 
			findCustomShapedRecipe(shapedItems).or(
				() -> findBuiltinShapedRecipe(shapedItems));

		return recipe.map(
			r -> new CraftmaticShapedRecipe(r)
		);
	}

	private Optional<ShapedRecipe> 
	findBuiltinShapedRecipe(List<List<ItemStack>> shapedItems) {
		return findShapedRecipe(builtinShapedRecipes, shapedItems);
	}


	private Optional<ShapedRecipe> 
	findCustomShapedRecipe(List<List<ItemStack>> shapedItems) {
		return findShapedRecipe(customShapedRecipes, shapedItems);
	}

	/**
	 * Recipes without a registered special result fall back to a plain result built from the
	 * recipe's own result item.
	 */
	private static IRecipeResult mapRecipeToResult(ICraftmaticRecipe recipe)
	{
		ItemStack result = recipe.getResult();
		return customRecipeResultMap.getOrDefault(
			recipe, new SimpleRecipeResult(result));
	}

	private static Optional<ShapedRecipe> 
	findShapedRecipe(List<ShapedRecipe> recipes, List<List<ItemStack>> shapedItems)
	{
		return recipes.stream().filter(recipe -> 
			matchesShaped(recipe, shapedItems)).findFirst();
	}

	// Trims empty outer rows and columns of the 3x3 grid.
	private static List<List<ItemStack>> shapeItems(List<ItemStack> items)
	{
		// Row bounds are start and end indices into the nine slots, in steps of three. The
		// defaults 6 and 3 cover a fully empty grid: the row loop then never runs and an empty
		// list is returned. The list must have at least nine elements, or get throws
		// IndexOutOfBoundsException.
		int firstRowItemIndex = 6;
		if ( 
			isItemProvided(items.get(0)) 
			|| isItemProvided(items.get(1)) 
			|| isItemProvided(items.get(2)) ) {
			firstRowItemIndex = 0;
		}
		else if 
		(	isItemProvided(items.get(3)) 
			|| isItemProvided(items.get(4)) 
			|| isItemProvided(items.get(5)) ) {
			firstRowItemIndex = 3;
		}
	
		// Only outer empty rows are trimmed: if the top and bottom rows hold items and the middle
		// row is empty, the range 0 to 9 keeps all three rows.
		int lastRowItemIndex = 3;
		if ( 
			isItemProvided(items.get(6)) 
			|| isItemProvided(items.get(7)) 
			|| isItemProvided(items.get(8)) ) {
			lastRowItemIndex = 9;
		}
		else if 
		(	isItemProvided(items.get(3)) 
			|| isItemProvided(items.get(4)) 
			|| isItemProvided(items.get(5)) ) {
			lastRowItemIndex = 6;
		}
	
		// Example: items only in slots 4 and 5 give rows 3 to 6 and columns 1 to 3, so the single
		// row is subList(4, 6).
		int columnIndexBegin = 2;
		if ( 
			isItemProvided(items.get(0)) 
			|| isItemProvided(items.get(3)) 
			|| isItemProvided(items.get(6)) ) {
			columnIndexBegin = 0;
		}
		else if 
		(	isItemProvided(items.get(1)) 
			|| isItemProvided(items.get(4)) 
			|| isItemProvided(items.get(7)) ) {
			columnIndexBegin = 1;
		}
	
		int columnIndexEnd = 1;
		if ( 
			isItemProvided(items.get(2)) 
			|| isItemProvided(items.get(5)) 
			|| isItemProvided(items.get(8)) ) {
			columnIndexEnd = 3;
		}
		else if 
		(	isItemProvided(items.get(1)) 
			|| isItemProvided(items.get(4)) 
			|| isItemProvided(items.get(7)) ) {
			columnIndexEnd = 2;
		}
	
		List<List<ItemStack>> shapedItems = new ArrayList<>(3);
	
		for ( int rowIndex = firstRowItemIndex; 
			rowIndex < lastRowItemIndex; rowIndex += 3 ) {
			// Each row is copied so the result doesn't view the caller's list.
			List<ItemStack> row = new ArrayList<>(
				items.subList(
					rowIndex + columnIndexBegin, rowIndex + columnIndexEnd));
			shapedItems.add(row);
		}
	
		return shapedItems;
	}

	/**
	 * Both null and air count as an empty slot.
	 */
	private static boolean isItemProvided(ItemStack item)
	{
		return 
			(item != null) && !item.getType().equals(Material.AIR);
	}

	/**
	 * The trimmed grid must have exactly the recipe's height and first-row width, so a pattern
	 * placed anywhere in the grid matches once shapeItems has cut away the empty border. Example:
	 * the honey block shape is two rows of two, matching the 2x2 grid built in setServer.
	 */
	private static boolean matchesShaped(ShapedRecipe recipe, List<List<ItemStack>> shapedItems)
	{
		String[] shape = recipe.getShape();
	
		if ( shape.length != shapedItems.size() ) {
			return false;
		}
		if ( shape[0].length() != shapedItems.get(0).size() ) {
			return false;
		}
	
		Map<Character, RecipeChoice> choiceMap = 
			recipe.getChoiceMap();
	
		for ( int rowIndex = 0; rowIndex < shape.length; ++ rowIndex ) {
			String shapeRow = shape[rowIndex];
			List<ItemStack> itemRow = shapedItems.get(rowIndex);
			for ( int columnIndex = 0; 
				columnIndex < shapeRow.length(); ++ columnIndex ) {
				// A shape character with no entry in the choice map gives null, and that cell must
				// be empty.
				RecipeChoice choice = 
					choiceMap.get(shapeRow.charAt(columnIndex));
	
				ItemStack item = itemRow.get(columnIndex);
				if ( item == null ) {
					item = air;
				}
	
				// With a null choice, only an empty slot passes; any item there rejects the
				// recipe.
				if ( choice == null ) {
					if ( isItemProvided(item) ) {
						// 빈 칸이어야 하는데,
						// 뭔가 들어가 있음.
						// 따라서 match가 안됨.
						return false;
					}
				} else {
					if ( !choice.test(item) ) {
						return false;
					}
				}
			}
		}
	
		return true;
	}

	/**
	 * Three strengths per potion type, normal, long and strong, each a separate recipe with its
	 * own potion; none registers a special result, so they produce the fixed arrow stack built in
	 * makeCustomBaseTippedArrowRecipe.
	 */
	private static List<ShapedRecipe> 
	makeCustomShapedRecipes(JavaPlugin plugin) {
		ArrayList<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
	
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.FIRE_RESISTANCE));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.FIRE_RESISTANCE));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.INSTANT_DAMAGE));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.INSTANT_DAMAGE));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.INSTANT_HEAL));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.INSTANT_HEAL));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.INVISIBILITY));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.INVISIBILITY));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.JUMP));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.JUMP));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.JUMP));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.LUCK));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.NIGHT_VISION));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.NIGHT_VISION));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.POISON));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.POISON));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.POISON));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.REGEN));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.REGEN));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.REGEN));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.SLOWNESS));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.SLOWNESS));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.SLOWNESS));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.SLOW_FALLING));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.SLOW_FALLING));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.SPEED));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.SPEED));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.SPEED));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.STRENGTH));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.STRENGTH));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.STRENGTH));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.TURTLE_MASTER));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.TURTLE_MASTER));
		recipes.add(
			makeCustomStrongTippedArrowRecipe(plugin, PotionType.TURTLE_MASTER));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.WATER_BREATHING));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.WATER_BREATHING));
		recipes.add(
			makeCustomNormalTippedArrowRecipe(plugin, PotionType.WEAKNESS));
		recipes.add(
			makeCustomLongTippedArrowRecipe(plugin, PotionType.WEAKNESS));
	
		return recipes;
	}

	/**
	 * The shield pattern and shulker dye recipes register special results; the stew recipes don't,
	 * so they yield the stew item prebuilt by ItemGenerator for that flower's effect and duration.
	 */
	private static List<ShapelessRecipe> 
	makeCustomShapelessRecipes(JavaPlugin plugin) {
		ArrayList<ShapelessRecipe> recipes = 
			new ArrayList<ShapelessRecipe>();
		
		recipes.add(makeCustomShieldPatternRecipe(plugin));

		recipes.add(makeCustomShulkerDyeRecipe(plugin));

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.ALLIUM, 
				PotionEffectType.FIRE_RESISTANCE, 
				80
			)
		);
		
		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.AZURE_BLUET, 
				PotionEffectType.BLINDNESS, 
				160
			)
		);
		
		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.BLUE_ORCHID, 
				PotionEffectType.SATURATION, 
				7
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.DANDELION, 
				PotionEffectType.SATURATION, 
				7
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.CORNFLOWER, 
				PotionEffectType.JUMP, 
				120
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.LILY_OF_THE_VALLEY, 
				PotionEffectType.POISON, 
				240
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.OXEYE_DAISY, 
				PotionEffectType.REGENERATION, 
				160
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.POPPY, 
				PotionEffectType.NIGHT_VISION, 
				100
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.ORANGE_TULIP, 
				PotionEffectType.WEAKNESS, 
				180
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.PINK_TULIP, 
				PotionEffectType.WEAKNESS, 
				180
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.RED_TULIP, 
				PotionEffectType.WEAKNESS, 
				180
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.WHITE_TULIP, 
				PotionEffectType.WEAKNESS, 
				180
			)
		);

		recipes.add(
			makeCustomSuspiciousStewRecipe
			(
				plugin, 
				Material.WITHER_ROSE, 
				PotionEffectType.WITHER, 
				160
			)
		);

		return recipes;
	}

	/**
	 * The result item is a plain shield; the crafted output comes from ShieldPatternRecipeResult,
	 * keyed by this recipe.
	 */
	private static ShapelessRecipe 
	makeCustomShieldPatternRecipe(JavaPlugin plugin) {
		ItemStack shield = new ItemStack(Material.SHIELD);
		NamespacedKey key = new NamespacedKey(plugin, "shielddecoration");
		ShapelessRecipe recipe = new ShapelessRecipe(key, shield);
		recipe.addIngredient(Material.SHIELD);
		// MaterialChoice over the banner tag accepts any banner.
		recipe.addIngredient(new RecipeChoice.MaterialChoice(Tag.BANNERS));
		customRecipeResultMap.put(
			new CraftmaticShapelessRecipe(recipe), 
				new ShieldPatternRecipeResult());
		return recipe;
	}

	/**
	 * Only gunpowder and paper are listed, but this recipe is never checked by matchesShapeless;
	 * findBuiltinFireworkRocketRecipe decides by counts and returns it, so it serves as the key
	 * for FireworkRocketRecipeResult.
	 */
	private static ShapelessRecipe
	makeCustomFireworkRocketRecipe(JavaPlugin plugin) {
		ItemStack rocket = new ItemStack(Material.FIREWORK_ROCKET);
		NamespacedKey key = 
			new NamespacedKey(plugin, "firework_rocket");
		ShapelessRecipe recipe = 
			new ShapelessRecipe(key, rocket);
		recipe.addIngredient(Material.GUNPOWDER);
		recipe.addIngredient(Material.PAPER);
		customRecipeResultMap.put(
			new CraftmaticShapelessRecipe(recipe), 
				new FireworkRocketRecipeResult());
		return recipe;
	}

	/**
	 * Like the rocket recipe, it is matched by findBuiltinFireworkStarRecipe's counts rather than
	 * by these two ingredients.
	 */
	private static ShapelessRecipe 
	makeCustomFireworkStarRecipe(JavaPlugin plugin) {
		ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
		NamespacedKey key = 
			new NamespacedKey(plugin, "firework_star");
		ShapelessRecipe recipe = 
			new ShapelessRecipe(key, fireworkStar);
		recipe.addIngredient(Material.GUNPOWDER);
		recipe.addIngredient(CraftmaticTag.dyeChoice);
		customRecipeResultMap.put(
			new CraftmaticShapelessRecipe(recipe), 
				new FireworkStarRecipeResult());
		return recipe;
	}

	/**
	 * Matched by findBuiltinFireworkStarFadeRecipe's counts; the recipe object links a match to
	 * FireworkStarFadeRecipeResult.
	 */
	private static ShapelessRecipe 
	makeCustomFireworkStarFadeRecipe(JavaPlugin plugin) {
		ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
		NamespacedKey key = 
			new NamespacedKey(plugin, "firework_star_fade");
		ShapelessRecipe recipe = 
			new ShapelessRecipe(key, fireworkStar);
		recipe.addIngredient(Material.FIREWORK_STAR);
		recipe.addIngredient(CraftmaticTag.dyeChoice);
		customRecipeResultMap.put(
			new CraftmaticShapelessRecipe(recipe), 
				new FireworkStarFadeRecipeResult());
		return recipe;
	}

	/**
	 * Accepts one dye and one shulker box in any slots; the result item is a placeholder, and
	 * ShulkerDyeRecipeResult supplies the output.
	 */
	private static ShapelessRecipe 
	makeCustomShulkerDyeRecipe(JavaPlugin plugin) 
	{
		ItemStack result = new ItemStack(Material.SHULKER_BOX, 1);
		NamespacedKey key = 
			new NamespacedKey(plugin, "shulkerboxcoloring");
		ShapelessRecipe recipe = 
			new ShapelessRecipe(key, result);
		recipe.addIngredient(CraftmaticTag.dyeChoice);
		recipe.addIngredient(CraftmaticTag.shulkerBoxChoice);
		customRecipeResultMap.put(
			new CraftmaticShapelessRecipe(recipe), 
				new ShulkerDyeRecipeResult());
		return recipe;
	}

	/**
	 * Four ingredients, one of each, so matchesShapeless needs exactly four filled slots.
	 */
	private static ShapelessRecipe 
	makeCustomSuspiciousStewRecipe(
		JavaPlugin plugin, 
		Material flower, 
		PotionEffectType effect, 
		int duration) 
	{
		ItemStack stew = 
			ItemGenerator.generateSuspiciousStew(effect, duration);
		NamespacedKey key = new NamespacedKey(
			plugin, 
			String.format("%s_suspiciousstew", effect.getName()));
		ShapelessRecipe recipe = 
			new ShapelessRecipe(key, stew);

		recipe.addIngredient(1, Material.BROWN_MUSHROOM);
		recipe.addIngredient(1, Material.RED_MUSHROOM);
		recipe.addIngredient(1, Material.BOWL);
		recipe.addIngredient(1, flower);

		return recipe;
	}

	/**
	 * Eight arrows surround a lingering potion, and the result is eight tipped arrows carrying the
	 * same PotionData.
	 */
	private static ShapedRecipe
	makeCustomBaseTippedArrowRecipe
	(
		JavaPlugin plugin, 
		PotionType potionType, 
		boolean extended, 
		boolean upgraded,
		String prefix
	) 
	{
		PotionData potionData = 
			new PotionData(potionType, extended, upgraded);

		ItemStack potion = 
			ItemGenerator.generateLingeringPotion(potionData);
		ItemStack tippedArrow = 
			ItemGenerator.generateTippedArrow(potionData);
		// One craft consumes eight arrows and gives eight tipped arrows.
		tippedArrow.setAmount(8);

		// The prefix keeps the normal, long and strong keys of one potion type distinct.
		NamespacedKey key = 
			new NamespacedKey(
				plugin, 
				String.format("%s%s_tippedarrow", prefix, potionType));
		ShapedRecipe recipe = new ShapedRecipe(key, tippedArrow);
		recipe.shape("AAA", "ABA", "AAA");
		recipe.setIngredient('A', Material.ARROW);
		// ExactChoice compares the whole item, so the centre potion must equal the generated one,
		// including its potion data.
		RecipeChoice.ExactChoice potionChoice = 
			new RecipeChoice.ExactChoice(potion);
		recipe.setIngredient('B', potionChoice);

		return recipe;
	}

	private static ShapedRecipe
	makeCustomNormalTippedArrowRecipe(JavaPlugin plugin, PotionType potionType) 
	{
		return makeCustomBaseTippedArrowRecipe
		(
			plugin, 
			potionType, 
			/* extended */ false, 
			/* upgraded */ false,
			""
		);
	}
	
	private static ShapedRecipe
	makeCustomLongTippedArrowRecipe(JavaPlugin plugin, PotionType potionType) 
	{
		return makeCustomBaseTippedArrowRecipe
		(
			plugin, 
			potionType, 
			/* extended */ true, 
			/* upgraded */ false,
			"long_"
		);
	}

	private static ShapedRecipe
	makeCustomStrongTippedArrowRecipe(JavaPlugin plugin, PotionType potionType) 
	{
		return makeCustomBaseTippedArrowRecipe
		(
			plugin, 
			potionType, 
			/* extended */ false, 
			/* upgraded */ true,
			"strong_"
		);
	}

	/**
	 * Reads the iterator to the end, so a fresh iterator is needed for each collector.
	 */
	private static
	List<ShapedRecipe> collectBuiltinShapedRecipes(Iterator<Recipe> recipe_i)
	{
		ArrayList<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();

		while ( recipe_i.hasNext() ) {
			Recipe recipe = recipe_i.next();
			// Other recipe kinds, such as furnace recipes, are skipped.
			if ( recipe instanceof ShapedRecipe ) {
				recipes.add((ShapedRecipe)recipe);
			}
		}

		return recipes;
	}

	/**
	 * Same scan as collectBuiltinShapedRecipes, keeping only shapeless recipes.
	 */
	private static
	List<ShapelessRecipe> collectBuiltinShapelessRecipes(Iterator<Recipe> recipe_i)
	{
		ArrayList<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();

		while ( recipe_i.hasNext() ) {
			Recipe recipe = recipe_i.next();
			if ( recipe instanceof ShapelessRecipe ) {
				recipes.add((ShapelessRecipe)recipe);
			}
		}

		return recipes;
	}

	private static Server server;

	// Contains only custom recipes that craftmatic supports.
	private static List<ShapedRecipe> customShapedRecipes = new ArrayList<ShapedRecipe>();
	/**
	 * Searched before builtinShapelessRecipes; empty until enableSpecialRecipes runs.
	 */
	private static List<ShapelessRecipe> customShapelessRecipes = new ArrayList<ShapelessRecipe>();

	/**
	 * Empty until setServer runs, so before that no builtin recipe matches.
	 */
	private static List<ShapedRecipe> builtinShapedRecipes = new ArrayList<ShapedRecipe>();
	private static List<ShapelessRecipe> builtinShapelessRecipes = new ArrayList<ShapelessRecipe>();

	/**
	 * Maps a wrapped recipe to the result used in place of SimpleRecipeResult; filled by setServer
	 * and the make methods.
	 */
	private static Map<ICraftmaticRecipe, IRecipeResult> 
		customRecipeResultMap = new HashMap<>();

	/**
	 * Present only between enableSpecialRecipes and disableSpecialRecipes; the count-based finders
	 * return these directly.
	 */
	private static Optional<ShapelessRecipe> fireworkRocketRecipe = 
		Optional.empty();
	private static Optional<ShapelessRecipe> fireworkStarRecipe = 
		Optional.empty();
	private static Optional<ShapelessRecipe> fireworkStarFadeRecipe = 
		Optional.empty();
}
