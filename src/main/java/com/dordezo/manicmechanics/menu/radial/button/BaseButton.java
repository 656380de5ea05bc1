/*
 * Base for radial menu buttons. show() places a button a quarter of the way from the menu center
 * toward its slot, then slides it into the slot and fades it in, and two listeners fire at set
 * times. After 0.6 s a RegisterTouchListener registers the button as a touch area on its layer.
 * After 1.2 s EnableListener sets settled, which lets press and release switch the alpha between 1
 * and 0.7. The block field ties the button to the item it adjusts until hide() drops it.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menubuttons.AnimatedButton;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseCubicOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseQuintOut;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseButton extends AnimatedButton {
	private IEaseFunction moveEase = EaseQuintOut.getInstance();
	private IEaseFunction fadeEase = EaseCubicOut.getInstance();

	/**
	 * Set by show and read by hide and RegisterTouchListener; the entity, modifier and touch area
	 * are only removed while it is true.
	 */
	public boolean touchable = false;
	public boolean settled = false;
	public ItemSprite block = null;

	private IShapeModifier shapeModifier = null;

	public BaseButton(BaseGameActivity activity, TiledTextureRegion buttonImage) {
		super(activity, 0, 0, buttonImage);
	}

	public void show(ItemSprite block, Vector2 source, Vector2 target,
			ILayer wrapLayer) {
		this.block = block;
		float width = getWidthScaled();
		float height = getHeightScaled();
		// Source and target are centers; subtracting half the scaled size turns them into the
		// top-left positions that setPosition expects.
		Vector2 from = new Vector2(source.x - (width / 2), source.y - (height / 2));
		// the target vector is shifted in place to the button's top-left corner
		Vector2 to = target.set(target.x - (width / 2), target.y - (height / 2));
		// start a quarter of the way from the source towards the target
		Vector2 start = new Vector2((from.x * 3 + to.x) / 4, (from.y * 3 + to.y) / 4);
		// With from at (0,0) and to at (100,40), the button starts at (25,10).
		this.setPosition(start.x, start.y);
		wrapLayer.addEntity(this);

		touchable = true;
		settled = false;
		// Move and fade both last 1.2 s, so settled is set when the parallel group ends, while
		// touch is registered halfway through.
		this.shapeModifier = new ParallelModifier(new EnableListener(this),
				new MoveModifier(1.2f, this.mX, to.x, this.mY, to.y, moveEase),
				new AlphaModifier(1.2f, 0, 0.7f, fadeEase),
				new DelayModifier(0.6f, new RegisterTouchListener(this,
						wrapLayer)));

		this.addShapeModifier(this.shapeModifier);
	}

	@Override
	public boolean contains(float touchX, float touchY) {
		// The hit radius is half a 64-pixel button at menu scale; at scale 1.5, a touch counts if
		// it is within 48 pixels of the button's scaled center.
		float r = 64 * RadialMenu.scale / 2;
		// ellipse/circle:
		// ((x-center_x)^2 / radius_x^2) +
		// ((y-center_y)^2 / radius_y^2) <= 1
		return (Math.sqrt(Math.pow((touchX - (mX + (getWidthScaled() / 2))), 2)
				+ Math.pow((touchY - (mY + (getHeightScaled() / 2))), 2)) <= r);
	}

	@Override
	public void press() {
		super.press();
		// Before settled, the fade-in modifier controls the alpha, so it is left alone.
		if (settled) {
			this.setAlpha(1);
		}
	}

	@Override
	public void release() {
		super.release();
		if (settled) {
			this.setAlpha(0.7f);
		}
	}

	public void resetDim() {
		this.release();
	}

	/**
	 * Only a button that was shown has its modifier, entity and touch area removed; block is
	 * cleared either way.
	 */
	public final void hide(ILayer wrapLayer) {
		this.block = null;
		if (this.touchable) {
			this.removeShapeModifier(this.shapeModifier);
			this.shapeModifier = null;

			wrapLayer.removeEntity(this);
			wrapLayer.unregisterTouchArea(this);
		}
	}
}
