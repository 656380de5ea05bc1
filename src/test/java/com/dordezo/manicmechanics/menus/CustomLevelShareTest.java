/*
 * Runs the custom-levels list against a GreenMail SMTP server on a free local port, with the
 * mail.smtp host and port system properties set to it. Each test seeds one custom level holding a
 * copy of level 1's XML and shares it from the row or submits it from the options dialog. It then
 * waits for the result toast and reads back what the server received. Stopping the server partway
 * through a test drives the failure path.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dordezo.manicmechanics.Host;
import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.menus.dialogs.LevelOptionsDialog;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J19: a custom level shared to a typed address and submitted to the submissions address, each
 * mailed through a local SMTP server with the exported level attached; the result toasts
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLevelShareTest {
	private static final String TITLE = "My Ramp";
	/**
	 * The description holds a newline, which must appear as a line break in the mail body.
	 */
	private static final String DESCRIPTION = "Over the gap.\nCreated by: Me.";
	private static final String SENT = "Level \"" + TITLE + "\" was sent successfully.";
	private static final String FAILED = "Could not send the level, try again later.";

	/**
	 * Started fresh before each test and stopped after it; the failure test also stops it early.
	 */
	private GreenMail mail;
	/**
	 * The stored level XML, kept so the mail attachment can be compared with it exactly.
	 */
	private String xml;

	/**
	 * Port 0 lets the server pick a free port, which is only known after start, so the properties
	 * are set afterwards.
	 */
	@Before
	public void startMail() {
		// Any login is taken, as by the server the README starts
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
	}

	@After
	public void stop() {
		// Host's activities are stopped before the server.
		Host.stopAll();
		mail.stop();
	}

	/**
	 * The list with one custom level, stored as the editor saves one, with level 1's XML
	 */
	private CustomLevelList open() {
		Host.mountStorage(true);
		// A bare activity serves only as a Context for LevelDatabase.
		Activity launcher = Robolectric.setupActivity(Activity.class);
		LevelDatabase db = new LevelDatabase(launcher);
		// ensureDatabase runs first, so level 1's XML exists to copy into the custom level.
		db.ensureDatabase();
		xml = db.getLevelXml(1);
		db.insertCustomLevel(TITLE, DESCRIPTION, xml);
		return Host.start(CustomLevelList.class, new Intent());
	}

	/**
	 * The row's share view, then the address typed into the share dialog
	 */
	private static void share(CustomLevelList list, String address) {
		ListView view = (ListView) list.findViewById(R.id.custom_levels_list);
		// Row 0's view is built straight from the adapter and clicked, without laying out the
		// list.
		view.getAdapter().getView(0, null, view).findViewById(R.id.row_share).performClick();
		AlertDialog dialog = Host.dialog(list);
		assertEquals(list.getString(R.string.share_level_title), shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(address);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * The options dialog's delete button, then the confirmation's share button
	 */
	private static void submit(CustomLevelList list) {
		// Built through its factory rather than from a row, then picked up as the list's current
		// dialog.
		LevelOptionsDialog.createLevelOptionsDialog(list, TITLE, DESCRIPTION).show();
		AlertDialog options = Host.dialog(list);
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Polls until the current dialog is a different instance, because the confirmation opens
		// only after the click is handled.
		assertTrue(Host.runUntil(5, () -> Host.dialog(list) != options));
		AlertDialog confirm = Host.dialog(list);
		assertEquals(list.getString(R.string.share), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Waits for the next result toast; the export is gone once it shows
	 */
	private static String toast(CustomLevelList list, int shown) {
		// shown is the toast count before the action, so each call waits for a new toast: 0, then
		// 1, then 2 in the failure test.
		assertTrue("no result toast", Host.runUntil(40, () -> ShadowToast.shownToastCount() > shown));
		assertFalse(new File(list.getFilesDir(), TITLE + "-level.mm").exists());
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Expects exactly one received message with the given recipient and subject, the fixed sender,
	 * and a text part plus an attachment.
	 */
	private void assertMailed(String to, String subject) throws Exception {
		MimeMessage[] received = mail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals(to, received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("noreply@mail.example", received[0].getFrom()[0].toString());
		assertEquals(subject, received[0].getSubject());
		MimeMultipart parts = (MimeMultipart) received[0].getContent();
		assertEquals(2, parts.getCount());
		// Line endings are normalised because the mail text arrives with CRLF.
		assertEquals("Title:\n" + TITLE + "\n\nDescription:\n" + DESCRIPTION, parts.getBodyPart(0).getContent().toString().replace("\r\n", "\n"));
		BodyPart level = parts.getBodyPart(1);
		assertEquals(TITLE + "-level.mm", level.getFileName());
		// The attachment must be the stored XML byte for byte, decoded as UTF-8.
		assertEquals(xml, new String(level.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void shareMailsTheLevelToTheTypedAddress() throws Exception {
		CustomLevelList list = open();
		// The address is padded with spaces; the mail must still arrive at the trimmed address.
		share(list, " friend@mail.example ");
		assertEquals(SENT, toast(list, 0));
		assertMailed("friend@mail.example", "Manic Mechanics - Sharing a custom level - Do not reply");
	}

	@Test
	public void submitMailsTheLevelToTheSubmissionsAddress() throws Exception {
		CustomLevelList list = open();
		submit(list);
		assertEquals(SENT, toast(list, 0));
		assertMailed("submissions@mail.example", "Submitting a custom level");
	}

	/**
	 * An empty address fails even with the server running. Once the server is stopped, both share
	 * and submit fail, each adding one more toast.
	 */
	@Test
	public void emptyAddressOrServerDownGivesTheFailureToast() {
		CustomLevelList list = open();
		share(list, "");
		assertEquals(FAILED, toast(list, 0));

		mail.stop();
		share(list, "friend@mail.example");
		assertEquals(FAILED, toast(list, 1));
		submit(list);
		assertEquals(FAILED, toast(list, 2));
	}
}
