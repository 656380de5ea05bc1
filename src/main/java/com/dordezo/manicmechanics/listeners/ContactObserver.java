/*
 * Callback pair for the start and end of a physics contact.
 */
package com.dordezo.manicmechanics.listeners;

import com.dordezo.manicmechanics.menus.dialogs.ContactInfo;

public interface  ContactObserver
{
  public void  onBeginContact(ContactInfo info);

  public void  onEndContact(ContactInfo info);
}
