/*
 * Draws a color background and then each added shape, shifted with the camera by that shape's own
 * offset factor, so shapes with different offsets move at different rates.
 */
package com.dordezo.manicmechanics.level;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.background.ColorBackground;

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

    // Worked example: a zoom factor of 2 gives a speed of 2, so a camera min X of 100 gives a
    // cameraX of 50, and an item with offset 0.5 is moved 25 along X.
    float speed = ((ZoomCamera) camera).getZoomFactor() / 2 + 1;
    cameraX = camera.getMinX() / speed;
    cameraY = camera.getMinY() / speed;
    for (int i = 0; i < itemCount; ++i) {
      ShapeOffset item = (ShapeOffset) items.get(i);
      // Push and pop keep one item's translation from carrying over to the next item.
      gl.glPushMatrix();
      {
        final float moveX = cameraX * item.offset;
        item.shape.getWidthScaled();
        // do the movement from camera perspective
        gl.glTranslatef(moveX, 0.0f, 0.0f);
        final float moveY = cameraY * item.offset;
        item.shape.getHeightScaled();
        gl.glTranslatef(0.0f, moveY, 0.0f);
        item.shape.onDraw(gl, camera);
      }
      gl.glPopMatrix();
    }
  }
}
