package eu.ralravik.javalib.net.parser;

/**
 * Makes tasks that parse data E into a result T in the background.
 */
public interface ParseTaskFactory<E, T> {
	ParseTask<E, T> makeParseTask();

	interface ParseTask<E, T> {
		/**
		 * The result T of the listener's doInBackground is what its onPostExecute receives.
		 */
		void execute(E data, ParseTaskListener<E, T> listener);
	}

	interface ParseTaskListener<E, T> {
		/**
		 * Runs in the background.
		 */
		T doInBackground(E data);

		/**
		 * Runs with the result once the background part is done.
		 */
		void onPostExecute(T result);
	}
}
