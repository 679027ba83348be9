/*
 * Response type that Gson fills as a list of untyped Object elements.
 */
package de.dalmelor.martin.gameapi.responses;

import java.util.ArrayList;

public class SendMoveResponse extends ArrayList<Object>{
	private static final long serialVersionUID = 1L;


}
