/*
 * Downloads custom levels that are not stored yet and returns how many were added, driving the
 * progress listener from 10 up toward 100 as it goes. It fetches the listing of level links and
 * skips each entry the level database already holds by title and description. It downloads the
 * remaining level text over HTTPS and hands it to the database, which decides whether it is new.
 */
package com.dordezo.manicmechanics;

import com.dordezo.manicmechanics.info.CustomLevelsUrls;
import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.anddev.andengine.util.ProgressCallable;
import org.anddev.progressmonitor.IProgressListener;

final class CustomLevelDownloadCallable implements ProgressCallable {
	private LevelManager service;
	private final CustomLevelList list;
	
	CustomLevelDownloadCallable(LevelManager service, CustomLevelList list) {
		this.service = service;
		this.list = list;
	}
	
	public final Object call(final IProgressListener progress) throws IOException, URISyntaxException {
		CustomLevelsUrls links = LevelManager.fetchCustomLevelsUrls();
		// Fetching the listing counts as the first tenth of the progress range, and the loop
		// spreads the other 90 points over the entries.
		progress.onProgressChanged(10);
		
		LevelDatabase repository = new LevelDatabase(list);
		
		int added = 0;
		
		/* 
		 * Check if the level was already downloaded and add it if not 
		 */
		for (int i = 0; links.urlList != null && i < links.urlList.size(); i++) {
			if (repository.hasCustomLevel(links.urlList.get(i).title, links.urlList.get(i).description)) {
				// Progress uses the index of the current entry, so with 4 entries it reports 10,
				// 32, 55 and 77, and it never reaches 100 inside the loop.
				progress.onProgressChanged((int) (10 + 90 * ((double) i / links.urlList.size())));
				continue;
			}
			
			final URI uri = new URI("https", "dl.dropbox.com", "/u/12345678/levels/" + links.urlList.get(i).localUrl, null);
			String xml = LevelManager.downloadText(uri.toString());

			BooleanHolder result = new BooleanHolder(false);
			// Only downloads for which insertCustomLevelIfNew sets result.value are counted as new.
			repository.insertCustomLevelIfNew(xml, result);
			
			progress.onProgressChanged((int) (10 + 90 * ((double) i / links.urlList.size())));
			
			if (result.value) {
				added++;
			}
		}
		
		// A listing with no URL list yields 0.
		return links.urlList == null ? 0 : added;
	}
}
