package com.dordezo.manicmechanics.info;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;


import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The listing of custom levels offered for download. Each entry names a level by the title and
 * description it is stored under, and gives localUrl, the file name the download appends to the
 * levels folder. The element names are this project's own choice, as the code had none:
 *
 * <pre>
 * &lt;levels&gt;
 * 	&lt;level title="Gears" description="Text" localUrl="gears.mm"/&gt;
 * &lt;/levels&gt;
 * </pre>
 *
 * All three attributes are required; an empty value counts as given. Other elements are skipped.
 */
public final class CustomLevelsUrls {

	/**
	 * One listed level. The values are kept as written.
	 */
	public static final class LevelEntry {
		public String title;
		public String description;
		public String localUrl;

		public LevelEntry(final String title, final String description, final String localUrl) {
			this.title = title;
			this.description = description;
			this.localUrl = localUrl;
		}
	}

	/**
	 * In listing order. Empty for an empty listing, never null.
	 */
	public final List<LevelEntry> urlList = new ArrayList<LevelEntry>();

	public CustomLevelsUrls() {
	}

	/**
	 * Reads the listing to its end and closes the stream, since its caller keeps no hold of it.
	 * A missing, malformed or incomplete listing throws IOException.
	 */
	public static CustomLevelsUrls xmlToInfo(final InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("no levels listing");
		}
		final Element root;
		try {
			root = LevelStateInfo.parse(new InputSource(in)).getDocumentElement();
		} catch (final IOException e) {
			throw e;
		} catch (final Exception e) {
			throw new IOException("unreadable levels listing", e);
		} finally {
			in.close();
		}
		if (!"levels".equals(root.getTagName())) {
			throw new IOException("not a levels listing: " + root.getTagName());
		}

		final CustomLevelsUrls info = new CustomLevelsUrls();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element) || !"level".equals(((Element) node).getTagName())) {
				continue;
			}
			final Element element = (Element) node;
			info.urlList.add(new LevelEntry(requiredAttribute(element, "title"), requiredAttribute(element, "description"), requiredAttribute(element, "localUrl")));
		}
		return info;
	}

	private static String requiredAttribute(final Element element, final String name) throws IOException {
		if (!element.hasAttribute(name)) {
			throw new IOException("level entry without " + name);
		}
		return element.getAttribute(name);
	}
}
