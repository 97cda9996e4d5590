/*
 * Contract for running an AsyncTask with its typed arguments, so the execution strategy can vary.
 */
package com.lantatix.scannersecure.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	<T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
