/*
 * Creates AndEngine texture regions for tool icons, in-level item bodies, radial menu buttons and
 * overlays, and loads each new texture through the engine's texture manager. The tool, button and
 * overlay getters first look in their own Hashtable, so repeat calls return the same region
 * without loading another texture. loadButtonRegions and loadOverlayRegions fill those tables up
 * front. The static builders make the end-of-simulation and end-of-level alerts; every
 * end-of-level button except next level also gets a DialogHolder that is filled once the dialog
 * exists.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.drag.GlowCircleSource;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.RadialMenu;
import com.dordezo.manicmechanics.items.Nail;
import com.dordezo.manicmechanics.items.ball.Balloon;
import com.dordezo.manicmechanics.items.ball.Baseball;
import com.dordezo.manicmechanics.items.ball.BowlingBall;
import com.dordezo.manicmechanics.items.ball.Basketball;
import com.dordezo.manicmechanics.items.ball.Tennisball;
import com.dordezo.manicmechanics.items.box.BowlingPin;
import com.dordezo.manicmechanics.items.box.CartonBox;
import com.dordezo.manicmechanics.items.box.MetalBox;
import com.dordezo.manicmechanics.items.box.WoodenBox;
import com.dordezo.manicmechanics.level.items.machines.ConveyorBelt;
import com.dordezo.manicmechanics.level.items.machines.ConveyorWheelRegions;
import com.dordezo.manicmechanics.level.items.machines.HammerAxisRegions;
import com.dordezo.manicmechanics.level.items.machines.HammerRegions;
import com.dordezo.manicmechanics.level.items.machines.SwingBaseRegions;
import com.dordezo.manicmechanics.level.items.machines.SwingRegions;
import com.dordezo.manicmechanics.level.items.machines.WindmillAxisRegions;
import com.dordezo.manicmechanics.level.items.machines.WindmillRegions;
import com.dordezo.manicmechanics.level.items.rope.Bucket;
import com.dordezo.manicmechanics.level.items.rope.Hook;
import com.dordezo.manicmechanics.level.items.rope.Pulley;
import com.dordezo.manicmechanics.level.items.rope.WeightRegions;
import com.dordezo.manicmechanics.surfaces.PlasticSurface;
import com.dordezo.manicmechanics.surfaces.SteelSurface;
import com.dordezo.manicmechanics.surfaces.WoodSurface;
import com.dordezo.manicmechanics.utils.DialogHolder;

import java.util.Hashtable;
import java.util.List;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LevelUiFactory {
	/**
	 * Supplies the asset context for every region and the engine whose texture manager loads each
	 * new texture.
	 */
	private BaseGameActivity activity;
	/**
	 * Tool-version regions, keyed by ItemType.
	 */
	private Hashtable itemRegions;
	/**
	 * Body regions, keyed by ItemType; getItemBodyRegion writes an entry on every call.
	 */
	private Hashtable itemBodyRegions;
	/**
	 * Button regions, keyed by the exact button name string.
	 */
	private Hashtable buttonRegions;
	/**
	 * Overlay regions, keyed by fixed names such as "goalArrowHead" and "connectionPoint".
	 */
	private Hashtable overlayRegions;

	/**
	 * Leaves activity and all four tables null, so every region getter needs the activity
	 * constructor instead.
	 */
	public LevelUiFactory() {
	}
	
	public LevelUiFactory(BaseGameActivity activity) {
		this.activity = activity;
		this.itemRegions = new Hashtable();
		this.itemBodyRegions = new Hashtable();
		this.buttonRegions = new Hashtable();
		this.overlayRegions = new Hashtable();
	}

	/**
	 * Returns region for tool-oriented version of item
	 * @param type ItemType
	 * @return TiledTextureRegion
	 */
	public TiledTextureRegion getItemRegion(ItemType type) {
		// A cache hit skips texture creation entirely.
		if (itemRegions.containsKey(type)) {
			return (TiledTextureRegion) itemRegions.get(type);
		}
		
		// The region stays null unless a branch below matches. Hashtable.put then throws
		// NullPointerException, so only the listed types may be passed; body-only types such as
		// swingBase or ropeLine fall into that case here.
		TiledTextureRegion region = null;
		
		if (ItemType.surfaceSteel.equals(type)) {
			region = createTiledRegion("items/surface_steel.png", 256, 32, 1, 1);
		}

		else if (ItemType.surfaceWood.equals(type)){
			region = createTiledRegion("items/surface_wood.png", 128, 16, 1, 1);
		}
		
		else if (ItemType.surfacePlastic.equals(type)){
			region = createTiledRegion("items/surface_plastic.png", 128, 16, 1, 1);
		}
		else if (ItemType.basketball.equals(type)) {
			region = createTiledRegion("items/basketball.png", 64, 64, 1, 1);
		}
		else if (ItemType.bowling.equals(type)) {
			region = createTiledRegion("items/bowling.png", 64, 64, 1, 1);
		}
		else if (ItemType.tennis.equals(type)) {
			region = createTiledRegion("items/tennis.png", 32,32, 1, 1);
		}
		else if (ItemType.baseball.equals(type)) {
			region = createTiledRegion("items/baseball.png", 32,32, 1, 1);
		}
		else if (ItemType.woodenBox .equals(type)) {
			region = createTiledRegion("items/box_wood.png", 64, 64, 1, 1);
		}
		else if (ItemType.metalBox.equals(type)) {
			region = createTiledRegion("items/box_metal.png", 64, 64, 1, 1);
		}
		else if (ItemType.cartonBox.equals(type)) {
			region = createTiledRegion("items/box_carton.png", 64, 64, 1, 1);
		}
		else if (ItemType.bowlingPin.equals(type)) {
			region = createTiledRegion("items/bowling_pin.png", 32, 64, 1, 1);
		}
		else if (ItemType.swing.equals(type)) {
			region = createTiledRegion("items/swing_hud.png", 128, 64, 1, 1);
		}
		else if (ItemType.hammer.equals(type)) {
			region = createTiledRegion("items/hammer_hud.png", 128, 64, 1, 1);
		}
		else if (ItemType.rope.equals(type)) {
			region = createTiledRegion("items/rope.png", 64, 64, 1, 1);
		}
		else if (ItemType.weight.equals(type)) {
			region = createTiledRegion("items/weight.png", 64, 64, 1, 1);
		}
		else if (ItemType.pulley.equals(type)) {
			region = createTiledRegion("items/pulley_hud.png", 64, 64, 1, 1);
		}
		else if (ItemType.hook.equals(type)) {
			region = createTiledRegion("items/hook_hud.png", 64, 64, 1, 1);
		}
		else if (ItemType.bucket.equals(type)) {
			region = createTiledRegion("items/bucket.png", 128, 128, 1, 1);
		}
		else if (ItemType.windmill.equals(type)) {
			region = createTiledRegion("items/windmill_hud.png", 128, 128, 1, 1);
		}
		else if (ItemType.balloon.equals(type)) {
			// The only multi-frame tool sheet: the 128x64 image is split into two side-by-side
			// tiles.
			region = createTiledRegion("items/balloon.png", 128, 64, 2, 1);
		}
		else if (ItemType.nail.equals(type)) {
			region = createTiledRegion("items/nail.png", 32, 32, 1, 1);
		}
		else if (ItemType.conveyor.equals(type)) {
			region = createTiledRegion("items/conveyor_hud.png", 128, 32, 1, 1);
		}
		
		// Stores the region so later calls for this type return it without loading another
		// texture.
		itemRegions.put(type, region);
		return region;
	}
	
	/**
	 * Returns region for level-oriented (physical) version of item
	 * @param type
	 * @return
	 */
	public TiledTextureRegion getItemBodyRegion(ItemType type, boolean cantMove) {
		// Every call builds and loads a fresh region, even for a type already in the table, and
		// the table keeps only the latest. A type not listed leaves region null, and the put below
		// then throws NullPointerException.
		TiledTextureRegion region = null;

		if (ItemType.surfaceSteel.equals(type)) {
			region = SteelSurface.loadSurfaceTexture(activity);
		}
		
		else if (ItemType.surfaceWood.equals(type)){
			region = WoodSurface.loadSurfaceTexture(activity);
		}
		
		else if (ItemType.surfacePlastic.equals(type)){
			region = PlasticSurface.loadSurfaceTexture(activity);
		}
		else if (ItemType.basketball.equals(type)) {
			region = Basketball.createRegion(activity);
		}
		else if (ItemType.bowling.equals(type)) {
			region = BowlingBall.loadRegion(activity);
		}
		else if (ItemType.tennis.equals(type)) {
			region = Tennisball.createRegion(activity);
		}
		else if (ItemType.baseball.equals(type)) {
			region = Baseball.loadRegion(activity);
		}
		else if (ItemType.woodenBox .equals(type)) {
			region = WoodenBox.loadRegion(activity);
		}
		else if (ItemType.metalBox.equals(type)) {
			region = MetalBox.loadRegion(activity);
		}
		else if (ItemType.cartonBox.equals(type)) {
			region = CartonBox.loadRegion(activity);
		}
		else if (ItemType.bowlingPin.equals(type)) {
			region = BowlingPin.loadRegion(activity);
		}
		else if (ItemType.swing.equals(type)) {
			region = SwingRegions.loadRegion(activity);
		}
		else if (ItemType.swingBase.equals(type)) {
			region = SwingBaseRegions.loadRegion(activity);
		}
		else if (ItemType.hammer.equals(type)) {
			region = HammerRegions.loadRegion(activity);
		}
		else if (ItemType.hammerAxis.equals(type)) {
			region = HammerAxisRegions.loadRegion(activity);
		}
		else if (ItemType.rope.equals(type)) {
			// Rope is built inline: a 64x64 bilinear texture with the asset placed at its origin
			// as a single tile, loaded right away.
			Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
			region = TextureRegionFactory.createTiledFromAsset(texture, activity, "items/rope.png", 0, 0, 1, 1);
			activity.getEngine().getTextureManager().loadTexture(texture);
		}
		else if (ItemType.ropeLine.equals(type)) {
			// REPEATING_BILINEAR sets the wrap mode to repeat, so the narrow 8x32 line image can
			// be drawn repeated across a longer span.
			Texture texture = new Texture(8, 32, TextureOptions.REPEATING_BILINEAR);
			region = TextureRegionFactory.createTiledFromAsset(texture, activity, "items/rope_line.png", 0, 0, 1, 1);
			activity.getEngine().getTextureManager().loadTexture(texture);
		}
		else if (ItemType.weight.equals(type)) {
			region = WeightRegions.loadRegion(activity);
		}
		else if (ItemType.pulley.equals(type)) {
			region = Pulley.loadRegion(activity);
		}
		else if (ItemType.hook.equals(type)) {
			region = Hook.loadRegion(activity);
		}
		else if (ItemType.bucket.equals(type)) {
			region = Bucket.loadRegion(activity);
		}
		else if (ItemType.windmill.equals(type)) {
			region = WindmillRegions.loadRegion(activity);
		}
		else if (ItemType.windmillAxis.equals(type)) {
			region = WindmillAxisRegions.loadRegion(activity);
		}
		else if (ItemType.balloon.equals(type)) {
			region = Balloon.createRegion(activity);
		}
		else if (ItemType.nail.equals(type)) {
			region = Nail.createRegion(activity);
		}
		else if (ItemType.conveyor.equals(type)) {
			region = ConveyorBelt.loadRegion(activity);
		}
		else if (ItemType.conveyorWheel.equals(type)) {
			region = ConveyorWheelRegions.loadRegion(activity);
		}
		
		itemBodyRegions.put(type, region);
		return region;
	}

	/**
	 * Names are matched exactly. Each sheet holds frames side by side: a 210x107 sheet with two
	 * columns lands in a texture rounded up to 256x128.
	 */
	public TiledTextureRegion getButtonRegion(String name) {
		if (buttonRegions.containsKey(name)) {
			return (TiledTextureRegion) buttonRegions.get(name);
		}
		
		final TiledTextureRegion buttonRegion;

		if ("rotateCCW".equals(name)){
			buttonRegion = createTiledRegion("buttons/rotate_ccw.png", 210, 107, 2, 1);
		} else if ("rotateCW".equals(name)){
			buttonRegion = createTiledRegion("buttons/rotate_cw.png", 210, 107, 2, 1);
		} else if ("flip".equals(name)){
			buttonRegion = createTiledRegion("buttons/flip.png", 210, 107, 2, 1);
		} else if ("incWidth".equals(name)){
			buttonRegion = createTiledRegion("buttons/inc_width.png", 210, 107, 2, 1);
		} else if ("decWidth".equals(name)){
			buttonRegion = createTiledRegion("buttons/dec_width.png", 210, 107, 2, 1);
		} else if ("incHeight".equals(name)){
			buttonRegion = createTiledRegion("buttons/inc_height.png", 210, 107, 2, 1);
		} else if ("decHeight".equals(name)){
			buttonRegion = createTiledRegion("buttons/dec_height.png", 210, 107, 2, 1);
		} else if ("changeState".equals(name)){
			buttonRegion = createTiledRegion("buttons/change_state.png", 210, 107, 2, 1);
		} else if ("lockStatic".equals(name)){
			// Two columns by two rows gives four frames, and the 210x214 sheet is placed in a
			// 256x256 texture.
			buttonRegion = createTiledRegion("buttons/lock_static.png", 210, 214, 2, 2);
		} else if ("goal".equals(name)){
			buttonRegion = createTiledRegion("buttons/goal.png", 210, 107, 2, 1);
		} else if ("delete".equals(name)){
			buttonRegion = createTiledRegion("buttons/delete.png", 210, 107, 2, 1);
		} else {
			// An unknown name stores null, which Hashtable.put rejects with NullPointerException.
			// So every name passed here, including each name in RadialMenu.buttonNames, needs a
			// branch.
			buttonRegion = null;
		}
		
		buttonRegions.put(name, buttonRegion);
		return buttonRegion;
	}

	/**
	 * Initialize and load all regions used for buttons
	 */
	public void loadButtonRegions() {
		// Assumes buttonNames holds Strings. Each call loads and caches any missing region and
		// discards the return value.
		for (String name : (List<String>) RadialMenu.buttonNames) {
			getButtonRegion(name);
		}
	}

	public TiledTextureRegion getItemCollideOverlayRegion() {
		if (overlayRegions.containsKey("itemCollideOverlay")) {
			return (TiledTextureRegion) overlayRegions.get("itemCollideOverlay");
		}
		
		// A single 64x64 tile, cached under "itemCollideOverlay" so it loads only once.
		TiledTextureRegion region = createTiledRegion("item_collide_over.png", 64, 64, 1, 1);
		overlayRegions.put("itemCollideOverlay", region);
		return region;
	}

	/**
	 * Overlay drawn on selected items
	 * @return
	 */
	public TiledTextureRegion getItemSelectedOverlayRegion() {
		if (overlayRegions.containsKey("itemSelectedOverlay")) {
			return (TiledTextureRegion) overlayRegions.get("itemSelectedOverlay");
		}
		
		TiledTextureRegion region;
		// Built by hand instead of through createTiledRegion, because the asset passes through
		// GlowCircleSource with 64f before it is drawn into a fixed 128x128 texture.
		Texture texture = new Texture(128, 128, TextureOptions.BILINEAR);
		ITextureSource source = new AssetTextureSource(activity, "gfx/item_selection.png");
		ITextureSource cropped = new GlowCircleSource(source, 64f );
		region = TextureRegionFactory.createTiledFromSource(texture, cropped, 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		overlayRegions.put("itemSelectedOverlay", region);
		return region;
	}

	/**
	 * The "body" part of the arrow
	 * @return
	 */
	public TiledTextureRegion getGoalArrowBodyRegion() {
		if (overlayRegions.containsKey("goalArrowBody")) {
			return (TiledTextureRegion) overlayRegions.get("goalArrowBody");
		}
		
		// The repeating wrap is used for the arrow body only; the head below uses plain bilinear
		// filtering.
		TiledTextureRegion region = createTiledRegionWithOptions("goal_arrow_body.png", 16, 16, 1, 1, TextureOptions.REPEATING_BILINEAR);
		overlayRegions.put("goalArrowBody", region);
		return region;
	}

	/**
	 * The head of the arrow
	 * @return
	 */
	public TiledTextureRegion getGoalArrowHeadRegion() {
		if (overlayRegions.containsKey("goalArrowHead")) {
			return (TiledTextureRegion) overlayRegions.get("goalArrowHead");
		}
		
		TiledTextureRegion region = createTiledRegion("goal_arrow_head.png", 32, 32, 1, 1);
		overlayRegions.put("goalArrowHead", region);
		return region;
	}

	/**
	 * Loads all overlay regions.
	 */
	public void loadOverlayRegions() {
		// Calls each overlay getter once so later lookups hit the cache. The order does not
		// matter, since each getter builds its own texture. The connection point region is not
		// part of this warm-up.
		this.getItemCollideOverlayRegion();
		this.getItemSelectedOverlayRegion();
		this.getGoalArrowHeadRegion();
		this.getGoalArrowBodyRegion();
	}

	/**
	 * Creates and loads a tiled texture region from an asset with bilinear filtering.
	 * @return a loaded tiled texture region
	 */
	private TiledTextureRegion createTiledRegion(final String asset, final int textureWidth, final int textureHeight, final int widthTiles, final int heightTiles) {
		// Fixes the filtering to BILINEAR; callers that need a repeating wrap call the method
		// below directly.
		return createTiledRegionWithOptions(asset, textureWidth, textureHeight, widthTiles, heightTiles, TextureOptions.BILINEAR);
	}

	/**
	 * Main implementation to create and load a tiled texture region.
	 * The texture size is rounded up to the next power of two.
	 * @return a loaded tiled texture region with options
	 */
	private TiledTextureRegion createTiledRegionWithOptions(final String asset, final int textureWidth, final int textureHeight, final int widthTiles, final int heightTiles, TextureOptions options) {
		// Rounds each side up to a power of two. For example, width 210 has log2 about 7.71, which
		// rounds up to 8, giving 256; height 107 gives 128.
		final int scaledWidth = (int)Math.pow(2, Math.ceil( Math.log(textureWidth) / Math.log(2.0)));
		final int scaledHeight = (int)Math.pow(2, Math.ceil( Math.log(textureHeight) / Math.log(2.0)));
		
		Texture texture = new Texture(scaledWidth, scaledHeight, options);
		// The asset is placed at the texture origin and split into widthTiles by heightTiles
		// frames; the rounded size only sets how big the texture is.
		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(texture, activity, asset, 0, 0, widthTiles, heightTiles);

		// Registers the texture with the engine's texture manager so the region can be drawn; the
		// region returned refers to this texture.
		activity.getEngine().getTextureManager().loadTexture(texture);
		
		return region;
	}

	/**
	 * Returns the region used for connection points
	 * @param friendly
	 * @return
	 */
	public TiledTextureRegion getConnectionPointRegion(boolean friendly) {
		// Each call creates and loads a new two-frame 128x64 texture and replaces the stored
		// "connectionPoint" entry rather than reusing it.
		final TiledTextureRegion region  = createTiledRegion("connection_point.png", 128, 64, 2, 1);
		overlayRegions.put("connectionPoint", region);
		return region;
	}

	/**
	 * Binds a new listener with the level to each button: end_simulation goes to
	 * ResetLevelOnConfirm, retry to LevelRetryListener, and resume to LevelQuitListener. Unlike
	 * the licensing alerts, this dialog stays cancelable.
	 */
	public static Dialog createExitDialog(Level level) {
		// Cancelling, for example with the back key, is handled by LevelStateOnCancelFive, apart from
		// the three buttons.
		return new AlertDialog.Builder(level)
		.setMessage(R.string.preparing_level_message)
		.setPositiveButton(R.string.end_simulation, new ResetLevelOnConfirm(level))
		.setNeutralButton(R.string.retry, new LevelRetryListener(
				level))
		.setNegativeButton(R.string.resume, new LevelQuitListener(level))
		.setOnCancelListener(new LevelStateOnCancelFive(level))
		.create();
		
	}
	
	/**
	 * Picks one of two layouts. For non-64 kinds, buttons depend on two flags. Restart allowed
	 * gives restart, options, default, main menu. Restart disabled and failed gives options,
	 * default, main menu. Restart disabled and succeeded gives options, keep, main menu.
	 */
	public static Dialog createLevelCompleteDialog(Level level) {
		AlertDialog dialog;
		// Kind 64 always gets the same three buttons (next level, options, main menu), and
		// cancelling goes to ResetEngineOnCancel.
		if (level.kind == 64) {
			LinearLayout optionsLayout = new LinearLayout(level);

			optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
			optionsLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			// The listeners are created before the dialog exists, so they get this holder and the
			// dialog is filled into it afterwards.
			DialogHolder holder = new DialogHolder();
			
			Button nextLevel = new Button(level);
			nextLevel.setText(R.string.next_level);
			nextLevel.setOnClickListener(new LevelActionOnClick(level));
			// With WRAP_CONTENT width and weight 1, every button in the row gets an equal share of
			// the leftover width.
			optionsLayout.addView(nextLevel, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));

			LevelUiFactory.addOptionButton(level, optionsLayout, holder);
			LevelUiFactory.addMainMenuButton(level, optionsLayout, holder);

			dialog = new AlertDialog.Builder(level)
			.setTitle(R.string.level_complete_title)
			.setMessage(
					R.string.congratulations)
			.setView(optionsLayout)
			.setOnCancelListener(
					new ResetEngineOnCancel(
							level)).create();
			// Filled right after create() and before the dialog can be shown, so any click that
			// reads the holder finds the dialog.
			holder.value = dialog;
		}
		
		else {
			// The message id is chosen only from level.succeeded.
			int message = level.succeeded ? R.string.simulation_desc_finished
					: R.string.simulation_desc_failed;
	
			LinearLayout optionsLayout = new LinearLayout(level);
	
			optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
			optionsLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			DialogHolder holder = new DialogHolder();
	
			// the restart button is only offered when restarting is allowed
			if (!level.restartDisabled) {
				Button restartLevel = new Button(level);
				restartLevel.setText(R.string.restart_level);
				restartLevel.setOnClickListener(new RestartLevelOnClick(holder,
						level));
				optionsLayout.addView(restartLevel,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
	
			LevelUiFactory.addOptionButton(level, optionsLayout, holder);
	
			// if restarting is allowed or the level was not completed
			// successfully, offer to restore the default level
			if (!level.restartDisabled | !level.succeeded) {
				Button levelState = new Button(level);
				levelState.setText(R.string.default_level);
				levelState.setOnClickListener(new LevelStateOnClickSix(holder,
						level));
				optionsLayout.addView(levelState,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
	
			// if restarting is disabled and the level was completed
			// successfully, offer to keep the level
			if (level.restartDisabled & level.succeeded) {
				// This is the exact complement of the default-level condition above, so exactly
				// one of default or keep appears.
				Button keepLevel = new Button(level);
				keepLevel.setText(R.string.keep_level);
				keepLevel.setOnClickListener(new ResetEngineOnClick(holder,
						level));
				optionsLayout.addView(keepLevel,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
	
			LevelUiFactory.addMainMenuButton(level, optionsLayout, holder);
	
			// Since message equals simulation_desc_finished exactly when succeeded is true, this
			// tests succeeded. The failed text gets a run of spaces on each side, while the
			// finished text is used as it is.
			String messageString = message == R.string.simulation_desc_finished ? level
					.getResources().getString(R.string.simulation_desc_finished)
					: "            "
							+ level.getResources().getString(
									R.string.simulation_desc_failed) + "            ";
	
			// Cancelling this variant goes to LogAndResetOnCancel instead of ResetEngineOnCancel.
			dialog = new AlertDialog.Builder(level)
					.setTitle(R.string.simulation_ended)
					.setMessage(messageString)
					.setView(optionsLayout)
					.setOnCancelListener(
							new LogAndResetOnCancel(level)).create();
			// Completes the holder shared by the restart, options, default, keep and main menu
			// listeners.
			holder.value = dialog;
		}
		
		return dialog;
	}
	
	/**
	 * Adds an option button to the dialog.
	 */
	private static void addOptionButton(Level level, LinearLayout parent,
			DialogHolder holder) {
		// Used by both layouts, so options always follows restart (when present) and comes before
		// default or keep.
		Button options = new Button(level);
		options.setText(R.string.options);
		options.setOnClickListener(new ResumeLevelOnClick(
				holder, level));
		parent.addView(options, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}
	
	/**
	 * Adds a main menu button to the dialog.
	 */
	private static void addMainMenuButton(Level level, LinearLayout parent,
			DialogHolder holder) {
		Button singleLine = new Button(level);
		singleLine.setText(R.string.main_menu);
		// Keeps the label on one line instead of wrapping inside its equal-width share of the row.
		singleLine.setSingleLine();
		singleLine.setOnClickListener(new LevelStateOnClickEight(holder,
				level));
		parent.addView(singleLine, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}
}
