/*
 * Callback pair, one method on pause and one on resume.
 */
package com.dordezo.manicmechanics.listeners;

public interface  PauseListener
{
  public void  onPause();

  public void  onResume();
}
