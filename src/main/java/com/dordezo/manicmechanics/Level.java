package com.dordezo.manicmechanics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.camera.GameCamera;
import com.dordezo.manicmechanics.drag.TouchController;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.hud.HudItemFactory;
import com.dordezo.manicmechanics.level.LevelManager;
import com.dordezo.manicmechanics.level.LevelSoundPlayer;
import com.dordezo.manicmechanics.level.RatingHelper;
import com.dordezo.manicmechanics.menubuttons.SlideCloseButton;
import com.dordezo.manicmechanics.menubuttons.SlideOpenButton;
import com.dordezo.manicmechanics.menus.MainMenu;
import com.dordezo.manicmechanics.menus.dialogs.ImpactSoundPlayer;
import com.dordezo.manicmechanics.menus.dialogs.LevelControls;
import com.dordezo.manicmechanics.menus.dialogs.LevelUiFactory;
import com.dordezo.manicmechanics.physics.ContactDispatcher;
import com.dordezo.manicmechanics.physics.DummyContactFilter;
import com.dordezo.manicmechanics.scroll.ScrollingHud;
import com.dordezo.manicmechanics.scroll.ScrollingScene;
import com.dordezo.manicmechanics.ui.OverlayEntity;

import java.util.concurrent.Callable;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Callback;

/**
 * The game screen
 */
public class Level extends BaseGameActivity {
	// The design size: the world is one screen, which the camera shows whole at its least zoom
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	// The leave dialog, which has no id of its own elsewhere
	public static final int DIALOG_LEAVE = 9;
	
	// The level shown
	public boolean customLevel;
	public int levelNumber;
	public String levelName;
	public String levelDescription;
	
	// State of the screen
	public boolean untitled;
	public boolean editMode;
	public boolean eraserMode;
	public boolean completed;
	public boolean failed;
	public boolean succeeded;
	public boolean restartDisabled;
	public boolean loading = true;
	public boolean progressDone;
	public boolean loadDone;
	public int kind;
	public int mode = 1;
	
	// Parts of the screen
	public GameCamera camera;
	public FixedStepPhysicsWorld physicsWorld;
	public ContactDispatcher contactDispatcher;
	public LevelUiFactory textures;
	public ScrollingHud hud;
	public LevelManager levelManager;
	public LevelSoundPlayer soundPlayer;
	public RatingHelper ratingHelper;
	public TouchController touchController;
	/** The dialog shown last; a blank one until then */
	public Dialog dialog;
	
	@Override
	public PausableEngine getEngine() {
		return (PausableEngine) super.getEngine();
	}
	
	@Override
	public Engine onLoadEngine() {
		final Intent intent = getIntent();
		levelNumber = intent.getIntExtra("NUMBER", -1);
		customLevel = levelNumber < 0;
		// Custom levels are made and changed in the editor
		editMode = customLevel;
		// Only built-in levels keep their progress by number
		progressDone = customLevel;
		untitled = intent.getBooleanExtra("ISNEW", false);
		levelName = intent.getStringExtra("TITLE");
		levelDescription = intent.getStringExtra("DESCRIPTION");
		
		camera = new GameCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT, 3, 1, 4, 1, 1);
		final EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE, camera).setNeedsSound(true);
		final PausableEngine engine = new PausableEngine(options);
		if (MultiTouch.isSupported(this)) {
			engine.setTouchController(new MultiTouchController());
		}
		return engine;
	}
	
	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		textures = new LevelUiFactory(this);
		textures.loadButtonRegions();
		textures.loadOverlayRegions();
		
		final Texture fontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		HudItem.font = new Font(fontTexture, Typeface.DEFAULT_BOLD, 20, true, Color.WHITE);
		HudItem.labelMargin = 8;
		getEngine().getTextureManager().loadTexture(fontTexture);
		getEngine().getFontManager().loadFont(HudItem.font);
		
		soundPlayer = new LevelSoundPlayer(this);
		ratingHelper = new RatingHelper(this);
		dialog = new Dialog(this);
	}
	
	@Override
	public Scene onLoadScene() {
		// Items live on layers 1 to 3, the highlight on 3, outlines and links on 4
		final Scene scene = new Scene(5);
		physicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0.0F, 9.80665F), false);
		attachPhysicsListeners();
		
		hud = new ScrollingHud(4, 4);
		final ScrollingScene list = new ScrollingScene(this, hud, 0, 48, 120, 384, false, 10, 10);
		hud.scrollScene = list;
		list.setBackground(0, 48, 120, 384, loadRegion("controls/list_background.png", 1, 1));
		list.setBackButton(new SlideCloseButton(list, 0, 0, 120, 48, loadRegion("controls/list_up.png", 2, 1)));
		list.setForwardButton(new SlideOpenButton(list, 0, 432, 120, 48, loadRegion("controls/list_down.png", 2, 1)));
		list.setBlocker(new OverlayEntity(120, 0, 8, CAMERA_HEIGHT, loadRegion("controls/list_edge.png", 1, 1)));
		hud.menu = new LevelControls(this, camera, hud);
		hud.menu.createButtons(loadRegion("controls/play.png", 2, 2), loadRegion("controls/zoom_in.png", 2, 1),
				loadRegion("controls/zoom_out.png", 2, 1), loadRegion("controls/menu.png", 2, 1),
				loadRegion("controls/exit.png", 2, 1), loadRegion("controls/mode.png", 2, 2));
		camera.setHUD(hud);
		
		levelManager = new LevelManager(this);
		touchController = new TouchController(hud, scene, this);
		levelManager.addListener(touchController);
		camera.setSceneTouchHandler(touchController);
		return scene;
	}
	
	@Override
	public void onLoadComplete() {
		setBusy(true);
		if (!customLevel) {
			levelManager.loadSlot(levelNumber, true, new LevelLoadCallback(this));
		} else if (untitled) {
			levelName = "Untitled Level";
			levelDescription = "No description.\nCreated by: Me.";
			HudItemFactory.populate(hud.scrollScene, textures);
			levelManager.loadSession(new LevelLoadCallback(this));
		} else {
			levelManager.loadByName(levelName, levelDescription, true, new LevelLoadCallback(this));
		}
	}
	
	/**
	 * A region of the given tiles from an asset under gfx/, loaded at once
	 */
	private TiledTextureRegion loadRegion(String asset, int columns, int rows) {
		final Texture texture = new Texture(256, 256, TextureOptions.BILINEAR);
		final TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(texture, this, asset, 0, 0, columns, rows);
		getEngine().getTextureManager().loadTexture(texture);
		return region;
	}
	
	/**
	 * Gives the current physics world the level's contact listener and filter; the world is
	 * replaced each time a run stops
	 */
	public void attachPhysicsListeners() {
		contactDispatcher = new ContactDispatcher(physicsWorld);
		contactDispatcher.addListener(new ImpactSoundPlayer(soundPlayer));
		new DummyContactFilter(physicsWorld);
	}
	
	/**
	 * Runs a task behind a progress dialog; a negative id leaves out the title or the message
	 */
	public void doAsync(int titleResId, int messageResId, Callable callable, Callback callback) {
		new LevelAsyncTask(this, titleResId, messageResId, callable, callback, null).execute();
	}
	
	/**
	 * 3: loaded; 5: back to the level, showing the result once the run has one; 6: the saved
	 * level again; 8: the main menu; 9: ask to leave; 0: the save dialog
	 */
	public void setState(int state) {
		switch (state) {
		case 3:
			loading = false;
			break;
		case 5:
			if (completed) showResult(4);
			else if (failed) showResult(3);
			break;
		case 6:
			// A run that reached its goal is still on: it stops first, as the play button's stop does
			if (hud.scrollScene.itemTouchBlocked) levelManager.stopRun(null);
			completed = failed = false;
			hud.menu.bigButton.setToggled(false);
			levelManager.loadSavedLevel(new LevelRetryCallback(this));
			break;
		case 8:
			startActivity(new Intent(this, MainMenu.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			break;
		case 9:
			showDialog(DIALOG_LEAVE);
			break;
		case 0:
			showDialog(0);
			break;
		}
	}
	
	/** The result dialog is built anew, as the run that it tells of */
	private void showResult(int id) {
		removeDialog(id);
		showDialog(id);
	}
	
	/** Input waits while the level loads */
	public void setBusy(boolean busy) {
		getEngine().inputBlocked = busy;
	}
	
	/** The loaded level starts; the first level opens with its help pages */
	public void startLevel() {
		loading = false;
		if (!customLevel && levelNumber == 1) ratingHelper.showHelpDialog();
	}
	
	/** Keeps a built-in level that was opened unlocked */
	public void save(boolean force) {
		if (force || !customLevel) levelManager.loader.unlockLevel(levelNumber);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
		case 1:
		case 2:
			return levelManager.createSaveDialog(id);
		case 3:
		case 4:
			return LevelUiFactory.createLevelCompleteDialog(this);
		case 10:
			return ratingHelper.createPageDialog();
		case 12:
			return LevelUiFactory.createExitDialog(this);
		case DIALOG_LEAVE:
			return LevelControls.createLeaveDialog(this);
		}
		return super.onCreateDialog(id);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		super.onPrepareDialog(id, d);
		dialog = d;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setState(9);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getEngine().requestPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getEngine().clearPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyLevelResources();
		// The other screens name their art from the assets' root
		TextureRegionFactory.setAssetBasePath("");
	}
	
	/** Releases the sounds */
	public void destroyLevelResources() {
		if (soundPlayer != null) soundPlayer.releaseSounds();
	}
}
