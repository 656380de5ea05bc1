package com.dordezo.manicmechanics.menu.radial.button;

/**
 * What the radial menu offers for one item, filled by the item's newBodyDef and completed by
 * ItemSprite.buildBodyDef. Each flag adds one button. Every field starts false, 0 or null.
 */
public final class ItemProperties {
	// one flag per menu button
	public boolean rotateCcw;
	public boolean rotateCw;
	public boolean incWidth;
	public boolean decWidth;
	public boolean lockStatic;
	public boolean goal;
	public boolean delete;

	/**
	 * A base of 0 turns continuously while the button is held; any other base is one step per
	 * press. A null limit leaves that direction unbounded.
	 */
	public float rotationBase;
	public Float rotationMin;
	public Float rotationMax;

	public float scaleBase;
	public Float scaleMin;
	public Float scaleMax;

	/**
	 * The goal starts from the item itself (an arrow head, no line) instead of a dragged arrow.
	 */
	public boolean anchoredDrag;

	// material settings given by the surfaces; the menu does not read them
	public boolean stackable;
	public float friction;
	public float density;
	public float restitution;
}
