package com.galverix.merchant.support.lib;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: the steps run as in AsyncTask, doInBackground on a
 * worker thread and the others on the main thread.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
