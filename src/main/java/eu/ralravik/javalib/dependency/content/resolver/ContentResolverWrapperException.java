package eu.ralravik.javalib.dependency.content.resolver;

import eu.ralravik.javalib.utils.notification.sound.SoundManagerException;

/**
 * A content resolver failure, surfaced by the sound manager.
 */
public class ContentResolverWrapperException extends SoundManagerException {

	/**
	 * Lets a content resolver failure pass where a SoundManagerException is declared.
	 */
	public ContentResolverWrapperException(ContentResolverException cause) {
		super(cause);
	}
}
