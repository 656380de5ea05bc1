/*
 * Plays effect sounds for a level and builds item sprites by type. The constructor reads the
 * SoundOn preference and, when it is on, starts loadSoundsAsync on a new thread. Once soundsLoaded
 * is true, getSound creates a Sound from an asset the first time an effect is asked for and keeps
 * it in loadedSounds for reuse. playSound goes through getSound on each call. releaseSounds stops
 * and frees every cached Sound and the engine's sound manager, and clears soundsLoaded so nothing
 * new is loaded until it is set again. createItem is a static factory that needs none of the sound
 * state.
 */
package com.dordezo.manicmechanics.level;

import android.content.SharedPreferences;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.items.Nail;
import com.dordezo.manicmechanics.items.ball.Balloon;
import com.dordezo.manicmechanics.items.ball.Baseball;
import com.dordezo.manicmechanics.items.ball.Basketball;
import com.dordezo.manicmechanics.items.ball.BowlingBall;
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
import com.dordezo.manicmechanics.level.items.rope.ItemMarker;
import com.dordezo.manicmechanics.level.items.rope.Pulley;
import com.dordezo.manicmechanics.level.items.rope.WeightRegions;
import com.dordezo.manicmechanics.surfaces.PlasticSurface;
import com.dordezo.manicmechanics.surfaces.SteelSurface;
import com.dordezo.manicmechanics.surfaces.WoodSurface;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;

public class LevelSoundPlayer
{
	/**
	 * The activity whose engine, assets and preferences are used; the no-argument constructor
	 * leaves it null, so methods that reach the engine need the other constructor.
	 */
	Level level;
	/**
	 * Gate for getSound: while it is false, cache misses return null instead of loading. It starts
	 * false, and this class only ever sets it false, in releaseSounds.
	 */
	boolean soundsLoaded = false;
	/**
	 * Read from the SoundOn preference at construction; when it is false, playSound does nothing
	 * and the constructor loads no sounds.
	 */
	public boolean soundOn;

	/**
	 * Cache of created Sound objects keyed by SoundEffect. As a Hashtable, each get and put is
	 * synchronized, and it accepts no null keys or values.
	 */
	@SuppressWarnings("rawtypes")
	private Hashtable loadedSounds = new Hashtable();

	/**
	 * Leaves level null and soundOn false, so playSound is a no-op on such an instance.
	 */
	public LevelSoundPlayer()
	{
		super();
	}

	public LevelSoundPlayer(Level pLevel)
	{
		this.level = pLevel;

		// The preferences file is opened in mode 0 (private); a missing SoundOn key counts as off.
		SharedPreferences settings = level.getSharedPreferences("ManicMechanicsMainMenu", 0);
		soundOn = settings.getBoolean("SoundOn", false);
		String message = "sound is on: " + soundOn;

		// Loading starts only when sound is on; with sound off, no Sound objects are made at
		// construction.
		if (soundOn)
		{
			loadSoundsAsync();
		}
	}

	/**
	 * Plays one effect at the given volume and rate. It silently does nothing when sound is off,
	 * when the engine has no sound manager, or when getSound returns null, for example before
	 * loading has been flagged or for an effect getSound does not map.
	 */
	public final void playSound(SoundEffect se, float volumeInHand, float pitch)
	{
		if (soundOn)
		{
			if (level.getEngine().hasSoundManager())
			{
				Sound snd = getSound(se);
				if (snd == null)
				{
					String message = "Could not find sound: " + se + " volume: " + volumeInHand + " pitch "
							+ pitch;
				}
				else
				{
					String message = "playing sound: " + se + " volume: " + volumeInHand + " pitch " + pitch;
					// Volume and rate live on the cached Sound shared by every play of this
					// effect, so each call sets them itself rather than inheriting the last
					// caller's values.
					snd.setVolume(volumeInHand);
					snd.setRate(pitch);
					snd.play();
					snd.setVolume(volumeInHand);
					snd.setRate(pitch);
					String doneMessage = "done playing sound: " + se + " volume: " + volumeInHand + " pitch "
							+ pitch;
				}
			}
		}
	}

	// Loads a sound from the assets on first request and caches it.
	final Sound getSound(SoundEffect se)
	{
		// A cache hit returns at once, even when soundsLoaded is false; releaseSounds empties the
		// cache, so released sounds are not found here.
		Sound snd = (Sound) loadedSounds.get(se);
		if (snd != null)
		{
			String message = "found sound: " + se;
			return snd;
		}

		// Misses load only after loading has been flagged and while the engine still has a sound
		// manager; otherwise the method falls through to return null.
		if (soundsLoaded && level.getEngine().hasSoundManager())
		{
			try
			{
				SoundManager mgr = level.getEngine().getSoundManager();
				if (se != null)
				{
					// Each effect maps to one .ogg file in the app's assets, created through the
					// engine's SoundManager; the first matching branch wins.
					if (SoundEffect.basketball1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "basketball1.ogg");
					}
					else if (SoundEffect.basketball2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "basketball2.ogg");
					}
					else if (SoundEffect.baseball.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "baseball.ogg");
					}
					else if (SoundEffect.bowling.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "bowling.ogg");
					}
					else if (SoundEffect.carton1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "carton1.ogg");
					}
					else if (SoundEffect.carton2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "carton2.ogg");
					}
					else if (SoundEffect.metal1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "metal1.ogg");
					}
					else if (SoundEffect.metal2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "metal2.ogg");
					}
					else if (SoundEffect.tennis1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "tennis1.ogg");
					}
					else if (SoundEffect.tennis2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "tennis2.ogg");
					}
					else if (SoundEffect.wood1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "wood1.ogg");
					}
					else if (SoundEffect.wood2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "wood2.ogg");
					}
					else if (SoundEffect.bowlingPin.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "bowling_pin.ogg");
					}
					else if (SoundEffect.balloonPop.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "balloon_pop.ogg");
					}
					else if (SoundEffect.balloon1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "balloon1.ogg");
					}
					else if (SoundEffect.balloon2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "balloon2.ogg");
					}
					else if (SoundEffect.hammer1.equals(se))
					{
						// hammer1 and hammer2 load the same files as weight1 and weight2, so the
						// two pairs sound alike but are cached as separate Sound objects.
						snd = SoundFactory.createSoundFromAsset(mgr, level, "weight1.ogg");
					}
					else if (SoundEffect.hammer2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "weight2.ogg");
					}
					else if (SoundEffect.bucket1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "bucket1.ogg");
					}
					else if (SoundEffect.bucket2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "bucket2.ogg");
					}
					else if (SoundEffect.hit.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "hit.ogg");
					}
					else if (SoundEffect.weight1.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "weight1.ogg");
					}
					else if (SoundEffect.weight2.equals(se))
					{
						snd = SoundFactory.createSoundFromAsset(mgr, level, "weight2.ogg");
					}
					else
					{
						// An effect with no branch gives null, is not cached, and is looked up
						// again on every later call.
						snd = null;
					}
					if (snd != null)
					{
						loadedSounds.put(se, snd);
						return snd;
					}
				}
			}
			catch (IOException e)
			{
				// A failed asset load is printed and the method returns null; nothing is cached,
				// so the next request tries the file again.
				String message = "Could not get sound " + se;
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Runs SoundLoaderTask on a new thread and returns at once; the lock is held only while the
	 * thread is started.
	 */
	public synchronized final void loadSoundsAsync()
	{
		new Thread(new SoundLoaderTask(this)).start();
	}

	/**
	 * Builds the sprite for the HUD item's own type; item must not be null here, since its type
	 * field is read first.
	 */
	public static ItemSprite createItem(Level level, HudItem item, float x, float y)
	{
		return createItem(level, item.type, item, x, y);
	}

	/**
	 * Maps each ItemType to its sprite class with a fixed width and height, passing the texture
	 * region from level.textures with the flag true. For example, ItemType.metalBox gives a
	 * MetalBox 76 by 76 at x, y. A null type returns null.
	 */
	public static ItemSprite createItem(Level level, ItemType type, HudItem item, float x, float y)
	{
		if (type == null)
		{
			return null;
		}

		else if (type.equals(ItemType.surfaceSteel))
		{
			return new SteelSurface(level, item, x, y, 140F, 32F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.surfaceWood))
		{
			return new WoodSurface(level, item, x, y, 128F, 16F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.surfacePlastic))
		{
			return new PlasticSurface(level, item, x, y, 128F, 16F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.basketball))
		{
			return new Basketball(level, item, x, y, 48F, 48F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.bowling))
		{
			return new BowlingBall(level, item, x, y, 43.6f, 43.6f, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.tennis))
		{
			return new Tennisball(level, item, x, y, 20.099998F, 20.099998F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.baseball))
		{
			return new Baseball(level, item, x, y, 22.86f, 22.86f, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.woodenBox))
		{
			return new WoodenBox(level, item, x, y, 64F, 64F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.metalBox))
		{
			return new MetalBox(level, item, x, y, 76F, 76F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.cartonBox))
		{
			return new CartonBox(level, item, x, y, 52F, 52F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.bowlingPin))
		{
			return new BowlingPin(level, item, x, y, 24F, 76F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.swing))
		{
			return new SwingRegions(level, item, x, y, 215F, 28F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.swingBase))
		{
			return new SwingBaseRegions(level, item, x, y, 46F, 51F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.hammer))
		{
			return new HammerRegions(level, item, x, y, 45F, 128F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.hammerAxis))
		{
			return new HammerAxisRegions(level, item, x, y, 28F, 28F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.rope))
		{
			return new ItemMarker(level, item, x, y, 64F, 64F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.weight))
		{
			return new WeightRegions(level, item, x, y, 54F, 45F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.pulley))
		{
			return new Pulley(level, item, x, y, 28F, 49F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.hook))
		{
			return new Hook(level, item, x, y, 27F, 45F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.bucket))
		{
			return new Bucket(level, item, x, y, 74F, 96F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.windmill))
		{
			return new WindmillRegions(level, item, x, y, 190F, 218F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.windmillAxis))
		{
			return new WindmillAxisRegions(level, item, x, y, 40F, 40F, level.textures.getItemBodyRegion(type, true));
		}

		else if (type.equals(ItemType.balloon))
		{
			return new Balloon(level, item, x, y, 47.8125F, 60f, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.nail))
		{
			return new Nail(level, item, x, y, 24F, 24F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.conveyor))
		{
			return new ConveyorBelt(level, item, x, y, 154F, 40F, level.textures.getItemBodyRegion(type, true));
		}
		else if (type.equals(ItemType.conveyorWheel))
		{
			return new ConveyorWheelRegions(level, item, x, y, 40F, 40F, level.textures.getItemBodyRegion(type, true));
		}

		// Reached for any non-null type with no branch above, so callers must handle a null
		// sprite.
		return null;
	}

	/**
	 * Frees all sound resources. Afterwards getSound returns null for every uncached effect until
	 * soundsLoaded is set true again, and playSound plays nothing.
	 */
	public final synchronized void releaseSounds()
	{
		// Cleared first, so later getSound misses return null rather than loading.
		soundsLoaded = false;

		@SuppressWarnings("rawtypes")
		Collection snds = loadedSounds.values();
		for (@SuppressWarnings("rawtypes")
		Iterator it = snds.iterator(); it.hasNext();)
		{
			Sound snd = (Sound) it.next();
			// Each sound is stopped before it is released, so a playing stream ends before its
			// resources go.
			snd.stop();
			snd.release();
		}
		// The map is emptied so released Sound objects are never handed out by getSound again.
		loadedSounds.clear();

		// The engine's sound manager goes last, after every Sound built on it has been released.
		level.getEngine().releaseSoundManager();
	}

}
