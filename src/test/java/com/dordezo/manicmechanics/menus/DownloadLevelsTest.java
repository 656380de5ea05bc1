/*
 * Tests downloading custom levels, both from a typed address and from the level listing, against a
 * FileServer that is started once for the class on a free port and serves files from
 * src/test/resources/downloads. The JVM's http and https proxy properties point at that server so
 * the app's own hosts reach it, and the trust store is set to the server's key file so TLS
 * connections succeed. Each test starts the custom list, opens the get-levels dialog, picks a
 * button, and reads the outcome from toasts and from the list's items.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordezo.manicmechanics.Host;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.info.LevelListingInfo;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FileServer;

/**
 * J20 and J21: levels downloaded from a typed address and from the listing, served by the
 * stand-in file server; the code's own hosts reach it through the JVM's proxy settings
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLevelsTest {
	/**
	 * Shared by all tests, which read its port for typed addresses and to restore the proxy.
	 */
	private static FileServer server;

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 lets the server pick any free port; the key file it is given is the same one set
		// as the trust store below.
		server = new FileServer(new File("src/test/resources/downloads"), 0, new File("target/stand-in.p12"), "dl.dropbox.com");
		// The proxy and trust store properties are set before any test connects.
		proxy(server.getPort());
		System.setProperty("javax.net.ssl.trustStore", "target/stand-in.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", FileServer.PASSWORD);
	}

	private static void proxy(int port) {
		// The same loopback proxy is set for both schemes, so plain and TLS requests alike go to
		// the given port.
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(port));
		}
	}

	@AfterClass
	public static void close() throws Exception {
		server.close();
		// Clears the four proxy properties so connections made after this class go direct.
		for (String name : new String[] { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" }) {
			System.clearProperty(name);
		}
	}

	@After
	public void stop() {
		Host.stopAll();
	}

	private static CustomLevelList open() {
		Host.mountStorage(true);
		new LevelDatabase(Robolectric.setupActivity(Activity.class)).ensureDatabase();
		return Host.start(CustomLevelList.class, new Intent());
	}

	/**
	 * The get levels button, then the given button of its dialog; returns the dialog that follows
	 */
	private static AlertDialog getLevels(CustomLevelList list, int button) {
		list.findViewById(R.id.custom_levels_get).performClick();
		// Waits for the choice dialog that the get button opens.
		assertTrue(Host.runUntil(2, () -> Host.dialog(list) != null));
		AlertDialog choice = Host.dialog(list);
		choice.getButton(button).performClick();
		// The wait ends when another dialog is current or after two seconds, and whichever dialog
		// is current then is returned.
		Host.runUntil(2, () -> Host.dialog(list) != choice);
		return Host.dialog(list);
	}

	private static AlertDialog typeUrl(CustomLevelList list, String url) {
		// Resetting first means a later toast check only sees messages from this download.
		ShadowToast.reset();
		AlertDialog ask = getLevels(list, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button's dialog has a single text field for the address; the asking dialog
		// is returned so callers can tell a new dialog from it.
		find(ask.getWindow().getDecorView(), EditText.class).setText(url);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return ask;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first search that checks the view itself first, then returns the first match among
		// its children, or null when the tree has none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void toast(String text) {
		// Waits up to fifteen seconds for a matching toast; if none arrives, the assert reports
		// the text that was actually shown.
		Host.runUntil(15, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static int position(CustomLevelList list, String title) {
		for (int i = 0; i < list.items.size(); i++) {
			// Each item is cast to LevelListingInfo to read its title; absent titles give -1.
			if (((LevelListingInfo) list.items.get(i)).title.equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A tap on the level's row opens it with its items
	 */
	private static void opens(CustomLevelList list, String title) throws Exception {
		int row = position(list, title);
		((ListView) list.findViewById(R.id.custom_levels_list)).performItemClick(null, row, row);
		Level level = (Level) Host.follow(list, 5);
		// The level counts as opened once its scene holds three items.
		assertTrue(Host.runUntil(20, () -> Host.items(level).size() == 3));
	}

	@Test
	public void typedUrlOfANewLevelAddsItAndTheSameAgainReportsItExists() throws Exception {
		CustomLevelList list = open();
		typeUrl(list, "http://127.0.0.1:" + server.getPort() + "/typed.mm");
		// A new file downloads with a success toast that names its title, and the list then gains
		// the row.
		toast("Downloaded the level \"Typed Ramp\" successfully");
		assertTrue(Host.runUntil(5, () -> position(list, "Typed Ramp") >= 0));

		// Without a scheme the address is tried again with http://
		typeUrl(list, "127.0.0.1:" + server.getPort() + "/typed.mm");
		// The second download finds the title already stored and reports that instead of adding a
		// row.
		toast("The level \"Typed Ramp\" already exists");
		opens(list, "Typed Ramp");
	}

	@Test
	public void badUrlAsksAgainWithTheRedPromptAndACorruptFileIsReported() {
		CustomLevelList list = open();
		AlertDialog first = typeUrl(list, "level:file");
		// An address the app rejects reopens the asking dialog rather than showing a toast.
		assertTrue(Host.runUntil(2, () -> Host.dialog(list) != null && Host.dialog(list) != first));
		View field = find(Host.dialog(list).getWindow().getDecorView(), EditText.class);
		// The prompt is the first child of the field's grandparent layout; it is expected with a
		// set colour and in bold.
		TextView prompt = (TextView) ((ViewGroup) field.getParent().getParent()).getChildAt(0);
		assertEquals(list.getString(R.string.load_level_dialog_message_prefix), prompt.getText().toString());
		assertEquals(-2097152, prompt.getCurrentTextColor());
		assertEquals(Typeface.DEFAULT_BOLD, prompt.getTypeface());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Dismissed so the next typeUrl starts again from the get button.
		Host.dialog(list).dismiss();

		typeUrl(list, "http://127.0.0.1:" + server.getPort() + "/corrupt.mm");
		// A file that isn't a valid level gives the corrupt-file toast and adds no row.
		toast("Downloaded file is corrupted or is not a valid level file");
		assertEquals(-1, position(list, "Typed Ramp"));
	}

	@Test
	public void listingAddsOnlyTheLevelsNotStoredThenThereAreNoNewLevels() throws Exception {
		CustomLevelList list = open();
		// Listed Drop is stored ahead of time from the same file the server offers, so the listing
		// holds only two new levels.
		new LevelDatabase(list).insertCustomLevelIfNew(new String(Files.readAllBytes(Paths.get("src/test/resources/downloads/u/12345678/levels/listed-drop.mm"))), null);
		ShadowToast.reset();
		getLevels(list, AlertDialog.BUTTON_POSITIVE);
		toast("Downloaded 2 new custom levels");
		assertTrue(Host.runUntil(5, () -> position(list, "Listed Ramp") >= 0 && position(list, "Listed Slope") >= 0 && position(list, "Listed Drop") >= 0));
		// With three entries sharing the 90, each gets 30, so the third starts at 10 + 2 × 30 =
		// 70.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
		// 10 once the listing arrives, then 90 spread over the entries: 70 as the last one starts
		assertEquals(70, progress.getProgress());

		getLevels(list, AlertDialog.BUTTON_POSITIVE);
		// Once every listed title is stored, a second listing adds nothing and says so.
		toast("There are no new levels available, check again later.");
		opens(list, "Listed Slope");
	}

	@Test
	public void unreachableServerGivesTheFailureToast() throws Exception {
		CustomLevelList list = open();
		int closed;
		// Opening a ServerSocket on port 0 and closing it at once yields a free port that nothing
		// listens on.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		typeUrl(list, "http://127.0.0.1:" + closed + "/typed.mm");
		// A typed address on that port cannot connect and gives the failure toast.
		toast("Downloading failed, try again later");

		// With the proxy on the closed port, the listing fetch fails and gives its own
		// incomplete-download toast.
		proxy(closed);
		try {
			ShadowToast.reset();
			getLevels(list, AlertDialog.BUTTON_POSITIVE);
			toast("Downloading wasn't complete, try again later");
		} finally {
			// The proxy is restored even if the toast check fails, so the remaining tests reach
			// the server.
			proxy(server.getPort());
		}
	}
}
