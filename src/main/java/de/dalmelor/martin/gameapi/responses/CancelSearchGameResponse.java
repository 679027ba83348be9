/*
 * Response type with no fields of its own, modelled as a list of Void elements.
 */
package de.dalmelor.martin.gameapi.responses;

import java.util.ArrayList;

public class CancelSearchGameResponse extends ArrayList<Void> {
	private static final long serialVersionUID = 1L;


}
