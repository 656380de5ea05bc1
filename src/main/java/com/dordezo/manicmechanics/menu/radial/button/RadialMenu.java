/*
 * Builds and removes the ring of buttons around a selected block. scheduleShow and scheduleHide
 * post MenuBuildTask and MenuHideTask to the level's update thread. The flags scheduled,
 * pendingShow, hiding and buttonsShown decide what those tasks do when they run. showButtons
 * creates one button per enabled property and converts the block's rotation center to screen
 * space. It then lays the buttons on a circle whose radius comes from computeRadius, shifting that
 * circle so it stays on the display.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.camera.DisplayInfo;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.rotors.ClockwiseRotor;
import com.dordezo.manicmechanics.rotors.CounterClockwiseRotor;
import com.dordezo.manicmechanics.rotors.FastClockwiseRotor;
import com.dordezo.manicmechanics.rotors.FastCounterClockwiseRotor;
import com.dordezo.manicmechanics.rotors.LatchController;
import com.dordezo.manicmechanics.rotors.RotorTouchController;
import com.dordezo.manicmechanics.rotors.ToggleRotorController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.MathUtils;

/**
 * Oversees spawning a live menu, including positioning.
 * 
 */
public final class RadialMenu {
	public static final List buttonNames = Arrays.asList("rotateCCW",
			"rotateCW", "flip", "incWidth", "decWidth", "incHeight",
			"decHeight", "changeState", "lockStatic", "goal", "delete");

	/**
	 * Shared by every menu and computed once from the first camera's height divided by 480; a
	 * 720-pixel-high camera gives 1.5.
	 */
	public static float scale = -1.0f;

	private ILayer layer;

	/**
	 * Raw list of BaseButton; it is null until the first show.
	 */
	public ArrayList buttons;

	private boolean buttonsShown = false;
	private boolean pendingShow = false;

	public boolean hiding = false;
	public boolean scheduled = false; // a show task is pending on the update thread

	public RadialMenu(Level level, ILayer wrapLayer) {
		this.layer = wrapLayer;
		if (scale == -1.0f) {
			scale = level.camera.getHeight() / 480.0f;
		}
	}

	public final void scheduleShow(Level level, ItemSprite block,
			ItemProperties properties) {
		this.pendingShow = true;

		// Calls made before the task runs collapse into one task, which uses the first call's
		// block and properties.
		if (!scheduled) {
			scheduled = true;
			level.runOnUpdateThread(new MenuBuildTask(this, level, block,
					properties));
		}
	}

	public final void showButtons(Level level, ItemSprite block, ItemProperties properties) {
		// Any previous buttons are hidden first; clearButtons sets hiding so that hideButtons
		// acts.
		if (this.buttons != null && !this.buttons.isEmpty()) {
			clearButtons(level);
		}

		if (this.pendingShow) {
			clearButtons(level);
		}

		// A scheduleHide after scheduleShow sets scheduled to false, so a build task that runs
		// afterwards only clears the old buttons and creates none.
		if (block != null && this.scheduled) {
			this.buttonsShown = true;
			hiding = false;
			// diagnostic text only, not output anywhere
			String showMessage = "showing buttons on " + block;
			this.buttons = new ArrayList();

			if (properties.rotateCcw) {
				this.buttons.add(new FastCounterClockwiseRotor(level, level.textures
						.getButtonRegion("rotateCCW"), properties));
			}
			if (properties.rotateCw) {
				this.buttons.add(new FastClockwiseRotor(level,
						level.textures.getButtonRegion("rotateCW"), properties));
			}
			if (properties.incWidth) {
				this.buttons.add(new ClockwiseRotor(level, level.textures
						.getButtonRegion("incWidth"), properties));
			}
			if (properties.decWidth) {
				this.buttons.add(new CounterClockwiseRotor(level,
						level.textures.getButtonRegion("decWidth"), properties));
			}
			if (properties.lockStatic) {
				this.buttons
						.add(new ToggleRotorController(level, level.textures.getButtonRegion("lockStatic"), properties));
			}
			if (properties.goal) {
				this.buttons
						.add(new RotorTouchController(level, level.textures.getButtonRegion("goal"), properties));
			}
			if (properties.delete) {
				this.buttons.add(new LatchController(level, level.textures.getButtonRegion("delete"), properties));
			}

			int size = this.buttons.size();

			// center the menu on the block's center of rotation
			float x = block.getX() + block.getRotationCenterX();
			float y = block.getY() + block.getRotationCenterY();
			String centerMessage = "buttons x,y = " + block.getX() + ", " + block.getY()
					+ " center: " + x + ", " + y;
			// Menu positions are in screen coordinates, so the world-space center is converted
			// before layout.
			Vector2 source = level.camera.toScreen(new Vector2(x, y));
			ArrayList positions = layoutButtons(level, block, size, source.x,
					source.y, scale);

			for (int i = 0; i < size; ++i) {
				BaseButton b = (BaseButton) this.buttons.get(i);
				// Scaling from the top-left corner matches how show() uses the scaled size to find
				// the corner from a center.
				b.setScaleCenter(0, 0);
				b.setScale(scale);
				b.show(block, source,
						(Vector2) positions.get(i), layer);
			}
			this.pendingShow = false;
		}
	}

	public final void scheduleHide(Level level) {
		hiding = true;
		scheduled = false;
		// The copy is taken now so that the task hides exactly these buttons, even if the list is
		// rebuilt or cleared before it runs.
		ArrayList targets = (this.buttons == null) ? null : new ArrayList<BaseButton>(this.buttons);
		level.runOnUpdateThread(new MenuHideTask(this, level, targets));
	}

	private void clearButtons(Level level) {
		// the buttons of a menu still shown are hidden too
		hiding = true;
		hideButtons(this.buttons);
		if (this.buttons != null) {
			this.buttons.clear();
		}
	}

	/**
	 * Acts only while buttons are shown and hiding is set; resetting buttonsShown makes a second
	 * call for the same menu do nothing.
	 */
	void hideButtons(ArrayList targets) {
		if (targets != null && this.buttonsShown && hiding) {
			this.buttonsShown = false;
			for (int j = 0; j < targets.size(); ++j) {
				((BaseButton) targets.get(j)).hide(layer);
			}
		}
	}

	public final void dimAll() {
		if (buttons != null) {
			// Iterates over a copy of the list; resetDim drops each settled button back to 0.7
			// alpha.
			for (BaseButton b : new ArrayList<BaseButton>(buttons)) {
				if (b != null) {
					b.resetDim();
				}
			}
		}
	}

	private static ArrayList layoutButtons(Level level, Shape shape, int n,
			float x, float y, float scale) {
		float radius = computeRadius(level, shape, n, scale);
		// diagnostic text only, not output anywhere
		String centerMessage = "center x,y: " + x + "," + y;
		String boundsMessage = "camera max x,y: " + (DisplayInfo.getDisplayWidth(level)) + ","
				+ (DisplayInfo.getDisplayHeight(level));

		// Distance from the center to the outer edge of a button; with radius 100 at scale 1 it is
		// 132, so a center at x 50 moves to x 132.
		float min = radius + ((64 * scale) / 2.0f);
		// would this go off-screen? shift the center so the menu fits
		if (x - min < 0) {
			x += min - x;
		} else if (x + min > DisplayInfo.getDisplayWidth(level)) {
			x -= (x + min) - DisplayInfo.getDisplayWidth(level);
		}
		// would this go off-screen? shift the center so the menu fits
		if (y - min < 0) {
			y += min - y;
		} else if (y + min > DisplayInfo.getDisplayHeight(level)) {
			y -= (y + min) - DisplayInfo.getDisplayHeight(level);
		}

		// calculate relative positions in a circle
		ArrayList relative = circlePositions(n, radius);
		// correct for screen location and menu center
		for (int i = 0; i < n; ++i) {
			Vector2 p = (Vector2) relative.get(i);
			p.x += x;
			p.y += y;
		}

		return relative;
	}

	/**
	 * Angles start at -180/n and step by 360/n, and angle 0 gives (0, -radius). For n = 4 and
	 * radius 100, the offsets are about (-70.7,-70.7), (70.7,-70.7), (70.7,70.7) and (-70.7,70.7),
	 * so the ring is symmetric about the vertical axis.
	 */
	private static ArrayList circlePositions(int n, float radius) {
		ArrayList positions = new ArrayList();
		float angle = 0.0f - (180.0f / n);
		for (int i = 0; i < n; ++i) {
			float x = (float) (radius * Math.sin(MathUtils.degToRad(angle)));
			float y = 0.0f - (float) (radius * Math.cos(MathUtils
					.degToRad(angle)));
			positions.add(new Vector2(x, y));
			angle += 360.0f / n; // break into n pieces
		}
		return positions;
	}

	public static float computeRadius(Level level, Shape shape, int n,
			float scale) {
		// Starts from the ring radius that fits n buttons of diameter 64*scale plus padding along
		// the circumference. That radius is raised so the ring clears the block and capped so it
		// fits the display, and the cap wins if the two conflict.
		float btnRadius = ((64 * scale)) / 2.0f;
		float pad = (14 * scale);
		float minRadius = (level.camera.getZoomFactor() * Math.max(shape.getWidthScaled(), shape.getHeightScaled())) / 2.0f + pad + btnRadius;
		// diagnostic text only, not output anywhere
		String displayMessage = "display height,width: " + DisplayInfo.getDisplayHeight(level)
				+ "," + DisplayInfo.getDisplayWidth(level);
		float maxRadius = (Math.min(DisplayInfo.getDisplayHeight(level),
				DisplayInfo.getDisplayWidth(level)) / 2) - btnRadius;
		String maxMessage = "max radius for buttons: " + maxRadius;
		String chosenMessage = "chosen radius for buttons: "
				+ Math.min(maxRadius, Math.max(minRadius, (float) (n
						* (btnRadius * 2 + pad) / (2 * Math.PI))));

		// Example at scale 1 and zoom 1 with a 100-wide block, six buttons and a 480-pixel
		// display: the ring radius is 6*78/(2π) ≈ 74.5, the minimum is 50+14+32 = 96 and the
		// maximum is 240-32 = 208, so the result is 96.
		return Math.min(maxRadius, Math.max(minRadius,
				(float) (n * (btnRadius * 2 + pad) / (2 * Math.PI))));
	}
}
