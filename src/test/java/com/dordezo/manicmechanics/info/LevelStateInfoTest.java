/*
 * Checks that LevelStateInfo's XML writer and reader are inverses. A fully filled level survives
 * infoToXml then xmlToInfo field by field, and writing the read copy gives back the identical
 * string. An empty level reads back with its optional goal and description still null, and
 * truncated XML is refused with IllegalArgumentException.
 */
package com.dordezo.manicmechanics.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The level XML that the levels database keeps: what is read is what is written back
 */
public class LevelStateInfoTest {
	@Test
	public void levelRoundTripsThroughItsXml() {
		LevelStateInfo info = new LevelStateInfo();
		// The ampersand, quotes, apostrophe and angle brackets all need escaping in XML, so this
		// title checks that the writer escapes them and the reader restores them.
		info.title = "Tom & \"Jerry's\" <level>";
		// The newline checks that line breaks inside text survive.
		info.description = "Two lines\nof text";
		info.number = 7;
		info.isCustom = true;
		info.hudItems.add(new LevelStateInfo.HudEntry("rope", 2));
		LevelStateInfo.ItemEntry hook = new LevelStateInfo.ItemEntry();
		hook.type = "hook";
		hook.x = 100.5f;
		hook.y = 40f;
		hook.locked = true;
		info.items.add(hook);
		LevelStateInfo.ItemEntry rope = new LevelStateInfo.ItemEntry();
		rope.type = "rope";
		rope.rotation = 30f;
		rope.scaleX = 1.5f;
		rope.drawn = true;
		rope.ends.add(new LevelStateInfo.RopeEndEntry(0, 1));
		info.items.add(rope);
		// The goal gets a source index and a destination point but no destination index.
		info.goal = new LevelStateInfo.Goal();
		info.goal.source = 1;
		info.goal.destinationX = 300f;
		info.goal.destinationY = 200f;

		String xml = LevelStateInfo.infoToXml(info);
		LevelStateInfo read = LevelStateInfo.xmlToInfo(xml);
		assertEquals(info.title, read.title);
		assertEquals(info.description, read.description);
		assertEquals(7, read.number);
		assertTrue(read.isCustom);
		assertEquals("rope", read.hudItems.get(0).type);
		assertEquals(2, read.hudItems.get(0).quantity);
		assertEquals(100.5f, read.items.get(0).x, 0f);
		assertTrue(read.items.get(0).locked);
		assertEquals(1.5f, read.items.get(1).scaleX, 0f);
		assertTrue(read.items.get(1).drawn);
		assertEquals(1, read.items.get(1).ends.get(0).index);
		// With only a point given, the destination index reads back as -1.
		assertEquals(-1, read.goal.destination);
		assertEquals(300f, read.goal.destinationX, 0f);
		// The string must come back exactly, so element order and number formatting have to be
		// stable too.
		assertEquals(xml, LevelStateInfo.infoToXml(read));
	}

	@Test
	public void levelWithoutGoalOrDescriptionKeepsThemAbsent() {
		LevelStateInfo read = LevelStateInfo.xmlToInfo(LevelStateInfo.infoToXml(new LevelStateInfo()));
		assertNull(read.goal);
		assertNull(read.description);
		assertTrue(read.items.isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void malformedXmlIsRefused() {
		LevelStateInfo.xmlToInfo("<level><items>");
	}
}
