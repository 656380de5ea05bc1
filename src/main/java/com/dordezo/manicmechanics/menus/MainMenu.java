package com.dordezo.manicmechanics.menus;

import android.app.Activity;

/**
 * The main menu
 */
public class MainMenu extends Activity {
}
