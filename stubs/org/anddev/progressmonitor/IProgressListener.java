package org.anddev.progressmonitor;

/**
 * Stand-in for AndEngine's IProgressListener (see README, stubs/): told how far work has come.
 */
public interface IProgressListener {
	/**
	 * @param pProgress from 0 to 100
	 */
	public void onProgressChanged(final int pProgress);
}
