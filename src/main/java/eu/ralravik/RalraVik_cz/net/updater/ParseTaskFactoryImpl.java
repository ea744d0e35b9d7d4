/*
 * Makes one-shot parse tasks that run a listener's parse step on an Android AsyncTask background
 * thread and pass the result to the listener's onPostExecute.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;

import eu.ralravik.javalib.net.parser.ParseTaskFactory;

class ParseTaskFactoryImpl<E, T> implements ParseTaskFactory<E, T> {
    
    @Override
    public ParseTask<E, T> makeParseTask() {
        return new ParseTaskImpl();
    }
    
    private class ParseTaskImpl implements ParseTask<E, T> {

        /**
         * Non-null once execute has run; a second call on the same task throws
         * IllegalStateException.
         */
        private AsyncTask<Void, Void, T> task;

        @Override
        public void execute(final E data, final ParseTaskListener<E, T> listener) {
            if (task != null) {
                throw new IllegalStateException("Task already executed!");
            }
            task = new AsyncTask<Void, Void, T>() {
                
                @Override
                protected T doInBackground(Void... params) {
                    return listener.doInBackground(data);
                }

                @Override
                protected void onPostExecute(T result) {
                    super.onPostExecute(result);
                    listener.onPostExecute(result);
                }
            }.execute();
        }
        
    }
}
