/*
 * Stand-in for the afinal library's AsyncTask (net.tsz.afinal.core), which no registry serves:
 * the platform's AsyncTask under the name the app imports (doInBackground on a worker thread,
 * onPreExecute and onPostExecute on the main thread, execute to start).
 */
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
