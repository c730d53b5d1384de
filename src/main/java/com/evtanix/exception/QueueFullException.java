package com.evtanix.exception;

/**
 * Thrown when no more request instance ids can be handed out.
 */
public class QueueFullException extends Exception {
	private static final long serialVersionUID = 1L;

	public QueueFullException(String message) {
		super(message);
	}
}
