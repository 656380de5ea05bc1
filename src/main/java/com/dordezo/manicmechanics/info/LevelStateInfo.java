package com.dordezo.manicmechanics.info;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.hud.HudItemFactory;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.LevelSoundPlayer;
import com.dordezo.manicmechanics.level.items.rope.RopeEnd;
import com.dordezo.manicmechanics.menus.dialogs.LevelUiFactory;
import com.dordezo.manicmechanics.scroll.ScrollingScene;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.Callback;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The saved form of a level: its title, description, number and custom flag, the HUD inventory,
 * every scene item and the goal. xmlToInfo and infoToXml convert it to and from the XML kept in the
 * levels database, and neither touches the scene. readInfo fills it from a level; loadHudItems and
 * loadItems put it into one, changing the layers on the update thread.
 *
 * The XML looks like this (the goal names a destination item, or x and y for a point, or neither
 * when only the source is marked; without a goal the element is left out):
 *
 * <pre>
 * &lt;level version="1" number="7" custom="false"&gt;
 * 	&lt;title&gt;Gears&lt;/title&gt;
 * 	&lt;description&gt;Text&lt;/description&gt;
 * 	&lt;hud&gt;
 * 		&lt;hudItem type="basketball" quantity="2"/&gt;
 * 	&lt;/hud&gt;
 * 	&lt;items&gt;
 * 		&lt;item id="0" type="hook" x="412.0" y="300.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/&gt;
 * 		&lt;item id="1" type="rope" ...&gt;
 * 			&lt;end item="0" index="0"/&gt;
 * 			&lt;end item="2" index="0"/&gt;
 * 		&lt;/item&gt;
 * 	&lt;/items&gt;
 * 	&lt;goal source="1" goalState="false" destination="0"/&gt;
 * &lt;/level&gt;
 * </pre>
 */
public final class LevelStateInfo {

	/**
	 * One HUD entry. type is an ItemType name. The list keeps the panel order.
	 */
	public static final class HudEntry {
		public String type;
		public int quantity;

		public HudEntry(final String type, final int quantity) {
			this.type = type;
			this.quantity = quantity;
		}
	}

	/**
	 * One scene item. type is an ItemType name, and x and y are the rotation center in scene pixels
	 * (getX() + getRotationCenterX(), restored with setCenter). ends is empty except on a rope.
	 */
	public static final class ItemEntry {
		public String type;
		public float x;
		public float y;
		public float rotation = 0.0f;
		public float scaleX = 1.0f;
		public float scaleY = 1.0f;
		public boolean locked = false;
		public boolean drawn = false;
		/**
		 * A linked rope has two ends, in the order they are written.
		 */
		public final ArrayList<RopeEndEntry> ends = new ArrayList<RopeEndEntry>();
	}

	/**
	 * A rope end: the index of the owner in items, and the owner's contact index (getContactAt).
	 */
	public static final class RopeEndEntry {
		public int item;
		public int index;

		public RopeEndEntry(final int item, final int index) {
			this.item = item;
			this.index = index;
		}
	}

	/**
	 * Mirrors the goal tracker. source and destination are indices in items, -1 meaning none.
	 * destinationX and destinationY are both null unless the goal is a point.
	 */
	public static final class Goal {
		public int source = -1;
		public boolean goalState = false;
		public int destination = -1;
		public Float destinationX = null;
		public Float destinationY = null;
	}

	private static final String VERSION = "1";
	/**
	 * Contact indices looked at on each item for rope ends. Items with contacts have one, at 0.
	 */
	private static final int CONTACTS = 4;

	public String title = null;
	public String description = null;
	/**
	 * -1 for custom levels, as in the custom table.
	 */
	public int number = -1;
	public boolean isCustom = false;
	public final ArrayList<HudEntry> hudItems = new ArrayList<HudEntry>();
	public final ArrayList<ItemEntry> items = new ArrayList<ItemEntry>();
	/**
	 * null when the level has no goal.
	 */
	public Goal goal = null;

	public LevelStateInfo() {
	}

	/**
	 * Reads the level's title, description, number and custom flag, the HUD list in its order, every
	 * scene item except the anchors that their parents create, the rope ends and the goal tracker
	 * into this, then calls cb with null. It only reads, so it is called while the engine is stopped.
	 */
	public void readInfo(final Level level, final ScrollingScene panel, final Scene scene, final Callback cb) {
		title = level.levelName;
		description = level.levelDescription;
		isCustom = level.customLevel;
		number = level.customLevel ? -1 : level.levelNumber;

		hudItems.clear();
		for (int i = 0; i < panel.items.size(); i++) {
			final HudItem hudItem = (HudItem) panel.items.get(i);
			hudItems.add(new HudEntry(hudItem.type.name(), hudItem.quantity));
		}

		final ArrayList<ItemSprite> sprites = sceneItems(scene);
		final List<ItemType> anchors = Arrays.asList(ItemType.getAnchorTypes());
		for (int i = sprites.size() - 1; i >= 0; i--) {
			if (anchors.contains(sprites.get(i).itemDefinition)) {
				sprites.remove(i);
			}
		}
		items.clear();
		for (int i = 0; i < sprites.size(); i++) {
			final ItemSprite sprite = sprites.get(i);
			final ItemEntry item = new ItemEntry();
			item.type = sprite.itemDefinition.name();
			item.x = sprite.getX() + sprite.getRotationCenterX();
			item.y = sprite.getY() + sprite.getRotationCenterY();
			item.rotation = sprite.getRotation();
			item.scaleX = sprite.getScaleX();
			item.scaleY = sprite.getScaleY();
			item.locked = sprite.locked;
			item.drawn = sprite.drawn;
			items.add(item);
		}
		// A rope end is written on the rope's entry, as its owner's index and contact index.
		for (int i = 0; i < sprites.size(); i++) {
			for (int index = 0; index < CONTACTS; index++) {
				final RopeEnd end = sprites.get(i).getContactAt(index);
				final int rope = end == null ? -1 : sprites.indexOf(end.rope);
				if (rope >= 0) {
					items.get(rope).ends.add(new RopeEndEntry(i, index));
				}
			}
		}

		final GoalDragController tracker = level.levelManager.stateTracker;
		final int source = sprites.indexOf(tracker.getSource());
		if (source < 0) {
			goal = null;
		} else {
			goal = new Goal();
			goal.source = source;
			goal.goalState = tracker.isGoalState();
			goal.destination = sprites.indexOf(tracker.getDestination());
			goal.destinationX = tracker.getDestinationX();
			goal.destinationY = tracker.getDestinationY();
		}

		if (cb != null) {
			cb.onCallback(null);
		}
	}

	/**
	 * On the update thread: empties the HUD list, the same way as RestoreStateTask, then lists each
	 * entry with its quantity (addItem starts a new type at 1), and calls cb with null. Unknown
	 * types are skipped.
	 */
	public void loadHudItems(final ScrollingScene panel, final LevelUiFactory factory, final Callback cb) {
		panel.activity.runOnUpdateThread(new Runnable() {
			public void run() {
				final ILayer layer = panel.getLayer(1);
				layer.getTouchAreas().clear();
				layer.clear();
				panel.getLayer(2).clear();
				panel.items.clear();
				panel.itemsById.clear();
				panel.contentLength = 0;
				panel.leadingGap = 0;

				for (int i = 0; i < hudItems.size(); i++) {
					final HudEntry entry = hudItems.get(i);
					final HudItem item = HudItemFactory.create(panel, factory, itemType(entry.type));
					if (item != null) {
						panel.addItem(item);
						item.setQuantity(entry.quantity);
					}
				}
				cb.onCallback(null);
			}
		});
	}

	/**
	 * On the update thread: takes every item out of the scene as LevelManager.removeItem does
	 * (without handing it back to the HUD), makes the saved items with LevelSoundPlayer.createItem,
	 * each with a HUD entry of its type to return to, places them as a drop from the HUD does (the
	 * ropes last, between their ends), restores and redraws the goal, then calls cb with null.
	 * Items of an unknown type are skipped, and so are the goal parts that name them.
	 */
	public void loadItems(final Level level, final ScrollingScene panel, final Scene scene, final Callback cb) {
		level.runOnUpdateThread(new Runnable() {
			public void run() {
				final GoalDragController tracker = level.levelManager.stateTracker;
				tracker.clearLinks();
				final ArrayList<ItemSprite> old = sceneItems(scene);
				for (int i = old.size() - 1; i >= 0; i--) {
					final ItemSprite sprite = old.get(i);
					sprite.layer.removeEntity(sprite);
					sprite.layer.unregisterTouchArea(sprite);
					sprite.onSpawned();
				}

				final ItemSprite[] sprites = new ItemSprite[items.size()];
				// Ropes come last: a rope, once placed, ties the two free rope ends nearest to it.
				for (int pass = 0; pass < 2; pass++) {
					for (int i = 0; i < items.size(); i++) {
						final ItemEntry item = items.get(i);
						final ItemType type = itemType(item.type);
						if ((type == ItemType.rope) != (pass == 1)) {
							continue;
						}
						final HudItem spec = HudItemFactory.create(panel, level.textures, type);
						final ItemSprite sprite = spec == null ? null : LevelSoundPlayer.createItem(level, type, spec, item.x, item.y);
						if (sprite == null) {
							continue;
						}
						sprite.setRotation(item.rotation);
						sprite.setScaleX(item.scaleX);
						sprite.setScaleY(item.scaleY);
						final float[] center = center(sprites, item);
						sprite.setCenter(center[0], center[1]);
						sprite.locked = item.locked;
						sprite.drawn = item.drawn;
						sprite.refresh();
						sprite.layer.addEntity(sprite);
						sprite.layer.registerTouchArea(sprite);
						sprite.onLayerLeft(sprite.layer);
						sprite.useWorldCoords = false;
						sprite.onPositionChanged();
						sprites[i] = sprite;
					}
				}

				final ItemSprite source = goal == null ? null : sprite(sprites, goal.source);
				if (source != null) {
					tracker.setSource(source, goal.goalState);
					tracker.setDestination(sprite(sprites, goal.destination));
					tracker.setGoalState(goal.goalState);
					tracker.setDestinationX(goal.destinationX);
					tracker.setDestinationY(goal.destinationY);
					tracker.refreshLinks();
				}
				cb.onCallback(null);
			}
		});
	}

	/**
	 * Every ItemSprite in the scene, layer by layer.
	 */
	private static ArrayList<ItemSprite> sceneItems(final Scene scene) {
		final ArrayList<ItemSprite> sprites = new ArrayList<ItemSprite>();
		for (int i = 0; i < scene.getLayerCount(); i++) {
			final ILayer layer = scene.getLayer(i);
			for (int k = 0; k < layer.getEntityCount(); k++) {
				final IEntity entity = layer.getEntity(k);
				if (entity instanceof ItemSprite) {
					sprites.add((ItemSprite) entity);
				}
			}
		}
		return sprites;
	}

	/**
	 * Where an item goes: its saved centre, or for a rope tied at two ends, the middle between
	 * those ends as they are now, so that they are the ends nearest to it.
	 */
	private static float[] center(final ItemSprite[] sprites, final ItemEntry item) {
		if (item.ends.size() == 2) {
			final RopeEnd[] ends = new RopeEnd[2];
			for (int k = 0; k < 2; k++) {
				final RopeEndEntry end = item.ends.get(k);
				final ItemSprite owner = sprite(sprites, end.item);
				ends[k] = owner == null ? null : owner.getContactAt(end.index);
			}
			if (ends[0] != null && ends[1] != null) {
				return new float[] { (ends[0].x + ends[1].x) / 2, (ends[0].y + ends[1].y) / 2 };
			}
		}
		return new float[] { item.x, item.y };
	}

	private static ItemSprite sprite(final ItemSprite[] sprites, final int index) {
		return index < 0 || index >= sprites.length ? null : sprites[index];
	}

	/**
	 * null for a name that is no ItemType, which HudItemFactory.create answers with null.
	 */
	private static ItemType itemType(final String name) {
		try {
			return ItemType.valueOf(name);
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Parses only. Item order gives the indices that rope ends and the goal refer to, so the id
	 * attributes are not read. A missing or malformed document throws IllegalArgumentException.
	 */
	public static LevelStateInfo xmlToInfo(final String xml) {
		if (xml == null) {
			throw new IllegalArgumentException("no level XML");
		}
		final Element root;
		try {
			root = parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (final Exception e) {
			throw new IllegalArgumentException("unreadable level XML", e);
		}
		if (!"level".equals(root.getTagName())) {
			throw new IllegalArgumentException("not a level: " + root.getTagName());
		}

		final LevelStateInfo info = new LevelStateInfo();
		info.number = intAttribute(root, "number", -1);
		info.isCustom = booleanAttribute(root, "custom", false);
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			final Element element = (Element) node;
			final String tag = element.getTagName();
			if ("title".equals(tag)) {
				info.title = element.getTextContent();
			} else if ("description".equals(tag)) {
				info.description = element.getTextContent();
			} else if ("hud".equals(tag)) {
				for (Element entry = firstChild(element, "hudItem"); entry != null; entry = nextSibling(entry, "hudItem")) {
					info.hudItems.add(new HudEntry(entry.getAttribute("type"), intAttribute(entry, "quantity", 1)));
				}
			} else if ("items".equals(tag)) {
				for (Element entry = firstChild(element, "item"); entry != null; entry = nextSibling(entry, "item")) {
					info.items.add(readItem(entry));
				}
			} else if ("goal".equals(tag)) {
				final Goal goal = new Goal();
				goal.source = intAttribute(element, "source", -1);
				goal.goalState = booleanAttribute(element, "goalState", false);
				goal.destination = intAttribute(element, "destination", -1);
				// A point needs both coordinates.
				if (element.hasAttribute("x") && element.hasAttribute("y")) {
					goal.destinationX = Float.valueOf(floatAttribute(element, "x", 0.0f));
					goal.destinationY = Float.valueOf(floatAttribute(element, "y", 0.0f));
				}
				info.goal = goal;
			}
		}
		return info;
	}

	public static String infoToXml(final LevelStateInfo info) {
		final StringBuilder xml = new StringBuilder();
		xml.append("<level version=\"").append(VERSION).append('"');
		attribute(xml, "number", Integer.toString(info.number));
		attribute(xml, "custom", Boolean.toString(info.isCustom));
		xml.append(">\n");
		// A null title or description is left out and reads back as null.
		if (info.title != null) {
			xml.append("\t<title>").append(escape(info.title, false)).append("</title>\n");
		}
		if (info.description != null) {
			xml.append("\t<description>").append(escape(info.description, false)).append("</description>\n");
		}

		xml.append("\t<hud>\n");
		for (int i = 0; i < info.hudItems.size(); i++) {
			final HudEntry entry = info.hudItems.get(i);
			xml.append("\t\t<hudItem");
			attribute(xml, "type", entry.type);
			attribute(xml, "quantity", Integer.toString(entry.quantity));
			xml.append("/>\n");
		}
		xml.append("\t</hud>\n");

		xml.append("\t<items>\n");
		for (int i = 0; i < info.items.size(); i++) {
			final ItemEntry item = info.items.get(i);
			xml.append("\t\t<item");
			attribute(xml, "id", Integer.toString(i));
			attribute(xml, "type", item.type);
			attribute(xml, "x", Float.toString(item.x));
			attribute(xml, "y", Float.toString(item.y));
			attribute(xml, "rotation", Float.toString(item.rotation));
			attribute(xml, "scaleX", Float.toString(item.scaleX));
			attribute(xml, "scaleY", Float.toString(item.scaleY));
			attribute(xml, "locked", Boolean.toString(item.locked));
			attribute(xml, "drawn", Boolean.toString(item.drawn));
			if (item.ends.isEmpty()) {
				xml.append("/>\n");
				continue;
			}
			xml.append(">\n");
			for (int j = 0; j < item.ends.size(); j++) {
				final RopeEndEntry end = item.ends.get(j);
				xml.append("\t\t\t<end");
				attribute(xml, "item", Integer.toString(end.item));
				attribute(xml, "index", Integer.toString(end.index));
				xml.append("/>\n");
			}
			xml.append("\t\t</item>\n");
		}
		xml.append("\t</items>\n");

		if (info.goal != null) {
			final Goal goal = info.goal;
			xml.append("\t<goal");
			attribute(xml, "source", Integer.toString(goal.source));
			attribute(xml, "goalState", Boolean.toString(goal.goalState));
			if (goal.destination >= 0) {
				attribute(xml, "destination", Integer.toString(goal.destination));
			}
			if (goal.destinationX != null && goal.destinationY != null) {
				attribute(xml, "x", goal.destinationX.toString());
				attribute(xml, "y", goal.destinationY.toString());
			}
			xml.append("/>\n");
		}
		xml.append("</level>\n");
		return xml.toString();
	}

	private static ItemEntry readItem(final Element element) {
		final ItemEntry item = new ItemEntry();
		item.type = element.getAttribute("type");
		item.x = floatAttribute(element, "x", 0.0f);
		item.y = floatAttribute(element, "y", 0.0f);
		item.rotation = floatAttribute(element, "rotation", 0.0f);
		item.scaleX = floatAttribute(element, "scaleX", 1.0f);
		item.scaleY = floatAttribute(element, "scaleY", 1.0f);
		item.locked = booleanAttribute(element, "locked", false);
		item.drawn = booleanAttribute(element, "drawn", false);
		for (Element end = firstChild(element, "end"); end != null; end = nextSibling(end, "end")) {
			item.ends.add(new RopeEndEntry(intAttribute(end, "item", -1), intAttribute(end, "index", 0)));
		}
		return item;
	}

	/**
	 * The level XML, and the listing's, as a document
	 */
	static Document parse(final InputSource source) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
	}

	private static Element firstChild(final Element parent, final String tag) {
		return nextElement(parent.getFirstChild(), tag);
	}

	private static Element nextSibling(final Element element, final String tag) {
		return nextElement(element.getNextSibling(), tag);
	}

	private static Element nextElement(Node node, final String tag) {
		for (; node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tag.equals(((Element) node).getTagName())) {
				return (Element) node;
			}
		}
		return null;
	}

	private static int intAttribute(final Element element, final String name, final int fallback) {
		final String value = element.getAttribute(name).trim();
		return value.length() == 0 ? fallback : Integer.parseInt(value);
	}

	private static float floatAttribute(final Element element, final String name, final float fallback) {
		final String value = element.getAttribute(name).trim();
		return value.length() == 0 ? fallback : Float.parseFloat(value);
	}

	private static boolean booleanAttribute(final Element element, final String name, final boolean fallback) {
		final String value = element.getAttribute(name).trim();
		return value.length() == 0 ? fallback : Boolean.parseBoolean(value);
	}

	private static void attribute(final StringBuilder xml, final String name, final String value) {
		xml.append(' ').append(name).append("=\"").append(escape(value, true)).append('"');
	}

	/**
	 * Escapes markup characters. \r is kept as a reference, since a parser turns a raw one into
	 * \n; in attributes \n and \t are kept too, since a parser turns raw ones into spaces. Other
	 * control characters cannot appear in XML 1.0 and are dropped.
	 */
	private static String escape(final String text, final boolean inAttribute) {
		if (text == null) {
			return "";
		}
		final StringBuilder out = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&apos;");
				break;
			case '\r':
				out.append("&#13;");
				break;
			case '\n':
				out.append(inAttribute ? "&#10;" : "\n");
				break;
			case '\t':
				out.append(inAttribute ? "&#9;" : "\t");
				break;
			default:
				if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) {
					out.append(c);
				}
			}
		}
		return out.toString();
	}
}
