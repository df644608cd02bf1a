/*
 * Events whose names map to handlers, e.g. `back` becomes `onBack`.
 */
package org.cysatra.utils.mvc;

public enum Event{
	init,
	selectCategory,
	selectSubcategory,
	back,
	selectDriver,
	checkDriver,
	clickPageNum,
	clickPageNext,
	clickPagePrevious
}
