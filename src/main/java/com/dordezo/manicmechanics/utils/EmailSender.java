package com.dordezo.manicmechanics.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The SMTP server is a setting: system properties mail.smtp.host (default "localhost") and mail.smtp.port (default "25").
 *
 * Sends one mail over plain SMTP: a text body followed by the added attachments. The account
 * logs in with the user and password it was made with, when the server offers AUTH. There is no
 * STARTTLS or SSL.
 */
public final class EmailSender {
	private static final String DEFAULT_HOST = "localhost";
	private static final String DEFAULT_PORT = "25";
	/**
	 * Milliseconds. Without them a silent server would block the sending task forever.
	 */
	private static final String TIMEOUT = "30000";

	public String[] to;
	public String from;
	public String subject;
	public String body;

	private final String user;
	private final String password;
	private final ArrayList<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();

	public EmailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * Attaches a file under fileName. The file must exist now, and is read when the mail is sent.
	 */
	public void addAttachment(String absPath, String fileName) throws Exception {
		if (!new File(absPath).isFile()) {
			throw new FileNotFoundException(absPath);
		}
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(new FileDataSource(absPath)));
		part.setFileName(fileName);
		// Base64 keeps the bytes as they are; a text encoding would turn line ends into CRLF
		part.setHeader("Content-Transfer-Encoding", "base64");
		this.attachments.add(part);
	}

	/**
	 * Returns true once the server has accepted the mail, and false without trying when there is
	 * no sender or no recipient. Any failure on the way is thrown.
	 */
	public boolean send() throws Exception {
		if (this.from == null || this.to == null || this.to.length == 0) {
			return false;
		}

		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", DEFAULT_HOST));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", DEFAULT_PORT));
		props.put("mail.smtp.auth", this.user != null ? "true" : "false");
		props.put("mail.smtp.connectiontimeout", TIMEOUT);
		props.put("mail.smtp.timeout", TIMEOUT);
		props.put("mail.smtp.writetimeout", TIMEOUT);

		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(EmailSender.this.user, EmailSender.this.password);
			}
		});

		// Build the mail from the fields
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(this.from));
		InternetAddress[] recipients = new InternetAddress[this.to.length];
		for (int i = 0; i < this.to.length; i++) {
			recipients[i] = new InternetAddress(this.to[i]);
		}
		message.setRecipients(Message.RecipientType.TO, recipients);
		message.setSubject(this.subject);
		message.setSentDate(new Date());

		// The text comes first, then the attachments in the order they were added
		Multipart content = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(this.body != null ? this.body : "", "UTF-8");
		content.addBodyPart(text);
		for (int i = 0; i < this.attachments.size(); i++) {
			content.addBodyPart(this.attachments.get(i));
		}
		message.setContent(content);

		Transport.send(message);
		return true;
	}
}
