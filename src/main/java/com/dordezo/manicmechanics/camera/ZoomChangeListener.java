/*
 * Notified by GameCamera when setZoomFactor receives a new zoom.
 */
package com.dordezo.manicmechanics.camera;

public interface ZoomChangeListener {
    public void onZoomChanged();
}
