package com.evtanix.exception;

/**
 * Base of the app's own checked exceptions.
 */
public class Exception extends java.lang.Exception {
	private static final long serialVersionUID = 1L;

	public Exception(String message) {
		super(message);
	}
}
