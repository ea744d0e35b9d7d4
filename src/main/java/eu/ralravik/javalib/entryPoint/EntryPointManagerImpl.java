package eu.ralravik.javalib.entryPoint;

import eu.ralravik.javalib.dependency.ExecutorHandler;
import eu.ralravik.javalib.dependency.LoggerHandler;

/**
 * Every controller made here shares the executor and logger given to this manager.
 */
public class EntryPointManagerImpl implements EntryPointManager {

	private final ExecutorHandler executorHandler;
	private final LoggerHandler loggerHandler;

	public EntryPointManagerImpl(ExecutorHandler executorHandler, LoggerHandler loggerHandler) {
		this.executorHandler = executorHandler;
		this.loggerHandler = loggerHandler;
	}

	/**
	 * Every call gets its own controller, so each caller keeps its own waiting and stopped state.
	 */
	@Override
	public LoadController getLoadController() {
		return new LoadControllerImpl(executorHandler, loggerHandler);
	}
}
