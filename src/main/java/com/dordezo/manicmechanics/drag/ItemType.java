/*
 * Kinds of placeable items, grouped as surfaces, balls, boxes, mechanism parts, balloon, nail and
 * conveyor parts; getAnchorTypes builds a new array of the five anchor kinds on each call.
 */
package com.dordezo.manicmechanics.drag;

public enum ItemType {
	surfaceSteel,
	surfaceWood,
	surfacePlastic,
	
	basketball,
	bowling,
	tennis,
	baseball,
	
	bowlingPin,
	woodenBox,
	metalBox,
	cartonBox,
	
	swing,
	swingBase,
	hammer,
	hammerAxis,
	windmill,
	windmillAxis,
	rope,
	ropeLine,
	weight,
	pulley,
	hook,
	bucket,
	
	balloon,
	
	nail,
	conveyorWheel,
	conveyor,
	;
	
	public static ItemType[] getAnchorTypes() {
		return new ItemType[]{swingBase, hammerAxis, ropeLine, windmillAxis, conveyorWheel} ;
	}
}
