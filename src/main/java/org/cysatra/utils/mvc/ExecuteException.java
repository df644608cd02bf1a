/*
 * Checked wrapper for failures raised while dispatching actions to handlers.
 */
package org.cysatra.utils.mvc;

public class ExecuteException extends Exception {
	private static final long serialVersionUID = -123475811418463897L;

	public ExecuteException(Throwable e){
		super(e);
	}
}
