/*
 * A small AsyncTask-style base: execute runs the subclass's doInBackground on the calling thread
 * and posts the result to one shared main-looper handler, which calls onPostExecute.
 * publishProgress travels the same way to onProgressUpdate, so both callbacks run later on the
 * main thread.
 */
package com.dl.shell.video.download;

public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Shared by every task and bound to the main looper when the class loads, so it can be built
     * on any thread.
     */
    private static MainHandler handler = new MainHandler();
    private Params[] params;
    /**
     * This class never sets it; Downloader sets it to mark a task as claimed by a worker.
     */
    public boolean running = false;

    /**
     * onPreExecute runs inside this constructor, before any subclass constructor body has assigned
     * its fields.
     */
    public BackgroundTask(Params... params) {
        this.params = params;
        onPreExecute();
    }

    protected abstract Result doInBackground(Params... params);

    // Runs the work on the calling thread and delivers the result on the main thread
    public void execute() {
        Result result = doInBackground(params);
        handler.obtainMessage(1, new TaskMessage(this, new Object[]{result})).sendToTarget();
    }

    protected void onPostExecute(Result result) {

    }

    protected void onPreExecute() {

    }

    protected final void publishProgress(Progress... values) {
        // Message code 2 is progress; the values array is delivered as one message and arrives
        // after this call returns.
        handler.obtainMessage(2, new TaskMessage(this, values)).sendToTarget();
    }

    protected void onProgressUpdate(Progress... values) {

    }
}
