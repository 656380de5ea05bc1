/*
 * Builds HUD items for item types and fills a scene with one item of each non-anchor type. create
 * maps a type to a sprite, giving the surfaces, tennis and baseball fixed sizes and every other
 * listed type its texture region's own size; a null or unlisted type yields null. populate strips
 * anchor types from a static list of all types, creates the items in enum order, then adds each to
 * the scene and sets its count to 99.
 */
package com.dordezo.manicmechanics.hud;

import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menus.dialogs.LevelUiFactory;
import com.dordezo.manicmechanics.scroll.ScrollingScene;

import java.util.ArrayList;
import java.util.Arrays;

public final class HudItemFactory
{
  /**
   * This list is static and shared across calls; populate removes anchor types from it in place,
   * so they stay removed for later populate calls too.
   */
  private static ArrayList remainingTypes = new ArrayList(Arrays.asList(ItemType.values()));

  public static HudItem create(ScrollingScene scene, LevelUiFactory uiFactory, ItemType type)
  {
    HudItem item;
    // Each type gets its own region from uiFactory; the constructor without a size sizes the
    // sprite to that region.
    if (type == null)
      item = null;
    else if (type.equals(ItemType.surfaceSteel))
      item = new HudItem(scene, ItemType.surfaceSteel, 0.0F, 0.0F, 140.0F, 96.0F, uiFactory.getItemRegion(ItemType.surfaceSteel));
    else if (type.equals(ItemType.surfaceWood))
      item = new HudItem(scene, ItemType.surfaceWood, 0.0F, 0.0F, 128.0F, 64.0F, uiFactory.getItemRegion(ItemType.surfaceWood));
    else if (type.equals(ItemType.surfacePlastic))
      item = new HudItem(scene, ItemType.surfacePlastic, 0.0F, 0.0F, 128.0F, 64.0F, uiFactory.getItemRegion(ItemType.surfacePlastic));
    else if (type.equals(ItemType.basketball))
      item = new HudItem(scene, ItemType.basketball, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.basketball));
    else if (type.equals(ItemType.bowling))
      item = new HudItem(scene, ItemType.bowling, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.bowling));
    else if (type.equals(ItemType.tennis))
      item = new HudItem(scene, ItemType.tennis, 0.0F, 0.0F, 40.199997F, 40.199997F, uiFactory.getItemRegion(ItemType.tennis));
    else if (type.equals(ItemType.baseball))
      item = new HudItem(scene, ItemType.baseball, 0.0F, 0.0F, 45.72F, 45.72F, uiFactory.getItemRegion(ItemType.baseball));
    else if (type.equals(ItemType.woodenBox))
      item = new HudItem(scene, ItemType.woodenBox, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.woodenBox));
    else if (type.equals(ItemType.metalBox))
      item = new HudItem(scene, ItemType.metalBox, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.metalBox));
    else if (type.equals(ItemType.cartonBox))
      item = new HudItem(scene, ItemType.cartonBox, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.cartonBox));
    else if (type.equals(ItemType.bowlingPin))
      item = new HudItem(scene, ItemType.bowlingPin, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.bowlingPin));
    else if (type.equals(ItemType.swing))
      item = new HudItem(scene, ItemType.swing, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.swing));
    else if (type.equals(ItemType.hammer))
      item = new HudItem(scene, ItemType.hammer, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.hammer));
    else if (type.equals(ItemType.rope))
      item = new HudItem(scene, ItemType.rope, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.rope));
    else if (type.equals(ItemType.weight))
      item = new HudItem(scene, ItemType.weight, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.weight));
    else if (type.equals(ItemType.pulley))
      item = new HudItem(scene, ItemType.pulley, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.pulley));
    else if (type.equals(ItemType.hook))
      item = new HudItem(scene, ItemType.hook, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.hook));
    else if (type.equals(ItemType.bucket))
      item = new HudItem(scene, ItemType.bucket, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.bucket));
    else if (type.equals(ItemType.windmill))
      item = new HudItem(scene, ItemType.windmill, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.windmill));
    else if (type.equals(ItemType.balloon))
      item = new HudItem(scene, ItemType.balloon, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.balloon));
    else if (type.equals(ItemType.nail))
      item = new HudItem(scene, ItemType.nail, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.nail));
    else
      item = type.equals(ItemType.conveyor) ? new HudItem(scene, ItemType.conveyor, 0.0F, 0.0F, uiFactory.getItemRegion(ItemType.conveyor)) : null;
    // Returns null for a null type or for any type not named above.
    return item;
  }

  public static void populate(ScrollingScene scene, LevelUiFactory uiFactory)
  {
    ArrayList items = new ArrayList();
    // removeAll drops every occurrence of each anchor type; repeating it on later calls removes
    // nothing more.
    remainingTypes.removeAll(Arrays.asList(ItemType.getAnchorTypes()));
    // All items are built before any is added, so the scene receives items only after every region
    // lookup has run.
    for (int i = 0; i < remainingTypes.size(); i++)
    {
      ItemType type = (ItemType)remainingTypes.get(i);
      HudItem item = create(scene, uiFactory, type);
      items.add(item);
    }
    for (int i = 0; i < items.size(); i++)
    {
      HudItem item = (HudItem)items.get(i);
      // Each item is added to the scene first, then set to 99, which shows "99x" and attaches the
      // label through refreshLabel.
      scene.addItem(item);
      item.setQuantity(99);
    }
  }
}
