/*
 * Turns physics contact events into impact sounds. onBeginContact clamps the approach speed, maps
 * it to a volume and pitch, and quietens or drops soft hits. It then calls playImpactSound once
 * for each ordering of the two touching items. That method decides from the first item's type, and
 * sometimes the second item's type or body type, whether a sound fits. If one does,
 * playSoundForType picks the effect and plays it through the LevelSoundPlayer passed to the
 * constructor. The end of a contact is ignored.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.LevelSoundPlayer;
import com.dordezo.manicmechanics.level.SoundEffect;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.listeners.ContactObserver;
import com.dordezo.manicmechanics.utils.Geometry;

public class ImpactSoundPlayer implements ContactObserver {

	/**
	 * Plays every sound this observer emits; only the one-argument constructor sets it.
	 */
	private LevelSoundPlayer soundManager;

	public ImpactSoundPlayer() {
	}
	
	/**
	 * @param soundManager plays the impact sounds
	 */
	public ImpactSoundPlayer(LevelSoundPlayer soundManager) {
		this.soundManager = soundManager;
	}

	@Override
	public void onBeginContact(ContactInfo contactInfo) {
		// Clamp the approach speed to [0, 400] and derive volume and pitch from it.
		float approachSpeed = Math.max(Math.min(contactInfo.approachSpeed, 400), 0);

		// Volume rises steeply from zero: a speed of 100 gives 0.25^0.55 ≈ 0.47, and a speed of
		// 400 gives 1.
		float volume = (float)Math.pow(approachSpeed / 400, 0.55);
		// Pitch stays at 1 up to a speed of 200 and only rises above that, reaching 1.5^0.35 ≈
		// 1.15 at a speed of 400.
		float pitch = (float)Math.max(1, Math.pow(approachSpeed / 400 + 0.5f, 0.35));
		// Quieten soft hits and drop the softest ones entirely.
		if(volume < 0.4f && volume >= 0.22f) {
			// Example: a speed of 40 gives a raw volume of about 0.28, lowered here to about 0.21.
			volume *= 0.75f;
		}
		else if(volume < 0.22f) {
			volume /= 2;
			if(volume < 0.11f) return;
		}

		// Both orderings are tried so either item can be the one whose type picks the sound, and
		// each ordering may play its own sound.
		if(playImpactSound(contactInfo.firstShape, contactInfo.secondShape, volume, pitch)) return;
	
		playImpactSound(contactInfo.secondShape, contactInfo.firstShape, volume, pitch);
	}
	
	/** 
	 * Plays the sound of the first item hitting the second, if that pair makes one.
	 * @param volume
	 * @param pitch
	 * @return always false
	 */
	private boolean playImpactSound(ItemSprite firstItem, ItemSprite secondItem, float volume, float pitch) {
		// We are interested in first element impacts against second elements of a defined type
			
		// Ball types
		if(firstItem.itemDefinition.equals(ItemType.basketball)) {
		} else if(firstItem.itemDefinition.equals(ItemType.baseball)) {
		} else if(firstItem.itemDefinition.equals(ItemType.tennis)) {
		} else if(firstItem.itemDefinition.equals(ItemType.bowlingPin)) {
		// box types
		} else if(firstItem.itemDefinition.equals(ItemType.cartonBox)) {
		} else if(firstItem.itemDefinition.equals(ItemType.woodenBox)) {
		} else if(firstItem.itemDefinition.equals(ItemType.bucket)) {
		// a balloon makes no sound when hitting a nail.
		} else if(firstItem.itemDefinition.equals(ItemType.balloon) && !secondItem.itemDefinition.equals(ItemType.nail)) {
		// metal types
		} else if(firstItem.itemDefinition.equals(ItemType.bowling)
				|| firstItem.itemDefinition.equals(ItemType.metalBox)
				|| firstItem.itemDefinition.equals(ItemType.weight)
				|| firstItem.itemDefinition.equals(ItemType.hammer)) {
			// metal objects hitting balls, a balloon or a bucket don't make the metallic hit noise.
			if(secondItem.itemDefinition.equals(ItemType.basketball)) return false;
			if(secondItem.itemDefinition.equals(ItemType.baseball)) return false;
			if(secondItem.itemDefinition.equals(ItemType.tennis)) return false;
			if(secondItem.itemDefinition.equals(ItemType.bowlingPin)) return false;
			if(secondItem.itemDefinition.equals(ItemType.balloon)) return false;
			if(secondItem.itemDefinition.equals(ItemType.bucket)) return false;
			
		// rotating objects only make a sound against static bodies.
		} else if(firstItem.itemDefinition.equals(ItemType.windmill)  || firstItem.itemDefinition.equals(ItemType.swing)) {
			// Against a dynamic or kinematic body, a windmill or swing stays silent.
			if(!secondItem.body.getType().equals(BodyType.StaticBody)) return false;
		} else {
			// Other first items make no sound. This includes a balloon against a nail, which fails
			// the balloon test and lands here.
			return false;
		}
		// Reached for balls, boxes, the bucket, a balloon not on a nail, and metal or rotating
		// items that passed their checks.
		playSoundForType(firstItem.itemDefinition, volume, pitch);
		return false;
	}

	/**
	 * Maps the sounding item's type to an effect. Types with two variants pick one with
	 * Geometry.randomInt(1, 2) and play nothing for any other result.
	 */
	private void playSoundForType(ItemType type, float volume, float pitch) {
		if(type.equals(ItemType.baseball)) {
			soundManager.playSound(SoundEffect.baseball, volume, pitch);
		} else if(type.equals(ItemType.basketball)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.basketball1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.basketball2, volume, pitch);
		} else if(type.equals(ItemType.tennis)) {
			// Only hard hits use tennis1: a volume above 0.85 needs an approach speed above about
			// 298.
			if(volume > 0.85f)
				soundManager.playSound(SoundEffect.tennis1, volume, pitch);
			else
				soundManager.playSound(SoundEffect.tennis2, volume, pitch);
		} else if(type.equals(ItemType.bowling)) {
			soundManager.playSound(SoundEffect.bowling, volume, pitch);
		} else if(type.equals(ItemType.cartonBox)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.carton1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.carton2, volume, pitch);
		} else if(type.equals(ItemType.woodenBox)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.wood1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.wood2, volume, pitch);
		} else if(type.equals(ItemType.metalBox)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.metal1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.metal2, volume, pitch);				
		} else if(type.equals(ItemType.bowlingPin)) {
			soundManager.playSound(SoundEffect.bowlingPin, volume, pitch);
		} else if(type.equals(ItemType.balloon)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.balloon1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.balloon2, volume, pitch);
		} else if(type.equals(ItemType.bucket)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.bucket1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.bucket2, volume, pitch);
		} else if(type.equals(ItemType.hammer)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.hammer1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.hammer2, volume, pitch);
		} else if(type.equals(ItemType.weight)) {
			int rand = Geometry.randomInt(1, 2);
			if(rand == 1)
				soundManager.playSound(SoundEffect.weight1, volume, pitch);
			else if(rand == 2)
				soundManager.playSound(SoundEffect.weight2, volume, pitch);
		} else {
			// Types without their own effect, such as windmill and swing, play the generic hit.
			soundManager.playSound(SoundEffect.hit, volume, pitch);
		}
	}
	
	/**
	 * Separation plays no sound.
	 */
	@Override
	public void onEndContact(ContactInfo contactInfo) {
	}

}
