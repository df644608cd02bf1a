/*
 * Resolves a receiver id to its handler object, or null to skip.
 */
package org.cysatra.utils.mvc;

public interface IFindRecieverStrategy {
	Object findReciever(String recieverId);
}
