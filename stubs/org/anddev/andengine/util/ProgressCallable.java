package org.anddev.andengine.util;

import org.anddev.progressmonitor.IProgressListener;

/**
 * Stand-in for AndEngine's ProgressCallable (see README, stubs/): work that returns a result and
 * reports its progress as it goes.
 */
public interface ProgressCallable<T> {
	public T call(final IProgressListener pProgressListener) throws Exception;
}
