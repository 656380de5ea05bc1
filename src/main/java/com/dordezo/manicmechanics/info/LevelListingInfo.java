package com.dordezo.manicmechanics.info;

/**
 * One row of a levels list: a built-in level (number, lock and completion, database id and
 * version) or a custom level (number -1, always unlocked)
 */
public final class LevelListingInfo {
	public String title;
	public String description;
	public int number;
	public boolean unlocked;
	public boolean complete;
	public int id;
	public int version;

	public LevelListingInfo(String title, String description, int number, boolean unlocked, boolean complete, int id, int version) {
		this(title, description, number, unlocked, complete);
		this.id = id;
		this.version = version;
	}

	public LevelListingInfo(String title, String description, int number, boolean unlocked, boolean complete) {
		this.title = title;
		this.description = description;
		this.number = number;
		this.unlocked = unlocked;
		this.complete = complete;
	}
}
