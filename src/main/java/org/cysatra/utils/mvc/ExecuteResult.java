/*
 * Handler outcomes: `notRequestExpect` stops the trigger's remaining receivers.
 */
package org.cysatra.utils.mvc;

public enum ExecuteResult{
	ok,
	notRequestExpect	
}
