package com.dordezo.manicmechanics.level;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.background.ColorBackground;

/**
 * Color background that also draws each added shape shifted by a share of the camera position.
 * Items are drawn in the order they were added.
 */
public final class ParallaxBackground extends ColorBackground {

  private final ArrayList items = new ArrayList();
  private int itemCount;
  private float cameraX;
  private float cameraY;

  public ParallaxBackground(float red, float green, float blue, float puzzleWidth, float puzzleHeight) {
    super(red, green, blue);
  }

  public final void addItem(ShapeOffset item) {
    items.add(item);
    itemCount++;
  }

  @Override public final void onDraw(GL10 gl, Camera camera) {
    super.onDraw(gl, camera);

    // The cast requires a ZoomCamera. At zoom 2 the speed is 2, so a camera min X of 100 gives
    // cameraX 50. Higher zoom scrolls the items more slowly.
    float speed = ((ZoomCamera) camera).getZoomFactor() / 2 + 1;
    cameraX = camera.getMinX() / speed;
    cameraY = camera.getMinY() / speed;
    float c_x = cameraX;
    float c_y = cameraY;
    ArrayList list = items;
    for (int i = 0; i < itemCount; ++i) {
      ShapeOffset item = (ShapeOffset) list.get(i);
      // Push and pop keep one item's translation from carrying into the next item.
      gl.glPushMatrix();
      {
        // offset scales the shift per item. With offset 0.5 and cameraX 50 the item moves 25.
        final float mod_x = c_x * item.offset;
        float camera_move_x = mod_x;
        item.shape.getWidthScaled();
        // do the movement from camera perspective
        gl.glTranslatef(camera_move_x, 0.0f, 0.0f);
        final float mod_y = c_y * item.offset;
        item.shape.getHeightScaled();
        float camera_move_y = mod_y;
        gl.glTranslatef(0.0f, camera_move_y, 0.0f);
        item.shape.onDraw(gl, camera);
      }
      gl.glPopMatrix();
    }
  }
}
